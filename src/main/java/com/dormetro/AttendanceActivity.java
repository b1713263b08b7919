/*
 * Shows a student's attendance as one row per month, plus a holiday list, inside a fragment with
 * two tab buttons. On setup it compares the attendance timestamp row stored locally with the
 * table's last-update value. If they match, or the device is offline, it builds the month rows
 * straight from the local Attendance table. Otherwise an AsyncTask downloads attendance and
 * holidays, stores them, updates both timestamps and then builds the rows. Tapping a month row
 * while the attendance tab is active passes that month to AttendanceDetailActivity through its
 * static field and swaps that fragment in.
 */
package com.dormetro;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dormetro.databases.SaveAndGetFromDatabase;
import com.dormetro.javabeans.AttendanceList;
import com.dormetro.javabeans.Attendancedate;
import com.dormetro.javabeans.Holyday;
import com.dormetro.javabeans.TimeStampData;
import com.dormetro.utils.HttpConnection;
import com.dormetro.utils.NetworkUtils;
import com.dormetro.utils.Parser;
import com.dormetro.utils.Utilis;

import java.io.InputStream;
import java.util.ArrayList;

public class AttendanceActivity extends Fragment {

	private Button buttonAttendance, buttonHolydays;
	private LinearLayout attendanceLayout;
	private ListView listView1;
	/**
	 * Holds the records parsed from the server only long enough to hand them to the database save.
	 */
	private ArrayList<Attendancedate> attendanceArraylist = new ArrayList<Attendancedate>();
	/**
	 * Reassigned once per month inside calculateAttendanceShowingData, so after that loop it holds
	 * the result of the last month's query.
	 */
	public static ArrayList<Attendancedate> attendanceShowArraylist = new ArrayList<Attendancedate>();
	/**
	 * One summary row per month that has data, in monthArray order; the item click listener
	 * indexes it by list position.
	 */
	private ArrayList<AttendanceList> attendanceList = new ArrayList<AttendanceList>();
	/**
	 * Replaced both by the download and by getHolidayData; HolyDayAdapter.getView reads rows from
	 * this field by position, so it must stay the same list the adapter was built with.
	 */
	public static ArrayList<Holyday> holydayShowArraylist = new ArrayList<Holyday>();

	/**
	 * Timestamp rows for the attendance table; the first element's getNewUpdate value is both
	 * compared in oninit and written back after a download.
	 */
	private ArrayList<TimeStampData> TimeStampDataArraylist = new ArrayList<TimeStampData>();
	private HolyDayAdapter holydayAdapter;
	private AttendanceAdapter attendanceAdapter;
	Context mContext;
	ProgressDialog dialog;
	private TextView textSection, textPhone, textEmail;
	private int month;
	private int workDays;
	private int attendance;
	/**
	 * Used as the AttandanceMonth key in the per-month queries; this order decides the order of
	 * the summary rows.
	 */
	private String[] monthArray = { "Jan", "Feb", "Mar", "Apr", "May", "Jun",
			"Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
	/**
	 * True while the holiday tab is shown; list taps then do not open the calendar.
	 */
	private Boolean isHoliday = false;

	private static final int PROGRESS_DIALOG = 1;

	@SuppressLint("NewApi")
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The ProgressDialog in oninit is built from mContext, so this must run before
		// onCreateView, which the fragment lifecycle ensures.
		mContext = getActivity();
	}

