/*
 * Checks the patient list screen. It loads all five seeded patients, and a new search runs only
 * when the keyboard's search action is pressed. Tapping a row opens that patient's detail. In
 * select mode, the tapped patient is posted on the event bus and the screen closes. A small
 * subscriber, registered only for the select test, receives that event in place of the screen that
 * would normally listen for it.
 */
package com.jalroto.yuejiankang.mvp.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.jalroto.yuejiankang.AppTestBase;
import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.app.ExtraHolder;
import com.jalroto.yuejiankang.mvp.model.entity.PatientInfo;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The patient list, its IME search, a row opening the detail, and select mode. */
@Config(qualifiers = "h1200dp")
public class PatientManageActivityTest extends AppTestBase {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsAllSearchesByImeAndOpensDetail() throws Exception {
        logIn();
        PatientManageActivity screen = start(PatientManageActivity.class);
        // Waits for both the data list and the laid-out rows, because the rows appear after the
        // data arrives.
        waitFor(() -> screen.patients.size() == 5 && screen.rcvList.getChildCount() == 5);
        View row = screen.rcvList.getChildAt(1);
        assertEquals("李四", text(row, R.id.tvName));
        assertEquals("女", text(row, R.id.tvSex));
        assertEquals("32岁", text(row, R.id.tvAge));
        assertEquals("13700000002", text(row, R.id.tvPhone));
        assertEquals(View.GONE, row.findViewById(R.id.tvSelect).getVisibility());

        EditText search = screen.customSearchView.getSearchEditView();
        search.setText("李");
        idle();
        // Typing alone does not search, so the list still holds all five.
        assertEquals(5, screen.patients.size());
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> screen.patients.size() == 1 && screen.rcvList.getChildCount() == 1);
        assertEquals("李四", text(screen.rcvList.getChildAt(0), R.id.tvName));

        screen.rcvList.getChildAt(0).performClick();
        PatientDetailActivity detail = startNext(PatientDetailActivity.class);
        // 李四 is patient 102.
        assertEquals("102", detail.patientId);
    }

    /** Stands where InputInfo listens for the chosen patient. */
    static class Chosen {
        PatientInfo patient;

        @Subscriber(tag = "app/mainPage")
        void onEvent(ExtraHolder event) {
            if (event.code == 10002) patient = (PatientInfo) event.payload;
        }
    }

    @Test
    public void selectModePostsPatientAndCloses() throws Exception {
        logIn();
        Chosen chosen = new Chosen();
        // Registered on the default bus, which all tests share, so the finally block unregisters
        // it even if an assertion fails.
        EventBus.getDefault().register(chosen);
        try {
            PatientManageActivity screen = start(PatientManageActivity.class,
                    new Intent(app, PatientManageActivity.class).putExtra("isSelect", true));
            waitFor(() -> screen.rcvList.getChildCount() == 5);
            // Row 2 is 王五, patient 103. The select button is shown only in select mode.
            View select = screen.rcvList.getChildAt(2).findViewById(R.id.tvSelect);
            assertEquals(View.VISIBLE, select.getVisibility());
            select.performClick();
            // The event is delivered during the click, so the patient is already set without
            // waiting.
            assertEquals(103, chosen.patient.getId());
            assertEquals("王五", chosen.patient.getPatient_name());
            assertTrue(screen.isFinishing());
        } finally {
            EventBus.getDefault().unregister(chosen);
        }
    }
}
