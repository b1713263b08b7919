package com.dormetro;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.view.KeyEvent;

import com.dormetro.base_application.AppController;
import com.dormetro.databases.DBAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import server.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The student list, its fill from the server, refresh, update prompt and exit. */
public class UsersListJobTest extends JobTestBase {

	Activity listAfterSplash() throws Exception {
		start(SplashActivity.class);
		settle(1500);
		return startNext();
	}

	@Test
	public void noneStoredShowsTheDevicesStudentsFromServer() throws Exception {
		String shown = texts(start(UsersListActivity.class));
		assertTrue(shown, shown.contains("Aarav Sharma\nClass\nV-A\nRoll No.\n1\nAdmission No.\n1001\n"
				+ "Diya Verma\nClass\nV-A\nRoll No.\n2\nAdmission No.\n1002\n"));
	}

	@Test
	public void noneStoredOnUnknownDeviceOpensLogin() throws Exception {
		AppController.imei = "000000000000000";
		start(UsersListActivity.class);
		assertEquals(LoginActivity.class, startNext().getClass());
	}

	@Test
	public void noneStoredWithCurrentStampAsksTheServerOnce() throws Exception {
		DBAdapter db = DBAdapter.getDBAdapterInstance(app);
		db.createDataBase();
		ContentValues stamp = new ContentValues();
		stamp.put("TableName", "ApplicationUpdate");
		stamp.put("LastUpdate", "2026-01-01");
		stamp.put("NewUpdate", "2026-01-01");
		db.insertRecordsInDB("TimeStamp", null, stamp);
		AppController.imei = "000000000000000";
		start(UsersListActivity.class);
		assertEquals(LoginActivity.class, startNext().getClass());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void refreshesStudentsWhenApplicationUpdateChanged() throws Exception {
		addStudent("1001", "pass1001");
		DBAdapter.executeQuery("update UserList set sname='Old Name'", app);
		String shown = texts(listAfterSplash());
		assertTrue(shown, shown.contains("Aarav Sharma") && !shown.contains("Old Name"));
		assertEquals("1Splitter", DBAdapter.executeQuery("select LastUpdate=NewUpdate from TimeStamp"
				+ " where TableName='ApplicationUpdate'", app).get(0));
	}

	@Test
	public void promptsForUpdateWhenServerVersionIsNewer() throws Exception {
		server.stop(0);
		Path data = Files.createTempFile("school-data", ".txt");
		Files.write(data, new String(Files.readAllBytes(Paths.get(SchoolServer.DEFAULT_DATA)))
				.replace("VersionCode | 1", "VersionCode | 2").getBytes());
		server = SchoolServer.start(8085, data.toString());
		addStudent("1001", "pass1001");
		listAfterSplash();
		assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && texts(d.getWindow()
				.getDecorView()).contains("An Update is available,Please update your application!")));
	}

	@Test
	public void backAsksToExit() throws Exception {
		Activity list = addStudent("1001", "pass1001");
		list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog exit = ShadowDialog.getLatestDialog();
		assertEquals("Do you want to exit?\nYes\nNo\n", texts(exit.getWindow().getDecorView()));
		exit.findViewById(R.id.button_Yes).performClick();
		assertTrue(list.isFinishing());
	}
}
