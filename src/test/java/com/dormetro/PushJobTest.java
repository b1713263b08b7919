package com.dormetro;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A push message posts a notification that opens the module it names for its student. */
public class PushJobTest extends JobTestBase {

	@Test
	public void notificationOpensNamedModuleForNamedOrFirstStudent() throws Exception {
		addStudent("1001", "pass1001");
		addStudent("1002", "pass1002");
		Activity home = push("V-A:2:Transport");
		assertEquals(HomeActivity.class, home.getClass());
		assertTrue(texts(home), texts(home).contains("Driver\nSunil Yadav"));
		home = push("Transport");
		assertTrue(texts(home), texts(home).contains("Driver\nRamesh Kumar"));
	}

	/** HomeActivity.targetedModule opens the module of the first key the name contains. */
	@Test
	public void targetedModuleTakesTheFirstKeyTheNameContains() throws Exception {
		addStudent("1001", "pass1001");
		start(SplashActivity.class);
		settle(1500);
		String[][] cases = { { "AttendanceFees", "Attendance and Holidays" }, { "Dailywork", "Daily Work" },
				{ "ReportCard", "Report Card and Datesheet" }, { "DateSheet", "Report Card and Datesheet" },
				{ "Fees", "School Fees" }, { "SchoolNews", "School News" },
				{ "SchoolDirectory", "School Directory" }, { "SessionPlan", "Timetable and Session Plan" },
				{ "Notice", "Circulars" }, { "Transport", "Transport" } };
		for (String[] c : cases) {
			SplashActivity.activityNamedetail = c[0];
			HomeActivity home = start(HomeActivity.class);
			TextView title = (TextView) home.getActionBar().getCustomView().findViewById(R.id.title_text);
			assertEquals(c[0], c[1], title.getText().toString());
		}
		SplashActivity.activityNamedetail = "Gallery";
		assertEquals(View.VISIBLE, start(HomeActivity.class).findViewById(R.id.gridView1).getVisibility());
	}

	/** Delivers a message as GCM does, checks its notification and opens it; returns the screen it leads to. */
	Activity push(String message) throws Exception {
		while (shadowOf(app).getNextStartedActivity() != null)
			;
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
				.addCategory("com.dormetro.holychild").putExtra("from", "1234").putExtra("message", message));
		settle();
		Intent handed = shadowOf(app).getNextStartedService();
		Robolectric.buildService(GCMNotificationIntentService.class, handed).create().get().onHandleIntent(handed);
		NotificationManager notifications = (NotificationManager) app
				.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> shown = shadowOf(notifications).getAllNotifications();
		assertEquals(1, shown.size());
		start(SplashActivity.class, shadowOf(shown.get(0).contentIntent).getSavedIntent());
		assertEquals("the splash clears it", 0, shadowOf(notifications).getAllNotifications().size());
		settle(1500);
		return startNext();
	}
}
