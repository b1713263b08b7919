/*
 * Lists the students saved on this device, lets the user pick one to open HomeActivity, and lets
 * them add a student or delete one. On start it shows the local UserList table. If that table is
 * empty, it asks the server for the students registered to the device IMEI. If the
 * ApplicationUpdate timestamp is stale and the device is online, it refreshes every stored student
 * from the server and then marks the timestamp current. Deleting a student calls the server first
 * and, only on success, removes the local rows and redraws the list. A single ProgressDialog field
 * is shared by the background tasks and the delete request.
 */
package com.dormetro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dormetro.ImageLoader.ImageLoaderUrl;
import com.dormetro.base_application.AppController;
import com.dormetro.databases.DBAdapter;
import com.dormetro.databases.SaveAndGetFromDatabase;
import com.dormetro.javabeans.Login;
import com.dormetro.javabeans.TimeStampData;
import com.dormetro.javabeans.UserData;
import com.dormetro.utils.NetworkUtils;
import com.dormetro.utils.Parser;
import com.dormetro.utils.Rotate3dAnimation;
import com.dormetro.utils.SaveSharedPrefrences;
import com.dormetro.utils.Utilis;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;

/*******************************************************************************
 * this class shows users list for login
 **********************************************/
public class UsersListActivity extends Activity implements
		DialogInterface.OnKeyListener {
	/**
	 * The device's saved students, reloaded from the UserList table by localDatabase() and also
	 * published as Parser.userListArraylistGlobal; list clicks, the add button and the adapter all
	 * index into it by position.
	 */
	private ArrayList<Login> userListArraylist = new ArrayList<Login>();
	/**
	 * Holds the ApplicationUpdate row read in onCreate; UserDetail copies its NewUpdate into
	 * LastUpdate when it finishes, which is what lets the next launch skip the refresh.
	 */
	private ArrayList<TimeStampData> TimeStampDataArraylist = new ArrayList<TimeStampData>();
	private UserAdapter userAdapter;
	private ListView listView1;
	private LinearLayout btnLayout;
	/**
	 * One progress dialog is shared by both background tasks and by the server delete, so each
	 * show is paired with a dismiss in the matching callback.
	 */
	private ProgressDialog dialog;
	private TextView tvNouser;
	private ImageLoaderUrl imageLoader;
	/**
	 * Class and roll number of the student chosen for deletion; set when the delete icon is tapped
	 * and read later in the Volley success callback, which does not carry them.
	 */
	private String selectedUserClass = "";
	private String selectedUserRollNo = "";
	private ImageView profilePhoto;
	private ImageView iv_adduser;
	/**
	 * Static, so the chosen student's photo outlives this activity and can be reached from other
	 * classes after HomeActivity starts.
	 */
	public static Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Requesting a window feature must happen before setContentView, otherwise the framework
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user);
		imageLoader = new ImageLoaderUrl(getApplicationContext());
		dialog = new ProgressDialog(UsersListActivity.this,
				AlertDialog.THEME_HOLO_LIGHT);
		// Registering on the shared stack lets Utilis.killAll() close this screen too when the
		// user confirms exit.
		Utilis.activity_stack.add(UsersListActivity.this);
		listView1 = (ListView) findViewById(R.id.listView1);
		btnLayout = (LinearLayout) findViewById(R.id.btnLayout);
		tvNouser = (TextView) findViewById(R.id.tvNouser);
		iv_adduser = (ImageView) findViewById(R.id.iv_adduser);
		// Shows what is stored first; an empty table starts the IMEI lookup instead.
		localDatabase();
		try {
			// Example: a stored version code of "12" with installed code 10 shows the update
			// prompt; installed 12 or higher does not.
			isUpdateAvailable();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// The refresh below runs only when this row is missing or its LastUpdate differs from
		// NewUpdate, and only when online; an offline launch just shows the stored list.
		TimeStampDataArraylist = SaveAndGetFromDatabase
				.getTimeStampFromDatabase("select * from TimeStamp where TableName='ApplicationUpdate'",
						getApplicationContext());

		if (TimeStampDataArraylist != null && TimeStampDataArraylist.size() > 0
				&& TimeStampDataArraylist.get(0).getLastUpdate()
						.equals(TimeStampDataArraylist.get(0).getNewUpdate())) {
			// loading it again would ask the server for the device's students a second time
		} else if (NetworkUtils.isOnline(getApplicationContext())) {
			new UserDetail().execute("");
		}

		/*********************************************************************************
		 * this listener will open login activity for add user
		 */
		btnLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Caps the device at three students: with two stored, the login screen opens to
				// add a third; with three, only a toast appears.
				if (userListArraylist != null && userListArraylist.size() < 3) {
					Intent i = new Intent(getApplicationContext(),
							LoginActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
				} else {
					Toast.makeText(getApplicationContext(),
							"You can't add more than three students.", 1000)
							.show();
				}
			}
		});

		/********************************************************************************
		 * this listener will open home activity for selected user
		 */
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Copies the chosen row's fields into Parser's static fields before HomeActivity
				// starts, so they hold this student's data when it opens.
				Parser.rollNo = userListArraylist.get(arg2).getSrollno();
				// Spaces become %20, e.g. "10 A" becomes "10%20A", while the preferences below
				// receive the raw class text.
				Parser.sclass = userListArraylist.get(arg2).getSclass()
						.replace(" ", "%20");
				Parser.name = userListArraylist.get(arg2).getSname();
				Parser.admissionNo = userListArraylist.get(arg2).getSadmission();
				Parser.password = userListArraylist.get(arg2).getSpassword();
				Parser.FatherName = userListArraylist.get(arg2).getSfathername();
				Parser.MotherName = userListArraylist.get(arg2).getMotherName();
				Parser.Address = userListArraylist.get(arg2).getAddress();
				Parser.password = userListArraylist.get(arg2).getSpassword();
				Parser.imageUrl = userListArraylist.get(arg2).getProfilePhoto();
				Parser.password = userListArraylist.get(arg2).getSpassword();
				// Persists the chosen student's admission number, password, class, roll number and
				// name through SaveSharedPrefrences, passing the unencoded class.
				SaveSharedPrefrences.getInstance().saveLoginDetailsPrefrences(
						getApplicationContext(), Parser.admissionNo, Parser.password,
						userListArraylist.get(arg2).getSclass(), Parser.rollNo, Parser.name);
				// photo of the clicked row, not of the last inflated row
				bitmap = ((BitmapDrawable) ((ImageView) arg1
						.findViewById(R.id.imageView1)).getDrawable())
						.getBitmap();
				Intent i = new Intent(getApplicationContext(),
						HomeActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});

	}

	private void localDatabase() {
		userListArraylist = new ArrayList<Login>();
		userListArraylist = SaveAndGetFromDatabase.getUserListFromDatabase(
				"Select * from UserList", getApplicationContext());
		// Published so other classes see the same list object this screen displays.
		Parser.userListArraylistGlobal = userListArraylist;
		// When the table is empty, the adapter and the "no user" text are left untouched.
		// AlreadyLoginedUserDetail then either fills the table and calls back here, or sends the
		// user to login.
		if (userListArraylist != null && userListArraylist.size() > 0) {
			tvNouser.setVisibility(View.GONE);
			userAdapter = new UserAdapter(getApplicationContext(),
					R.layout.user_list, userListArraylist);
			listView1.setAdapter(userAdapter);
		}
		if (userListArraylist.size() == 0)
			new AlreadyLoginedUserDetail().execute();
	}

	/***********************************************************************************
	 * this will delete the selected user on the server and then locally
	 * 
	 * @param url
	 * @param query
	 */
	public void deleteUserFromServer(String url, final String query) {

		// A non-cancelable dialog keeps the user from acting again until Volley answers.
		dialog.setTitle("Deleting User ...");
		dialog.setCancelable(false);
		dialog.show();
		String tag_json_obj = "timeStampRequest";
		// Server first, local second: the local row and tables are removed only in onResponse, so
		// a failed request leaves the student on the device.
		StringRequest req = new StringRequest(Request.Method.GET, url,
				new Response.Listener<String>() {
					public void onResponse(String response) {
						dialog.dismiss();
						System.out.println(response);
						DBAdapter.executeQuery(query,
								getApplicationContext());
						// Uses the class and roll number saved at tap time; deleting the UserList
						// row alone would leave that student's rows in the other tables.
						deleteUserTables(selectedUserClass, selectedUserRollNo);
						// Reloads the list; if this was the last student, localDatabase() now
						// queries the server by IMEI.
						localDatabase();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						dialog.dismiss();
						Utilis.getToast(getApplicationContext(),
								"There is some error while deleting user!");
					}
				});
		// Sent through the app-wide Volley queue under a tag.
		AppController.getInstance().addToRequestQueue(req, tag_json_obj);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// super runs first so the default handling still happens; its result is then replaced by
		// the switch.
		boolean rval = super.onKeyDown(keyCode, event);
		switch (keyCode) {
		// Back does not leave directly: it opens the exit confirmation and reports the key as not
		// consumed. Any exception while building that dialog is ignored.
		case KeyEvent.KEYCODE_BACK:
			try {
				exitAlert();
			} catch (Exception e) {
			}
			rval = false;
			break;
		case KeyEvent.KEYCODE_HOME:
		case KeyEvent.KEYCODE_1:
		case KeyEvent.KEYCODE_CAMERA:

			// Home, the 1 key and Camera are reported as consumed.
			rval = true;
			break;
		default:
			rval = false;
		}
		return rval;
	}

	/*****************************
	 * this will show exit alert
	 */
	private void exitAlert() {
		// This local Dialog hides the progress dialog field inside this method; it is the exit
		// prompt.
		final Dialog dialog = new Dialog(UsersListActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		dialog.setContentView(R.layout.exit_screen);
		// A transparent window background means only the exit_screen layout's own shape is
		// visible.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		Button button_No = (Button) dialog.findViewById(R.id.button_No);
		Button button_Yes = (Button) dialog.findViewById(R.id.button_Yes);
		button_Yes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SharedPreferences loginDetails = getSharedPreferences(
						"LoginDetails", MODE_PRIVATE);
				SharedPreferences.Editor e = loginDetails.edit();
				// Marks the user as logged out in LoginDetails before closing every stacked
				// activity. commit() writes synchronously, so the flag is stored before killAll
				// runs.
				e.putString("isLogin", "No");
				e.commit();
				Utilis.killAll();
			}
		});
		button_No.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.cancel();
			}
		});
	}

	/********************************************************************
	 * this will show alert for delete user
	 * 
	 * @param url
	 * @param query
	 */
	private void deleteAlert(final String url, final String query) {
		// Confirmation before the network delete; only Yes reaches deleteUserFromServer, with the
		// URL and local query prepared by the adapter.
		final AlertDialog.Builder dialog = new AlertDialog.Builder(
				UsersListActivity.this, AlertDialog.THEME_HOLO_LIGHT);
		dialog.setTitle("Do you really want to delete this user?");
		dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				deleteUserFromServer(url, query);
			}
		});
		dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				dialog.create().dismiss();
			}
		});
		dialog.create().show();
	}

	/*************************************************************
	 * this will show update alert
	 */
	private void updateAlert() {
		// The prompt has only a Yes button, which sends the user to the store listing.
		final AlertDialog.Builder dialog = new AlertDialog.Builder(
				UsersListActivity.this);
		dialog.setTitle("An Update is available,Please update your application!");
		dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				openGooglePlayStore();
				dialog.create().dismiss();
			}
		});
		dialog.create().show();
	}

	/**
	 * Builds a fresh row view for every position rather than reusing convertView, so each row
	 * replays the one-second 3D rotation whenever it is drawn.
	 */
	private class UserAdapter extends ArrayAdapter<Login> {
		public UserAdapter(Context context, int textViewResourceId,
				ArrayList<Login> EventVector) {
			super(context, textViewResourceId, EventVector);
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			LayoutInflater inflater = getLayoutInflater();
			View listItem = inflater.inflate(R.layout.user_list, parent, false);
			Animation anim = new Rotate3dAnimation(90, 0, 100, false, listItem);
			anim.setDuration(1000);
			listItem.startAnimation(anim);
			// The profilePhoto field is overwritten by each row built; the click handler reads the
			// photo from the clicked row view instead.
			profilePhoto = (ImageView) listItem.findViewById(R.id.imageView1);
			final ImageView ivDelete = (ImageView) listItem
					.findViewById(R.id.ivDelete);
			LinearLayout nameLayout = (LinearLayout) listItem
					.findViewById(R.id.nameLayout);
			LinearLayout layout1 = (LinearLayout) listItem
					.findViewById(R.id.mainLayout);
			// Name strip colour by position: first green, second blue, any later row orange.
			if (position == 0)
				nameLayout.setBackgroundResource(android.R.color.holo_green_dark);
			else if (position == 1)
				nameLayout.setBackgroundResource(android.R.color.holo_blue_light);
			else
				nameLayout
						.setBackgroundResource(android.R.color.holo_orange_dark);
			// The position travels on the icon's tag and is read back at click time.
			ivDelete.setTag(position);
			TextView tvName = (TextView) listItem.findViewById(R.id.tvName);
			TextView tvRollNo = (TextView) listItem.findViewById(R.id.tvRollNo);
			TextView tvClass = (TextView) listItem.findViewById(R.id.tvClass);
			TextView tvAddmissionNo = (TextView) listItem
					.findViewById(R.id.tvAddmissionNo);

			imageLoader.DisplayImage(userListArraylist.get(position)
					.getProfilePhoto(), profilePhoto);
			tvName.setText(userListArraylist.get(position).getSname());
			tvRollNo.setText(userListArraylist.get(position).getSrollno());
			tvClass.setText(userListArraylist.get(position).getSclass());
			tvAddmissionNo.setText(userListArraylist.get(position)
					.getSadmission());
			ivDelete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int tag = (Integer) ivDelete.getTag();
					// The admission number goes through sqlLiteral, so a value like O'Neil becomes
					// 'O''Neil' in the delete query.
					String querry = "delete from UserList where sadmission="
							+ sqlLiteral(userListArraylist.get(tag).getSadmission());
					String imei = Utilis.getImei(getApplicationContext());
					// When offline, a tap only shows a toast; nothing is selected or deleted.
					if (NetworkUtils
							.isOnline(getApplicationContext())) {
						selectedUserClass = userListArraylist.get(tag)
								.getSclass();
						selectedUserRollNo = userListArraylist.get(tag)
								.getSrollno();
						// The server delete URL identifies the device by IMEI and the student by
						// admission number, passed as regId.
						deleteAlert(Utilis.DELETE_USER + "imei="
								+ imei
								+ "&regId="
								+ userListArraylist.get(tag).getSadmission(),
								querry);
					} else {
						Utilis.getToast(getApplicationContext(), getResources()
								.getString(R.string.network_toast));
					}

				}
			});
			return listItem;
		}
	}

	/**
	 * For each stored student, fetches fresh details by admission number and saves them, then
	 * marks the ApplicationUpdate timestamp current; onPostExecute reloads the list on the UI
	 * thread.
	 */
	private class UserDetail extends AsyncTask<String, Integer, InputStream> {

		@Override
		protected void onPreExecute() {
			dialog.setTitle("Loading Data...");
			dialog.setCancelable(false);
			dialog.show();
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(InputStream result) {
			localDatabase();
			dialog.dismiss();
			super.onPostExecute(result);
		}

		@Override
		protected InputStream doInBackground(String... params) {
			try {
				// Each pass uses only the first record of the server reply. If a reply is empty,
				// get(0) throws and the outer catch ends the loop, leaving later students and the
				// timestamp unchanged.
				for (int i = 0; i < userListArraylist.size(); i++) {
					ArrayList<Login> LoginArraylist = new ArrayList<Login>();
					LoginArraylist = Parser.getLoginData(Utilis
							.connection(Utilis.GET_STUDENT_DETAIL
									+ userListArraylist.get(i).getSadmission()));
					ArrayList<UserData> userDataArraylist = new ArrayList<UserData>();
					UserData user = new UserData();
					user.setName(LoginArraylist.get(0).getSname());
					user.setRollNo(LoginArraylist.get(0).getSrollno());
					user.setClassName(LoginArraylist.get(0).getSclass());
					user.setAddmissionNo(LoginArraylist.get(0).getSadmission());
					user.setAddmissionNo(LoginArraylist.get(0).getSadmission());
					user.setProfilePhoto(LoginArraylist.get(0).getProfilePhoto());
					userDataArraylist.add(user);
					try {
						SaveAndGetFromDatabase.saveUserinDatabase(
								getApplicationContext(), LoginArraylist);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				}
				// Writing NewUpdate into both columns makes LastUpdate equal NewUpdate, which is
				// the condition onCreate checks to skip this task. If no timestamp row was loaded,
				// get(0) throws here and nothing is written.
				ContentValues cv = new ContentValues();
				cv.put("TableName", "ApplicationUpdate");
				cv.put("LastUpdate", TimeStampDataArraylist.get(0).getNewUpdate().trim());
				cv.put("NewUpdate", TimeStampDataArraylist.get(0).getNewUpdate().trim());
				SaveAndGetFromDatabase.updateDataInToDB(cv, "ApplicationUpdate",UsersListActivity.this);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The return value is unused; results reach the screen through the database.
			return null;
		}
	}

	/**
	 * Runs when no students are stored: asks the server for the students registered to this device
	 * and saves them locally.
	 */
	private class AlreadyLoginedUserDetail extends
			AsyncTask<String, Integer, InputStream> {
		/**
		 * Starts empty, so a failed request reaches onPostExecute as an empty list; that sends the
		 * user to LoginActivity and finishes this screen.
		 */
		ArrayList<Login> userDetailArraylist=new ArrayList<Login>();
		@Override
		protected void onPreExecute() {
			dialog.setTitle("Loading Data...");
			dialog.setCancelable(false);
			dialog.show();
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(InputStream result) {
			// A non-empty list means the rows were saved, so localDatabase() can redisplay them.
			if(userDetailArraylist!=null && userDetailArraylist.size()>0){
			localDatabase();
			}
			else{
				Intent i = new Intent(getApplicationContext(),
						LoginActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				UsersListActivity.this.finish();
			}
			
			dialog.dismiss();
			super.onPostExecute(result);
		}

		@Override
		protected InputStream doInBackground(String... params) {
			try {
				// AppController.imei identifies the device in the request.
				userDetailArraylist = Parser.getLoginData(Utilis
						.connection(Utilis.GET_USERS_URL + AppController.imei));

				try {
					SaveAndGetFromDatabase.saveUserinDatabase(
							getApplicationContext(), userDetailArraylist);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * Stores the student's admission number, class, roll number and name under LoginDetails;
	 * commit() returns after the write completes.
	 */
	public void saveLoginDetails(String admNo, String className,
			String rollNo, String name) {
		SharedPreferences loginDetails = getSharedPreferences(
				"LoginDetails", MODE_PRIVATE);
		SharedPreferences.Editor e = loginDetails.edit();
		e.putString("admissionNo", admNo);
		e.putString("class", className);
		e.putString("rollNo", rollNo);
		e.putString("name", name);
		e.commit();
	}

	/*******************************************************
	 * This will open play store to open update
	 */
	public void openGooglePlayStore() {
		String url = "https://play.google.com/store/apps/details?id=com.SIS";
		try {
			getPackageManager().getPackageInfo("com.android.vending", 0);
			url = "market://details?id=com.SIS";
		} catch (Exception e) {
		}

		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		startActivity(intent);
	}

	/***************************************************
	 * this compares the installed version code with the stored one
	 * 
	 * @throws PackageManager.NameNotFoundException
	 */
	public void isUpdateAvailable() throws PackageManager.NameNotFoundException {
		// An empty stored value leaves versionCode at 0, so no prompt appears until a version code
		// has been stored.
		int versionCode = 0;
		String vc = SaveSharedPrefrences.getInstance().getVersionCode(
				getApplicationContext());
		if (vc.length() > 0)
			versionCode = Integer.parseInt(vc);
		PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(),
				0);
		int versionNumber = pinfo.versionCode;
		if (versionNumber < versionCode) {
			updateAlert();
		}
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// As a dialog key listener, this consumes Back and passes every other key through.
		return keyCode == KeyEvent.KEYCODE_BACK;
	}

	private static String sqlLiteral(String value) {
		// String.valueOf turns null into the text "null", so a missing value becomes the literal
		// 'null' rather than SQL NULL. sqlEscapeString wraps the value in single quotes and
		// doubles any inner quotes.
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * Removes one student's rows, matched on class and roll number, from ten tables by built SQL
	 * and from six more through deleteRecordInDB.
	 */
	public void deleteUserTables(String sClass, String rollNo) {
		String classLiteral = sqlLiteral(sClass);
		String rollNoLiteral = sqlLiteral(rollNo);
		DBAdapter
				.executeQuery(
						"delete from Attendance where class=" + classLiteral + " and rollNo="
								+ rollNoLiteral, getApplicationContext());
		DBAdapter
				.executeQuery("delete from ClassWork where class=" + classLiteral + " and rollNo="
						+ rollNoLiteral, getApplicationContext());
		DBAdapter
				.executeQuery("delete from CourseCurriculam where class=" + classLiteral + " and rollNo="
						+ rollNoLiteral, getApplicationContext());
		DBAdapter.executeQuery(
				"delete from DateSheet  where class=" + classLiteral + " and rollNo=" + rollNoLiteral,
				getApplicationContext());
		DBAdapter
				.executeQuery("delete from HomeWork where class=" + classLiteral + " and rollNo="
						+ rollNoLiteral, getApplicationContext());
		DBAdapter
				.executeQuery("delete from ReportCard where class=" + classLiteral + " and rollNo="
						+ rollNoLiteral, getApplicationContext());
		DBAdapter
				.executeQuery(("delete from TodaysClassWork where class=" + classLiteral + " and rollNo="
						+ rollNoLiteral), getApplicationContext());
		DBAdapter
				.executeQuery("delete from TodaysHomeWork where class=" + classLiteral + " and rollNo="
						+ rollNoLiteral, getApplicationContext());
		
		DBAdapter
				.executeQuery("delete from Transport where class=" + classLiteral + " and rollNo="
						+ rollNoLiteral, getApplicationContext());
		DBAdapter
				.executeQuery("delete from ParentQueryFeedback where class=" + classLiteral + " and rollNo="
						+ rollNoLiteral, getApplicationContext());
		// These six deletes bind sClass and rollNo as ? parameters, so they take the raw values
		// rather than the quoted literals used above.
		for (String table : new String[] { "StudentNotice", "TodaysStudentNotice", "TimeTable",
				"Assignment", "ExtraCurricular", "Fees" })
			DBAdapter.getDBAdapterInstance(getApplicationContext()).deleteRecordInDB(table,
					"class=? and rollNo=?", new String[] { sClass, rollNo });
	}

}
