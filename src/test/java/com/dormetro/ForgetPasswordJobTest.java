/*
 * Drives forgot password from the login screen's link. A blank admission number must be refused
 * with a toast while the screen stays open. A filled one must go to the server, report the SMS and
 * close the screen.
 */
package com.dormetro;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Forgot password, opened from the login screen, asks the server for the admission no. */
public class ForgetPasswordJobTest extends JobTestBase {

	@Test
	public void blankFieldThenServerAsked() throws Exception {
		start(LoginActivity.class).findViewById(R.id.tvForgotPassword).performClick();
		Activity forgot = startNext();
		forgot.findViewById(R.id.button_submit).performClick();
		assertEquals("please enter admission no.", ShadowToast.getTextOfLatestToast());
		assertFalse(forgot.isFinishing());
		((EditText) forgot.findViewById(R.id.etAdmno)).setText("1001");
		forgot.findViewById(R.id.button_submit).performClick();
		// Waits for 1000 ms of quiet instead of the default 500, so the server's answer and the
		// toast it causes have come before the check.
		settle(1000);
		assertEquals("SMS Sent to your register mobile number!", ShadowToast.getTextOfLatestToast());
		assertTrue(forgot.isFinishing());
	}
}
