/*
 * Shows a list of school news inside a fragment. The items come either from the local database or,
 * when the stored News timestamp is stale and the device is online, from a JSON feed that is then
 * written back to the database. On view creation oninit reads the TimeStamp row for News and picks
 * the source. The download runs in NewsFromServer, which fills the shared static list, saves it,
 * marks LastUpdate and then reloads the list from the database through localDatabase. A tap
 * records the row index in the static fields that DetailActivity reads, then opens the detail
 * screen.
 */
package com.dormetro;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dormetro.ImageLoader.ImageLoaderUrl;
import com.dormetro.databases.SaveAndGetFromDatabase;
import com.dormetro.javabeans.SchoolNews;
import com.dormetro.javabeans.TimeStampData;
import com.dormetro.utils.NetworkUtils;
import com.dormetro.utils.Utilis;

import java.util.ArrayList;

import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class SchoolNewsActivity extends Fragment {

	NewsAdapter newsAdapter;
	ListView listView1;
	TextView text;
	/**
	 * Static so the detail screen can read the same items; each load replaces it, so an index
	 * stored in position only makes sense against the list that was current at tap time.
	 */
	public static ArrayList<SchoolNews> newsArraylist = new ArrayList<SchoolNews>();
	/**
	 * The index of the last tapped row, read together with newsArraylist by the detail screen.
	 */
	public static int position = 0;
	public ImageLoaderUrl imageLoader;

	/**
	 * TimeStamp rows for the News table; the first row's NewUpdate is compared against LastUpdate
	 * to decide on a download, and copied into LastUpdate once a download has been saved.
	 */
	ArrayList<TimeStampData> TimeStampDataArraylist = new ArrayList<TimeStampData>();
	Context mContext;
	ProgressDialog dialog;

	View rootView;

	private static final int PROGRESS_DIALOG = 1;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept because oninit builds the ProgressDialog from this context after the view is
		// inflated.
		mContext = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.school_news, container, false);

		oninit();
		return rootView;
	}

	@Override
	public void onDestroyView() {
		// dialog is created in oninit, which onCreateView always calls, so it exists here;
		// dismissing it before the view goes keeps it from outliving the fragment's window.
		dialog.dismiss();
		super.onDestroyView();
	}

	private void oninit() {

		dialog = new ProgressDialog(mContext);
		imageLoader = new ImageLoaderUrl(getActivity());
		listView1 = (ListView) rootView.findViewById(R.id.listView1);
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int pos, long id) {
				// The detail screen reads both moudleName and this index into newsArraylist, so
				// both are set before the Intent is started.
				position = pos;
				DetailActivity.moudleName="News Detail";
				startActivity(new Intent(getActivity(), DetailActivity.class));

			}
		});

		TimeStampDataArraylist = SaveAndGetFromDatabase
				.getTimeStampFromDatabase(
						"select * from TimeStamp where TableName='News'",
						getActivity());

		// Use the cached news when the stored timestamp is up to date
		if (TimeStampDataArraylist != null && TimeStampDataArraylist.size() > 0
				&& TimeStampDataArraylist.get(0).getLastUpdate().equals(TimeStampDataArraylist
					.get(0).getNewUpdate())) {
			localDatabase();
		} else if (NetworkUtils.isOnline(getActivity())) {
			new NewsFromServer().execute();
		} else {
			// Offline with a stale timestamp, the older cached rows are shown instead of an empty
			// list.
			localDatabase();
		}

	}

	private void localDatabase() {
		// clear empties the list object that any earlier adapter still holds, before the field is
		// pointed at the freshly queried list, which is newest first by datetime.
		newsArraylist.clear();
		newsArraylist = SaveAndGetFromDatabase.getSchoolNewsFromDatabase("Select * from SchoolNews ORDER BY  datetime DESC", getActivity());
		newsAdapter = new NewsAdapter(getActivity(), R.layout.school_news_list,
				newsArraylist);
		listView1.setAdapter(newsAdapter);

	}

	/**
	 * The query selects only the News column; how those rows map onto SchoolNews fields is decided
	 * by SaveAndGetFromDatabase.
	 */
	public void getSchoolNewsFromDatabase() {
		newsArraylist = SaveAndGetFromDatabase.getSchoolNewsFromDatabase(
				"select News from SchoolNews", getActivity());
		newsAdapter = new NewsAdapter(getActivity(), R.layout.school_news_list,
				newsArraylist);
		listView1.setAdapter(newsAdapter);
	}

	private class NewsAdapter extends ArrayAdapter<SchoolNews> {

		public NewsAdapter(Context context, int textViewResourceId,
				ArrayList<SchoolNews> EventVector) {
			super(context, textViewResourceId, EventVector);

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = getActivity().getLayoutInflater();
			View listItem = inflater.inflate(R.layout.school_news_list, parent,
					false);
			ImageView newsImage = (ImageView) listItem
					.findViewById(R.id.newsImage);
			TextView textSrno = (TextView) listItem.findViewById(R.id.textSrno);
			TextView textDate = (TextView) listItem.findViewById(R.id.textDate);
			TextView textnews = (TextView) listItem.findViewById(R.id.textnews);

			try {
				// Row numbers are one-based: position 0 shows "1. ".
				textSrno.setText(position + 1 + ". ");
				// The stored title and date may carry the literal word "null", which is dropped,
				// and "slash", which becomes "/"; for example, "Sports slash Games" is shown as
				// "Sports / Games".
				textnews.setText(newsArraylist.get(position).getNewstitle()
						.replace("null", "").replace("slash", "/"));
				textDate.setText(Utilis.getStringFormatDate(newsArraylist.get(position)
						.getDatetime().replace("null", "")
						.replace("slash", "/")));

				if (newsArraylist.get(position).getImageURL() != null) {
					// Spaces in the URL are percent-encoded before loading, so "a b.jpg" becomes
					// "a%20b.jpg".
					imageLoader.DisplayImage(newsArraylist.get(position)
							.getImageURL().replace(" ", "%20")
							.replace("slash", "/"), newsImage);
				}
			} catch (Exception e) {
			}

			// Any failure while filling the row is swallowed above, so the row is returned with
			// whatever fields were set before the exception.
			return listItem;
		}
	}

	class NewsFromServer extends AsyncTask<Void, Void, Void> {

		/**
		 * Collects the raw response body before it is parsed as a JSON object.
		 */
		StringBuilder sb;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			sb = new StringBuilder();
			dialog.setTitle("Loading Data...");
			dialog.setCancelable(false);
			// The dialog cannot be cancelled, so it stays up until onPostExecute or onDestroyView
			// dismisses it.
			dialog.show();

		}

		@Override
		protected Void doInBackground(Void... params) {
			try {

				HttpClient Client = new DefaultHttpClient();
				HttpGet httpget = new HttpGet( Utilis.GET_SchoolNews_URL);

				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				sb.append(Client.execute(httpget, responseHandler));
				JSONObject jo = new JSONObject(sb.toString());

				// The response must be an object whose "items" value is an array of objects with
				// imageurl, datetime, news and newstitle keys; a missing key throws and ends the
				// download in the catch below.
				JSONArray jsonMainArray = new JSONArray(jo.getString("items"));


				// The shared list is cleared only after the response has parsed, so a network or
				// top-level parse failure keeps the old items, while a failure inside the loop
				// leaves it partly filled.
				newsArraylist.clear();

				for (int i = 0; i < jsonMainArray.length(); i++) {

					SchoolNews newsItem = new SchoolNews();

					JSONObject jsonObjects = new JSONObject(
							jsonMainArray.getString(i));

					String imageurl = jsonObjects.getString("imageurl");
					String datetime = jsonObjects.getString("datetime");
					String news = jsonObjects.getString("news");
					String newstitle = jsonObjects.getString("newstitle");

					newsItem.setNews(news);
					// Only imageurl has "slash" turned into "/" here; the other fields keep the
					// word until getView converts it for display.
					newsItem.setImageURL(imageurl.replace("slash", "/"));
					newsItem.setDatetime(datetime);
					newsItem.setNewstitle(newstitle);


					newsArraylist.add(newsItem);
				}

				SaveAndGetFromDatabase.saveSchoolNewsinDatabase(
						getActivity(), newsArraylist);

				ContentValues cv = new ContentValues();

				// LastUpdate is written only after the save returns, so if saving throws, the
				// timestamps still differ and the next visit downloads again.
				cv.put("LastUpdate", TimeStampDataArraylist.get(0).getNewUpdate());

				SaveAndGetFromDatabase.updateDataInToDB(cv,
						"News", getActivity());

			} catch (Exception ex) {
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

			// Rows are reloaded from the database rather than shown from the downloaded list, so
			// the view gets newest-first order and still shows cached rows when the download
			// failed.
			localDatabase();

			dialog.dismiss();
		}
	}
}
