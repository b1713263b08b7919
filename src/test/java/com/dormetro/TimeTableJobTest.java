package com.dormetro;

import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A day's periods; a session plan file downloads with progress and opens. */
public class TimeTableJobTest extends ModuleJobBase {

	@Test
	public void dayPeriodsAndPlanDownloadOpens() throws Exception {
		HomeActivity home = module(5);
		home.findViewById(R.id.buttonTimeTable).performClick();
		settle();
		Spinner days = home.findViewById(R.id.spinner1);
		assertEquals("Monday", days.getItemAtPosition(1));
		days.setSelection(1);
		settle();
		String periods = texts(home.findViewById(R.id.listView1));
		assertTrue(periods, periods.contains("Mathematics\n08:00 - 08:40") && periods.contains("English"));
		assertFalse(periods, periods.contains("Tuesday"));

		home.findViewById(R.id.buttonCaurseCurriculam).performClick();
		settle();
		ListView plans = home.findViewById(R.id.list_course);
		assertTrue(texts(plans), texts(plans).contains("Syllabus for the year"));
		plans.getChildAt(0).findViewById(R.id.ivDownload).performClick();
		settle();
		downloadedAndOpened("SchoolInformationSystem/syllabus-v.pdf", "syllabus-v.pdf");
	}

	/** With no update feed stored yet, the session plan still comes from the server and shows. */
	@Test
	public void planShownWithNoStoredStamp() throws Exception {
		HomeActivity home = openStudent("1001", "pass1001");
		openModule(home, 5);
		home.findViewById(R.id.buttonCaurseCurriculam).performClick();
		String plans = texts(home.findViewById(R.id.list_course));
		assertTrue(plans, plans.contains("Syllabus for the year"));
	}

	/** Turned while the time table loads, the old screen's late answer neither crashes nor leaves its dialog. */
	@Test
	public void planTurnedWhileLoading() throws Exception {
		turnedWhileLoading("/GetTimeTable", 5);
	}

	/** Turned while the curriculum loads, the old screen's late answer neither crashes nor leaves its dialog. */
	@Test
	public void curriculumTurnedWhileLoading() throws Exception {
		turnedWhileLoading("/GetCurriculum", 5);
	}
}
