package com.dormetro;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.dormetro.base_application.AppController;
import com.dormetro.utils.Parser;
import com.dormetro.utils.Utilis;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Consumer;

import server.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh school server stand-in on the base_url port, with the app's
 * static state as a new process has it, and drives screens the way the host does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {
	/** The device registered to students 1001 and 1002 in stubs/server/school-data.txt. */
	static final String DEVICE = "358240051111110";
	HttpServer server;
	Application app;

	@Before
	public void startServer() throws Exception {
		// The port must match the base_url the app builds its requests from.
		server = SchoolServer.start(8085);
		app = RuntimeEnvironment.getApplication();
		// Statics outlive a test within the same sandbox, so each one is set back to what a new
		// process holds.
		AppController.imei = DEVICE;
		Parser.userListArraylistGlobal = new ArrayList<>();
		Parser.sclass = Parser.rollNo = Parser.admissionNo = Parser.password = "";
		Parser.name = null;
		SplashActivity.activityNamedetail = "";
		GCMNotificationIntentService.activityName = "";
		HomeActivity.stackValue = "";
		Utilis.activity_stack.clear();
		// Called after the reset, so it runs on the fresh state.
		Utilis.BASE_URL(app);
	}

	@After
	public void stopServer() {
		// A zero delay frees the port at once for the next test's server.
		server.stop(0);
	}

	/** Makes the server answer requests under path with an error, as a failing school server does. */
	void failing(String path) {
		server.createContext(path, exchange -> {
			// A length of -1 sends the status with no body.
			exchange.sendResponseHeaders(500, -1);
			exchange.close();
		});
	}

	/**
	 * Opens a screen of the student's home with open, turns the device while the server holds back
	 * its answer under path (an error), then lets the old screen's task finish.
	 */
	void rotateWhileLoading(String path, Consumer<HomeActivity> open) throws Exception {
		openStudent("1001", "pass1001");
		CountDownLatch turned = new CountDownLatch(1);
		// The answer is held until the turn, so it reaches the old screen after that screen is
		// gone.
		server.createContext(path, exchange -> {
			try {
				turned.await();
			} catch (InterruptedException e) {
			}
			exchange.sendResponseHeaders(500, -1);
			exchange.close();
		});
		// Built here, not taken from openStudent, so its controller can recreate it.
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
		open.accept(home.get());
		// Runs the tap's posted work, so the request has started before the turn.
		shadowOf(Looper.getMainLooper()).idle();
		home.recreate();
		// Released only after recreate, so the late error lands on the destroyed screen.
		turned.countDown();
		settle();
	}

	/** As rotateWhileLoading, for the module at position on the home grid; no dialog is left showing. */
	void turnedWhileLoading(String path, int position) throws Exception {
		rotateWhileLoading(path, home -> tap((AbsListView) home.findViewById(R.id.gridView1), position));
		// getShownDialogs also holds dialogs that were already closed, so only a dialog that is
		// still showing fails.
		assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
	}

	/** Runs the main looper until it and the background work have been quiet for quietMillis. */
	static void settle(long quietMillis) throws InterruptedException {
		// AsyncTask's pool is a ThreadPoolExecutor, which gives its active count and queue.
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// Each quiet 50 ms round adds to the total, and any busy round starts it over. For
		// example, settle(500) needs about 10 quiet rounds in a row.
		for (long quiet = 0; quiet < quietMillis; quiet += 50) {
			if (!shadowOf(Looper.getMainLooper()).isIdle() || pool.getActiveCount() > 0
					|| !pool.getQueue().isEmpty())
				quiet = 0;
			// idleFor moves the paused main looper's clock so that delayed posts run. The sleep
			// gives the real background threads time to work.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
	}

	static void settle() throws InterruptedException {
		settle(500);
	}

	<T extends Activity> T start(Class<T> screen, Intent intent) throws InterruptedException {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		settle();
		return activity;
	}

	<T extends Activity> T start(Class<T> screen) throws InterruptedException {
		return start(screen, new Intent(app, screen));
	}

	/** Starts the activity the app asked for last, as the host would. */
	Activity startNext() throws Exception {
		Intent next = shadowOf(app).getNextStartedActivity();
		assertNotNull("the app started no activity", next);
		// Only explicit intents work here; an implicit one has no component.
		return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class),
				next);
	}

	/** Adds a student through the login screen, as a parent does, and opens the list it leads to. */
	Activity addStudent(String admissionNo, String password) throws Exception {
		LoginActivity login = start(LoginActivity.class);
		((EditText) login.findViewById(R.id.etAdmNo)).setText(admissionNo);
		((EditText) login.findViewById(R.id.etPassword)).setText(password);
		login.findViewById(R.id.button_login).performClick();
		settle();
		return startNext();
	}

	/** Adds a student, taps it in the student list and opens the home screen, as a parent does. */
	HomeActivity openStudent(String admissionNo, String password) throws Exception {
		Activity list = addStudent(admissionNo, password);
		tap((AbsListView) list.findViewById(R.id.listView1), 0);
		return (HomeActivity) startNext();
	}

	/** Taps a module of the home grid and lets its screen load. */
	static void openModule(HomeActivity home, int position) throws InterruptedException {
		tap((AbsListView) home.findViewById(R.id.gridView1), position);
		settle();
	}

	/** Taps the list or grid row at position, as a finger does. */
	static void tap(AbsListView list, int position) {
		// getView builds a new row, so the click carries only the position and id the app reads.
		list.performItemClick(list.getAdapter().getView(position, null, list), position,
				list.getAdapter().getItemId(position));
	}

	/** The attachment landed whole at path, its dialog reached 100%, and Done opened it. */
	void downloadedAndOpened(String path, String serverFile) {
		File saved = new File(Environment.getExternalStorageDirectory(), path);
		// The size must match the server's file byte for byte.
		assertEquals(new File("stubs/server/files", serverFile).length(), saved.length());
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(texts(progress.getWindow().getDecorView()).contains("(100%)"));
		progress.findViewById(R.id.btnDone).performClick();
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		// Only the paths are compared, since the two URIs may not match in form.
		assertEquals(saved.toURI().getPath(), open.getData().getPath());
		assertEquals("application/pdf", open.getType());
	}

	/** All texts a screen shows, one after another. */
	static String texts(View view) {
		// GONE and INVISIBLE views add nothing, and neither do their children.
		if (view.getVisibility() != View.VISIBLE)
			return "";
		// This covers buttons and edit fields, which are TextViews.
		if (view instanceof TextView)
			return ((TextView) view).getText() + "\n";
		StringBuilder all = new StringBuilder();
		// Checked before ViewGroup because AbsListView is one. Its rows are built from the
		// adapter, so rows that are not laid out on screen count too.
		if (view instanceof AbsListView) {
			AbsListView list = (AbsListView) view;
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
				all.append(texts(list.getAdapter().getView(i, null, list)));
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				all.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return all.toString();
	}

	static String texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}
}
