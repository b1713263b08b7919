package com.dormetro;

import android.app.Dialog;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 15: the fees page loads in the WebView; Back asks before leaving it. */
public class FeesJobTest extends ModuleJobBase {

	@Test
	public void feesPageLoadsAndBackAsks() throws Exception {
		HomeActivity home = module(4);
		WebView page = home.findViewById(R.id.textActivityDetails);
		assertEquals("http://localhost:8085/fees.html", shadowOf(page).getLastLoadedUrl());

		home.onBackPressed();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		assertTrue(texts(ask.getWindow().getDecorView()).contains("leave the fees page"));
		assertFalse(home.isFinishing());
	}
}
