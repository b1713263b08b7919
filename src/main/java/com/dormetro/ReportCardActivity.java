/*
 * Shows a student's report card or date sheet in one list, chosen by two tab buttons and filtered
 * by a term spinner. On start it compares the TimeStamp row for each table with the stored
 * per-table update value. When they match it reads the local database. Otherwise, when online, it
 * downloads the rows, saves them with their timestamps, and reloads from the database. The date
 * sheet is checked first, and that download's completion starts the report card check. Two boolean
 * flags choose which table the spinner queries, and the lists, adapters and one progress dialog
 * are fields shared by every path.
 */
package com.dormetro;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dormetro.databases.SaveAndGetFromDatabase;
import com.dormetro.javabeans.DateSheet;
import com.dormetro.javabeans.ReportCard;
import com.dormetro.javabeans.TimeStampData;
import com.dormetro.utils.HttpConnection;
import com.dormetro.utils.NetworkUtils;
import com.dormetro.utils.Parser;
import com.dormetro.utils.Utilis;

import java.io.InputStream;
import java.util.ArrayList;

public class ReportCardActivity extends Fragment {

	/**
	 * Dialog id handled by onCreateDialog.
	 */
	private static final int PROGRESS_DIALOG = 1;
	LinearLayout masterClassLayout,maxMarksLaout,datesheetLayout,reportCardLayout;
	TextView textMarks;
	Spinner testTypeSpinner;
	ProgressDialog dialog;
	/**
	 * Current report card rows; queries and resetData replace this list rather than only clearing
	 * it, so an adapter built earlier may still hold an older list.
	 */
	ArrayList<ReportCard> reportCardArraylist = new ArrayList<ReportCard>();
	Context mContext;
	/**
	 * Spinner entries shared by both tabs: index 0 is always the "Select Term" placeholder,
	 * followed by the test types of whichever table was loaded last.
	 */
	ArrayList<String> testTypeArraylist = new ArrayList<String>();
	ReportCardAdapter reportCardAdapter;
	/**
	 * TimeStamp rows for 'reportcard' and 'datesheet'; element 0's NewUpdate is compared with the
	 * stored table value and written back after a download.
	 */
	ArrayList<TimeStampData> TimeStampDataArraylist = new ArrayList<TimeStampData>();
	ArrayList<TimeStampData> TimeStampDateSheetArraylist = new ArrayList<TimeStampData>();
	Button buttonDateSheet,buttonReportCard;
	ArrayList<DateSheet> dateSheetArraylist = new ArrayList<DateSheet>();
	/**
	 * Mode flags, set together: report card mode has reportCardBoolean true and dateSheetBoolean
	 * false; the spinner listener reads only reportCardBoolean.
	 */
	Boolean reportCardBoolean = true;
	Boolean dateSheetBoolean = true;
	View rootView;
	DateSheetAdapter dateSheetAdapter;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept for building the dialog and spinner adapters; getActivity() here already returns
		// the activity being attached.
		mContext=getActivity();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated before oninit, which looks up every view through rootView.
		rootView = inflater.inflate(R.layout.reportcard, container, false);	
		oninit();
		return rootView;
	}

	@Override
	public void onDestroyView() {
		// Closes the shared dialog so a load in progress does not leave it on screen once the view
		// is gone; oninit creates it and onCreateView always calls oninit first.
		dialog.dismiss();
		super.onDestroyView();
	}

	// Escapes single quotes so a value can sit inside a quoted SQL literal
	private static String sqlValue(Object value) {
		return String.valueOf(value).replace("'", "''");
	}

	private void oninit() {
		dialog = new ProgressDialog(mContext);
		// Registers the host activity in the shared stack kept by Utilis.
		Utilis.activity_stack.add(getActivity());
		testTypeSpinner = (Spinner)rootView.findViewById(R.id.spinner1);
		textMarks = (TextView)rootView.findViewById(R.id.textMarks);
		masterClassLayout = (LinearLayout)rootView.findViewById(R.id.masterClassLayout);
		maxMarksLaout = (LinearLayout)rootView.findViewById(R.id.maxMarksLaout);
		maxMarksLaout.setVisibility(View.VISIBLE);

		datesheetLayout = (LinearLayout)rootView.findViewById(R.id.datesheetLayout);
		reportCardLayout = (LinearLayout)rootView.findViewById(R.id.reportCardLayout);

		buttonDateSheet = (Button)rootView.findViewById(R.id.buttonDateSheet);
		buttonReportCard = (Button)rootView.findViewById(R.id.buttonReportCard);
		buttonReportCard.setOnClickListener(new ReportCardClickListener());
		buttonDateSheet.setOnClickListener(new DateSheetClickListener());

		// Read before any download starts, because both AsyncTasks take element 0 of these lists
		// as the timestamp to store.
		TimeStampDataArraylist = SaveAndGetFromDatabase.getTimeStampFromDatabase("select * from TimeStamp where TableName='reportcard'", getActivity());
		TimeStampDateSheetArraylist = SaveAndGetFromDatabase.getTimeStampFromDatabase("select * from TimeStamp where TableName='datesheet'", getActivity());
		String dateSheetLastUpdateValue =SaveAndGetFromDatabase.getTimeStampForTableFromDatabase("DateSheet", getActivity()); 

		// The local date sheet is used only when a TimeStamp row exists and its NewUpdate equals
		// the stored DateSheet value; for example, a stored 'x' and a NewUpdate of 'x' load
		// locally, while any difference triggers a download when online.
		if(TimeStampDateSheetArraylist!=null && TimeStampDateSheetArraylist.size()>0 && dateSheetLastUpdateValue.equals(TimeStampDateSheetArraylist.get(0).getNewUpdate())){
			getDateSheetData();
			reportCardActivities();
		}else{
			// Offline, stale local rows are shown rather than nothing; on this path
			// reportCardActivities is not called.
			if(NetworkUtils.isOnline(getActivity())){
				// The report card check then runs from this task's onPostExecute, so the two
				// downloads do not overlap.
				new DatesheetFromServer().execute(Utilis.GET_DATESHEET_URL+Parser.rollNo+"&sclass="+Parser.sclass);
			}else{
				getDateSheetData();
			}
		}

		testTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				ListView listView1 = (ListView)rootView.findViewById(R.id.listView1);
				// Both lists are cleared because either adapter may still hold a reference to
				// them; the attached one is told, as it shows nothing until a new one is set.
				reportCardArraylist.clear();
				dateSheetArraylist.clear();
				if (listView1.getAdapter() != null)
					((ArrayAdapter<?>) listView1.getAdapter()).notifyDataSetChanged();
				// The flag, not the visible layout, decides which table is queried.
				if(reportCardBoolean){
					// Position 0 is the "Select Term" placeholder, so picking it queries that
					// literal text as a testtype and normally returns no rows. When nothing is
					// found the previous adapter stays in place, empty.
					reportCardArraylist = SaveAndGetFromDatabase.getReportCardFromDatabase("Select * from ReportCard where testtype = '"+sqlValue(testTypeArraylist.get(arg2))+"' and class='"+sqlValue(Parser.sclass)+"' and rollNo='"+sqlValue(Parser.rollNo)+"'", getActivity());
					if(reportCardArraylist!=null && reportCardArraylist.size()>0){
						reportCardAdapter = new ReportCardAdapter(getActivity(), R.layout.report_card_list,reportCardArraylist);
						listView1.setAdapter(reportCardAdapter);	
					}
				}else{
					// Mirrors the report card query with the same spinner index, which points at
					// date sheet types once getDateSheetData has rebuilt testTypeArraylist.
					dateSheetArraylist = SaveAndGetFromDatabase.getDateSheetFromDatabase("Select * from DateSheet where testtype = '"+sqlValue(testTypeArraylist.get(arg2))+"' and class='"+sqlValue(Parser.sclass)+"' and rollNo='"+sqlValue(Parser.rollNo)+"'", getActivity());
					if(dateSheetArraylist!=null && dateSheetArraylist.size()>0){
						dateSheetAdapter = new DateSheetAdapter(getActivity(), R.layout.datesheet_list,dateSheetArraylist);
						listView1.setAdapter(dateSheetAdapter);	
					}
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

	}
	/**
	 * Applies the same freshness test as the date sheet, using the stored ReportCard value and the
	 * 'reportcard' TimeStamp row; stale data is downloaded when online, otherwise the local rows
	 * are shown.
	 */
	public void reportCardActivities(){
		String	lastUpdateValue = SaveAndGetFromDatabase.getTimeStampForTableFromDatabase("ReportCard", getActivity());
		if(TimeStampDataArraylist!=null && TimeStampDataArraylist.size()>0 && lastUpdateValue.equals(TimeStampDataArraylist.get(0).getNewUpdate())){
			getData();
		}else{
			if(NetworkUtils.isOnline(getActivity())){
				// Switches to report card mode before the download, so spinner picks made during
				// the load query ReportCard.
				reportCardBoolean = true;
				dateSheetBoolean = false;
				new ReportCardFromServer().execute(Utilis.GET_REPORTCARD_URL+Parser.rollNo+"&sclass="+Parser.sclass);
			}else{
				getData();
			}
		}
	}



	/**
	 * Rebuilds the spinner from the report card test types in the database, then loads rows for
	 * entry 0.
	 */
	private void getData() {
		ListView listView1 = (ListView)rootView.findViewById(R.id.listView1);
		testTypeArraylist.clear();
		testTypeArraylist.add("Select Term");
		reportCardArraylist.clear();
		ArrayList<String> TypeArraylist = SaveAndGetFromDatabase.getReportCardTestTypeFromDatabase(getActivity());
		testTypeArraylist.addAll(TypeArraylist);
		ArrayAdapter aa = new ArrayAdapter(mContext,android.R.layout.simple_spinner_item,testTypeArraylist);
		aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		testTypeSpinner.setAdapter(aa);
		// This check always passes because the placeholder was just added, so the first query uses
		// "Select Term" as the test type; the adapter is replaced only when that query returns
		// rows, otherwise the list keeps its current adapter.
		if(testTypeArraylist!=null && testTypeArraylist.size()>0){

			reportCardArraylist = SaveAndGetFromDatabase.getReportCardFromDatabase("Select * from ReportCard where testtype = '"+sqlValue(testTypeArraylist.get(0))+"' and class='"+sqlValue(Parser.sclass)+"' and rollNo='"+sqlValue(Parser.rollNo)+"'", getActivity()); 
		}
		if(reportCardArraylist!=null && reportCardArraylist.size()>0){
			reportCardAdapter = new ReportCardAdapter(getActivity(), R.layout.report_card_list,reportCardArraylist);
			listView1.setAdapter(reportCardAdapter);	
		}
	}
	/**
	 * Date sheet counterpart of getData, with the same placeholder, the same entry-0 query and the
	 * same rule of keeping the old adapter on an empty result.
	 */
	private void getDateSheetData() {
		ListView listView1 = (ListView)rootView.findViewById(R.id.listView1);
		// Report card rows are cleared too, so an adapter still bound to that list shows nothing.
		reportCardArraylist.clear();
		testTypeArraylist.clear();
		testTypeArraylist.add("Select Term");
		dateSheetArraylist.clear();
		ArrayList<String> TypeArraylist = SaveAndGetFromDatabase.getDateSheetTestTypeFromDatabase(getActivity());
		testTypeArraylist.addAll(TypeArraylist);
		ArrayAdapter aa = new ArrayAdapter(mContext,android.R.layout.simple_spinner_item,testTypeArraylist);
		aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		testTypeSpinner.setAdapter(aa);
		if(testTypeArraylist!=null && testTypeArraylist.size()>0){

			dateSheetArraylist = SaveAndGetFromDatabase.getDateSheetFromDatabase("Select * from DateSheet where testtype = '"+sqlValue(testTypeArraylist.get(0))+"' and class='"+sqlValue(Parser.sclass)+"' and rollNo='"+sqlValue(Parser.rollNo)+"'", getActivity()); 
		}
		if(dateSheetArraylist!=null && dateSheetArraylist.size()>0){
			dateSheetAdapter = new DateSheetAdapter(getActivity(), R.layout.datesheet_list,dateSheetArraylist);
			listView1.setAdapter(dateSheetAdapter);	
		}
	}


	/**
	 * Fills each report card row and also toggles the fragment's shared Max Marks header.
	 */
	private class ReportCardAdapter extends ArrayAdapter<ReportCard> {
		ArrayList<ReportCard> repArraylist = new ArrayList<ReportCard>();

		public ReportCardAdapter(Context context, int textViewResourceId,ArrayList<ReportCard> EventVector) {
			super(context, textViewResourceId, EventVector);
			repArraylist = EventVector;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = getActivity().getLayoutInflater();
			View listItem = inflater.inflate(R.layout.report_card_list, parent, false);
			LinearLayout textMaxMarksLayout = (LinearLayout)listItem.findViewById(R.id.textMaxMarksLayout);
			TextView subject =  (TextView)listItem.findViewById(R.id.textSubject);
			TextView textMaxMarks = (TextView)listItem.findViewById(R.id.textMaxMarks);
			TextView marks = (TextView)listItem.findViewById(R.id.textMarks);
			TextView remarks = (TextView)listItem.findViewById(R.id.textRemarks);

			// A position past the list it was built with yields a blank row instead of an
			// exception.
			if(repArraylist.size()>position){


				subject.setText(repArraylist.get(position).getSubject());
				textMaxMarks.setText(repArraylist.get(position).getMaxMarks());
				marks.setText(repArraylist.get(position).getMarks());
				remarks.setText(repArraylist.get(position).getRemark());
				// The header follows whichever row was drawn last: a row with max marks '100'
				// shows the column and sets the marks caption, while a blank value hides the
				// header column; the row's own max marks cell becomes visible only in the first
				// case.
				if(repArraylist.get(position).getMaxMarks().trim().length()>0){	
					textMarks.setText("Marks Obt.");
					maxMarksLaout.setVisibility(View.VISIBLE);
					// Needed so the header redraws and remeasures after its visibility changes.
					masterClassLayout.invalidate();
					masterClassLayout.requestLayout();
					textMaxMarksLayout.setVisibility(View.VISIBLE);
				}else{
					maxMarksLaout.setVisibility(View.GONE);
					masterClassLayout.invalidate();
					masterClassLayout.requestLayout();

				}
			}

			return listItem;
		}
	}
	private class DateSheetAdapter extends ArrayAdapter<DateSheet> {
		public DateSheetAdapter(Context context, int textViewResourceId,ArrayList<DateSheet> EventVector) {
			super(context, textViewResourceId, EventVector);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = getActivity().getLayoutInflater();
			View listItem = inflater.inflate(R.layout.datesheet_list, parent, false);
			TextView subject =  (TextView)listItem.findViewById(R.id.textSubject);
			TextView textTestdate = (TextView)listItem.findViewById(R.id.textTestdate);

			// Reads the fragment's current dateSheetArraylist, not the list passed to the
			// constructor, so rows show whatever list that field points to when they are drawn.
			if(dateSheetArraylist!=null && dateSheetArraylist.size()>0){
				subject.setText(dateSheetArraylist.get(position).getSubject());
				textTestdate.setText(dateSheetArraylist.get(position).getTestdate());
			}
			return listItem;
		}

	}

	public void refreshLaouts() {

	}

	/**
	 * Builds a non-cancelable "Please Wait..." progress dialog for PROGRESS_DIALOG and returns
	 * null for any other id.
	 */
	protected Dialog onCreateDialog(int id) {

		Dialog result = null;
		switch (id) {
		case PROGRESS_DIALOG:
			ProgressDialog dialog = new ProgressDialog(mContext);
			result = dialog;
			dialog.setMessage("Please Wait...");
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			break;
		}
		return result;
	}

	/**
	 * Downloads report card data for the roll number and class in the URL, stores it with its
	 * timestamps, then refreshes the report card view on the UI thread.
	 */
	private class ReportCardFromServer extends AsyncTask<String,Integer,InputStream> {

		@Override
		protected void onPreExecute() {
			// Made non-cancelable so the user cannot interact while rows are being replaced.
			dialog.setTitle("Loading Data...");
			dialog.setCancelable(false);
			dialog.show();
			super.onPreExecute();

		}



		@Override
		protected void onPostExecute(InputStream  result) {
			// left or rotated meanwhile: onDestroyView has closed the dialog
			if (getActivity() == null)
				return;
			// Reloads from the database, which now holds any downloaded rows; resetData then binds
			// an empty date sheet adapter, so the list stays empty until a term is picked.
			reportCardData();
			resetData();
			dialog.dismiss();
			super.onPostExecute(result);
		}

		@Override
		protected InputStream doInBackground(String... params) {

			try {
				// This runs on a background thread, so it keeps off the lists that the UI adapters
				// read; onPostExecute reloads them from the database.
				InputStream inputStream = HttpConnection.connect(params[0]);
				ArrayList<ReportCard> fetched = Parser.getReportcard(inputStream);
				if(fetched!=null && fetched.size()>0){
					// Rows are saved before the timestamps, so a failure while saving leaves the
					// old timestamp and the next start downloads again; any exception is printed
					// and swallowed, and onPostExecute still shows what the database holds.
					SaveAndGetFromDatabase.saveReportCardinDatabase(getActivity(), fetched);
					ContentValues cv = new ContentValues();
					// Copies NewUpdate into LastUpdate of the 'reportcard' row and stores it as
					// the ReportCard table value, which makes the freshness test pass next time.
					cv.put("LastUpdate", TimeStampDataArraylist.get(0).getNewUpdate());
					SaveAndGetFromDatabase.updateDataInToDB(cv,"reportcard", getActivity());
					SaveAndGetFromDatabase.updateTimeStampForTableFromDatabase("ReportCard", TimeStampDataArraylist.get(0).getNewUpdate(), getActivity());

				}
			} catch(Exception e) {
				e.printStackTrace();
			}

			return null;
		}
	}
	/**
	 * Fetches the date sheet through Parser and stores it, then shows the report card view and
	 * starts the report card freshness check.
	 */
	private class DatesheetFromServer extends AsyncTask<String,Integer,InputStream> {

		@Override
		protected void onPreExecute() {
			// Date sheet mode is set as soon as the task starts.
			dateSheetBoolean = true;
			reportCardBoolean = false;
			dialog.setTitle("Loading Data...");
			dialog.setCancelable(false);
			dialog.show();
			super.onPreExecute();
		}
		@Override
		protected void onPostExecute(InputStream  result) {
			// left or rotated meanwhile: onDestroyView has closed the dialog
			if (getActivity() == null)
				return;
			// reportCardData switches to report card mode before reportCardActivities, which may
			// start the next download.
			reportCardData();
			resetData();
			dialog.dismiss();
			reportCardActivities();
			super.onPostExecute(result);
		}
		@Override
		protected InputStream doInBackground(String... params) {
			try {
				ArrayList<DateSheet> fetched = Parser.GetDateSheetData();
				if(fetched!=null && fetched.size()>0){
					SaveAndGetFromDatabase.saveDateSheetinDatabase(getActivity(), fetched);
					ContentValues cv = new ContentValues();
					// Writes TableName, LastUpdate and NewUpdate for the 'datesheet' row, all
					// taken from element 0, then records the same value for the DateSheet table.
					cv.put("TableName", "datesheet");
					cv.put("LastUpdate", TimeStampDateSheetArraylist.get(0).getNewUpdate());
					cv.put("NewUpdate", TimeStampDateSheetArraylist.get(0).getNewUpdate());
					SaveAndGetFromDatabase.updateDataInToDB(cv,"datesheet", getActivity());
					SaveAndGetFromDatabase.updateTimeStampForTableFromDatabase("DateSheet", TimeStampDateSheetArraylist.get(0).getNewUpdate(), getActivity());

				}
			} catch(Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}
	/**
	 * Switches to the report card tab: reloads rows, clears the list, and highlights this button
	 * over the date sheet one.
	 */
	private class ReportCardClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
				reportCardData();
				resetData();
				buttonDateSheet.setBackgroundColor(getResources().getColor(R.color.white));
				buttonDateSheet.setTextColor(getResources().getColor(R.color.text_color));
				buttonReportCard.setBackgroundColor(getResources().getColor(R.color.selected_tab));
				buttonReportCard.setTextColor(getResources().getColor(R.color.white));
		}
	}
	private class DateSheetClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The flags change before getDateSheetData so that spinner selections query DateSheet.
			dateSheetBoolean = true;
			reportCardBoolean = false;
			datesheetLayout.setVisibility(View.VISIBLE);
			reportCardLayout.setVisibility(View.GONE);
			getDateSheetData();
			resetData();
			buttonReportCard.setBackgroundColor(getResources().getColor(R.color.white));
			buttonReportCard.setTextColor(getResources().getColor(R.color.text_color));
			buttonDateSheet.setBackgroundColor(getResources().getColor(R.color.selected_tab));
			buttonDateSheet.setTextColor(getResources().getColor(R.color.white));
		}
	}
	/**
	 * Puts the fragment in report card mode, shows its layout, and reloads the spinner and rows
	 * from the database.
	 */
	private void reportCardData() {
		dateSheetBoolean = false;
		reportCardBoolean = true;
		datesheetLayout.setVisibility(View.GONE);
		reportCardLayout.setVisibility(View.VISIBLE);
		getData();	
	}
	/**
	 * Gives both lists fresh empty instances and leaves an empty DateSheetAdapter on the list
	 * view; the ReportCardAdapters set before it are replaced at once.
	 */
	public void resetData() {
		ListView listView1 = (ListView)rootView.findViewById(R.id.listView1);
		dateSheetArraylist = new ArrayList<DateSheet>();
		reportCardArraylist = new ArrayList<ReportCard>();
		reportCardAdapter = new ReportCardAdapter(getActivity(), R.layout.report_card_list,reportCardArraylist);
		listView1.setAdapter(reportCardAdapter);
		reportCardAdapter = new ReportCardAdapter(getActivity(), R.layout.report_card_list,reportCardArraylist);
		listView1.setAdapter(reportCardAdapter);
		dateSheetAdapter = new DateSheetAdapter(getActivity(), R.layout.datesheet_list,dateSheetArraylist);
		listView1.setAdapter(dateSheetAdapter);	
	}
}
