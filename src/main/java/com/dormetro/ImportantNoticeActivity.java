/*
 * Shows the notices meant for the student held in Parser.sclass and Parser.rollNo, reading them
 * from the local database or downloading them first. When the view is created, the timestamp of
 * the StudentNotice table is compared with the NewUpdate value of the 'notice' timestamp row. If
 * they match, or the device is offline, the cached rows are shown. Otherwise NoticeFromServer
 * downloads and saves the notices, marks both timestamps current and then reloads from the
 * database. The static noticeArraylist is shared by the list adapter and the detail screen.
 */
package com.dormetro;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dormetro.databases.SaveAndGetFromDatabase;
import com.dormetro.javabeans.Notice;
import com.dormetro.javabeans.TimeStampData;
import com.dormetro.utils.NetworkUtils;
import com.dormetro.utils.Parser;
import com.dormetro.utils.Utilis;

import java.io.FileNotFoundException;
import java.util.ArrayList;

import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class ImportantNoticeActivity extends Fragment {

	/**
	 * Static so ImportantNewsDetailActivity can read the tapped row; it indexes
	 * noticeArraylist, so both must stay in step.
	 */
	public static int position = 0;

	String dataString = "";
	public static ArrayList<Notice> noticeArraylist = new ArrayList<Notice>();
	NoticeAdapter noticeAdapter;
	TextView text;
	Context mContext;

	private static final int PROGRESS_DIALOG = 1;
	ProgressDialog dialog;

	View rootView;
	ArrayList<TimeStampData> TimeStampDataArraylist = new ArrayList<TimeStampData>();

	ListView listView1;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The click listener uses this context to start the detail activity.
		mContext = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.parents_news, container, false);
		// oninit looks up listView1 inside rootView, so rootView must be inflated first.
		oninit();
		return rootView;
	}

	private void oninit() {

		// The dialog is created for every view, even when no download runs, so onDestroyView can
		// always dismiss it.
		dialog = new ProgressDialog(getActivity());

		listView1 = (ListView) rootView.findViewById(R.id.listView1);

		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {

				ImportantNoticeActivity.position = pos;

				mContext.startActivity(new Intent(getActivity(),
						ImportantNewsDetailActivity.class));

			}
		});

		// Only the first row of this result is read, here and when the download saves its
		// timestamps.
		TimeStampDataArraylist = SaveAndGetFromDatabase.getTimeStampFromDatabase(
				"select * from TimeStamp where TableName='notice'",
				getActivity());

		String lastUpdateValue = SaveAndGetFromDatabase
				.getTimeStampForTableFromDatabase("StudentNotice",
						getActivity());

		// Use the cached notices when the stored timestamp is current
		if ((TimeStampDataArraylist != null)
				&& (TimeStampDataArraylist.size() > 0)
				&& lastUpdateValue.equals(TimeStampDataArraylist.get(0)
						.getNewUpdate())) {
			localDatabase();
		} else {
			// When offline, the cached notices are shown even if they are out of date.
			if (NetworkUtils.isOnline(getActivity()))
				new NoticeFromServer().execute();
			else
				localDatabase();
		}

	}

	@Override
	public void onDestroyView() {
		dialog.dismiss();
		super.onDestroyView();
	}

	private void localDatabase() {
		noticeArraylist.clear();
		// sqlEscapeString wraps each value in quotes and escapes it, so both values join the query
		// as SQL string literals.
		String sclassValue = DatabaseUtils.sqlEscapeString(String
				.valueOf(Parser.sclass));
		String rollNoValue = DatabaseUtils.sqlEscapeString(String
				.valueOf(Parser.rollNo));
		// Example: for class 5 and roll 12 this matches rows with class '5' and rollNo '12', every
		// row with class 'All', and rows with class '5' and rollNo 'All', newest first.
		noticeArraylist = SaveAndGetFromDatabase
				.getParentsNoticeFromDatabase(
						"Select * from StudentNotice where (class="
								+ sclassValue + " and rollNo="
								+ rollNoValue + " ) or (class='All') or "
								+ " (class=" + sclassValue
								+ " and rollNo='All') "
								+ " ORDER BY  datetime  DESC ", getActivity());

		// A new adapter is bound on every reload because noticeArraylist was reassigned to a
		// fresh list above.
		noticeAdapter = new NoticeAdapter(getActivity(), R.layout.news_list,
				noticeArraylist);
		listView1.setAdapter(noticeAdapter);
	}

	@SuppressWarnings("deprecation")
	class NoticeFromServer extends AsyncTask<Void, Void, Void> {

		StringBuilder sb;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			sb = new StringBuilder();

			dialog.setTitle("Loading Data...");
			dialog.setCancelable(false);
			dialog.show();
		}
 
		@Override
		protected Void doInBackground(Void... params) {
			try {
				HttpClient Client = new DefaultHttpClient();
				String URL = Utilis.GET_NOTICE_URL + Parser.rollNo
						+ "&sclass=" + Parser.sclass;
				// Only spaces are percent-encoded before the request is sent.
				HttpGet httpget = new HttpGet(URL.replace(" ", "%20"));
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				sb.append(Client.execute(httpget, responseHandler));

				JSONObject jo = new JSONObject(sb.toString());

				// The "items" value is taken as text and parsed again as an array.
				JSONArray ja = new JSONArray(jo.getString("items"));
				// The shared list is emptied only after the response has parsed, so a failed
				// request leaves it as it was.
				noticeArraylist.clear();
				for (int i = 0; i < ja.length(); i++) {
					JSONObject jo1 = new JSONObject(ja.getString(i));
					Notice notice = new Notice();
					notice.setNotice(jo1.getString("notice"));
					notice.setDatetime(jo1.getString("datetime"));
					notice.setNewstitle(jo1.getString("noticetitle"));

					noticeArraylist.add(notice);

				}
				try {
					SaveAndGetFromDatabase.saveParentsNewsinDatabase(
							getActivity(), noticeArraylist);
				} catch (FileNotFoundException e) {
					// unsaved notices leave the table marked out of date
					e.printStackTrace();
					return null;
				}

				// LastUpdate and NewUpdate both get the known NewUpdate, and StudentNotice is
				// stamped with the same value, so the next oninit takes the cached branch.
				ContentValues cv = new ContentValues();

				cv.put("TableName", "notice");
				cv.put("LastUpdate",
						TimeStampDataArraylist.get(0).getNewUpdate());
				cv.put("NewUpdate",
						TimeStampDataArraylist.get(0).getNewUpdate());

				SaveAndGetFromDatabase.updateDataInToDB(cv, "notice", getActivity());

				SaveAndGetFromDatabase.updateTimeStampForTableFromDatabase(
						"StudentNotice", TimeStampDataArraylist.get(0)
								.getNewUpdate(), getActivity());

			} catch (Exception ex) {
				// Failures are only printed, and onPostExecute still reloads from the database.
				System.out.println(ex.toString());
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// left or rotated meanwhile: onDestroyView has closed the dialog
			if (getActivity() == null)
				return;

			// The rows shown always come from the database, not directly from the parsed response.
			localDatabase();
			dialog.dismiss();

		}

	}

	@SuppressLint("ViewHolder")
	private class NoticeAdapter extends ArrayAdapter<Notice> {

		/**
		 * The list passed here is the same object that getView reads by position, so the row count
		 * and the rows agree.
		 */
		public NoticeAdapter(Context context, int textViewResourceId,
				ArrayList<Notice> EventVector) {
			super(context, textViewResourceId, EventVector);
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A new row view is inflated on every call, and convertView is not reused.
			LayoutInflater inflater = getActivity().getLayoutInflater();
			View listItem = inflater.inflate(R.layout.news_list, parent, false);

			TextView textDate = (TextView) listItem
					.findViewById(R.id.textDate);
			TextView textSrno = (TextView) listItem.findViewById(R.id.textSrno);
			TextView textnews = (TextView) listItem.findViewById(R.id.textnews);

			// Numbering starts at 1, so row 0 shows "1. ".
			textSrno.setText((position + 1) + ". ");
			// Literal "null" text is removed and the word "slash" becomes "/", so "Fees slash
			// Dues" shows as "Fees / Dues".
			textnews.setText(
					noticeArraylist.get(position).getNewstitle()
							.replace("null", "").replace("slash", "/"));

			// The date gets the same cleanup before Utilis.getStringFormatDate formats it.
			textDate.setText(Utilis.getStringFormatDate(noticeArraylist
					.get(position).getDatetime().replace("null", "")
					.replace("slash", "/")));

			return listItem;
		}
	}
}
