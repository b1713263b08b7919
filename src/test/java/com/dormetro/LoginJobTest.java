/*
 * Tests adding a student on the login screen. A right admission number and password store the
 * student, list it with class, roll and admission number, and send the device's push registration.
 * A wrong password, a blank field, an already listed student and a fourth student are each refused
 * with a toast and no new screen. The last test calls isUserExist directly; it returns true only
 * when the number is not yet stored.
 */
package com.dormetro;

import android.app.Activity;
import android.widget.EditText;

import com.dormetro.databases.SaveAndGetFromDatabase;
import com.dormetro.javabeans.Login;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding a student on the login screen, its refusals, and the three-student cap. */
public class LoginJobTest extends JobTestBase {

	/**
	 * Fills both fields, taps login and waits until the main looper and the background tasks are
	 * quiet.
	 */
	static void logIn(Activity login, String admissionNo, String password) throws Exception {
		((EditText) login.findViewById(R.id.etAdmNo)).setText(admissionNo);
		((EditText) login.findViewById(R.id.etPassword)).setText(password);
		login.findViewById(R.id.button_login).performClick();
		settle();
	}

	/**
	 * Logs in on a new login screen, requires that no activity was started, and returns the toast
	 * shown instead.
	 */
	String refusal(String admissionNo, String password) throws Exception {
		logIn(start(LoginActivity.class), admissionNo, password);
		assertNull(shadowOf(app).getNextStartedActivity());
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void studentIsStoredListedAndDeviceRegistersForPush() throws Exception {
		List<String> pushRegistrations = new ArrayList<>();
		// Replaces the push registration endpoint with one that records each request's query
		// string and answers 200 with no body. The assertion below can then check the device id
		// and account sent.
		server.createContext("/RegisterGCM", exchange -> {
			pushRegistrations.add(exchange.getRequestURI().getQuery());
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		String shown = texts(addStudent("1002", "pass1002"));
		assertTrue(shown, shown.contains("Diya Verma\nClass\nV-A\nRoll No.\n2\nAdmission No.\n1002"));
		assertEquals("[imei=" + DEVICE + "&AccountId=stand-in-" + Config.GOOGLE_PROJECT_ID
				+ "-com.dormetro.holychild]", pushRegistrations.toString());
	}

	@Test
	public void wrongPasswordBlankFieldAndListedStudentRefused() throws Exception {
		assertEquals("Wrong admission no. or password!", refusal("1001", "pass1002"));
		// A lone space gets the blank-field message, so input that is only whitespace counts as
		// empty.
		assertEquals("please enter admission no.", refusal(" ", "pass1001"));
		assertEquals("please enter password", refusal("1001", ""));
		addStudent("1001", "pass1001");
		assertEquals("This student is already added!", refusal("1001", "pass1001"));
	}

	/** The list's add button opens the login screen below three students and refuses a fourth. */
	@Test
	public void threeStudentCap() throws Exception {
		addStudent("1001", "pass1001");
		Activity list = addStudent("1002", "pass1002");
		list.findViewById(R.id.btnLayout).performClick();
		// The third student is added from the list's own button; the list that this login reopens
		// is where a fourth add is tried.
		logIn(startNext(), "1003", "pass1003");
		list = startNext();
		list.findViewById(R.id.btnLayout).performClick();
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals("You can't add more than three students.", ShadowToast.getTextOfLatestToast());
	}

	/** isUserExist is false (already listed) for a stored admission no., ignoring case and spaces. */
	@Test
	public void isUserExist() {
		Login stored = new Login();
		stored.setSadmission(" A101 ");
		ArrayList<Login> list = new ArrayList<>();
		list.add(stored);
		// A stored " A101 " matches "a101" despite case and padding, so the result is false; a
		// different number, or an empty list, gives true.
		assertFalse(SaveAndGetFromDatabase.isUserExist("a101", list));
		assertTrue(SaveAndGetFromDatabase.isUserExist("A102", list));
		assertTrue(SaveAndGetFromDatabase.isUserExist("A101", new ArrayList<Login>()));
	}
}
