/*
 * Runs the app's home screen, where a grid of module tiles and a side drawer share one list of
 * labels and one parallel array of icons. Both lead to selectItem, which hides the grid, swaps a
 * module fragment into the content frame and records a back-navigation mode in the static
 * stackValue. onBackPressed reads that mode to decide between leaving, showing a fees confirmation
 * dialog or restarting the home screen. A non-empty module name left in
 * SplashActivity.activityNamedetail makes onCreate open that module at once, and selectItem clears
 * it so it is not opened again.
 */
package com.dormetro;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dormetro.ImageLoader.ImageLoaderUrl;
import com.dormetro.base_application.AppController;
import com.dormetro.utils.Parser;
import com.dormetro.utils.Utilis;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class HomeActivity extends FragmentActivity {
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	ArrayList<String> drawerArraylist;
	MenuItem item;
	private LandingScreenAdapter landingScreenAdapter;
	private GridView grid;
	private Tracker mTracker;
	/**
	 * Static, so other classes can reach it, but every transaction in this activity goes through
	 * the platform getFragmentManager(), not this support manager.
	 */
	public static FragmentManager fragmentManager;
	TelephonyManager tm;
	private ImageLoaderUrl imageLoader;
	/**
	 * Back-navigation mode read by onBackPressed: "Exit" means default back handling, "Fees" means
	 * ask before leaving, anything else restarts the home screen.
	 */
	public static String stackValue = "";
	TextView mTitleTextView;
	/**
	 * Set on the first back press and cleared 2000 ms later, so a second press within that window
	 * always falls through to default back handling.
	 */
	boolean doubleBackToExitPressedOnce = false;
	private Category categoryAdapter;

	/**
	 * Icons indexed by the same positions as drawerArraylist and the selectItem switch; it holds
	 * 15 entries against 12 labels, so both adapters check its length before indexing.
	 */
	private Integer[] mImages = { R.drawable.dailyworks,
			R.drawable.attendance, R.drawable.reportcard,
			R.drawable.notice, R.drawable.fee, R.drawable.timetaable,
			R.drawable.news, R.drawable.assignment, R.drawable.directory,
			R.drawable.transport, R.drawable.feedback,
			R.drawable.gallery, R.drawable.lib,R.drawable.clinic ,R.drawable.facebook};
	private static final int PROGRESS_DIALOG = 1;
	private int Measuredwidth = 0;
	private int Measuredheight = 0;

	@Override
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// A freshly created home screen starts in "Exit" mode, so back leaves the app until a
		// module is opened.
		stackValue = "Exit";
		imageLoader = new ImageLoaderUrl(getApplicationContext());
		AppController application = (AppController) getApplication();
		mTracker = application.getDefaultTracker();
		// Shared static context in Utilis, set before any module fragment is created from this
		// activity.
		Utilis.mContext = getApplicationContext();
		fragmentManager = getSupportFragmentManager();
		ActionBar ab = getActionBar();
		ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(
				R.color.header));
		ab.setBackgroundDrawable(colorDrawable);
		tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		grid = (GridView) findViewById(R.id.gridView1);

		/** Home Screen Modules **/
		drawerArraylist = new ArrayList<String>();
		drawerArraylist.add("Daily Work");
		drawerArraylist.add("Attendance and Holidays");
		drawerArraylist.add("Report Card and Datesheet");
		drawerArraylist.add("Circulars");

		drawerArraylist.add("School Fees");
		drawerArraylist.add("Timetable and Session Plan");
		drawerArraylist.add("School News");
		drawerArraylist.add("Assignments");
		drawerArraylist.add("School Directory");
		drawerArraylist.add("Transport");
		drawerArraylist.add("Parent Feedback");
		drawerArraylist.add("Gallery");

		mTitle = getTitle();
		// getTitle can yield null, and the drawer-closed callback later passes mTitle to the
		// action bar, so it is kept non-null.
		if (mTitle == null)
			mTitle = "";

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);

		mDrawerLayout
				.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
		mDrawerList
				.setAdapter(new ArrayAdapter(this, R.layout.drawer_list_item,
						drawerArraylist));
		mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

		// This adapter replaces the plain ArrayAdapter set just above, so the drawer rows come
		// from Category.getView.
		categoryAdapter = new Category(getApplicationContext(),
				R.layout.attendance_list, drawerArraylist);
		mDrawerList.setAdapter(categoryAdapter);

		/** Drawer Menu **/
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				R.drawable.ic_drawer, R.string.drawer_open,
				R.string.drawer_close) {
			@SuppressLint("NewApi")
			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			@Override
			public void onDrawerClosed(View view) {
				// invalidateOptionsMenu makes onPrepareOptionsMenu run again, which hides or shows
				// the settings item to match the drawer state.
				getActionBar().setTitle(mTitle);
				invalidateOptionsMenu();
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				getActionBar().setTitle(mDrawerTitle);
				invalidateOptionsMenu();
			}
		};
		mDrawerLayout.setDrawerListener(mDrawerToggle);

		/** Home Screen adapter ***/
		landingScreenAdapter = new LandingScreenAdapter(
				getApplicationContext(), R.layout.landing_screen_list,
				drawerArraylist);
		grid.setAdapter(landingScreenAdapter);

		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				selectItem(position);
			}
		});

		grid.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Position just past the last visible cell. For example, with the first visible
				// index at 8 and 4 children it is 12, which equals a count of 12, so redraw
				// happens only once scrolling goes idle.
				final int lastItem = view.getFirstVisiblePosition()
						+ view.getChildCount();

				if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
						|| (lastItem > landingScreenAdapter.getCount())) {
					grid.invalidateViews();
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});

		ActionBar mActionBar = getActionBar();
		mActionBar.setDisplayShowHomeEnabled(false);
		// With the title hidden, the visible title is the custom view's text, which setTitle and
		// selectItem keep updated alongside the action bar title.
		mActionBar.setDisplayShowTitleEnabled(false);
		LayoutInflater mInflater = LayoutInflater.from(this);

		View mCustomView = mInflater.inflate(R.layout.custom_actionbar, null);
		mTitleTextView = (TextView) mCustomView.findViewById(R.id.title_text);
		mTitleTextView.setText(" " + Parser.name+"      ");
		ImageView imageButton = (ImageView) mCustomView
				.findViewById(R.id.imageButton);
		// Shows the bitmap held by UsersListActivity right away, then hands Parser.imageUrl to the
		// image loader for the same view.
		imageButton.setImageBitmap(UsersListActivity.bitmap);
		imageLoader.DisplayImage(Parser.imageUrl, imageButton);

		imageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The profile is not added to the back stack, and the mode switches to "Home" so
				// back restarts the home screen instead of leaving.
				android.app.FragmentManager fragmentManager = getFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager
						.beginTransaction();
				ProfileActivity profile = new ProfileActivity();
				fragmentTransaction.replace(R.id.content_frame, profile);
				fragmentTransaction.commit();
				stackValue = "Home";
			}
		});

		mActionBar.setCustomView(mCustomView);
		mActionBar.setDisplayShowCustomEnabled(true);

		/** Loading Targeted Module **/
		if ((SplashActivity.activityNamedetail).length() > 1)
			targetedModule(SplashActivity.activityNamedetail);
	}

	/**
	 * Google Analytics
	 */
	@Override
	protected void onResume() {
		// The screen name is built as the app name, "---" and "HomeScreen", and a screen-view hit
		// is sent on every resume.
		mTracker.setScreenName(getResources().getString(R.string.app_name)
				+ "---" + "HomeScreen");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		super.onResume();

	}

	/**
	 * Menu Inflater
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.home, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		boolean drawerOpen = mDrawerLayout.isDrawerOpen(mDrawerList);
		menu.findItem(R.id.settings).setVisible(!drawerOpen);
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * OptionDialog
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The toggle consumes taps on the drawer icon first; other items go on to the id checks
		// below.
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;

		} else if (item.getItemId() == R.id.writetous) {
			Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
					Uri.fromParts("mailto", "support@mail.example", null));
			emailIntent.putExtra(Intent.EXTRA_SUBJECT,
					"From :" + getResources().getString(R.string.app_name));
			startActivity(Intent.createChooser(emailIntent, "Send email..."));
		}

		if (item.getItemId() == R.id.logout) {
			// CLEAR_TOP followed by finish returns to the user list and removes this activity from
			// the task.
			Intent i = new Intent(getApplicationContext(),
					UsersListActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();

		}
		if (item.getItemId() == R.id.help) {
			openWebsite(Utilis.HELP);
		}
		if (item.getItemId() == R.id.settings) {
			android.app.FragmentManager fragmentManager = getFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			SettingFragment settingFragment = new SettingFragment();
			fragmentTransaction.replace(R.id.content_frame, settingFragment);
			// Unlike most modules, settings goes on the back stack, though onBackPressed in "Home"
			// mode restarts the activity instead of popping it.
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
			stackValue = "Home";
			setTitle("Settings");
		}
		return super.onOptionsItemSelected(item);

	}

	/**
	 * Item Select Fragments select
	 * position
	 * **/
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void selectItem(final int position) {
		// Clearing the target module stops a later onCreate from routing to it again.
		SplashActivity.activityNamedetail = "";
		android.app.FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		
		// The grid is hidden for as long as this instance lives; only homeScreen, which starts a
		// new instance, brings it back.
		grid.setVisibility(View.GONE);
		grid.setClickable(false);

		switch (position) {
		case 0:// Daily work
			HomeWorkFragment homeWorkFragment = new HomeWorkFragment();
			fragmentTransaction.replace(R.id.content_frame, homeWorkFragment);
			// Only Daily Work and Attendance are added to the back stack; the other cases replace
			// the frame without a back-stack entry.
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
			stackValue = "Home";
			break;
		case 1:// Attendance
			AttendanceActivity attendance = new AttendanceActivity();
			fragmentTransaction.replace(R.id.content_frame, attendance);
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
			stackValue = "Home";

			break;

		case 2:// ReportCard
			ReportCardActivity report = new ReportCardActivity();
			fragmentTransaction.replace(R.id.content_frame, report);
			fragmentTransaction.commit();
			stackValue = "Home";
			break;

		case 3:// Notice
			ImportantNoticeActivity notice = new ImportantNoticeActivity();
			fragmentTransaction.replace(R.id.content_frame, notice);
			fragmentTransaction.commit();
			stackValue = "Home";
			break;

		case 4:// Fees
			FeesActivity fees = new FeesActivity();
			fragmentTransaction.replace(R.id.content_frame, fees);
			fragmentTransaction.commit();
			// The Fees module is the only one that sets "Fees" mode, so leaving it with back first
			// asks for confirmation through feesAlert.
			stackValue = "Fees";
			break;
		case 5:// TimeTable
			TimeTableActivity tta = new TimeTableActivity();
			fragmentTransaction.replace(R.id.content_frame, tta);
			fragmentTransaction.commit();
			stackValue = "Home";
			break;

		case 6:// School News
			SchoolNewsActivity news = new SchoolNewsActivity();
			fragmentTransaction.replace(R.id.content_frame, news);
			fragmentTransaction.commit();
			stackValue = "Home";

			break;
		case 7:// Assignment
			AssignmentActivity assignment = new AssignmentActivity();
			fragmentTransaction.replace(R.id.content_frame, assignment);
			fragmentTransaction.commit();
			stackValue = "Home";
			break;
		case 8:// Directory
			DirectoryActivity directory = new DirectoryActivity();
			fragmentTransaction.replace(R.id.content_frame, directory);
			fragmentTransaction.commit();
			stackValue = "Home";
			break;
		case 9:// Transport
			TransportActivity transport = new TransportActivity();
			fragmentTransaction.replace(R.id.content_frame, transport);
			fragmentTransaction.commit();
			stackValue = "Home";
			break;

		case 10:// Parent feedback
			ParentsFeedbackFragment sendquery = new ParentsFeedbackFragment();
			fragmentTransaction.replace(R.id.content_frame, sendquery);
			fragmentTransaction.commit();
			stackValue = "Home";
			break;
		case 11:// Gallery
			GalleryActivity gllery = new GalleryActivity();
			fragmentTransaction.replace(R.id.content_frame, gllery);
			fragmentTransaction.commit();
			stackValue = "Home";
			break;
		case 12:// Library
			LibraryActivity lib = new LibraryActivity();
			fragmentTransaction.replace(R.id.content_frame, lib);
			fragmentTransaction.commit();
			stackValue = "Home";
			break;
		case 13:// Clinic
			ClinicActivity clinic = new ClinicActivity();
			fragmentTransaction.replace(R.id.content_frame, clinic);
			fragmentTransaction.commit();
			stackValue = "Home";
			break;
		case 14:// Facebook
			FacebookActivity facebook = new FacebookActivity();
			fragmentTransaction.replace(R.id.content_frame, facebook);
			fragmentTransaction.commit();
			stackValue = "Home";
			break;
		}
		mDrawerList.setItemChecked(position, true);
		// Labels exist only for positions 0 to 11, so positions 12 to 14 leave the title
		// unchanged.
		if (drawerArraylist.size() > position) {
			setTitle("" + drawerArraylist.get(position));
		}
		try {
			// For a position past the end of the list, get throws, and the catch leaves the
			// previous text in place.
			mTitleTextView.setText(""
					+ drawerArraylist.get(position));
		} catch (Exception ex) {
		}
		mDrawerLayout.closeDrawer(mDrawerList);
	}

	@Override
	public void setTitle(CharSequence title) {
		// Prefixing with "" turns the title into a String, so a null title becomes the text "null"
		// and never null.
		mTitle = "" + title;
		try {
			// The custom title view is created partway through onCreate, so calls made before that
			// only update the action bar.
			if (mTitleTextView != null && mTitle != null)
				mTitleTextView.setText("" + mTitle);
		} catch (Exception ex) {
		}
		getActionBar().setTitle(mTitle);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Brings the drawer indicator in line with the drawer's open or closed state after
		// restoring.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	/**
	 * Back Pressed
	 **/
	@Override
	public void onBackPressed() {

		if (doubleBackToExitPressedOnce) {
			super.onBackPressed();

		} else {
			doubleBackToExitPressedOnce = true;

			// The modes are compared by reference, so this relies on stackValue holding the same
			// literal strings assigned in this class.
			if (stackValue == "Exit") {
				super.onBackPressed();

			} else if (stackValue == "Fees") {
				feesAlert();
			}

			else {
				homeScreen();

			}

			// Runs on the thread that calls onBackPressed and clears the flag after 2000 ms, even
			// if the dialog or restart path was taken.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					doubleBackToExitPressedOnce = false;

				}
			}, 2000);
		}
	}

	/** Exit Dialog **/
	private void feesAlert() {
		// Asks before leaving the Fees module; it is only reached from the first back press while
		// in "Fees" mode.
		final Dialog dialog = new Dialog(HomeActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		dialog.setContentView(R.layout.fees_exit);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Touching outside does not close the dialog; No cancels it and Yes closes it before
		// restarting home.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		// The buttons are found through the dialog because they belong to the fees_exit layout set
		// as its content.
		Button button_No = (Button) dialog.findViewById(R.id.button_No);
		Button button_Yes = (Button) dialog.findViewById(R.id.button_Yes);

		button_Yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				homeScreen();

			}
		});
		button_No.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();

			}
		});
	}

	/** Targeted Module Loading **/
	public void targetedModule(String activityNamedetail) {

		// Checks run in order and the first substring match wins, so a name containing both
		// "Attendance" and "Fees" opens Attendance (position 1).
		if (activityNamedetail.contains("Attendance")) {
			selectItem(1);
		} else if (activityNamedetail.contains("Dailywork")) {
			selectItem(0);
		} else if (activityNamedetail.contains("ReportCard")) {
			selectItem(2);
		} else if (activityNamedetail.contains("DateSheet")) {
			selectItem(2);
		} else if (activityNamedetail.contains("Fees")) {
			selectItem(4);
		} else if (activityNamedetail.contains("News")) {
			selectItem(6);
		} else if (activityNamedetail.contains("SchoolDirectory")) {
			selectItem(8);
		} else if (activityNamedetail.contains("SessionPlan")) {
			selectItem(5);
		} else if (activityNamedetail.contains("Notice")) {
			selectItem(3);
		} else if (activityNamedetail.contains("Transport")) {
			selectItem(9);
		} else if (activityNamedetail.contains("AtHolidaytendance")) {
			selectItem(1);
		}

	}

	/**
	 * Web Sites
	 */
	public void openWebsite(String url) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);

	}

	/** HomeScreen Activity **/
	public void homeScreen() {
		// CLEAR_TOP together with finish replaces this instance with a new one, whose onCreate
		// shows the grid again and resets the mode to "Exit".
		Intent i = new Intent(getApplicationContext(), HomeActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
	}

	/**
	 * NavigationBar Listener
	 */
	private class DrawerItemClickListener implements
			ListView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			selectItem(position);
		}

	}


	/**
	 * Home Screen Adpater
	 */
	private class LandingScreenAdapter extends ArrayAdapter<String> {

		/**
		 * Feeds drawerArraylist to the home grid, with each cell showing the icon and label at the
		 * same position.
		 */
		public LandingScreenAdapter(Context context, int textViewResourceId,
				ArrayList<String> EventVector) {
			super(context, textViewResourceId, EventVector);

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View listItem = convertView;
			// Recycled cells are reused as they are, so only a new cell is inflated from the
			// layout.
			if (convertView == null) {
				LayoutInflater li = getLayoutInflater();
				listItem = li.inflate(R.layout.landing_screen_list, null);

			}
			ImageView home = (ImageView) listItem
					.findViewById(R.id.HomeWork);
			TextView text = (TextView) listItem.findViewById(R.id.textView1);

			// When a position has no icon, a recycled cell keeps whatever icon and label it showed
			// before.
			if (mImages.length > position) {
				home.setImageResource(mImages[position]);
				text.setText(drawerArraylist.get(position));

			}
			return listItem;
		}

	}

	/** NavigationMenuBar **/
	private class Category extends ArrayAdapter<String> {
		/**
		 * Drawer row adapter; it inflates a new row on every call instead of reusing convertView.
		 */
		public Category(Context context, int textViewResourceId,
				ArrayList<String> EventVector) {
			super(context, textViewResourceId, EventVector);

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = getLayoutInflater();
			View listItem = inflater.inflate(R.layout.category_list,
					parent, false);
			ImageView categoryImage = (ImageView) listItem
					.findViewById(R.id.categoryImage);
			TextView categoryName = (TextView) listItem
					.findViewById(R.id.categoryName);
			// The label is set before the icon check, so a row always gets its name even where the
			// icon array has no entry.
			categoryName.setText(drawerArraylist.get(position));

			if (mImages.length > position) {
				categoryImage.setImageResource(mImages[position]);
			}
			return listItem;
		}
	}
}
