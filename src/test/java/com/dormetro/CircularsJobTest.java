/*
 * Opens the circulars module and checks which notices are listed, their order and their date
 * format, then taps a row and checks the detail screen. Rows for the student, its class V-A and
 * the whole school appear. Notices for class VI-B and the overdue-library notice must not appear.
 */
package com.dormetro;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Circulars for the student, the class and all, newest first; a row opens the notice. */
public class CircularsJobTest extends ModuleJobBase {

	@Test
	public void noticesListedNewestFirstAndOpened() throws Exception {
		ListView list = module(3).findViewById(R.id.listView1);
		String shown = texts(list);
		assertTrue(shown, shown.contains("Meeting with the teacher") && shown.contains("Class V-A picnic")
				&& shown.contains("School closed on Friday"));
		assertFalse(shown, shown.contains("VI-B") || shown.contains("Library book overdue"));
		int winter = shown.indexOf("Winter uniform");
		// Winter uniform must be found and must come before the teacher meeting, as newest-first
		// order requires.
		assertTrue(shown, winter > 0 && winter < shown.indexOf("Meeting with the teacher"));
		// Dates are shown as dd MMM yyyy, the form getStringFormatDate produces.
		assertTrue(shown, shown.contains("20 Jan 2026"));

		int row = 0;
		// getView builds each row from the adapter, so the search also reaches rows the ListView
		// has not laid out.
		while (!texts(list.getAdapter().getView(row, null, list)).contains("Winter uniform"))
			row++;
		tap(list, row);
		Activity detail = startNext();
		assertEquals(ImportantNewsDetailActivity.class, detail.getClass());
		assertEquals("Winter uniform", ((TextView) detail.findViewById(R.id.tv_moduleName)).getText().toString());
		String data = shadowOf((WebView) detail.findViewById(R.id.textActivityDetails))
				.getLastLoadDataWithBaseURL().data;
		// The WebView receives the date, two line breaks, then the body.
		assertEquals("20 Jan 2026<br><br>Winter uniform is to be worn from Monday.", data);
	}

	/** Turned while the notices load, the old screen's late answer neither crashes nor leaves its dialog. */
	@Test
	public void turnedWhileLoading() throws Exception {
		turnedWhileLoading("/GetNotice", 3);
	}
}
