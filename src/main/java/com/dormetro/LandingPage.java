/*
 * Shows the student's homework and classwork for the day, using a local database as the source the
 * lists are drawn from. Setup stores the day before today in Parser.currentDate, fills both lists
 * from the database through localDatabase and refreshLisview, then checkTimeStamp compares each
 * table's stored last-update date with that value and marks which tables are stale. When either
 * table is stale, WorkFromServer fetches only the stale ones, Parser turns each stream into
 * Homework rows, SaveAndGetFromDatabase stores them, and the lists are read back from the
 * database. Tapping any row opens HomeWorkFragment in the activity's content frame.
 */
package com.dormetro;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dormetro.ImageLoader.ImageLoaderUrl;
import com.dormetro.databases.SaveAndGetFromDatabase;
import com.dormetro.javabeans.CardData;
import com.dormetro.javabeans.Homework;
import com.dormetro.javabeans.Notice;
import com.dormetro.javabeans.SchoolNews;
import com.dormetro.javabeans.TimeStampData;
import com.dormetro.utils.HttpConnection;
import com.dormetro.utils.Parser;
import com.dormetro.utils.Utilis;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Landing screen listing today's homework and classwork for the current class. The lists come from
 * the local database; the WorkFromServer task is what refreshes that database from the server.
 */
public class LandingPage extends Fragment {
	/**
	 * Modal progress dialog created in oninit, shown by WorkFromServer before fetching and
	 * dismissed after the database reload.
	 */
	ProgressDialog dialog;
	View rootView;
	private static final int PROGRESS_DIALOG = 1;
	private static int position;

	Category categoryAdapter;
	ListView listView1;
	ListView listSchoolNews;
	private ImprtantNotice imprtantNotice;
	private SchoolAllNews schoolAllNews;

	ActionBar ab;
	Context mContext;
	TextView text;
	/**
	 * Backs the Category adapter, whose getView reads rows from this field by position rather than
	 * from the adapter.
	 */
	private ArrayList<CardData> cardsArraylist = new ArrayList<CardData>();
	private ArrayList<Notice> noticeArraylist = new ArrayList<Notice>();
	public ArrayList<SchoolNews> newsArraylist = new ArrayList<SchoolNews>();
	String dataString = "";
	public ImageLoaderUrl imageLoader;
	FragmentTransaction fragmentTransaction;
	FragmentManager fragmentManager;

