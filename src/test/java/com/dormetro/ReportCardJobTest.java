package com.dormetro;

import android.widget.Spinner;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** A term's marks with max marks, and its test dates. */
public class ReportCardJobTest extends JobTestBase {

	@Test
	public void termShowsMarksAndTestDates() throws Exception {
		HomeActivity home = openStudent("1001", "pass1001");
		openModule(home, 2);
		Spinner terms = (Spinner) home.findViewById(R.id.spinner1);
		assertEquals("Term 2", terms.getItemAtPosition(2));
		terms.setSelection(2);
		settle();
		assertEquals("Mathematics\n100\n91\nExcellent\nEnglish\n100\n80\nGood\n",
				texts(home.findViewById(R.id.listView1)));

		home.findViewById(R.id.buttonDateSheet).performClick();
		terms.setSelection(2);
		settle();
		assertEquals("Mathematics\n2026-03-02\nEnglish\n2026-03-04\nScience\n2026-03-06\n",
				texts(home.findViewById(R.id.listView1)));
	}

	/** Turned while the date sheet loads, the old screen's late answer neither crashes nor leaves its dialog. */
	@Test
	public void dateSheetTurnedWhileLoading() throws Exception {
		turnedWhileLoading("/GetDateSheet", 2);
	}

	/** Turned while the report card loads, the old screen's late answer neither crashes nor leaves its dialog. */
	@Test
	public void reportCardTurnedWhileLoading() throws Exception {
		turnedWhileLoading("/GetReportCard", 2);
	}
}
