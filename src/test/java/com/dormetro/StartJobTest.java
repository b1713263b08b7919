package com.dormetro;

import android.app.Activity;

import com.dormetro.utils.Parser;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The launcher loads the stored students, fetches the update feed and opens the next screen. */
public class StartJobTest extends JobTestBase {

	@Test
	public void withoutStudentsOpensFirstScreen() throws Exception {
		start(SplashActivity.class);
		settle(1500);
		assertEquals(FirstScreenActivity.class, startNext().getClass());
	}

	@Test
	public void withAStudentFetchesTheFeedAndOpensTheList() throws Exception {
		addStudent("1001", "pass1001");
		start(SplashActivity.class);
		settle(1500);
		Activity list = startNext();
		assertEquals(UsersListActivity.class, list.getClass());
		assertTrue(texts(list), texts(list).contains("Aarav Sharma"));
		assertEquals("1", Parser.rollNo);
	}
}
