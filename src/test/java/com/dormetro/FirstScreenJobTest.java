/*
 * Taps each button of the first screen and checks the intent it sends. The two user buttons must
 * open the admission screen and the student list by class. The map, social page and website
 * buttons must send view intents with the expected data.
 */
package com.dormetro;

import android.content.Intent;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The first screen routes new and returning users and sends the map, Facebook and website intents. */
public class FirstScreenJobTest extends JobTestBase {

	/**
	 * Returns where the next started intent goes: the target's class name for an explicit intent,
	 * otherwise its action and data joined by a space. This lets both kinds be checked as one
	 * string.
	 */
	String tapped(FirstScreenActivity first, int button) {
		first.findViewById(button).performClick();
		Intent sent = shadowOf(app).getNextStartedActivity();
		return sent.getComponent() != null ? sent.getComponent().getClassName()
				: sent.getAction() + " " + sent.getData();
	}

	@Test
	public void newAndReturningUsers() throws Exception {
		FirstScreenActivity first = start(FirstScreenActivity.class);
		assertEquals(AdmissionActivity.class.getName(), tapped(first, R.id.button_newUSer));
		assertEquals(UsersListActivity.class.getName(), tapped(first, R.id.button_Old_User));
	}

	@Test
	public void mapFacebookAndWebsiteButtons() throws Exception {
		FirstScreenActivity first = start(FirstScreenActivity.class);
		assertEquals(Intent.ACTION_VIEW + " geo:0.0,0.0?q=0.0%2C0.0(School)&z=16",
				tapped(first, R.id.btnMap));
		assertEquals(Intent.ACTION_VIEW + " https://www.facebook.com/exampleschool",
				tapped(first, R.id.btnFacebook));
		assertEquals(Intent.ACTION_VIEW + " http://localhost:8085/", tapped(first, R.id.btnWebsite));
	}
}
