/*
 * Handles the text entered in a MaterialDialog input box: blank input is ignored, and any other
 * text is sent as a tag for the activity's current patient.
 */
package com.jalroto.yuejiankang.mvp.ui.activity;

import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;

class PatientDetailInputCallback implements MaterialDialog.InputCallback {
    final PatientDetailActivity activity;

    PatientDetailInputCallback(PatientDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(MaterialDialog dialog, CharSequence input) {
        if (TextUtils.isEmpty(input.toString()))
            return;
        // Reads patientId and mPresenter straight from the activity's package-private fields, so
        // both must be set before the dialog returns input.
        activity.mPresenter.setPatientTag(activity.patientId, input.toString());
    }
}
