/*
 * Drives the admission enquiry screen under Robolectric against the test server. A submit with
 * only the name filled is refused with a toast naming the father name field. A complete form is
 * sent and the server's thank-you appears as a toast. Finally a handler that echoes the received
 * query checks that the address reaches the server whole.
 */
package com.dormetro;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The admission enquiry refuses a blank field and sends a full form, showing the server's answer. */
public class AdmissionJobTest extends JobTestBase {

	@Test
	public void blankFieldThenFullFormSent() throws Exception {
		AdmissionActivity form = start(AdmissionActivity.class);
		((EditText) form.findViewById(R.id.editName)).setText("Asha Rao");
		// Only the name is set, so the first missing field reported is the father name.
		form.findViewById(R.id.buttonSubmit).performClick();
		assertEquals("Please enter your Father Name!", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.editFatherName)).setText("Ravi Rao");
		((EditText) form.findViewById(R.id.editEmail)).setText("ravi@example.com");
		((EditText) form.findViewById(R.id.editMobileNo)).setText("5550101");
		((EditText) form.findViewById(R.id.editAddress)).setText("4 Hill Street");
		form.findViewById(R.id.buttonSubmit).performClick();
		// settle lets the background submission and its toast finish before the toast is read.
		settle();
		assertEquals("Thank you, Asha Rao. Your admission enquiry has been received.",
				ShadowToast.getTextOfLatestToast());

		// the server gets each field whole, reserved characters too (here it echoes what it got)
		server.createContext("/SubmitForm", exchange -> {
			// getQuery returns the decoded query and the app shows the reply as a toast, so the
			// toast is exactly what the server parsed.
			byte[] got = exchange.getRequestURI().getQuery().getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, got.length);
			exchange.getResponseBody().write(got);
			exchange.close();
		});
		((EditText) form.findViewById(R.id.editAddress)).setText("Flat #4 & 5, Hill Street");
		form.findViewById(R.id.buttonSubmit).performClick();
		settle();
		// A raw "#" would end the query as a fragment and a raw "&" would start a new parameter.
		// The suffix matches only when the address arrives percent-encoded and intact.
		assertTrue(ShadowToast.getTextOfLatestToast(),
				ShadowToast.getTextOfLatestToast().endsWith("&sAddress=Flat #4 & 5, Hill Street"));
	}
}
