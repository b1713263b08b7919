/*
 * Shows a list of extracurricular activities, either read from the local database or fetched from
 * the server and then stored. onCreate reads the TimeStamp row for "extracurricular" and picks a
 * path. If its last and new update values match, or the device is offline, getData binds the
 * stored rows. Otherwise GetDetail downloads and saves the rows behind a progress dialog, then
 * binds them. The static list and position are shared with ExtraCarriculamDetailActivity, which
 * reads the tapped row from them.
 */
package com.dormetro;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dormetro.ImageLoader.ImageLoaderUrl;
import com.dormetro.databases.SaveAndGetFromDatabase;
import com.dormetro.javabeans.ExtraCarricularActivities;
import com.dormetro.javabeans.TimeStampData;
import com.dormetro.utils.HttpConnection;
import com.dormetro.utils.NetworkUtils;
import com.dormetro.utils.Parser;
import com.dormetro.utils.Rotate3dAnimation;
import com.dormetro.utils.Utilis;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;

public class ExtraCarriculamActivity extends Activity {
	private static final int PROGRESS_DIALOG = 1;
	private Calendar calendar;
	private TextView textViewDate, textHomeWork, textEmail,
			textPhone, textSection;
	private Button buttonPrevious, buttonNext;
	private Calendar week;
	private String currentDate = "";
	private ArrayList<TimeStampData> TimeStampDataArraylist = new ArrayList<TimeStampData>();
	private ListView listView1;
	/**
	 * Index of the tapped row, static so the detail screen can read it without an Intent extra.
	 */
	public static int position = 0;

	/**
	 * Static and replaced wholesale by getData or GetDetail; both this list screen and the detail
	 * screen index into it, so the adapter and the detail view always read the current instance.
	 */
	static ArrayList<ExtraCarricularActivities> extraCarucularArraylist = new ArrayList<>();

	private ImageLoaderUrl imageLoader;