	View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.attendance, container, false);
		// oninit looks up every view through rootView, so rootView must be assigned first.
		oninit();
		return rootView;
	}

	@Override
	public void onDestroyView() {
		// The dialog is created in oninit from onCreateView, so it exists by the time the view is
		// destroyed.
		dialog.dismiss();
		super.onDestroyView();
	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@SuppressWarnings({ "deprecation", "unchecked" })
	private void oninit() {

		// Records in the shared Utilis state which module is active.
		Utilis.currentModuleName = "No";
		dialog = new ProgressDialog(mContext);

		// Each run of oninit pushes the host activity onto the shared stack again.
		Utilis.activity_stack.add(getActivity());

		attendanceLayout = (LinearLayout) rootView
				.findViewById(R.id.ll_attendance);
		buttonAttendance = (Button) rootView.findViewById(R.id.buttonAttendance);
		buttonHolydays = (Button) rootView.findViewById(R.id.buttonHolydays);

		textSection = (TextView) rootView.findViewById(R.id.textSection);
		textPhone = (TextView) rootView.findViewById(R.id.textSection);
		textEmail = (TextView) rootView.findViewById(R.id.textSection);

		// Attendance tab: clears the holiday flag, shows the summary layout, rebuilds the month
		// rows from the database and swaps the two tab colour schemes.
		buttonAttendance.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isHoliday = false;
				attendanceLayout.setVisibility(LinearLayout.VISIBLE);
				calculateAttendanceShowingData();

				buttonHolydays.setBackgroundColor(getResources().getColor(
						R.color.white));
				buttonHolydays.setTextColor(getResources().getColor(
						R.color.text_color));

				buttonAttendance.setBackgroundColor(getResources().getColor(
						R.color.selected_tab));
				buttonAttendance.setTextColor(getResources().getColor(
						R.color.white));

			}
		});

		// Holidays tab: hides the summary layout and loads holidays into the same ListView, so
		// list positions then refer to holidays.
		buttonHolydays.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isHoliday = true;

				buttonAttendance.setBackgroundColor(getResources().getColor(
						R.color.white));
				buttonAttendance.setTextColor(getResources().getColor(
						R.color.text_color));

				buttonHolydays.setBackgroundColor(getResources().getColor(
						R.color.selected_tab));
				buttonHolydays.setTextColor(getResources().getColor(
						R.color.white));
				attendanceLayout.setVisibility(LinearLayout.GONE);
				getHolidayData();

			}
		});

		listView1 = (ListView) rootView.findViewById(R.id.listView1);
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// While holidays are shown, positions do not index attendanceList, so taps are
				// ignored.
				if (!isHoliday) {
					FragmentManager fragmentManager = getFragmentManager();
					FragmentTransaction fragmentTransaction = fragmentManager
							.beginTransaction();
					// Set before the detail fragment is created, because that fragment reads this
					// static field when it builds its view.
					AttendanceDetailActivity.selectedMonth = attendanceList.get(position).getMonth();
					AttendanceDetailActivity attendanceDetailFragment = new AttendanceDetailActivity();
					fragmentTransaction.replace(R.id.content_frame,
							attendanceDetailFragment);
					fragmentTransaction.commit();
				}
			}
		});

		TimeStampDataArraylist = SaveAndGetFromDatabase
				.getTimeStampFromDatabase(
						"select * from TimeStamp where TableName='attendance'",
						getActivity());

		String lastUpdateValue = SaveAndGetFromDatabase
				.getTimeStampForTableFromDatabase("Attendance", getActivity());

		// Local data is current: show it; otherwise refresh from the server when online
		if (TimeStampDataArraylist != null
				&& TimeStampDataArraylist.size() > 0
				&& lastUpdateValue.equals(TimeStampDataArraylist.get(0)
						.getNewUpdate())) {

			calculateAttendanceShowingData();
		} else if (NetworkUtils.isOnline(getActivity())) {

			// The roll number and class are appended to the base URL; LastUpdateDateTime is sent
			// empty.
			new AttendanceFromServer().execute(Utilis.GET_ATTENDANCE_URL
					+ Parser.rollNo + "&sclass=" + Parser.sclass
					+ "&LastUpdateDateTime=");

		} else {
			calculateAttendanceShowingData();

		}

	}

	/**
	 * Builds one summary row per month from the local table: work days are the number of records
	 * and present days are those whose status contains "P". For example, 22 records with 20
	 * containing "P" give attendance "20" and work days "22", shown as 2 absent. Months with no
	 * records are skipped, so the list holds 0 to 12 rows. A new adapter is set each call instead
	 * of notifying the old one.
	 */
	public void calculateAttendanceShowingData() {
		attendanceList.clear();
		attendanceShowArraylist.clear();

		for (int i = 0; i < monthArray.length; i++) {
			AttendanceList al = new AttendanceList();
			int attendanceDays = 0;
			int workDays;
			// Month, class and roll number all go through quote, so they reach the query as
			// escaped SQL string literals.
			attendanceShowArraylist = SaveAndGetFromDatabase
					.getAttendanceFromDatabase(
							"Select * from  Attendance where AttandanceMonth="
									+ quote(monthArray[i]) + " and class="
									+ quote(Parser.sclass) + " and rollNo="
									+ quote(Parser.rollNo), getActivity());

			if (attendanceShowArraylist != null
					&& attendanceShowArraylist.size() > 0) {
				workDays = attendanceShowArraylist.size();
				for (int j = 0; j < attendanceShowArraylist.size(); j++) {

					// contains rather than equals, so any status string with a "P" in it counts as
					// present.
					if (attendanceShowArraylist.get(j).getAttendance()
							.contains("P")) {
						attendanceDays++;
					}

				}
				al.setAttendance(String.valueOf(attendanceDays));
				// The row label comes from the stored record, not from monthArray, so it matches
				// the exact text AttendanceDetailActivity will query with.
				al.setMonth(attendanceShowArraylist.get(0).getAttendanceMonth());
				al.setWorkDays(String.valueOf(workDays));
				attendanceList.add(al);
			}

		}
		attendanceAdapter = new AttendanceAdapter(getActivity(),
				R.layout.attendance_list, attendanceList);
		listView1.setAdapter(attendanceAdapter);

	}

	/**
	 * Static so it can be created without an AttendanceActivity instance, as CalendarActivity's
	 * list adapter does.
	 */
	static class ViewHolder {
		TextView tvStatus;
		TextView tvWorkCode;
		TextView tvName;
		TextView tvDate;
		TextView tvContactNoServerity;
		TextView tvFault;
		TextView tv_Name = null;
	}

	/**
	 * Runs the download on a background thread: parse and save attendance, copy NewUpdate into
	 * LastUpdate, fetch and save holidays, then store the table timestamp. Any exception stops the
	 * remaining steps and is only printed; onPostExecute still rebuilds the rows from whatever the
	 * database holds. The returned stream is always null.
	 */
	private class AttendanceFromServer extends
			AsyncTask<String, Integer, InputStream> {

		@Override
		protected InputStream doInBackground(String... params) {
			try {
				InputStream inputstream = HttpConnection.connect(params[0]);

				attendanceArraylist = Parser.GetAttendance(inputstream);

				SaveAndGetFromDatabase.saveAttendanceinDatabase(
						getActivity(), attendanceArraylist);

				if (TimeStampDataArraylist != null
						& TimeStampDataArraylist.size() > 0) {
					// Writes the server's NewUpdate into the LastUpdate column of the attendance
					// timestamp row.
					ContentValues cv = new ContentValues();
					cv.put("LastUpdate", TimeStampDataArraylist
							.get(0).getNewUpdate());
					SaveAndGetFromDatabase.updateDataInToDB(cv, "attendance",
							getActivity());
				}

				// Holidays come from a fixed URL with no class parameter; getHolidayData filters
				// them by class when reading back.
				holydayShowArraylist = Parser.getHolyday(HttpConnection
						.connect(Utilis.GetHolidayUrl));

				SaveAndGetFromDatabase.saveHolydayinDatabase(getActivity(),
						holydayShowArraylist);
				// Stores the same NewUpdate as the Attendance table timestamp, so the next oninit
				// comparison matches and data loads locally without a download.
				SaveAndGetFromDatabase.updateTimeStampForTableFromDatabase(
						"Attendance",
						TimeStampDataArraylist.get(0).getNewUpdate(),
						getActivity());

			} catch (Exception e) {
				e.printStackTrace();

			}
			return null;
		}

		@Override
		protected void onPostExecute(InputStream result) {
			// left or rotated meanwhile: onDestroyView has closed the dialog
			if (getActivity() == null)
				return;
			// Runs on the UI thread, so it can safely rebuild the list whether or not the download
			// succeeded.
			calculateAttendanceShowingData();
			dialog.dismiss();

			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			// Non-cancelable, so the user waits until onPostExecute dismisses it.
			dialog.setTitle("Fetching Data...");
			dialog.setCancelable(false);
			dialog.show();
			super.onPreExecute();
		}

	}

	public void getHolidayData() {
		// Empties the old list object, which any earlier HolyDayAdapter still holds, before the
		// field is pointed at the fresh query result.
		holydayShowArraylist.clear();
		holydayShowArraylist = SaveAndGetFromDatabase
				.getHolydaysFromDatabase(
						"Select * from  Holydays where class="
								+ quote(Parser.sclass), getActivity());

		holydayAdapter = new HolyDayAdapter(getActivity(),
				R.layout.holyday_list, holydayShowArraylist);
		listView1.setAdapter(holydayAdapter);
	}

	/**
	 * String.valueOf turns null into the text "null"; sqlEscapeString wraps the text in single
	 * quotes and doubles inner quotes, so O'Neil becomes 'O''Neil'.
	 */
	private static String quote(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * Inflates a fresh row on every call and ignores convertView.
	 */
	private class HolyDayAdapter extends ArrayAdapter<Holyday> {

		public HolyDayAdapter(Context context, int textViewResourceId,
				ArrayList<Holyday> EventVector) {
			super(context, textViewResourceId, EventVector);

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView textHolyday, textDate;
			LayoutInflater inflater = getActivity().getLayoutInflater();
			View listItem = inflater.inflate(R.layout.holyday_list, parent,
					false);

			textDate = (TextView) listItem.findViewById(R.id.textDate);
			textHolyday = (TextView) listItem.findViewById(R.id.textHolyday);

			textDate.setText(holydayShowArraylist.get(position)
					.getHolidayDate());
			textHolyday.setText(holydayShowArraylist.get(position).getHoliday());

			return listItem;
		}
	}

	private class AttendanceAdapter extends ArrayAdapter<AttendanceList> {

		public AttendanceAdapter(Context context, int textViewResourceId,
				ArrayList<AttendanceList> EventVector) {
			super(context, textViewResourceId, EventVector);

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView textMonth, textWorkDays, textPresent, textAbsent;
			LayoutInflater inflater = getActivity().getLayoutInflater();
			View listItem = inflater.inflate(R.layout.attendance_list, parent,
					false);
			textMonth = (TextView) listItem.findViewById(R.id.textMonth);
			textWorkDays = (TextView) listItem.findViewById(R.id.textWorkDays);
			textPresent = (TextView) listItem.findViewById(R.id.textPresent);
			textAbsent = (TextView) listItem.findViewById(R.id.textAbsent);

			textMonth.setText(attendanceList.get(position).getMonth());

			// Counts are stored as strings in AttendanceList, so they are parsed back here; absent
			// is work days minus present, e.g. 22 and 20 give 2.
			int workdays = Integer.parseInt(attendanceList.get(position)
					.getWorkDays());
			int presentDays = Integer.parseInt(attendanceList.get(position)
					.getAttendance());
			int absentDays = workdays - presentDays;

			textWorkDays.setText(String.valueOf(workdays));

			textPresent.setText(String.valueOf(presentDays));

			textAbsent.setText(String.valueOf(absentDays));

			return listItem;
		}
	}
}
