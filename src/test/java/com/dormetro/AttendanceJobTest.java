package com.dormetro;

import android.widget.ListView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Attendance summed per month from the day rows, holidays, and a month's days. */
public class AttendanceJobTest extends JobTestBase {

	@Test
	public void monthsSumTheirDaysAndOpenThem() throws Exception {
		HomeActivity home = openStudent("1001", "pass1001");
		openModule(home, 1);
		ListView months = (ListView) home.findViewById(R.id.listView1);
		// month, work days, present, absent (leave counts as absent)
		assertEquals("Jan\n3\n2\n1\nFeb\n2\n1\n1\n", texts(months));

		// Holidays replace the months in the same listView1. The attendance button brings the
		// month view back.
		home.findViewById(R.id.buttonHolydays).performClick();
		assertTrue(texts(months), texts(months).startsWith("2026-01-26\nRepublic Day\n"));
		home.findViewById(R.id.buttonAttendance).performClick();
		assertTrue(texts(home), texts(home).contains("Work Days"));

		// Tapping month 0 (Jan) fetches its days, so settle() waits for them.
		tap(months, 0);
		settle();
		// Three day rows, matching Jan's summary of 3 work days: 2 P and 1 A.
		assertEquals("2026-01-05\nP\n2026-01-06\nP\n2026-01-07\nA\n",
				texts(home.findViewById(R.id.listView1)));
	}

	/** Turned while the attendance loads, the old screen's late answer neither crashes nor leaves its dialog. */
	@Test
	public void turnedWhileLoading() throws Exception {
		turnedWhileLoading("/GetAttendance", 1);
	}
}
