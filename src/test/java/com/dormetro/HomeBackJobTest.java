/*
 * Presses Back on the home screen in three states. Inside an ordinary module, Back finishes the
 * activity and a fresh home shows the grid. On the fees page, Back first shows a leave dialog, and
 * its Yes starts home again. On the grid itself, Back finishes without starting anything.
 */
package com.dormetro;

import android.app.Dialog;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Back in HomeActivity: a module goes back to the grid, fees asks first, the grid exits. */
public class HomeBackJobTest extends JobTestBase {

	@Test
	public void moduleGoesBackToGridFeesAsksFirstGridExits() throws Exception {
		HomeActivity home = openStudent("1001", "pass1001");
		openModule(home, 3);
		home.onBackPressed();
		assertTrue(home.isFinishing());
		home = (HomeActivity) startNext();
		assertEquals(View.VISIBLE, home.findViewById(R.id.gridView1).getVisibility());

		openModule(home, 4);
		home.onBackPressed();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(texts(ask.getWindow().getDecorView()).contains("Do you want to leave the fees page?"));
		assertFalse(home.isFinishing());
		// Yes leads to a fresh home activity, and its grid is where the last Back is pressed.
		ask.findViewById(R.id.button_Yes).performClick();
		home = (HomeActivity) startNext();

		home.onBackPressed();
		assertTrue(home.isFinishing());
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