	ListView listClasswork;
	ListView listHomeWork;
	ArrayList<TimeStampData> TimeStampDataArraylist = new ArrayList<TimeStampData>();
	ArrayList<Homework> commonArraylist = new ArrayList<Homework>();
	/**
	 * The homework and classwork lists are replaced with new objects, not just refilled, by each
	 * database read and server parse, so refreshLisview must build fresh adapters.
	 */
	ArrayList<Homework> homeworkArraylist = new ArrayList<Homework>();
	ArrayList<Homework> classworkArraylist = new ArrayList<Homework>();
	private HomeworkAdapter homeworkAdapter;
	private ClassWorkAdapter classWorkAdapter;
	String classWorkdata = "", homeWorkdata = "";
	/**
	 * homework and classwork start true; checkTimeStamp sets one to false when its table already
	 * holds the current date's rows, and doInBackground then skips that fetch.
	 */
	private Boolean notice = true, SchoolNews = true, classwork = true, homework = true;;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = getActivity();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.landing_screen, container, false);
		oninit();
		return rootView;
	}

	private void oninit() {
		fragmentManager = getFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();

		ab = getActivity().getActionBar();
		ab.setTitle("Today's List");
		// Set to Exit while this screen is showing; both row click handlers clear it before
		// leaving.
		Utilis.currentModuleName = "Exit";
		dialog = new ProgressDialog(getActivity());
		imageLoader = new ImageLoaderUrl(getActivity());
		// Moving back one day with Calendar.DATE rolls over month and year boundaries; rows whose
		// last-update value equals this yyyy-MM-dd string count as up to date.
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, -1);
		java.util.Date newDate = cal.getTime();
		Parser.currentDate = DateFormat.format("yyyy-MM-dd", newDate)
				.toString().trim();
		listView1 = (ListView) rootView.findViewById(R.id.listView1);
		listSchoolNews = (ListView) rootView.findViewById(R.id.listSchoolNews);

		listClasswork = (ListView) rootView.findViewById(R.id.listClasswork);
		listHomeWork = (ListView) rootView.findViewById(R.id.listHomeWork);
		// The lists are filled from the local database; WorkFromServer refreshes them when they are
		// stale.
		localDatabase();
		// Stored rows are already on screen at this point, so a server fetch only replaces them
		// once it finishes.
		if (checkTimeStamp())
			new WorkFromServer().execute();
	}

	/**
	 * Reads this student's rows, filtered by class and roll number, and treats a table as fresh
	 * only when it has a row and that first row's last-update date equals Parser.currentDate,
	 * ignoring case. A null result, an empty table or an older date keeps the flag true and makes
	 * the method return true; for example, fresh classwork with empty homework returns true with
	 * only homework still set.
	 */
	private boolean checkTimeStamp() {
		Boolean isUpdate = false;
		newsArraylist.clear();
		noticeArraylist.clear();
		homeworkArraylist = SaveAndGetFromDatabase
				.getHomeworkDetailsFromDatabase(
						"Select * from TodaysHomeWork  where  class="
								+ sqlLiteral(Parser.sclass) + " and rollNo="
								+ sqlLiteral(Parser.rollNo), getActivity());
		classworkArraylist = SaveAndGetFromDatabase
				.getHomeworkDetailsFromDatabase(
						"Select * from TodaysClassWork where   class="
								+ sqlLiteral(Parser.sclass) + " and rollNo="
								+ sqlLiteral(Parser.rollNo), getActivity());

		if (classworkArraylist != null && classworkArraylist.size() > 0
				&& classworkArraylist.get(0).getLastUpdate()
						.equalsIgnoreCase(Parser.currentDate)) {
			classwork = false;
		} else {
			isUpdate = true;
		}

		if (homeworkArraylist != null && homeworkArraylist.size() > 0
				&& homeworkArraylist.get(0).getLastUpdate()
						.equalsIgnoreCase(Parser.currentDate)) {
			homework = false;
		} else {
			isUpdate = true;
		}

		return isUpdate;

	}

	/**
	 * String.valueOf turns null into the text null before quoting; sqlEscapeString wraps the text
	 * in single quotes and doubles any quote inside, so a class value O'B reaches the query as
	 * 'O''B'.
	 */
	private static String sqlLiteral(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * Unlike checkTimeStamp, these queries filter only by class, so rows for every roll number in
	 * that class are shown.
	 */
	private void localDatabase() {
		cardsArraylist.clear();
		newsArraylist.clear();
		noticeArraylist.clear();
		homeworkArraylist.clear();
		classworkArraylist.clear();
		homeworkArraylist = SaveAndGetFromDatabase
				.getHomeworkDetailsFromDatabase(
						"Select * from TodaysHomeWork  where   class="
								+ sqlLiteral(Parser.sclass), getActivity());
		classworkArraylist = SaveAndGetFromDatabase
				.getHomeworkDetailsFromDatabase(
						"Select * from TodaysClassWork where   class="
								+ sqlLiteral(Parser.sclass), getActivity());
		refreshLisview();
	}

	/**
	 * onPreExecute and onPostExecute run on the main thread and doInBackground on a worker thread;
	 * the dialog is not cancelable, so the screen stays blocked until onPostExecute dismisses it.
	 */
	class WorkFromServer extends AsyncTask<Void, Void, Void> {
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setTitle("Loading Data...");
			dialog.setCancelable(false);
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Only tables that checkTimeStamp marked stale are fetched.
			if (homework) {
				getHomeWorkData();
			}
			if (classwork) {
				getClassWorkData();
			}
			return null;

		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// The fetch methods assign the list fields from the worker thread; what is shown is
			// the data read back here on the main thread, where the views may be touched.
			localDatabase();
			dialog.dismiss();
		}
	}

	/**
	 * Loads the notices feed into noticeArraylist and stores it. Any network or JSON error is
	 * only printed, leaving the list as it was or partly filled.
	 */
	public void getNEWS() {
		StringBuilder sb = new StringBuilder();
		try {
			HttpClient Client = new DefaultHttpClient();
			String url = Utilis.TodaysNotice;
			HttpGet httpget = new HttpGet(url);
			ResponseHandler<String> responseHandler = new BasicResponseHandler();
			sb.append(Client.execute(httpget, responseHandler));

			// strip a UTF-8 byte order mark decoded as Latin-1
			JSONObject jo;
			jo = new JSONObject(sb.toString().replace("\u00ef\u00bb\u00bf", ""));

			// Each element of items is reread as its own JSONObject from its string form.
			JSONArray ja = new JSONArray(jo.getString("items"));

			// Clearing happens only after the response has parsed; a field missing from an item
			// throws out of the loop to the outer catch, so nothing is saved for that response.
			noticeArraylist.clear();
			for (int i = 0; i < ja.length(); i++) {
				JSONObject jo1 = new JSONObject(ja.getString(i));
				Notice notice = new Notice();

				notice.setNotice(jo1.getString("notice"));
				notice.setDatetime(jo1.getString("datetime"));
				notice.setNewstitle(jo1.getString("noticetitle"));
				noticeArraylist.add(notice);

			}

			// Only FileNotFoundException from the save is caught here; any other failure reaches
			// the outer catch.
			try {
				SaveAndGetFromDatabase
						.saveTodaysParentsNewsinDatabase(getActivity(),
								noticeArraylist);

			} catch (FileNotFoundException e) {
				e.printStackTrace();

			}

		}

		catch (Exception ex) {
			System.out.println(ex.toString());

		}

	}

	/**
	 * Same shape as getNEWS, but the server items carry imageurl, datetime, news and newstitle.
	 * The results go to newsArraylist.
	 */
	public void getSchoolData() {

		try {
			HttpClient Client = new DefaultHttpClient();
			HttpGet httpget = new HttpGet(Utilis.TodaysSchoolNews);

			ResponseHandler<String> responseHandler = new BasicResponseHandler();
			String s = Client.execute(httpget, responseHandler);

			JSONObject jo = new JSONObject(("" + s).replace("\u00ef\u00bb\u00bf", ""));

			JSONArray jsonMainArray = new JSONArray(jo.getString("items"));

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
				// Image links arrive with the text slash standing for each / and are restored
				// before storage.
				newsItem.setImageURL(imageurl.replace("slash", "/"));
				newsItem.setDatetime(datetime);
				newsItem.setNewstitle(newstitle);
				newsArraylist.add(newsItem);

			}
			// The save runs only when every item parsed; any exception from the request, parsing
			// or saving is printed, and the list may be left cleared or partly filled.
			SaveAndGetFromDatabase.saveTodaysSchoolNewsinDatabase(getActivity(),
					newsArraylist);

		}

		catch (Exception ex) {
			System.out.println(ex.toString());

		}

	}

	public void getClassWorkData() {
		// The class value is appended to the URL unencoded, and this connect call sits before the
		// try, so the catch below covers only parsing and saving.
		InputStream stream = HttpConnection.connect(Utilis.TodaysClassWork
				+ Parser.sclass);
		try {
			classworkArraylist = Parser.getClassWork(stream);
			SaveAndGetFromDatabase.saveTodaysClassWorknDatabase(getActivity(),
					classworkArraylist);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getHomeWorkData() {
		try {
			InputStream stream = HttpConnection
					.connect(Utilis.TodaysHomeWork + Parser.sclass);
			// If the save throws, this field already holds the parsed list; localDatabase replaces
			// it afterwards in any case.
			homeworkArraylist = Parser.getHomeWork(stream);
			SaveAndGetFromDatabase.saveTodaysHomeWorknDatabase(getActivity(),
					homeworkArraylist);

		}

		catch (Exception ex) {
			ex.printStackTrace();

		}
	}

	public void refreshLisview() {

		// each row gets 180px so the lists show fully inside the page
		int height = 180;

		// Three homework rows give 540 pixels; a null or empty list keeps 180, room for one row.
		if (homeworkArraylist != null && homeworkArraylist.size() > 0) {

			height = 180 * homeworkArraylist.size();
		}

		// LinearLayout parameters are used, so the list's parent is expected to be a LinearLayout.
		listHomeWork.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, height));

		// Reset so the classwork height does not carry over the homework row count.
		height = 180;

		if (classworkArraylist != null && classworkArraylist.size() > 0) {

			height = 180 * classworkArraylist.size();
		}

		listClasswork.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, height));

		// Built anew on each refresh because the list fields point at new objects after every
		// database read.
		homeworkAdapter = new HomeworkAdapter(getActivity(),
				R.layout.news_list, homeworkArraylist);
		listHomeWork.setAdapter(homeworkAdapter);
		classWorkAdapter = new ClassWorkAdapter(getActivity(),
				R.layout.news_list, classworkArraylist);
		listClasswork.setAdapter(classWorkAdapter);
		// A FragmentTransaction can be committed only once, so each click begins its own.
		listClasswork
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> parent, View view,
							int pos, long id) {
						Utilis.currentModuleName = "";
						// The tapped position is ignored; every row opens the same
						// HomeWorkFragment.
						Fragment homeWorkFragment = new HomeWorkFragment();
						fragmentTransaction = fragmentManager.beginTransaction();
						fragmentTransaction.replace(R.id.content_frame,
								homeWorkFragment);
						// Back returns to this screen, which recreates its view and runs oninit,
						// and with it the staleness check, again.
						fragmentTransaction.addToBackStack(null);
						fragmentTransaction.commit();
						ab.setTitle("Daily Work");

					}
				});
		// Same navigation as the classwork list, so either list leads to the same screen.
		listHomeWork
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> parent, View view,
							int pos, long id) {

						Fragment home = new HomeWorkFragment();
						Utilis.currentModuleName = "";
						fragmentTransaction = fragmentManager.beginTransaction();
						fragmentTransaction.replace(R.id.content_frame, home);
						fragmentTransaction.addToBackStack(null);

						fragmentTransaction.commit();
						ab.setTitle("Daily Work");

					}
				});

	}

	/**
	 * Colors the name strip by row: red, green, orange and blue for rows 0 to 3, and red again for
	 * row 4 onward.
	 */
	private class Category extends ArrayAdapter<CardData> {

		public Category(Context context, int textViewResourceId,
				ArrayList<CardData> EventVector) {
			super(context, textViewResourceId, EventVector);
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			View listItem;
			LayoutInflater inflater = getActivity().getLayoutInflater();
			listItem = inflater.inflate(R.layout.card_list, parent, false);

			FrameLayout nameLayout = (FrameLayout) listItem
					.findViewById(R.id.nameLayout);

			if (position == 0) {
				nameLayout
						.setBackgroundResource(android.R.color.holo_red_dark);
			} else if (position == 1) {
				nameLayout
						.setBackgroundResource(android.R.color.holo_green_dark);

			} else if (position == 2) {
				nameLayout
						.setBackgroundResource(android.R.color.holo_orange_dark);

			} else if (position == 3) {
				nameLayout
						.setBackgroundResource(android.R.color.holo_blue_dark);

			} else
				nameLayout.setBackgroundResource(android.R.color.holo_red_dark);

			TextView tvName = (TextView) listItem.findViewById(R.id.tvName);
			TextView cardDataTV = (TextView) listItem
					.findViewById(R.id.cardDataTV);

			// Rows come from cardsArraylist, so it must hold at least as many items as the
			// adapter's own list or this throws.
			tvName.setText(cardsArraylist.get(position).getCategoryName());
			cardDataTV.setText(cardsArraylist.get(position).getCategoryData());

			return listItem;
		}
	}

	private class ImprtantNotice extends ArrayAdapter<Notice> {

		public ImprtantNotice(Context context, int textViewResourceId,
				ArrayList<Notice> EventVector) {
			super(context, textViewResourceId, EventVector);
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			View listItem;
			LayoutInflater inflater = getActivity().getLayoutInflater();
			listItem = inflater.inflate(R.layout.news_list, parent, false);

			TextView textDate = (TextView) listItem.findViewById(R.id.textDate);
			TextView textSrno = (TextView) listItem.findViewById(R.id.textSrno);
			TextView textnews = (TextView) listItem
					.findViewById(R.id.textnews);

			// Rows are numbered from 1; the text null is dropped and each word slash becomes / in
			// both title and date before the date is formatted.
			textSrno.setText((position + 1) + ". ");
			textnews.setText(noticeArraylist.get(position).getNewstitle()
					.replace("null", "").replace("slash", "/"));
			textDate.setText(Utilis.getStringFormatDate(noticeArraylist
					.get(position).getDatetime().replace("null", "")
					.replace("slash", "/")));
			return listItem;
		}

	}

	private class SchoolAllNews extends ArrayAdapter<SchoolNews> {

		public SchoolAllNews(Context context, int textViewResourceId,
				ArrayList<SchoolNews> EventVector) {
			super(context, textViewResourceId, EventVector);
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			View listItem;
			LayoutInflater inflater = getActivity().getLayoutInflater();
			listItem = inflater
					.inflate(R.layout.school_news_list, parent, false);

			ImageView newsImage = (ImageView) listItem
					.findViewById(R.id.newsImage);
			TextView textSrno = (TextView) listItem.findViewById(R.id.textSrno);
			TextView textDate = (TextView) listItem.findViewById(R.id.textDate);
			TextView textnews = (TextView) listItem
					.findViewById(R.id.textnews);

			// Any exception, such as a null title or date, is swallowed, so the row is still
			// returned with whatever fields were set before it.
			try {
				textSrno.setText((position + 1) + ". ");
				textnews.setText(newsArraylist.get(position).getNewstitle()
						.replace("null", "").replace("slash", "/"));
				textDate.setText(Utilis.getStringFormatDate(newsArraylist
						.get(position).getDatetime().replace("null", "")
						.replace("slash", "/")));
				if (newsArraylist.get(position).getImageURL() != null) {
					// Spaces in the link are encoded as %20 before the loader fills newsImage.
					imageLoader.DisplayImage(newsArraylist.get(position)
							.getImageURL().replace(" ", "%20")
							.replace("slash", "/"), newsImage);
				}
			} catch (Exception e) {

			}
			return listItem;
		}

	}

	@SuppressLint("NewApi")
	private class HomeworkAdapter extends ArrayAdapter<Homework> {

		public HomeworkAdapter(Context context, int textViewResourceId,
				ArrayList<Homework> EventVector) {
			super(context, textViewResourceId, EventVector);
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			View listItem;
			LayoutInflater inflater = getActivity().getLayoutInflater();
			// A new row is inflated on every call; convertView is ignored.
			listItem = inflater.inflate(R.layout.home_work_list, parent, false);
			TextView subject = (TextView) listItem
					.findViewById(R.id.textSubject);

			TextView textHomeWork = (TextView) listItem
					.findViewById(R.id.textHomeWork);

			// The size check guards reads past the field's list; an empty subject shows a
			// placeholder and leaves the homework text as inflated.
			if (homeworkArraylist.size() > position) {
				if (homeworkArraylist.get(position).getSubject().length() == 0) {
					subject.setText("Today's Homework is not available!");
				} else {
					subject.setText(homeworkArraylist.get(position)
							.getSubject());
					textHomeWork.setText(homeworkArraylist.get(position)
							.getHomework());
				}

			}
			return listItem;
		}

	}

	@SuppressLint("NewApi")
	private class ClassWorkAdapter extends ArrayAdapter<Homework> {

		public ClassWorkAdapter(Context context, int textViewResourceId,
				ArrayList<Homework> EventVector) {
			super(context, textViewResourceId, EventVector);
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			View listItem;
			LayoutInflater inflater = getActivity().getLayoutInflater();
			listItem = inflater.inflate(R.layout.home_work_list, parent, false);
			TextView subject = (TextView) listItem
					.findViewById(R.id.textSubject);

			TextView textHomeWork = (TextView) listItem
					.findViewById(R.id.textHomeWork);
			// Same guard and placeholder as the homework adapter, applied to the classwork list.
			if (classworkArraylist.size() > position) {
				if (classworkArraylist.get(position).getSubject().length() == 0) {
					subject.setText("Today's ClassWork is not available!");
				} else {
					subject.setText(classworkArraylist.get(position)
							.getSubject());
					textHomeWork.setText(classworkArraylist.get(position)
							.getHomework());
				}

			}
			return listItem;
		}
	}

}
