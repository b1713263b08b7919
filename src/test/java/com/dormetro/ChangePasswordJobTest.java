package com.dormetro;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.dormetro.utils.NetworkUtils;
import com.dormetro.utils.Utilis;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 10: a mismatch is refused; a match changes the password on the server and on the profile. */
public class ChangePasswordJobTest extends JobTestBase {

	@Test
	public void matchingPasswordIsSentAndShownOnTheProfile() throws Exception {
		HomeActivity home = openStudent("1001", "pass1001");
		shadowOf(home).clickMenuItem(R.id.settings);
		settle();
		home.findViewById(R.id.buttonChangePassword).performClick();
		Activity change = startNext();
		((EditText) change.findViewById(R.id.etNewPass)).setText("new1001");
		EditText confirm = (EditText) change.findViewById(R.id.etConfirmPass);
		confirm.setText("other");
		change.findViewById(R.id.button_submit).performClick();
		assertEquals("Password is not matching!", ShadowToast.getTextOfLatestToast());

		confirm.setText("new1001");
		change.findViewById(R.id.button_submit).performClick();
		settle(1000);
		assertTrue(NetworkUtils.getStatusFromUrl(Utilis.GET_STUDENT_DETAIL + "1001", app)
				.contains("<spassword>new1001<"));
		change.finish();
		home.getActionBar().getCustomView().findViewById(R.id.imageButton).performClick();
		settle();
		assertEquals("new1001", ((TextView) home.findViewById(R.id.tvspassword)).getText().toString());
	}
}
