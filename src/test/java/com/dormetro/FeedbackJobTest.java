package com.dormetro;

import android.app.Activity;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Parent feedback lists earlier queries with the school's answers and sends a new one. */
public class FeedbackJobTest extends JobTestBase {

	@Test
	public void earlierQueriesShowAndANewQuerySentWithItsTypeShows() throws Exception {
		// opened from the students the server registers to this device, with no sign-in here
		Activity list = start(UsersListActivity.class);
		// Row 0 is a student the server registers to DEVICE, so home opens with no login screen on
		// the way.
		tap((AbsListView) list.findViewById(R.id.listView1), 0);
		HomeActivity home = (HomeActivity) startNext();
		openModule(home, 10);
		assertTrue(texts(home), texts(home).contains(
				"Can the bus stop at Lake View gate?\nQuery Type: Transport\nYes, from next Monday."));
		home.findViewById(R.id.button_submit).performClick();
		// An empty query is refused with a toast before anything is sent.
		assertEquals("Please enter your query!", ShadowToast.getTextOfLatestToast());

		((Spinner) home.findViewById(R.id.spinner1)).setSelection(4);
		((EditText) home.findViewById(R.id.et_queries)).setText("Is the bus late today & tomorrow?");
		// Spinner position 4 goes out as query type Fees, as the reopened list shows; settle runs
		// the posted selection before the submit reads it.
		settle();
		home.findViewById(R.id.button_submit).performClick();
		settle();
		assertEquals("Your query has been sent to the school.", ShadowToast.getTextOfLatestToast());
		home.onBackPressed();
		home = (HomeActivity) startNext();
		openModule(home, 10);
		// The "&" comes back whole, so the query text survived the request encoding.
		assertTrue(texts(home), texts(home).contains("Is the bus late today & tomorrow?\nQuery Type: Fees"));
	}

	/** Turned while the earlier queries load, the old screen's late answer neither crashes nor leaves its dialog. */
	@Test
	public void turnedWhileLoading() throws Exception {
		turnedWhileLoading("/GetFeedback", 10);
	}
}
