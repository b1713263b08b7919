/*
 * Adds two students, opens the first one's home screen and changes its password from settings. A
 * mismatched confirmation is refused by toast. A matching one is sent to the server: afterwards
 * the server's detail for 1001 carries the new password while 1003 keeps its old one. The profile
 * reopened from the action bar also shows the new value.
 */
package com.dormetro;

import android.app.Activity;
import android.content.Context;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.dormetro.utils.NetworkUtils;
import com.dormetro.utils.Utilis;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A mismatch is refused; a match changes the open student's password on the server and profile. */
public class ChangePasswordJobTest extends JobTestBase {

	@Test
	public void matchingPasswordIsSentAndShownOnTheProfile() throws Exception {
		addStudent("1001", "pass1001");
		Activity list = addStudent("1003", "pass1003");
		// Row 0 is student 1001, the one whose password the assertions below expect to change.
		tap((AbsListView) list.findViewById(R.id.listView1), 0);
		HomeActivity home = (HomeActivity) startNext();
		// Opening a student from the list stores no Password preference, so the value shown at the
		// end cannot come from there.
		assertFalse(app.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE).contains("Password"));
		shadowOf(home).clickMenuItem(R.id.settings);
		settle();
		home.findViewById(R.id.buttonChangePassword).performClick();
		Activity change = startNext();
		((EditText) change.findViewById(R.id.etNewPass)).setText("new#1001");
		EditText confirm = (EditText) change.findViewById(R.id.etConfirmPass);
		confirm.setText("other");
		change.findViewById(R.id.button_submit).performClick();
		assertEquals("Password is not matching!", ShadowToast.getTextOfLatestToast());

		confirm.setText("new#1001");
		change.findViewById(R.id.button_submit).performClick();
		// settle(1000) allows for the server round trip before the details are fetched.
		settle(1000);
		assertTrue(NetworkUtils.getStatusFromUrl(Utilis.GET_STUDENT_DETAIL + "1001", app)
				.contains("<spassword>new#1001<"));
		assertTrue(NetworkUtils.getStatusFromUrl(Utilis.GET_STUDENT_DETAIL + "1003", app)
				.contains("<spassword>pass1003<"));
		change.finish();
		// The action bar's image button reopens the profile, which must show the new password from
		// the local record.
		home.getActionBar().getCustomView().findViewById(R.id.imageButton).performClick();
		settle();
		assertEquals("new#1001", ((TextView) home.findViewById(R.id.tvspassword)).getText().toString());
	}
}
