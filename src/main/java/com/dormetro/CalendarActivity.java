/*
 * Shows a month calendar grid backed by CalendarAdapter, starting at month index selectedMonth of
 * the current year. Previous and next buttons move one month and redraw the grid and its title.
 * Tapping a day shows a toast with its date string from CalendarAdapter.dayString. The static
 * dateSelectedValue opens a dialog listing attendanceArraylist through ListItemAdapter and saves
 * the tapped entry in static fields. Much of the state is static, so it outlives any one instance
 * of the activity.
 */
package com.dormetro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dormetro.databases.SaveAndGetFromDatabase;
import com.dormetro.javabeans.Attendancedate;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Locale;

public class CalendarActivity extends Activity {

	GridView gridview;
	private Context mcontext;

	/**
	 * month is the month on display; itemmonth is a copy that calendarUpdater moves forward one
	 * day at a time.
	 */
	public GregorianCalendar month, itemmonth;
	public CalendarAdapter adapter;
	ArrayList<String> items;// container to store calendar items which needs
							// showing the event marker
	static ListItemAdapter mAdapter;
	/**
	 * Zero-based month index as GregorianCalendar uses it (0 is January), assigned by the caller
	 * before the activity starts.
	 */
	public static int selectedMonth;
	public static TextView title;
	TextView tvContactNoServerity;
	TextView tvDate;
	TextView tvFault;
	TextView tvName;
	TextView tvStatus;
	TextView tvWorkCode;
	private AttendanceActivity.ViewHolder viewHolder;
	private LayoutInflater inflater = null;
	TextView tv_Name = null;

	private CheckBoxPreference mDisableCameraCheckbox;

	static Attendancedate selectedAttendance;
	/**
	 * Filled in onCreate with every row of the Attendance table, with no filter.
	 */
	public static ArrayList<Attendancedate> attendanceShowArraylist = new ArrayList<Attendancedate>();
	public static ArrayList<String> attenArraylist = new ArrayList<String>();
	/**
	 * The list ListItemAdapter shows; emptied whenever the displayed month changes.
	 */
	public static ArrayList<Attendancedate> attendanceArraylist = new ArrayList<Attendancedate>();

