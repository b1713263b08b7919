package com.dormetro;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The student's route, bus, timing and driver, the GPS login and track buttons; the driver's number calls. */
public class TransportJobTest extends ModuleJobBase {

	@Test
	public void routeShownWithGpsAndDriverCalls() throws Exception {
		HomeActivity home = module(9);
		ListView list = home.findViewById(R.id.listView1);
		String shown = texts(home);
		assertTrue(shown, shown.contains("R-1\nBus\nDL 1P 1234\nTiming\n07:10 morning\nDriver\nRamesh Kumar")
				&& shown.contains("14:10 return") && shown.contains("GPS UserId    : bus1234")
				&& shown.contains("GPS Password  : track1234"));
		assertTrue(shown, !shown.contains("R-2") && !shown.contains("Sunil Yadav"));
		assertEquals(View.VISIBLE, home.findViewById(R.id.btnTrack).getVisibility());

		list.getChildAt(0).findViewById(R.id.textDriverNo).performClick();
		Intent call = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:5550201001", call.getDataString());
		home.findViewById(R.id.btnTrack).performClick();
		assertEquals("market://details?id=com.tp_general", shadowOf(app).getNextStartedActivity().getDataString());
	}

	/** Turned while the transport details load, the old screen's late answer neither crashes nor leaves its dialog. */
	@Test
	public void turnedWhileLoading() throws Exception {
		turnedWhileLoading("/GetTransport", 9);
	}
}
