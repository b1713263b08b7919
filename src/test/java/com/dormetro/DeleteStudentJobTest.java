/*
 * Registers two students against the test server under a fixed device id. It seeds every
 * per-student table with one row for roll 1 and one for roll 2 of class V-A. It then deletes the
 * first student through the list's delete icon and its confirmation dialog. The checks: the list
 * shows only the second student, each table keeps only the roll-2 row, and the server's user list
 * for the device no longer has 1001.
 */
package com.dormetro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.ListView;

import com.dormetro.databases.DBAdapter;
import com.dormetro.utils.Utilis;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Deleting a student, once confirmed, makes the server forget the device's
 * student and removes its rows from every per-student table, leaving the other student's rows.
 */
public class DeleteStudentJobTest extends JobTestBase {
	/**
	 * Every table holding rows keyed by class and roll number, each of which the delete must clear
	 * for the removed student.
	 */
	static final String[] PER_STUDENT_TABLES = { "ClassWork", "TodaysClassWork", "HomeWork",
			"TodaysHomeWork", "Attendance", "ReportCard", "DateSheet", "StudentNotice",
			"TodaysStudentNotice", "TimeTable", "CourseCurriculam", "Assignment", "Transport",
			"ParentQueryFeedback", "ExtraCurricular", "Fees" };

	@Test
	public void confirmedDeleteForgetsStudentOnServerAndClearsItsTables() throws Exception {
		// The delete request and the closing GetUsers check both use this device id.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(DEVICE);
		addStudent("1001", "pass1001");
		Activity list = addStudent("1002", "pass1002");
		for (String table : PER_STUDENT_TABLES)
			DBAdapter.executeQuery("insert into " + table + " (class, rollNo) values ('V-A', '1'), ('V-A', '2')", app);
		ListView rows = (ListView) list.findViewById(R.id.listView1);
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.ivDelete).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you really want to delete this user?", shadowOf(confirm).getTitle().toString());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle(1000);
		String shown = texts(list);
		assertTrue(shown, !shown.contains("Aarav Sharma") && shown.contains("Diya Verma"));
		for (String table : PER_STUDENT_TABLES)
			assertEquals(table, "[V-A2Splitter]",
					String.valueOf(DBAdapter.executeQuery("select class || rollNo from " + table, app)));
		// The \A delimiter makes Scanner return the whole response as one token.
		String registered = new Scanner(new URL(Utilis.GET_USERS_URL + DEVICE).openStream()).useDelimiter("\\A").next();
		assertTrue(registered, !registered.contains("1001") && registered.contains("1002"));
	}
}
