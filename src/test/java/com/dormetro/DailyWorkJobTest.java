/*
 * Exercises the daily work module: the homework and classwork tabs, and stepping back a day and
 * forward again, with next disabled on today. A second test seeds a cached classwork row and a
 * TimeStamp row. An equal stamp serves only the cache, and a newer stamp while offline still
 * serves the cache. A newer stamp while online fetches from the server and adds to the cache.
 */
package com.dormetro;

import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.dormetro.databases.DBAdapter;
import com.dormetro.utils.Utilis;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Daily work's tabs and days, and when it asks the server. */
public class DailyWorkJobTest extends JobTestBase {

	static String list(HomeActivity home) {
		return texts(home.findViewById(R.id.listView1));
	}

	@Test
	public void tabsShowTheDaysWorkAndNextStopsAtToday() throws Exception {
		HomeActivity home = openStudent("1001", "pass1001");
		openModule(home, 0);
		// Homework is the tab shown first.
		assertTrue(list(home), list(home).startsWith("Mathematics\nExercise 4.3"));
		home.findViewById(R.id.buttonClasswork).performClick();
		assertTrue(list(home), list(home).startsWith("Mathematics\nFractions"));
		View next = home.findViewById(R.id.buttonNext);
		// Today is the latest day, so next starts out disabled.
		assertFalse(next.isEnabled());

		home.findViewById(R.id.buttonPrevious).performClick();
		// Yesterday is now minus 86,400,000 ms, formatted like the day header.
		String yesterday = new SimpleDateFormat("dd MMM yyyy").format(new Date(System.currentTimeMillis() - 86400000L));
		assertTrue(texts(home), texts(home).contains(yesterday));
		assertTrue(list(home), list(home).startsWith("Science\nParts of a plant"));
		assertTrue(next.isEnabled());
		next.performClick();
		assertTrue(list(home), list(home).startsWith("Mathematics\nFractions"));
		assertFalse(next.isEnabled());
	}

	/** Opens daily work from the grid, shows the classwork tab and goes back to a new grid. */
	String classwork(HomeActivity home) throws Exception {
		openModule(home, 0);
		home.findViewById(R.id.buttonClasswork).performClick();
		String shown = list(home);
		// Back returns to the module grid. Callers then pick up the new HomeActivity with
		// startNext.
		home.onBackPressed();
		return shown;
	}

	@Test
	public void freshStampShowsCacheStaleAsksServerUnlessOffline() throws Exception {
		HomeActivity home = openStudent("1001", "pass1001");
		DBAdapter db = DBAdapter.getDBAdapterInstance(app);
		ContentValues work = new ContentValues();
		work.put("Subject", "Art");
		work.put("ClassWork", "Cached sketch");
		work.put("ClassWorkDate", Utilis.getCurrentDate());
		work.put("class", "V-A");
		work.put("rollNo", "1");
		work.put("LastUpdate", "2000-01-01");
		// The row is dated today, so it is what the classwork tab shows.
		db.insertRecordsInDB("ClassWork", null, work);
		ContentValues stamp = new ContentValues();
		stamp.put("TableName", "classwork");
		stamp.put("NewUpdate", "2000-01-01");
		// NewUpdate equals the row's LastUpdate of 2000-01-01, so the cache counts as fresh.
		db.insertRecordsInDB("TimeStamp", null, stamp);
		assertEquals("Art\nCached sketch\n", classwork(home));

		stamp.put("NewUpdate", "2000-01-02");
		db.updateRecordsInDB("TimeStamp", stamp, "TableName=?", new String[] { "classwork" });
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		// With no active network the app treats itself as offline despite the newer stamp.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals("Art\nCached sketch\n", classwork((HomeActivity) startNext()));

		shadowOf(cm).setActiveNetworkInfo(online);
		// Back online, the server's Fractions row joins the cached sketch.
		String fetched = classwork((HomeActivity) startNext());
		assertTrue(fetched, fetched.contains("Cached sketch") && fetched.contains("Fractions"));
	}

	/** Turned while the classwork loads, the old screen's late answer neither crashes nor leaves its dialog. */
	@Test
	public void turnedWhileLoading() throws Exception {
		turnedWhileLoading("/GetClassWork", 0);
	}
}