	private ActivityAdapter activityAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.extra_carricum);

		// Registers this instance in the shared activity stack kept by Utilis.
		Utilis.activity_stack.add(ExtraCarriculamActivity.this);
		listView1 = (ListView) findViewById(R.id.listView1);
		imageLoader = new ImageLoaderUrl(getApplicationContext());
		week = Calendar.getInstance();
		textViewDate = (TextView) findViewById(R.id.textViewDate);
		buttonPrevious = (Button) findViewById(R.id.buttonPrevious);
		buttonNext = (Button) findViewById(R.id.buttonNext);

		// Cleared first so only the week-of-year and year copied from today are set on this
		// calendar.
		calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(Calendar.WEEK_OF_YEAR, week.get(Calendar.WEEK_OF_YEAR));
		calendar.set(Calendar.YEAR, week.get(Calendar.YEAR));
		currentDate = Utilis.getCurrentDate();
		// Each row's LastUpdate and NewUpdate are compared below to decide whether the stored
		// activities are current.
		TimeStampDataArraylist = SaveAndGetFromDatabase
				.getTimeStampFromDatabase("select * from TimeStamp where TableName='"
						+ "extracurricular" + "'", getApplicationContext());
		currentDate = Utilis.getCurrentDate();
		textViewDate.setText(currentDate);

		listView1 = (ListView) findViewById(R.id.listView1);
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// Stored before starting the detail screen, because that screen reads it in its
				// own onCreate.
				position = pos;
				startActivity(new Intent(ExtraCarriculamActivity.this,
						ExtraCarriculamDetailActivity.class));
			}
		});
		// Cache path when the first timestamp row has equal LastUpdate and NewUpdate; if the list
		// is null or empty, or the values differ, the network is tried when online and the
		// database otherwise.
		if (TimeStampDataArraylist != null && TimeStampDataArraylist.size() > 0
				&& TimeStampDataArraylist.get(0).getLastUpdate()
						.equals(TimeStampDataArraylist.get(0).getNewUpdate())) {
			getData(currentDate);
		} else if (NetworkUtils.isOnline(getApplicationContext())) {
			// The request URL is built from the base URL plus the student's roll number and class
			// held statically in Parser.
			new GetDetail().execute(Utilis.GET_EXTRA_CARICURAM_URL
					+ Parser.rollNo + "&sclass=" + Parser.sclass);
		} else {
			getData(currentDate);
		}

	}

	/**
	 * Data will be retrieve from database then set into adapter
	 * 
	 * @param date
	 */
	private void getData(String date) {
		// Reloads every ExtraCurricular row into the shared static list; the date argument does
		// not change the query.
		extraCarucularArraylist = SaveAndGetFromDatabase
				.getExtraCarriculamActivitiesFromDatabase(
						"Select * from ExtraCurricular", getApplicationContext());

		// With no stored rows, no adapter is set and any earlier list contents stay on screen.
		if (extraCarucularArraylist != null
				&& extraCarucularArraylist.size() > 0) {
			activityAdapter = new ActivityAdapter(getApplicationContext(),
					R.layout.home_work_list, extraCarucularArraylist);
			listView1.setAdapter(activityAdapter);
		}

	}

	/**
	 * To create Custom Dialog.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		Dialog dialog = null;
		switch (id) {
		// Requested by GetDetail through showDialog; it is not cancelable by back or outside
		// touch, so only removeDialog in onPostExecute closes it.
		case PROGRESS_DIALOG:

			ProgressDialog progDialog = new ProgressDialog(this);

			dialog = progDialog;
			progDialog.setMessage("Please Wait...");
			progDialog.setCanceledOnTouchOutside(false);
			progDialog.setCancelable(false);
			break;

		}
		return dialog;
	}

	/**
	 * Custom adapter for listview
	 */
	private class ActivityAdapter extends ArrayAdapter<ExtraCarricularActivities> {
		public ActivityAdapter(Context context, int textViewResourceId,
				ArrayList<ExtraCarricularActivities> EventVector) {
			super(context, textViewResourceId, EventVector);
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A new row view is inflated on every call instead of reusing convertView, so the
			// entry animation replays each time a row is bound.
			LayoutInflater inflater = getLayoutInflater();
			View listItem = inflater.inflate(R.layout.extra_carricum_list,
					parent, false);

			Animation anim = new Rotate3dAnimation(90, 0, 100, false, listItem);
			 anim.setDuration(1000);
			listItem.startAnimation(anim);

			LinearLayout mainLayout = (LinearLayout) listItem
					.findViewById(R.id.mainLayout);
			mainLayout.setBackgroundResource(R.drawable.round_corners);

			ImageView newsImage = (ImageView) listItem
					.findViewById(R.id.newsImage);
			TextView textActivity = (TextView) listItem
					.findViewById(R.id.textActivity);
			TextView textActivityDetails = (TextView) listItem
					.findViewById(R.id.textActivityDetails);
			textActivity
					.setText(extraCarucularArraylist.get(
							position).getActivitytype());
			// Previews longer than 55 characters are cut to 50 plus an ellipsis: a 60-character
			// text shows its first 50 characters and "...", while a 53-character text is shown
			// whole.
			if (extraCarucularArraylist.get(position).getActivity().length() > 55) {
				textActivityDetails.setText(extraCarucularArraylist.get(position)
						.getActivity().substring(0, 50) + "...");
			} else {

				textActivityDetails.setText(extraCarucularArraylist.get(
						position).getActivity());
			}

			// Image loading failures are swallowed, so the row still shows its texts.
			try {
				if (extraCarucularArraylist.get(position).getImageUrl() != null) {
					imageLoader.DisplayImage(extraCarucularArraylist.get(
							position).getImageUrl(), newsImage);
				}
			} catch (Exception e) {

			}
			return listItem;
		}
	}





	/**
	 * The returned InputStream is always null; the task's real output is the static list it
	 * replaces in the background.
	 */
	private class GetDetail extends AsyncTask<String, Integer, InputStream> {

		@Override
		protected void onPreExecute() {
			showDialog(PROGRESS_DIALOG);
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(InputStream result) {
			// Runs on the UI thread after doInBackground has replaced the static list. A failed or
			// empty fetch shows the stored rows instead.
			if (extraCarucularArraylist != null
					&& extraCarucularArraylist.size() > 0) {
				activityAdapter = new ActivityAdapter(getApplicationContext(),
						R.layout.home_work_list, extraCarucularArraylist);
				listView1.setAdapter(activityAdapter);
			} else {
				getData(currentDate);
			}
			removeDialog(PROGRESS_DIALOG);
			super.onPostExecute(result);
		}

		@Override
		protected InputStream doInBackground(String... params) {

			try {
				// Overwrites the shared list with the parsed server response; if connect or parse
				// throws, the list keeps its earlier value.
				extraCarucularArraylist = Parser
						.GetExtraCurricular(HttpConnection.connect(params[0]));

				if (extraCarucularArraylist != null
						&& extraCarucularArraylist.size() > 0) {

					// Saving happens only for a non-empty result, so a failed fetch leaves the
					// database as it was.
					SaveAndGetFromDatabase
							.saveExtraCarricularActivitiesDatabase(
									getApplicationContext(),
									extraCarucularArraylist);
					ContentValues cv = new ContentValues();
					// Copies NewUpdate into LastUpdate so the next onCreate sees them equal and
					// takes the cache path without fetching again.
					cv.put("LastUpdate", TimeStampDataArraylist.get(0)
							.getNewUpdate());
					SaveAndGetFromDatabase.updateDataInToDB(cv,
							"extracurricular", ExtraCarriculamActivity.this);
				}
			} catch (Exception e) {

				e.printStackTrace();
			}
			return null;
		}

	}

}
