/*
 * Clicks each item of the home screen's options menu and checks what it does. Write to us wraps a
 * mailto SENDTO in a chooser, and help views the help address. Settings shows a change-password
 * button that opens its screen. Logout starts the student list and finishes home.
 */
package com.dormetro;

import android.content.Intent;

import com.dormetro.utils.Utilis;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home menu's write to us, help, settings and logout. */
public class MenuJobTest extends JobTestBase {

	@Test
	public void menuMailsHelpsSetsAndLogsOut() throws Exception {
		HomeActivity home = openStudent("1001", "pass1001");
		ShadowActivity menu = shadowOf(home);
		menu.clickMenuItem(R.id.writetous);
		// Each click's intent is taken off the queue at once, so each check sees only the intent
		// of the item just clicked.
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());

		menu.clickMenuItem(R.id.help);
		Intent help = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, help.getAction());
		assertEquals(Utilis.HELP, help.getDataString());

		menu.clickMenuItem(R.id.settings);
		settle();
		home.findViewById(R.id.buttonChangePassword).performClick();
		assertEquals(ChangePasswordActivity.class, startNext().getClass());

		menu.clickMenuItem(R.id.logout);
		assertEquals(UsersListActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(home.isFinishing());
	}
}
