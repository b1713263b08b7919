package com.dormetro;

import android.widget.TextView;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** A tapped student opens the home grid with the student's name in the action bar. */
public class HomeJobTest extends JobTestBase {

	@Test
	public void studentOpensGridOfModules() throws Exception {
		HomeActivity home = openStudent("1001", "pass1001");
		String shown = texts(home);
		assertTrue(shown, shown.contains("Daily Work") && shown.contains("Gallery"));
		// The name sits in the action bar's custom view, not in its title.
		TextView title = (TextView) home.getActionBar().getCustomView().findViewById(R.id.title_text);
		assertTrue(title.getText().toString().contains("Aarav Sharma"));
	}
}
