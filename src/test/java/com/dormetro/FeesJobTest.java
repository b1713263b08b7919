package com.dormetro;

import android.webkit.WebView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The fees page loads in the WebView (Back asking first is HomeBackJobTest's). */
public class FeesJobTest extends ModuleJobBase {

	@Test
	public void feesPageLoads() throws Exception {
		HomeActivity home = module(4);
		WebView page = home.findViewById(R.id.textActivityDetails);
		// Host and port come from the base_url the test server listens on.
		assertEquals("http://localhost:8085/fees.html", shadowOf(page).getLastLoadedUrl());
	}
}