	static Boolean listClicked = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.calendar_activity);
		// Changes the default locale for the whole process, so later formatting elsewhere in the
		// app is affected too.
		Locale.setDefault(Locale.US);

		attendanceShowArraylist = SaveAndGetFromDatabase
				.getAttendanceFromDatabase("Select * from  Attendance",
						getApplicationContext());

		month = (GregorianCalendar) GregorianCalendar.getInstance();
		// Cloned before the day is reset, so itemmonth keeps today's date while month moves to the
		// 1st.
		itemmonth = (GregorianCalendar) month.clone();

		// The three-argument set(year, month, day): the 1st of selectedMonth in the current year.
		month.set(month.get(GregorianCalendar.YEAR), selectedMonth,
				1);

		items = new ArrayList<String>();
		adapter = new CalendarAdapter(this, month);

		attenArraylist.add("2014-01-01");
		attenArraylist.add("2014-01-02");
		attenArraylist.add("2014-01-03");
		attenArraylist.add("2014-01-04");
		attenArraylist.add("2014-01-05");
		attenArraylist.add("2014-01-06");
		gridview = (GridView) findViewById(R.id.gridView1);
		gridview.setAdapter(adapter);

		// mAdapter is static and only built here, so dateSelectedValue needs onCreate to have run
		// first.
		mAdapter = new ListItemAdapter();

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {

				// dayString is a static list on CalendarAdapter indexed by grid position.
				final String selectedGridDate = CalendarAdapter.dayString
						.get(position);

				Toast.makeText(getApplicationContext(), selectedGridDate, 1000)
						.show();

			}
		});

		title = (TextView) findViewById(R.id.tittle);
		// Formats as a short month name followed by a four-digit year.
		title.setText(android.text.format.DateFormat.format("MMM yyyy", month));

		Button previous = (Button) findViewById(R.id.previous);
		previous.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				setPreviousMonth();
				refreshCalendar();
			}
		});

		Button next = (Button) findViewById(R.id.next);
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setNextMonth();
				refreshCalendar();

			}
		});
	}

	/**
	 * From December (index 11, the maximum) it jumps to January 1 of the next year; otherwise it
	 * adds one to MONTH. The day stays 1 from the earlier sets, so the step cannot spill into a
	 * later month the way January 31 plus one month would. Clearing attendanceArraylist keeps the
	 * dialog from showing the old month's entries.
	 */
	protected void setNextMonth() {
		attendanceArraylist.clear();
		if (month.get(GregorianCalendar.MONTH) == month
				.getActualMaximum(GregorianCalendar.MONTH)) {
			month.set((month.get(GregorianCalendar.YEAR) + 1),
					month.getActualMinimum(GregorianCalendar.MONTH), 1);

		} else {
			month.set(GregorianCalendar.MONTH,
					month.get(GregorianCalendar.MONTH) + 1);
		}

	}

	/**
	 * From January (index 0, the minimum) it jumps to December 1 of the previous year; otherwise
	 * it subtracts one from MONTH, with the day still 1.
	 */
	protected void setPreviousMonth() {

		attendanceArraylist.clear();
		if (month.get(GregorianCalendar.MONTH) == month
				.getActualMinimum(GregorianCalendar.MONTH)) {
			month.set((month.get(GregorianCalendar.YEAR) - 1),
					month.getActualMaximum(GregorianCalendar.MONTH), 1);
		} else {
			month.set(GregorianCalendar.MONTH,
					month.get(GregorianCalendar.MONTH) - 1);
		}

	}

	protected void showToast(String string) {
		Toast.makeText(this, string, Toast.LENGTH_SHORT).show();

	}

	/**
	 * Has the adapter rebuild its days, notifies the grid and rewrites the title, which is looked
	 * up again here rather than taken from the static field.
	 */
	public void refreshCalendar() {
		TextView title = (TextView) findViewById(R.id.tittle);

		adapter.refreshDays();
		adapter.notifyDataSetChanged();
		title.setText(android.text.format.DateFormat.format("MMM yyyy", month));

	}

	/**
	 * Moves itemmonth forward one day per pass, seven days in all, then gives items to the adapter
	 * and asks it to redraw.
	 */
	public Runnable calendarUpdater = new Runnable() {

		@Override
		public void run() {
			items.clear();

			DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			for (int i = 0; i < 7; i++) {
				df.format(itemmonth.getTime());
				itemmonth.add(GregorianCalendar.DATE, 1);
				items.add("2012-09-12");
				items.add("2012-10-07");
				items.add("2012-10-15");
				items.add("2012-10-20");
				items.add("2012-11-30");
				items.add("2012-11-28");
			}

			adapter.setItems(items);
			adapter.notifyDataSetChanged();
		}
	};

	/**
	 * Shows the day's entries in a dialog that touching outside does not dismiss; a tap saves the
	 * chosen item in selectedAttendance and sets listClicked.
	 */
	public static void dateSelectedValue(final Context context) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		dialog.setContentView(R.layout.date_selected_list);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		ListView mListView = (ListView) dialog.findViewById(R.id.listView1);
		// Reads the static attendanceArraylist through mAdapter, so the dialog shows whatever that
		// list holds when it is opened.
		mListView.setAdapter(mAdapter);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {

				// getItem returns the element of attendanceArraylist at this position.
				selectedAttendance = (Attendancedate) mAdapter.getItem(position);

				listClicked = true;
				nextActivity(context);

			}
		});
	}

	public static void nextActivity(Context context) {

	}

	/**
	 * Adapter over the static attendanceArraylist; a null list gives a count of zero. Its
	 * constructor sets the outer mcontext, which getView uses to get the inflater.
	 */
	class ListItemAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		private AttendanceActivity.ViewHolder viewHolder;

		@SuppressWarnings("unused")
		public ListItemAdapter() {
			mcontext = CalendarActivity.this;
		}

		@Override
		public int getCount() {
			return attendanceArraylist != null ? attendanceArraylist.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return attendanceArraylist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Inflates only when there is no view to reuse and tags it with a holder; reused views
			// get their holder back from the tag.
			if (convertView == null) {
				viewHolder = new AttendanceActivity.ViewHolder();
				inflater = (LayoutInflater) mcontext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(
						R.layout.custom_work_order_view, null);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (AttendanceActivity.ViewHolder) convertView.getTag();
			}

			return convertView;
		}
	}

}
