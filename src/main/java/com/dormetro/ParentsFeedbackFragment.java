/*
 * Lets a parent submit a typed query and lists earlier queries with the school's responses. On
 * creation, oninit compares the 'Query' timestamp row's NewUpdate with the stored timestamp for
 * ParentQueryFeedback. If they are equal, cached rows are drawn. Otherwise, when online,
 * FeedbackFromServer downloads JSON, saves it, records the new timestamps and then redraws from
 * the database. Submitting validates the text and query type, then SendQueryTask sends a GET URL
 * carrying the encoded query, type and admission number, and toasts the server's reply. The dialog
 * built in oninit is shared by the download task and onDestroyView.
 */
package com.dormetro;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.telephony.gsm.SmsManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dormetro.databases.SaveAndGetFromDatabase;
import com.dormetro.javabeans.Feedback;
import com.dormetro.javabeans.TimeStampData;
import com.dormetro.utils.NetworkUtils;
import com.dormetro.utils.Parser;
import com.dormetro.utils.Utilis;

import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class ParentsFeedbackFragment extends Fragment {

	View rootView;
	private ProgressDialog pd;
	private ArrayList<String> queriesArraylist;
	private ArrayList<Feedback> queriesResultArraylist;
	Spinner queryTypeSpinner;

	private TextView tvStatus;
	private EditText et_queries;

	private static final int FRAGMENT_FORGOT_PASSWORD = 0;
	private static final int FRAGMENT_AFTER_LOGIN = 1;
	private static final int PROGRESS_DIALOG = 0;
	Context mContext;
	Fragment[] fragments = new Fragment[2];
	/**
	 * Holds the spinner label last reported by the listener; it is sent as the query type.
	 */
	String selectedItem = "";
	ProgressDialog dialog;
	ArrayList<TimeStampData> TimeStampDataArraylist = new ArrayList<TimeStampData>();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.queries, container, false);
		oninit();
		return rootView;
	}

	@Override
	public void onDestroyView() {
		// dialog is created in oninit, so it exists whenever a view was created. Closing it here
		// pairs with the early return in FeedbackFromServer.onPostExecute.
		dialog.dismiss();
		super.onDestroyView();
	}

	/**
	 *
	 * initialize the buttons and fields
	 *
	 **/
	private void oninit() {
		dialog = new ProgressDialog(getActivity());
		queriesResultArraylist = new ArrayList<Feedback>();
		queryTypeSpinner = (Spinner) rootView.findViewById(R.id.spinner1);
		queriesArraylist = new ArrayList<String>();
		// Index 0 is a placeholder, and onClick refuses to send while the spinner is at position
		// 0.
		queriesArraylist.add("Please Select Query Type");
		queriesArraylist.add("Studies Related");
		queriesArraylist.add("Transport");
		queriesArraylist.add("Admin");
		queriesArraylist.add("Fees");
		queriesArraylist.add("ReportCard");
		queriesArraylist.add("Sick Leave");
		queriesArraylist.add("Feedback");
		queriesArraylist.add("General Query");
		queriesArraylist.add("For Appointment");

		et_queries = (EditText) rootView.findViewById(R.id.et_queries);
		tvStatus = (TextView) rootView.findViewById(R.id.tv_status);

	TimeStampDataArraylist = SaveAndGetFromDatabase
			.getTimeStampFromDatabase(
					"select * from TimeStamp where TableName='Query'",
					getActivity());

	String lastUpdateValue = SaveAndGetFromDatabase
			.getTimeStampForTableFromDatabase(
					"ParentQueryFeedback", getActivity());

		// Matching values mean the stored feedback already reflects the newest server update, so
		// no download is needed.
		if (TimeStampDataArraylist != null
				&& TimeStampDataArraylist.size() > 0
				&& (lastUpdateValue).equals(TimeStampDataArraylist.get(0)
						.getNewUpdate())) {

			localDatabase();
		} else if (NetworkUtils.isOnline(getActivity())) {
			// doInBackground builds its own URL from Utilis.GET_Feedback, the roll number and the
			// class, and does not read this argument.
			new FeedbackFromServer().execute(Utilis.GET_Feedback);
		} else {
			localDatabase();
		}

		// spinner
		ArrayAdapter aa = new ArrayAdapter(mContext,
				android.R.layout.simple_spinner_item, queriesArraylist);
		aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Set The Adapter
		queryTypeSpinner.setAdapter(aa);

		queryTypeSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0,
							View arg1, int arg2, long arg3) {
						// arg2 is the selected position, so position 4 maps to "Fees".
						selectedItem = queriesArraylist.get(arg2);
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

		rootView.findViewById(R.id.button_submit).setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View arg0) {

				String queries = et_queries.getText().toString();
				// Branch order matters. Text with the placeholder type asks for a type, text with
				// a real type is sent only when online, and empty text always asks for the query
				// whatever type is chosen.
				if (!queries.isEmpty() && queryTypeSpinner.getSelectedItemPosition() == 0) {
					Utilis.getToast(getActivity(), "Please select query type!");
				} else if (!queries.isEmpty()) {
					if (NetworkUtils.isOnline(getActivity()))
						sendQuery(queries);

					else {
						Utilis.getToast(getActivity(),
								"No Network Connection Found.");
					}
				} else{

					Utilis.getToast(getActivity(), "Please enter your query!");
				}
			}
		});
	}

	/**
	 *
	 * builds the url for submitting a query
	 *
	 **/

	String getSendQueryUrl(String queries) {
		// The admission number is re-read from the LoginDetails preferences, defaulting to an
		// empty string. It is stored into the static Parser.admissionNo, which other screens also
		// read.
		SharedPreferences preferences = mContext.getSharedPreferences(
				"LoginDetails", Context.MODE_PRIVATE);
		Parser.admissionNo = preferences.getString("admissionNo", "");	
		// Each value is passed through Uri.encode, so "Sick Leave" travels as "Sick%20Leave".
		return Utilis.SendUserQuery + Uri.encode(queries) + "&qrytype=" + Uri.encode(selectedItem) + "&sadmission="
				+ Uri.encode(Parser.admissionNo);

	}

	private void loginFromUserPrefs() {

	}

	/**
	 *
	 * this mehtod is used to submit the query in a Background Task
	 *
	 **/

	private void sendQuery(String queries) {
		new SendQueryTask().execute(getSendQueryUrl(queries));
	}

	/**
	 *
	 * this mehtod is used for show progess dialog (with spinner)
	 *
	 **/
	void showProgessDialog(String msg) {
		// Each call creates a new dialog. pd keeps the latest one, which
		// SendQueryTask.onPostExecute dismisses.
		pd = new ProgressDialog(mContext);
		pd.setMessage(msg);
		pd.setIndeterminate(true);
		pd.show();
	}

	/**
	 *
	 * this mehtod is used to send SMS
	 *
	 **/
	void sendSms(String sms, String phoneNo) {
		// Sends a single text message through the default SmsManager without sent or delivery
		// callbacks.
		SmsManager smsManager = SmsManager.getDefault();
		smsManager.sendTextMessage(phoneNo, null, sms, null, null);

	}


	private void localDatabase() {

		// sqlEscapeString wraps each value in single quotes and doubles any inner quote, so O'Neil
		// becomes 'O''Neil'.
		queriesResultArraylist = SaveAndGetFromDatabase
				.getParentsFeedbackFromDatabase("Select *from ParentQueryFeedback "
						+ " where  class="
						+ DatabaseUtils.sqlEscapeString(Parser.sclass)
						+ " and rollNo="
						+ DatabaseUtils.sqlEscapeString(Parser.rollNo),
						getActivity());
		
		// With no rows the layout is left as it was, so earlier entries stay on screen.
		if (queriesResultArraylist != null && queriesResultArraylist.size() > 0) {

			feedbackCustomLayout(queriesResultArraylist);

		}

	}

	public void feedbackCustomLayout(ArrayList<Feedback> feedbackArraylist) {


		LinearLayout runtimeLayout = (LinearLayout) rootView
				.findViewById(R.id.feedbacklinearLayout);
		// Clearing first keeps repeated calls, such as the reload after a download, from stacking
		// duplicate rows.
		runtimeLayout.removeAllViews();

		for (int i = 0; i < feedbackArraylist.size(); i++) {

			// inflate list_item to window
			LayoutInflater li = getActivity().getLayoutInflater();
			View listItem = li.inflate(R.layout.parentfeedback_list, null);
			// find view
			TextView textSrno = (TextView) listItem
					.findViewById(R.id.textSrno);
			TextView textQueryFeedback = (TextView) listItem
					.findViewById(R.id.textQueryFeedback);
			TextView textQuery = (TextView) listItem
					.findViewById(R.id.textQuery);
			TextView textQueryType = (TextView) listItem
					.findViewById(R.id.textQueryType);


			// set value
			textSrno.setText((i + 1) + ")");

			// Numbering starts at one, so the first entry shows "1)".
			textQueryFeedback.setText(feedbackArraylist.get(i)
					.getQueryFeedbacl());

			textQuery.setText(feedbackArraylist.get(i).getQuery());

			textQueryType.setText("Query Type: " +feedbackArraylist.get(i).getQueryType());

			runtimeLayout.addView(listItem);

		}
	}

	protected Dialog onCreateDialog(int id)
	{
		Dialog progDialog = null;
	    switch (id) {
	    case PROGRESS_DIALOG:
	    	progDialog = new ProgressDialog(mContext);
	    	((ProgressDialog) progDialog).setMessage("Please Wait...");
	    	progDialog.setCanceledOnTouchOutside(false);
	    	progDialog.setCancelable(false);
	    	break;
	    
	    }
	    return progDialog;
	}

	/**
	 *
	 * A class for doing some work on a background thread
	 *
	 **/
	class SendQueryTask extends AsyncTask<String, Void, String> {

		/**
		 *
		 * Method of Thread, gets called before doInBackground()
		 *
		 **/
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgessDialog("Loading...");
		}

		/**
		 *
		 * It contains the code which has to be executed in background
		 *
		 **/
		@Override
		protected String doInBackground(String... params) {

			// The returned status string, or null, is handed to onPostExecute for display.
			return NetworkUtils.getStatusFromUrl(params[0],
					getActivity());
		}

		/**
		 *
		 * Method of Thread, gets called after doInBackground()
		 *
		 **/
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.dismiss();
			// A null result dismisses the dialog without showing any message.
			if (result != null) {
				Toast.makeText(getActivity(), result, 2000).show();
			}

		}
	}

	private class FeedbackFromServer extends
			AsyncTask<String, Integer, InputStream> {

		StringBuilder sb;

		@Override
		protected void onPreExecute() {
			// A fresh builder for each execution keeps one response from being appended to
			// another.
			sb = new StringBuilder();
			dialog.setTitle("Loading Data...");
			dialog.setCancelable(false);
			dialog.show();
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(InputStream result) {
			// left or rotated meanwhile: onDestroyView has closed the dialog
			if (getActivity() == null)
				return;
			// Redraws from the database rather than from the downloaded list, so the screen shows
			// saved rows, or the old cache when the download failed.
			localDatabase();
			dialog.dismiss();
			super.onPostExecute(result);
		}

		@Override
		protected InputStream doInBackground(String... params) {
			try {
				String url = Utilis.GET_Feedback + Parser.rollNo
						+ "&sclass=" + Parser.sclass;
				HttpClient Client = new DefaultHttpClient();
				HttpGet httpget = new HttpGet(url);
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				// BasicResponseHandler returns the body as a string and throws for error statuses;
				// the catch below absorbs that.
				String response = Client.execute(httpget, responseHandler);
				sb.append(response);

				JSONObject jo = new JSONObject(sb.toString());

				// The response must be an object whose "items" value is a JSON array.
				JSONArray jsonMainArray = new JSONArray(jo.getString("items"));
				// The in-memory list is cleared only after the top-level JSON parses. A failure
				// inside the loop leaves a partial list and skips the save.
				queriesResultArraylist.clear();

				for (int i = 0; i < jsonMainArray.length(); i++) {

					Feedback feedback = new Feedback();

					JSONObject jsonObjects = new JSONObject(
							jsonMainArray.getString(i));

					// The value is discarded, but getString throws when the key is absent, so an
					// item without "sadmission" ends the whole parse.
					jsonObjects.getString("sadmission");

					String parentquery = jsonObjects.getString("parentquery");
					String queryresponse = jsonObjects.getString("queryresponse");
					String query_type = jsonObjects.getString("query_type");


					feedback.setQuery(parentquery);
					feedback.setQueryFeedbacl(queryresponse);
					feedback.setQueryType(query_type);

					queriesResultArraylist.add(feedback);
				}

				// Saves only after every item parsed, so the table is never written from a
				// half-read response.
				SaveAndGetFromDatabase.saveParentsFeedbackinDatabase(
						getActivity(), queriesResultArraylist);

				// All three writes store the same NewUpdate value. The last one sets the
				// ParentQueryFeedback timestamp that oninit reads, so the next open takes the
				// local path.
				ContentValues cv = new ContentValues();
				cv.put("LastUpdate",
						TimeStampDataArraylist.get(0).getNewUpdate());
				SaveAndGetFromDatabase.updateDataInToDB(cv,
						"ParentQueryFeedback", getActivity());
				ContentValues cvs = new ContentValues();
				cvs.put("TableName", "Query");
				cvs.put("LastUpdate",TimeStampDataArraylist.get(0).getNewUpdate());
				cvs.put("NewUpdate", TimeStampDataArraylist.get(0).getNewUpdate());
				SaveAndGetFromDatabase.updateDataInToDB(cvs, "Query", getActivity());
				
			SaveAndGetFromDatabase.updateTimeStampForTableFromDatabase("ParentQueryFeedback", TimeStampDataArraylist.get(0).getNewUpdate(), getActivity());

							
				
			} catch (Exception ex) {

				// Failures are only printed. The timestamps stay unchanged, so the next open tries
				// the download again.
				System.out.println(ex.toString());

			}

			// Always null; onPostExecute redraws from the database instead.
			return null;
		}

	}
}
