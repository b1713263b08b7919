/*
 * Starts screens and fragments directly and checks the texts they show, loaded from the server or
 * from stored tables. It covers the health card, extra-curricular activities and one activity's
 * detail, and the calendar's month title, and it starts forgot password. It also covers the school
 * newsletter online and offline, the parent newsletter and today's list hosted in the home screen,
 * and three drawer items. Going offline means clearing the active network in the shadow
 * connectivity manager. The offline screens rely on data stored by earlier online visits in the
 * same test.
 */
package com.dormetro;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Screens nothing in the app opens, each started directly, show what their code loads. */
public class LoneScreensJobTest extends JobTestBase {

	@Test
	public void activitiesShowWhatTheyLoad() throws Exception {
		// A student is opened first, as these screens show that student's data.
		HomeActivity home = openStudent("1001", "pass1001");
		String health = texts(start(HealthCardActivity.class));
		assertTrue(health, health.contains("January\n128 cm\n27 kg\n16.5\nAugust\n131 cm\n28 kg\n16.3"));
		Activity extra = start(ExtraCarriculamActivity.class);
		assertTrue(texts(extra), texts(extra).contains("Music\nChoir practice on Wednesdays in the music room."));
		tap((AbsListView) extra.findViewById(R.id.listView1), 1);
		assertTrue(texts(startNext()).contains("Sports\nFootball coaching after school on Mondays and"
				+ " Thursdays for all interested students of the class."));
		// a new process whose fetch fails shows the stored activities
		ExtraCarriculamActivity.extraCarucularArraylist = new ArrayList<>();
		failing("/GetExtraCurricular");
		assertTrue(texts(start(ExtraCarriculamActivity.class)).contains("Music\nChoir practice"));

		// selectedMonth is static and set before the screen is built. Previous from January wraps
		// to December of the year before, and two nexts from there reach February of this year.
		CalendarActivity.selectedMonth = Calendar.JANUARY;
		Activity calendar = start(CalendarActivity.class);
		TextView title = (TextView) calendar.findViewById(R.id.tittle);
		int year = Calendar.getInstance().get(Calendar.YEAR);
		assertEquals("Jan " + year, title.getText().toString());
		calendar.findViewById(R.id.previous).performClick();
		assertEquals("Dec " + (year - 1), title.getText().toString());
		calendar.findViewById(R.id.next).performClick();
		calendar.findViewById(R.id.next).performClick();
		assertEquals("Feb " + year, title.getText().toString());
		// Only requires that this screen starts without throwing.
		start(ForgotPassActivity.class);

		// with no stored stamp, online, the news come from the server
		Activity fetched = start(SchoolNewsLetterActivity.class);
		assertTrue(texts(fetched), texts(fetched).contains("Students showed working models at the science exhi...\n2026-01-12"));
		// Module 6 is opened while still online; the newsletter started after going offline must
		// still show the same item, without the server.
		openModule(home, 6);
		offline();
		Activity letter = start(SchoolNewsLetterActivity.class);
		assertTrue(texts(letter), texts(letter).contains("Students showed working models at the science exhi...\n2026-01-12"));
		// Row 1 opens a detail screen whose WebView gets the full news text through
		// loadDataWithBaseURL.
		tap((AbsListView) letter.findViewById(R.id.listView1), 1);
		WebView detail = (WebView) startNext().findViewById(R.id.textActivityDetails);
		assertTrue(shadowOf(detail).getLastLoadDataWithBaseURL().data
				.contains("Students showed working models at the science exhibition."));
	}

	@Test
	public void fragmentsShowWhatTheyLoadInHome() throws Exception {
		HomeActivity home = openStudent("1001", "pass1001");
		// Module 3 is opened online before going offline, so the fragments hosted next show what
		// was stored during that visit.
		openModule(home, 3);
		offline();
		assertTrue(texts(host(home, new ParentNewsLetterActivity())).contains(
				"Please meet the class teacher about Aarav's mathematics project.\n2026-01-15"));
		String today = texts(host(home, new LandingPage()));
		assertTrue(today, today.contains("Today's Homework\nMathematics\nExercise 4.3, questions 1-10\nEnglish\n"
				+ "Write five sentences with the new words\nToday's Classwork\nMathematics\nFractions:"));
		// Hosting the landing page also sets the home action bar's title.
		assertEquals("Today's List", home.getActionBar().getTitle());
		// shown again the same day, the lists come from the tables without asking the server
		AtomicBoolean asked = new AtomicBoolean();
		// Both endpoints get handlers that set the flag on any request, so a false flag proves the
		// second landing page used only the tables.
		for (String path : new String[] { "/TodaysHomeWork", "/TodaysClassWork" })
			server.createContext(path, exchange -> {
				asked.set(true);
				exchange.sendResponseHeaders(500, -1);
			});
		android.view.View landing = host(home, new LandingPage());
		assertEquals(today, texts(landing));
		assertFalse(asked.get());
		// a quick second tap on a row opens daily work again, without a second commit of one transaction
		ListView homework = (ListView) landing.findViewById(R.id.listHomeWork);
		tap(homework, 0);
		tap(homework, 0);
		settle();
		assertEquals("Daily Work", home.getActionBar().getTitle());
		ListView drawer = (ListView) home.findViewById(R.id.left_drawer);
		// performItemClick gets no view here, only the drawer position and the same number as id.
		drawer.performItemClick(null, 12, 12);
		settle();
		assertTrue(texts(home).contains("Title:     Quantom Mechanics\nPublisher:Pearson"));
		drawer.performItemClick(null, 13, 13);
		settle();
		assertTrue(texts(home).contains("Problem :  Fever/Cold\nDignosis: Peracetamol/Nimoslide"));
		drawer.performItemClick(null, 14, 14);
		settle();
		assertEquals(app.getString(R.string.faebook_url),
				shadowOf((WebView) home.findViewById(R.id.textActivityDetails)).getLastLoadedUrl());
	}

	/** Turned while the notices load, the old letter's late answer does not crash the app. */
	@Test
	public void letterTurnedWhileLoading() throws Exception {
		// The fragment is put in the content frame as host does, but without settling, so the
		// notice request is still held back when the screen is turned.
		rotateWhileLoading("/GetNotice", home -> home.getFragmentManager().beginTransaction()
				.replace(R.id.content_frame, new ParentNewsLetterActivity()).commit());
	}

	/** Shows a fragment in HomeActivity's content_frame, as its modules are shown. */
	static android.view.View host(HomeActivity home, Fragment fragment) throws InterruptedException {
		// replace drops whatever fragment the frame held; getView is read only after settle, when
		// the fragment has built its view.
		home.getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
		settle();
		return fragment.getView();
	}

	void offline() {
		// Sets the shadow ConnectivityManager's active network info to null, so any code that asks
		// for the active network gets none.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}
}
