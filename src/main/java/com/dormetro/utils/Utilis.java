/*
 * Holds app-wide static state and helpers: the server endpoint URLs, plus a bare GET that yields
 * the response stream, a reader that drains it to text, toasts, the device id and date formatting.
 * BASE_URL builds the URLs once from the base_url resource. The URL fields stay null until it has
 * run, so it must come before any request is built from them. The other helpers keep no state of
 * their own. killAll finishes every activity in the shared activity_stack and then empties it.
 */
package com.dormetro.utils;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.dormetro.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Utilis {
	public static Context mContext;
	public static String currentModuleName = "";
	/**
	 * Activities kept here are the ones killAll finishes and then forgets.
	 */
	public static ArrayList<Activity> activity_stack = new ArrayList<Activity>();

	/**
	 * All of these are null until BASE_URL fills them. Most end in "?" or "=", so a caller appends
	 * its parameter values directly.
	 */
	public static String TimeStampUrl, GET_USERS_URL, GET_STUDENT_DETAIL,
			GET_MULTIUSER_LOGIN_URL, GET_LOGIN_URL, DELETE_USER,
			CHANGE_PASSWORD, FORGOT_PASSWORD, GET_CLASSWORK_URL,
			GET_HOMEWORK_URL, TodaysClassWork, TodaysHomeWork,
			GET_ATTENDANCE_URL, GetHolidayUrl, GET_REPORTCARD_URL,
			GET_DATESHEET_URL, GET_NOTICE_URL, GET_TIMETABLE_URL,
			GET_COURSE_CARICURAM_URL, GET_SchoolNews_URL, GET_Assignment_URL,
			GET_DIRECTORY_URL, GetTransport, GET_Feedback, SendUserQuery,
			GET_GetAlbum_URL, GET_GetAlbumDetail_URL, GET_HEALTHRECORD_URL,
			GET_EXTRA_CARICURAM_URL, GET_REGISTER_GCM_URL, SubmitForm,
			TodaysNotice, TodaysSchoolNews, HELP;

	/**
	 * Builds every server URL from the base_url string resource. Each one ends where its callers
	 * go on, e.g. GET_CLASSWORK_URL + rollNo + "&sclass=" + sclass.
	 */
	public static void BASE_URL(Context context) {
		String base = context.getResources().getString(R.string.base_url);
		TimeStampUrl = base + "GetUpdates";
		GET_USERS_URL = base + "GetUsers?imei=";
		GET_STUDENT_DETAIL = base + "GetStudentDetail?sadmission=";
		GET_MULTIUSER_LOGIN_URL = base + "MultiUserLogin?";
		GET_LOGIN_URL = base + "Login?";
		DELETE_USER = base + "DeleteUser?";
		CHANGE_PASSWORD = base + "ChangePassword?";
		FORGOT_PASSWORD = base + "ForgotPassword?";
		GET_CLASSWORK_URL = base + "GetClassWork?rollNo=";
		GET_HOMEWORK_URL = base + "GetHomeWork?rollNo=";
		TodaysClassWork = base + "TodaysClassWork?sclass=";
		TodaysHomeWork = base + "TodaysHomeWork?sclass=";
		GET_ATTENDANCE_URL = base + "GetAttendance?rollNo=";
		GetHolidayUrl = base + "GetHolidays";
		GET_REPORTCARD_URL = base + "GetReportCard?rollNo=";
		// followed by the class alone, or by rollNo + "&sclass=" + class
		GET_DATESHEET_URL = base + "GetDateSheet?rollNoOrClass=";
		GET_NOTICE_URL = base + "GetNotice?rollNo=";
		GET_TIMETABLE_URL = base + "GetTimeTable?sclass=";
		GET_COURSE_CARICURAM_URL = base + "GetCurriculum?sclass=";
		GET_SchoolNews_URL = base + "GetSchoolNews";
		GET_Assignment_URL = base + "GetAssignment?sclass=";
		GET_DIRECTORY_URL = base + "GetDirectory";
		GetTransport = base + "GetTransport?rollNo=";
		GET_Feedback = base + "GetFeedback?rollNo=";
		SendUserQuery = base + "SendUserQuery?query=";
		GET_GetAlbum_URL = base + "GetAlbum";
		GET_GetAlbumDetail_URL = base + "GetAlbumDetail?albumId=";
		GET_HEALTHRECORD_URL = base + "GetHealthRecord?rollNo=";
		GET_EXTRA_CARICURAM_URL = base + "GetExtraCurricular?rollNo=";
		GET_REGISTER_GCM_URL = base + "RegisterGCM?imei=";
		SubmitForm = base + "SubmitForm?sName=";
		TodaysNotice = base + "TodaysNotice";
		TodaysSchoolNews = base + "TodaysSchoolNews";
		HELP = base + "help.html";
	}

	/**
	 * Opens a GET request and returns the response body, or null when it cannot be had.
	 */
	public static InputStream connection(String url) {
		// Returns null on any failure, so callers must check for null before reading. Failures
		// include a malformed URL, an unreachable host or an error status, since getInputStream
		// throws for 4xx and 5xx answers.
		InputStream is = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url)
					.openConnection();
			conn.setRequestMethod("GET");
			is = conn.getInputStream();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return is;
	}

	/**
	 * Reads line by line and ends every line, the last one included, with "\n". So "a\r\nb"
	 * becomes "a\nb\n" and an empty stream gives "". Closing the BufferedReader also closes isr,
	 * and read errors reach the caller.
	 */
	public static String getText(InputStreamReader isr) throws Exception {
		BufferedReader reader = new BufferedReader(isr);
		StringBuilder sb = new StringBuilder();
		String line;
		while ((line = reader.readLine()) != null) {
			sb.append(line).append("\n");
		}
		reader.close();
		return sb.toString();
	}

	/**
	 * Toast.makeText needs a thread with a Looper, so this is called from the UI thread.
	 */
	public static void getToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * The device id, which the server knows this device by; null when the device has none or
	 * the permission is refused.
	 */
	public static String getImei(Context context) {
		// getDeviceId may itself return null. Only the SecurityException thrown when the
		// phone-state permission is refused is caught here.
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			return tm.getDeviceId();
		} catch (SecurityException e) {
			return null;
		}
	}

	public static String getCurrentDate() {
		// Uses the default time zone, giving for example "2026-01-05". This is the same pattern
		// getStringFormatDate parses.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/**
	 * Turns a server date ("yyyy-MM-dd", optionally followed by a time) into "dd MMM yyyy";
	 * text that is not such a date comes back unchanged.
	 */
	public static String getStringFormatDate(String date) {
		SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd");
		// Non-lenient parsing rejects impossible dates such as 2026-02-30 instead of rolling them
		// into March. Such dates fall to the catch and come back as given.
		in.setLenient(false);
		try {
			// parse(String) reads only the leading date and ignores what follows, so "2026-01-20
			// 10:30:00" becomes "20 Jan 2026". Month names follow the default locale. A null date
			// is not caught: parse throws NullPointerException.
			return new SimpleDateFormat("dd MMM yyyy").format(in.parse(date));
		} catch (ParseException e) {
			return date;
		}
	}

	public static void killAll() {
		for (Activity activity : activity_stack) {
			activity.finish();
		}
		// Clearing after the loop leaves the list empty, so a later call does not finish the same
		// activities twice.
		activity_stack.clear();
	}
}
