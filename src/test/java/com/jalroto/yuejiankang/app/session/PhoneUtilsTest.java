/*
 * Checks that dial treats an empty string and null the same way: neither starts any activity, so
 * no dialer opens.
 */
package com.jalroto.yuejiankang.app.session;

import com.jalroto.yuejiankang.AppTestBase;

import org.junit.Test;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The dial rule shared by Mine's salesman row and PatientDetail's phone row. */
public class PhoneUtilsTest extends AppTestBase {

    @Test
    public void emptyNumberDoesNothing() {
        PhoneUtils.dial(app, "");
        PhoneUtils.dial(app, null);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
