/*
 * Full-screen activity listing school news from the same local News cache and JSON feed that
 * SchoolNewsActivity uses. At creation it compares the stored LastUpdate and NewUpdate timestamps
 * to choose between cached rows and a download. NewsFromServer builds a fresh list, swaps it into
 * the static newsArraylist, saves it and records the new timestamp; onPostExecute then binds that
 * list to the view. A tap hands a copy of the current list and the tapped index to
 * SchoolNewsActivity's static fields before opening DetailActivity.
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
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;

public class SchoolNewsLetterActivity extends Activity {

	NewsAdapter newsAdapter;
	ListView listView1;
	TextView text;
	public static ArrayList<SchoolNews> newsArraylist = new ArrayList<SchoolNews>();
	public static int position = 0;
	public ImageLoaderUrl imageLoader;

	ArrayList<TimeStampData> TimeStampDataArraylist = new ArrayList<TimeStampData>();

	private static final int PROGRESS_DIALOG = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to be called before setContentView, so it comes first here.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.school_news);

		Utilis.activity_stack.add(this);
		imageLoader = new ImageLoaderUrl(getApplicationContext());
		listView1 = (ListView) findViewById(R.id.listView1);
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int pos, long id) {
				position = pos;
				// A copy is passed so that SchoolNewsActivity clearing its own static list in
				// localDatabase does not also empty this activity's list.
				SchoolNewsActivity.newsArraylist = new ArrayList<SchoolNews>(newsArraylist);
				SchoolNewsActivity.position = pos;
				startActivity(new Intent(SchoolNewsLetterActivity.this,
						DetailActivity.class));

			}
		});

		TimeStampDataArraylist = SaveAndGetFromDatabase
				.getTimeStampFromDatabase(
						"select * from TimeStamp where TableName='News'",
						this);

		// Use the cached news when the stored timestamp is up to date
		if (TimeStampDataArraylist != null && TimeStampDataArraylist.size() > 0
				&& TimeStampDataArraylist.get(0).getLastUpdate().equals(TimeStampDataArraylist
					.get(0).getNewUpdate())) {
			localDatabase();
		} else if (NetworkUtils.isOnline(getApplicationContext())) {
			// doInBackground downloads the news from this URL, saves them and updates the
			// timestamp.
			new NewsFromServer().execute(Utilis.GET_SchoolNews_URL);
		} else {
			localDatabase();
		}

	}

	private void localDatabase() {

		// There is no ORDER BY, so rows appear in the order the database returns them, unlike the
		// newest-first order the fragment uses.
		newsArraylist = SaveAndGetFromDatabase.getSchoolNewsFromDatabase(
				"Select *from SchoolNews", getApplicationContext());
		newsAdapter = new NewsAdapter(getApplicationContext(), R.layout.school_news_list,
				newsArraylist);
		listView1.setAdapter(newsAdapter);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only PROGRESS_DIALOG is handled; any other id returns null.
		Dialog progDialog = null;
		switch (id) {
		case PROGRESS_DIALOG:
			progDialog = new ProgressDialog(this);
			((ProgressDialog) progDialog).setMessage("Please Wait...");
			progDialog.setCanceledOnTouchOutside(false);
			progDialog.setCancelable(false);
			break;
		}
		return progDialog;
	}

	public void getSchoolNewsFromDatabase() {
		newsArraylist = SaveAndGetFromDatabase.getSchoolNewsFromDatabase(
				"select News from SchoolNews", getApplicationContext());
		newsAdapter = new NewsAdapter(getApplicationContext(), R.layout.school_news_list,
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
			LayoutInflater inflater = getLayoutInflater();
			View listItem = inflater.inflate(R.layout.school_news_list, parent,
					false);
			ImageView newsImage = (ImageView) listItem
					.findViewById(R.id.newsImage);
			TextView textSrno = (TextView) listItem.findViewById(R.id.textSrno);
			TextView textDate = (TextView) listItem.findViewById(R.id.textDate);
			TextView textnews = (TextView) listItem.findViewById(R.id.textnews);

			textSrno.setText(position + 1 + ". ");
			// Text longer than 55 characters is cut to its first 50 plus "...": an 80-character
			// item shows 53 characters, while one of 51 to 55 characters is shown whole.
			if (newsArraylist.get(position).getNews().length() > 55) {
				String detail = newsArraylist.get(position).getNews()
						.substring(0, 50)
						+ "...";
				textnews.setText(Html.fromHtml(detail));
			} else {
				textnews.setText(Html.fromHtml(newsArraylist.get(position)
						.getNews()));
			}
			// The date is shown exactly as stored, without the formatting or word replacement the
			// fragment applies.
			textDate.setText(newsArraylist.get(position).getDatetime());

			// Only the image step is guarded; an exception from the text lines above propagates
			// out of getView.
			try {
				if (newsArraylist.get(position).getImageURL() != null) {
					imageLoader.DisplayImage(newsArraylist.get(position)
							.getImageURL(), newsImage);
				}
			} catch (Exception e) {
			}

			return listItem;
		}
	}

	private class NewsFromServer extends
			AsyncTask<String, Integer, InputStream> {

		@Override
		protected void onPreExecute() {
			// showDialog builds the dialog through onCreateDialog on first use; removeDialog in
			// onPostExecute drops it, so the next download builds a fresh one.
			showDialog(PROGRESS_DIALOG);

			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(InputStream result) {

			// A new adapter is made only when the list has items; otherwise whatever newsAdapter
			// already holds is set again.
			if (newsArraylist.size() > 0) {
				newsAdapter = new NewsAdapter(getApplicationContext(),
						R.layout.school_news_list, newsArraylist);
			}

			listView1.setAdapter(newsAdapter);

			removeDialog(PROGRESS_DIALOG);
			super.onPostExecute(result);
		}

		@Override
		protected InputStream doInBackground(String... params) {

			try {
				JSONArray items = new JSONObject(NetworkUtils.getStatusFromUrl(params[0],
						getApplicationContext())).getJSONArray("items");
				// Items are gathered into a local list and swapped into the static field only
				// after every item has parsed, so a failure part-way leaves the previous list
				// untouched.
				ArrayList<SchoolNews> fetched = new ArrayList<SchoolNews>();
				for (int i = 0; i < items.length(); i++) {
					SchoolNews news = new SchoolNews();
					news.setNews(items.getJSONObject(i).getString("news"));
					news.setDatetime(items.getJSONObject(i).getString("datetime"));
					news.setNewstitle(items.getJSONObject(i).getString("newstitle"));
					news.setImageURL(items.getJSONObject(i).getString("imageurl").replace("slash", "/"));
					fetched.add(news);
				}
				newsArraylist = fetched;

				SaveAndGetFromDatabase.saveSchoolNewsinDatabase(
						getApplicationContext(), newsArraylist);

				ContentValues cv = new ContentValues();

				// The timestamp is written only after the save returns, so a failed save leaves
				// the timestamps unequal and a later launch downloads again.
				cv.put("LastUpdate", TimeStampDataArraylist.get(0).getNewUpdate());

				SaveAndGetFromDatabase.updateDataInToDB(cv,
						"News", SchoolNewsLetterActivity.this);


			} catch (Exception e) {
				e.printStackTrace();
			}

			// The task returns no stream; results travel through newsArraylist, which
			// onPostExecute reads.
			return null;
		}
	}
}
