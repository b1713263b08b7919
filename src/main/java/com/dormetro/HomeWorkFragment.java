/*
 * Shows one day's classwork or homework for the current class in a list, lets the user step a day
 * back or forward up to today, and switches between the two tabs. On creation it compares each
 * table's locally stored update stamp with the first TimeStamp row's NewUpdate. When they match it
 * reads SQLite directly; otherwise, if online, an AsyncTask downloads, parses and saves the rows
 * and advances the stamps. The classwork task's completion triggers the homework check, so the two
 * syncs run one after the other. Every list query rebuilds a HomeworkAdapter over the shared
 * commonArraylist, and the tab flags decide which table date stepping and reloads query.
 */
package com.dormetro;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.net.ParseException;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dormetro.databases.SaveAndGetFromDatabase;
import com.dormetro.javabeans.Homework;
import com.dormetro.javabeans.TimeStampData;
import com.dormetro.utils.HttpConnection;
import com.dormetro.utils.NetworkUtils;
import com.dormetro.utils.Parser;
import com.dormetro.utils.Utilis;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * HOmework Fragment
 * 
 */
@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class HomeWorkFragment extends Fragment {

	/**
	 * Today's date at midnight; campareDates compares the shown date against it to decide whether
	 * Next stays enabled.
	 */
	Calendar calendarCurrentDate;
	ListView listView1;
	HomeworkAdapter homeworkAdapter;
	TextView textViewDate;
	/**
	 * Shown date as yyyy-MM-dd; the tab buttons query by it, while the server reloads use
	 * currentDate instead.
	 */
	String dateStringGlobal;
	Button buttonPrevious, buttonNext;
	TextView tvNoDatvN;
	/**
	 * Date currently displayed, moved one day per Previous/Next click and kept at midnight so
	 * campareDates compares whole days.
	 */
	Calendar calendar;
	public Calendar week;
	/**
	 * Today's date string from Utilis, parsed in oninit as year, month and day split on dashes.
	 */
	String currentDate = "";
	/**
	 * commonArraylist is what the list shows; every loader replaces it and builds a new adapter
	 * over it, and HomeworkAdapter.getView reads this field rather than its own items, so the two
	 * must stay the same list.
	 */
	ArrayList<Homework> classworkArraylist,homeworkArraylist, commonArraylist;
	/**
	 * This list and the next hold the TimeStamp rows for homework and classwork; only the first
	 * row of each is read, both for the freshness check and for the stamps written after a
	 * download.
	 */
	ArrayList<TimeStampData> homeWorkTimeStampDataArraylist;
	ArrayList<TimeStampData> TimeStampDataArraylist;
	ProgressDialog dialog;
	View rootView;
	Context mContext;
	/**
	 * Tab state; the Classwork button and homework() keep exactly one true. next() branches on
	 * classWorkSelected and localDatabase on homeWorkSelected; classwork starts selected until
	 * performClick at the end of oninit switches to homework.
	 */
	Boolean classWorkSelected = true, homeWorkSelected = false;
	Boolean currentDateBool = true;
	Boolean exceedCurrentDate = true;
	private static final int PROGRESS_DIALOG = 1;

	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);

		// Kept as the Context for the ProgressDialog built in oninit.
		mContext = getActivity();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// initialize same view variable for all methods

		rootView = inflater.inflate(R.layout.home_work, container, false);

		// Must run after inflation, since it looks up every view in rootView.
		oninit();

		return rootView;

	}

	@Override
	public void onDestroyView() {
		// oninit created the dialog in onCreateView, so it is non-null here; dismissing keeps a
		// still-showing load dialog from outliving the view, and the tasks' onPostExecute then
		// returns early.
		dialog.dismiss();
		super.onDestroyView();
	}

	private void oninit() {

		dialog = new ProgressDialog(mContext);
		homeWorkTimeStampDataArraylist = new ArrayList<TimeStampData>();
		TimeStampDataArraylist = new ArrayList<TimeStampData>();
		commonArraylist = new ArrayList<Homework>();
		classworkArraylist = new ArrayList<Homework>();
		homeworkArraylist = new ArrayList<Homework>();
		calendarCurrentDate = Calendar.getInstance();
		week = Calendar.getInstance();

		tvNoDatvN = (TextView) rootView.findViewById(R.id.tvNoDatvN);

		textViewDate = (TextView) rootView.findViewById(R.id.textViewDate);
		buttonPrevious = (Button) rootView.findViewById(R.id.buttonPrevious);
		buttonNext = (Button) rootView.findViewById(R.id.buttonNext);
		listView1 = (ListView) rootView.findViewById(R.id.listView1);
		calendar = Calendar.getInstance();
		// clear() drops the time of day that getInstance carried, leaving midnight; without it
		// equal days would compare unequal in campareDates.
		calendar.clear();
		currentDate = Utilis.getCurrentDate();
		dateStringGlobal = currentDate;
		// Expects "yyyy-MM-dd": a string ending "-07-15" splits into three parts, "07" becomes
		// month index 6 because Calendar months count from 0, and "15" the day.
		String[] dateString = currentDate.split("-");
		int currentYear = Integer.parseInt(dateString[0]);
		int currentMonth = Integer.parseInt(dateString[1]) - 1;
		int cdate = Integer.parseInt(dateString[2]);
		calendar.set(currentYear, currentMonth, cdate);
		calendarCurrentDate.clear();
		calendarCurrentDate.set(currentYear, currentMonth, cdate);
		// Overrides the day of month with the device clock's day, so the upper bound follows the
		// device's day while year and month come from the Utilis string.
		calendarCurrentDate.set(Calendar.DATE, week.get(Calendar.DATE));
		textViewDate.setText(Utilis.getStringFormatDate(currentDate));
		// Previous Date Clicked
		buttonPrevious.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Calendar.add rolls month and year over, so stepping back from the 1st lands on
				// the last day of the previous month.
				calendar.add(Calendar.DATE, -1);
				Date date = calendar.getTime();
				dateStringGlobal = android.text.format.DateFormat.format("yyyy-MM-dd", date).toString().trim();
				textViewDate.setText(Utilis.getStringFormatDate(dateStringGlobal));

				next(dateStringGlobal.trim());
				// Re-evaluates the Next button against today for the newly shown date.
				campareDates();

			}
		});
		buttonNext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Moving forward; campareDates afterwards disables Next once the shown date
				// reaches today.
				calendar.add(Calendar.DATE, 1);
				Date date = calendar.getTime();
				dateStringGlobal = android.text.format.DateFormat.format("yyyy-MM-dd", date).toString().trim();
				textViewDate.setText(Utilis.getStringFormatDate(dateStringGlobal));

				next(dateStringGlobal.trim());
				campareDates();
			}
		});

		// Registers the hosting activity in the static stack kept in Utilis.
		Utilis.activity_stack.add(getActivity());
		
		

		// get Classwork TimeStamp Values From Database
		TimeStampDataArraylist = SaveAndGetFromDatabase
				.getTimeStampFromDatabase("select * from TimeStamp where TableName='classwork'", getActivity());
		// get Homework TimeStamp Values From Database
		homeWorkTimeStampDataArraylist = SaveAndGetFromDatabase
				.getTimeStampFromDatabase("select * from TimeStamp where TableName='homework'", getActivity());

		// Classwork activities Date comparison
		String lastUpdateValue = SaveAndGetFromDatabase.getTimeStampForTableFromDatabase("ClassWork", getActivity());

		// Classwork is fresh when the stored ClassWork stamp equals the first TimeStamp row's
		// NewUpdate; then data comes from SQLite and the homework check runs at once.
		// homeWorkSelected is still false here, so localDatabase queries ClassWork.
		if (TimeStampDataArraylist != null && TimeStampDataArraylist.size() > 0
				&& lastUpdateValue.equals(TimeStampDataArraylist.get(0).getNewUpdate())) {

			localDatabase(currentDate);

			HomeWorkActivities();

		} else {
			// Connecting to server and inserting data into local database
			if (NetworkUtils.isOnline(getActivity()))
				new ClassWorkFromServer().execute(Utilis.GET_CLASSWORK_URL + Parser.rollNo + "&sclass=" + Parser.sclass
						+ "&LastUpdateDateTime=" + lastUpdateValue);
			else// offline local data
				localDatabase(currentDate);
		}

		// Declared final so both anonymous listeners can recolor both buttons.
		final Button buttonClasswork = (Button) rootView.findViewById(R.id.buttonClasswork);
		final Button buttonHomeWork = (Button) rootView.findViewById(R.id.buttonHomeWork);

		buttonClasswork.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				classWorkSelected = true;
				homeWorkSelected = false;
				buttonClasswork.setBackgroundColor(getResources().getColor(R.color.selected_tab));
				buttonHomeWork.setBackgroundColor(getResources().getColor(R.color.white));
				buttonClasswork.setTextColor(getResources().getColor(R.color.white));
				buttonHomeWork.setTextColor(getResources().getColor(R.color.text_color));

				// Clears the previous list, which is also the old adapter's backing list, before
				// the variable is replaced.
				commonArraylist.clear();
				// Unlike next(), this query also filters by roll number; both class and roll
				// number pass through sqlLiteral.
				commonArraylist = SaveAndGetFromDatabase
						.getHomeworkDetailsFromDatabase(
								"Select * from ClassWork where ClassWorkDate='" + dateStringGlobal + "' and class="
										+ sqlLiteral(Parser.sclass) + " and rollNo=" + sqlLiteral(Parser.rollNo),
								getActivity());
				homeworkAdapter = new HomeworkAdapter(getActivity(), R.layout.home_work_list, commonArraylist);
				listView1.setAdapter(homeworkAdapter);
				homeworkAdapter.notifyDataSetChanged();
			}
		});
		buttonHomeWork.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				buttonClasswork.setBackgroundColor(getResources().getColor(R.color.white));
				buttonClasswork.setTextColor(getResources().getColor(R.color.text_color));
				buttonHomeWork.setBackgroundColor(getResources().getColor(R.color.selected_tab));
				buttonHomeWork.setTextColor(getResources().getColor(R.color.white));
				// homework() sets the tab flags and reloads for dateStringGlobal.
				homework();
			}
		});

		// Runs the homework listener synchronously, so the fragment opens on the Homework tab and
		// its list replaces whatever the classwork branch above showed.
		buttonHomeWork.performClick();

	}

	/**
	 * comparing current date,previous and next date
	 */
	private void validDate() {

		// Logs the shown date only when it lies after calendarCurrentDate.
		Date date = calendar.getTime();
		if (calendarCurrentDate.before(calendar)) {
			String dateString = android.text.format.DateFormat.format("yyyy-MM-dd", date).toString().trim();
			System.out.println("date is before......." + dateString);

		}
		date = calendarCurrentDate.getTime();
		if (calendarCurrentDate.after(calendar)) {
			String dateString = android.text.format.DateFormat.format("yyyy-MM-dd", date).toString().trim();

		}

	}

	/**
	 * Loads homework from the local database or, when it is outdated, from the server
	 * 
	 */
	public void HomeWorkActivities() {

		// homework todays records
		String homeworklastUpdateValue = SaveAndGetFromDatabase
				.getTimeStampForTableFromDatabase("HomeWork", getActivity());

		// Same freshness test as for classwork, using the HomeWork stamp; on a match or when
		// offline the selected tab's table is read for today, otherwise HomeWorkFromServer
		// requests changes since the stored stamp.
		if (homeWorkTimeStampDataArraylist != null && homeWorkTimeStampDataArraylist.size() > 0
				&& homeworklastUpdateValue.equals(homeWorkTimeStampDataArraylist.get(0).getNewUpdate())) {

			localDatabase(currentDate);

		} else {
			// Connecting to server
			if (NetworkUtils.isOnline(getActivity()))
				new HomeWorkFromServer().execute(Utilis.GET_HOMEWORK_URL + Parser.rollNo + "&sclass=" + Parser.sclass
						+ "&LastUpdateDateTime=" + homeworklastUpdateValue);
			else {
				localDatabase(currentDate);

			}
		}

	}

	/**
	 * Shared by the Homework button and the classwork task's completion; this query filters by
	 * date and class only.
	 */
	private void homework() {
		classWorkSelected = false;
		homeWorkSelected = true;
		commonArraylist.clear();

		commonArraylist = SaveAndGetFromDatabase.getHomeworkDetailsFromDatabase(
				"Select * from HomeWork where HomeWorkDate='" + dateStringGlobal + "' and class=" + sqlLiteral(Parser.sclass),
				getActivity());
		homeworkAdapter = new HomeworkAdapter(getActivity(), R.layout.home_work_list, commonArraylist);
		listView1.setAdapter(homeworkAdapter);
		homeworkAdapter.notifyDataSetChanged();
	}

	/**
	 * sqlEscapeString wraps the text in single quotes and doubles embedded ones, so O'B becomes
	 * 'O''B'; a null value becomes the literal 'null'.
	 */
	private static String sqlLiteral(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * Queries the selected tab's table (HomeWork or ClassWork) for the given date.
	 */
	private void localDatabase(String stringDate) {

		// Called with currentDate, so it shows today's rows even if the user has stepped to
		// another day; unlike next() it leaves tvNoDatvN unchanged.
		commonArraylist.clear();
		commonArraylist = SaveAndGetFromDatabase.getHomeworkDetailsFromDatabase(
				(homeWorkSelected ? "Select * from HomeWork where HomeWorkDate='" : "Select * from ClassWork where ClassWorkDate='") + stringDate + "' and class=" + sqlLiteral(Parser.sclass),
				getActivity());
		homeworkAdapter = new HomeworkAdapter(getActivity(), R.layout.home_work_list, commonArraylist);
		listView1.setAdapter(homeworkAdapter);
	}

	private void next(String date) {
		commonArraylist.clear();
		// Both branches treat a null or empty result as no data and set the placeholder text; the
		// adapter is then rebuilt over whatever came back.
		if (classWorkSelected) {
			commonArraylist = SaveAndGetFromDatabase.getHomeworkDetailsFromDatabase(
					"Select * from ClassWork where ClassWorkDate='" + date + "' and class="
							+ sqlLiteral(Parser.sclass),
					getActivity());

			if (commonArraylist == null || commonArraylist.size() == 0)
				tvNoDatvN.setText("No Classwork!");
			else
				tvNoDatvN.setText("");
		} else {
			commonArraylist = SaveAndGetFromDatabase.getHomeworkDetailsFromDatabase(
					"Select * from HomeWork  where HomeWorkDate='" + date + "' and class=" + sqlLiteral(Parser.sclass),
					getActivity());

			if (commonArraylist == null || commonArraylist.size() == 0)
				tvNoDatvN.setText("No Homework!");
			else
				tvNoDatvN.setText("");
		}

		homeworkAdapter = new HomeworkAdapter(getActivity(), R.layout.home_work_list, commonArraylist);
		listView1.setAdapter(homeworkAdapter);

	}

	/**
	 * Disables the next button once the shown date reaches the current date
	 */
	public void campareDates() {
		try {

			// Both calendars sit at midnight, so this is a day comparison: a date after or equal
			// to today disables Next, one before today enables it.
			if (calendar.compareTo(calendarCurrentDate) > 0) {
				exceedCurrentDate = true;
				buttonNext.setEnabled(false);
				System.out.println("Date1 is after Date2");
			} else if (calendar.compareTo(calendarCurrentDate) < 0) {
				buttonNext.setEnabled(true);
				System.out.println("Date1 is before Date2");
			} else if (calendar.compareTo(calendarCurrentDate) == 0) {
				System.out.println("Date1 is equal to Date2");
				buttonNext.setEnabled(false);
				exceedCurrentDate = true;
			} else {
				System.out.println("How to get here?");
			}

		} catch (ParseException ex) {
			ex.printStackTrace();
		}

	}

	@SuppressLint("NewApi")
	private class HomeworkAdapter extends ArrayAdapter<Homework> {

		public HomeworkAdapter(Context context, int textViewResourceId, ArrayList<Homework> EventVector) {
			super(context, textViewResourceId, EventVector);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row view is inflated for every position; convertView is not reused.
			LayoutInflater inflater = getActivity().getLayoutInflater();
			View listItem = inflater.inflate(R.layout.home_work_list, parent, false);
			TextView subject = (TextView) listItem.findViewById(R.id.textSubject);
			TextView textHomeWork = (TextView) listItem.findViewById(R.id.textHomeWork);

			// Guards positions beyond commonArraylist, which getView reads instead of the
			// adapter's own items.
			if (commonArraylist.size() > position) {
				subject.setText(commonArraylist.get(position).getSubject());
				textHomeWork.setText(commonArraylist.get(position).getHomework());
			}

			return listItem;
		}

	}

	// Background Async Task to load classwork from the server

	private class ClassWorkFromServer extends AsyncTask<String, Integer, InputStream> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			// Not cancelable, so the user cannot act on the list while the download and save run;
			// onPostExecute or onDestroyView dismisses it.
			dialog.setTitle("Loading Data...");
			dialog.setCancelable(false);
			dialog.show();
			super.onPreExecute();
		}

		/**
		 * After completing background task Dismiss the progress dialog and show
		 * the data in UI
		 * */
		@Override
		protected void onPostExecute(InputStream result) {
			// left or rotated meanwhile: onDestroyView has closed the dialog
			if (getActivity() == null)
				return;
			// Switches to the homework tab for the shown date, then HomeWorkActivities checks
			// whether homework also needs a download, chaining the second sync after the first.
			homework();
			dialog.dismiss();
			HomeWorkActivities();
			super.onPostExecute(result);
		}

		/**
		 * Getting classwork from url and saving it locally
		 * */
		@Override
		protected InputStream doInBackground(String... params) {

			// Runs off the UI thread; the URL carries roll number, class and the last stored
			// ClassWork stamp.
			InputStream inputStream = HttpConnection.connect(params[0]);

			classworkArraylist.clear();
			try {

				// Stamps are written only if parsing and saving succeed, because any exception
				// skips the rest of the try; after a failure the old stamp stays and the next open
				// requests the same changes again.
				classworkArraylist = Parser.getClassWork(inputStream);
				
				//Inserting into local database
				SaveAndGetFromDatabase.saveClassWorknDatabase(getActivity(), classworkArraylist);
				
				

				ContentValues cv = new ContentValues();

				// The TimeStamp row gets LastUpdate equal to NewUpdate, and the ClassWork table
				// stamp is advanced to the same value, so the equality check in oninit matches on
				// the next load.
				cv.put("TableName", TimeStampDataArraylist.get(0).getTableName().trim());
				cv.put("LastUpdate", TimeStampDataArraylist.get(0).getNewUpdate().trim());

				cv.put("NewUpdate", TimeStampDataArraylist.get(0).getNewUpdate().trim());
				// Inserting into local database TimeStamp Table
				SaveAndGetFromDatabase.updateDataInToDB(cv, "classwork", getActivity());

				// Updating into TimeStamp Table for ClassWorkTable
				SaveAndGetFromDatabase.updateTimeStampForTableFromDatabase("ClassWork",TimeStampDataArraylist.get(0).getNewUpdate().trim(), getActivity());
				
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The stream result is not passed on; onPostExecute reloads from SQLite instead.
			return null;

		}

	}

	/**
	 * Background Async Task to load homework from the server
	 * 
	 */
	private class HomeWorkFromServer extends AsyncTask<String, Integer, InputStream> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			dialog.setTitle("Loading Data...");
			dialog.setCancelable(false);
			dialog.show();
			super.onPreExecute();
		}

		/**
		 * After completing background task Dismiss the progress dialog and show
		 * the data in UI
		 * */
		@Override
		protected void onPostExecute(InputStream result) {
			// Same early return as the classwork task when the fragment no longer has an activity.
			if (getActivity() == null)
				return;
			dialog.dismiss();

			// Reloads the selected tab's table for today after the homework save.
			localDatabase(currentDate);

			super.onPostExecute(result);

		}

		/**
		 * Getting homework from url and saving it locally
		 * */
		@Override
		protected InputStream doInBackground(String... params) {
			
			try {
				
				// Here the connection is inside the try, so an exception from connect is caught
				// along with parse and save errors.
				InputStream inputStream = HttpConnection.connect(params[0]);
				
				homeworkArraylist = Parser.getHomeWork(inputStream);
				
				//Inserting into local database
				SaveAndGetFromDatabase.saveHomeWorknDatabase(getActivity(), homeworkArraylist);
				
				ContentValues cv = new ContentValues();

				// Mirrors the classwork bookkeeping, with the table name fixed as "homework" and
				// the stamps stored untrimmed.
				cv.put("TableName", "homework");
				cv.put("LastUpdate", homeWorkTimeStampDataArraylist.get(0).getNewUpdate());

				cv.put("NewUpdate", homeWorkTimeStampDataArraylist.get(0).getNewUpdate());
				//Inserting into local database TimeStamp Table
				SaveAndGetFromDatabase.updateDataInToDB(cv, "homework", getActivity());

				// Updating into TimeStamp Table for HomeWorkTable
				SaveAndGetFromDatabase.updateTimeStampForTableFromDatabase("HomeWork", homeWorkTimeStampDataArraylist.get(0).getNewUpdate(), getActivity());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;

		}

	}

}
