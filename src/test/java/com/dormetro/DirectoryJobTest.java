package com.dormetro;

import android.content.ContentValues;
import android.content.Intent;
import android.widget.ListView;

import com.dormetro.databases.DBAdapter;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The school's sections with phone and mail; a phone number calls. */
public class DirectoryJobTest extends ModuleJobBase {

	@Test
	public void sectionsListedAndPhoneCalls() throws Exception {
		ListView list = module(8).findViewById(R.id.listView1);
		String shown = texts(list);
		assertTrue(shown, shown.contains("Accounts\n555-0102\naccounts@greenfield.example")
				&& shown.contains("Principal office") && shown.contains("Transport desk"));

		// Child 1 is the Accounts row whose number the first assertion found, so its phone field
		// must start a call to that number.
		list.getChildAt(1).findViewById(R.id.textPhone).performClick();
		Intent call = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:555-0102", call.getDataString());
	}

	/** A failed fetch of a changed directory shows the stored one. */
	@Test
	public void failedFetchShowsStoredSections() throws Exception {
		HomeActivity home = module(8);
		ContentValues stamp = new ContentValues();
		// A newer NewUpdate stamp than the stored one marks the directory as changed, so the next
		// visit fetches it again, and that fetch then fails.
		stamp.put("NewUpdate", "2099-01-01");
		DBAdapter.getDBAdapterInstance(app).updateRecordsInDB("TimeStamp", stamp, "TableName=?",
				new String[] { "schooldirectory" });
		failing("/GetDirectory");
		// Back from a module finishes HomeActivity and starts a fresh one, which startNext brings
		// up on the grid.
		home.onBackPressed();
		home = (HomeActivity) startNext();
		openModule(home, 8);
		assertTrue(texts(home), texts(home.findViewById(R.id.listView1)).contains("Accounts\n555-0102"));
	}

	/** Turned while the directory loads, the old screen's late answer neither crashes nor leaves its dialog. */
	@Test
	public void turnedWhileLoading() throws Exception {
		// Grid position 8 is the directory, the same position module(8) opens above.
		turnedWhileLoading("/GetDirectory", 8);
	}
}
