package com.dormetro;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 19: the school's sections with phone and mail; a phone number calls. */
public class DirectoryJobTest extends ModuleJobBase {

	@Test
	public void sectionsListedAndPhoneCalls() throws Exception {
		ListView list = module(8).findViewById(R.id.listView1);
		String shown = texts(list);
		assertTrue(shown, shown.contains("Accounts\n555-0102\naccounts@greenfield.example")
				&& shown.contains("Principal office") && shown.contains("Transport desk"));

		list.getChildAt(1).findViewById(R.id.textPhone).performClick();
		Intent call = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:555-0102", call.getDataString());
	}
}
