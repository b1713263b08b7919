package com.dormetro;

import android.widget.ListView;

import org.junit.Test;


import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The class's assignments; an attachment downloads with progress and opens. */
public class AssignmentJobTest extends ModuleJobBase {

	@Test
	public void assignmentsListedAndAttachmentOpens() throws Exception {
		// The assignments screen is opened from module index 7 of the grid.
		ListView list = module(7).findViewById(R.id.listView1);
		String shown = texts(list);
		// A row reads subject, class, then labelled start and end dates, then the remark, one per
		// line. "Ratio worksheet" must not be listed.
		assertTrue(shown, shown.contains("Mathematics\nV-A\nStartDate\n2026-01-12\nEndDate\n2026-01-19\nFractions worksheet"));
		assertFalse(shown, shown.contains("Ratio worksheet"));

		// The first row's download icon. settle() lets the download finish before the file is
		// checked.
		list.getChildAt(0).findViewById(R.id.ivDownload).performClick();
		settle();
		// The file is expected under SchoolInformationSystem/Assignment with the server's file
		// name, and is then opened.
		downloadedAndOpened("SchoolInformationSystem/Assignment/worksheet-v.pdf", "worksheet-v.pdf");
	}

	/** Turned while the assignments load, the old screen's late answer neither crashes nor leaves its dialog. */
	@Test
	public void turnedWhileLoading() throws Exception {
		turnedWhileLoading("/GetAssignment", 7);
	}
}
