/*
 * Decides which screen opens at app start. onCreate restores the saved roll number and class into
 * Parser's static fields and loads the stored students. When online, TimeStampFromServer downloads
 * and stores the server timestamps under a progress dialog and then calls startMainScreen;
 * offline, startMainScreen runs at once. startMainScreen reads a pending notification target from
 * GCMNotificationIntentService and either opens HomeActivity for that student or falls back to
 * OfflineMode. OfflineMode opens UsersListActivity or FirstScreenActivity, depending on whether
 * any students are stored.
 */
package com.dormetro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dormetro.base_application.AppController;
import com.dormetro.databases.SaveAndGetFromDatabase;
import com.dormetro.javabeans.Homework;
import com.dormetro.javabeans.Login;
import com.dormetro.javabeans.TimeStampData;
import com.dormetro.utils.HttpConnection;
import com.dormetro.utils.NetworkUtils;
import com.dormetro.utils.Parser;
import com.dormetro.utils.Utilis;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;

public class SplashActivity extends Activity {

	private static final int PROGRESS_DIALOG = 1;
	/**
	 * Public and static, so the target chosen in startMainScreen stays readable after this
	 * activity finishes; each startMainScreen call overwrites it.
	 */
	public static String activityNamedetail = "";
	boolean _active;
	ProgressBar bar;
	TextView txt;
	ArrayList<Login> userListArraylist = new ArrayList<Login>();
	ArrayList<Homework> commonArraylist = new ArrayList<Homework>();
	ArrayList<Homework> homeworkArraylist = new ArrayList<Homework>();
	ArrayList<Homework> classworkArraylist = new ArrayList<Homework>();
	private ArrayList<TimeStampData> timeStampArraylist = new ArrayList<TimeStampData>();
	int total=0;
	boolean isRunning=false;
	/**
	 * Each message adds one to total and shows it as a percentage, so starting from zero, 100
	 * messages read "100% completed"; bar and txt must be set before any message arrives.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			total++;
			txt.setText(total + "% completed");
			bar.incrementProgressBy(1);
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.splash);
		
		clearNotification();
		Utilis.BASE_URL(getApplicationContext());
		SharedPreferences studentDetail = getSharedPreferences("LoginDetails", MODE_PRIVATE);
		Parser.rollNo = studentDetail.getString("rollNo", "");
		Parser.sclass = studentDetail.getString("class", "");
		
		
		// Loaded before the network branch, so both startMainScreen and OfflineMode can choose a
		// screen from the stored students even when no download happens.
		userListArraylist = SaveAndGetFromDatabase.getUserListFromDatabase("Select * from UserList  ", getApplicationContext());
		
		if (NetworkUtils.isOnline(getApplicationContext())) {
			new TimeStampFromServer().execute(Utilis.TimeStampUrl);
		} else {
			startMainScreen();
		}
		
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
	
	
	/**
	 * Volley alternative to TimeStampFromServer: the response string is wrapped as a stream for
	 * the same Parser.GetTimeStamp call and stored, then OfflineMode runs directly, which skips
	 * the notification check in startMainScreen.
	 */
	public void getTimeStampVolley(String url) {

		showDialog(PROGRESS_DIALOG);
		String tag_json_obj = "timeStampRequest";
		
		         
		StringRequest req = new StringRequest(Request.Method.GET, url,
		        new Response.Listener<String>() {
		            @Override
		            public void onResponse(String response) {
		                
		            	InputStream is = new ByteArrayInputStream(response.getBytes());
						timeStampArraylist = Parser.GetTimeStamp(is, getApplicationContext());
						try {
							SaveAndGetFromDatabase.saveTimeStampinDatabase(getApplicationContext(), timeStampArraylist);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
						
						dismissDialog(PROGRESS_DIALOG);
						
						OfflineMode();
						System.out.println(response);
		            
		            }
		        }, new Response.ErrorListener() {
		            @Override
		            public void onErrorResponse(VolleyError error) {
		            }
		        });
		 
		// Adding String request to request queue
		AppController.getInstance().addToRequestQueue(req, tag_json_obj);
		
		
	}
	
	/**
	 * Expects a target of the form class:rollNo:screen. For example, "5:12:Homework" splits into
	 * three parts, so the screen becomes "Homework" and the students are narrowed to roll number
	 * 12 in class 5, with both escaped as SQL literals. With two or fewer parts the whole raw
	 * string is kept and the unfiltered list is used. The first student found becomes the current
	 * one in Parser.
	 */
	protected void startMainScreen(){
		
		   try {
			    activityNamedetail = GCMNotificationIntentService.activityName;
				// Cleared right after reading, so a later launch does not act on the same
				// notification again.
				GCMNotificationIntentService.activityName = "";
				String[] data = activityNamedetail.split(":");
				if(data.length>2){
					activityNamedetail = data[2].trim();
					userListArraylist = SaveAndGetFromDatabase.getUserListFromDatabase("Select * from UserList where srollno="+DatabaseUtils.sqlEscapeString(data[1].trim())+" and  sclass="+DatabaseUtils.sqlEscapeString(data[0].trim()), getApplicationContext());
					Parser.userListArraylistGlobal = userListArraylist;
				}

				if (userListArraylist != null && userListArraylist.size() > 0) {
					Parser.rollNo = userListArraylist.get(0).getSrollno();
					Parser.sclass = userListArraylist.get(0).getSclass();
					Parser.name = userListArraylist.get(0).getSname();
					Parser.admissionNo = userListArraylist.get(0).getSadmission();
				}
			}
			catch (Exception e) {
			}
		    
		    // A null target makes split throw; the empty catch skips the rest and this null check
		    // routes to OfflineMode. HomeActivity opens only for a target longer than two
		    // characters and a student name without "null"; an empty target goes to OfflineMode.
		    if(activityNamedetail!=null && activityNamedetail.length()>2 && Parser.name!=null && !Parser.name.contains("null"))
		    {
		    	Intent i = new Intent(getApplicationContext(), HomeActivity.class);
		    	i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    	startActivity(i);
		    	finish();
		    }
		    else{
		    	OfflineMode();
		    }
	}
	
	
	/**
	 * Leaves the splash screen on a separate thread after one second; an interrupted sleep is
	 * ignored because the finally block starts the next screen either way.
	 */
	public void OfflineMode() {
		
		
		
		Thread splashTread = new Thread() {
			@Override
			public void run() {
				try {
					sleep(1000); // short pause before leaving the splash screen
				} catch (InterruptedException e) {
				} finally {
					// Stored students open the user list; with none stored the entry screen opens.
					if (userListArraylist != null
							&& userListArraylist.size() > 0) {
						Intent i = new Intent(getApplicationContext(),
								UsersListActivity.class);
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);
						finish();
					} else {
						Intent i = new Intent(getApplicationContext(),
								FirstScreenActivity.class);
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);
						finish();
					}
				}
			}
		};
		splashTread.start();
	}

	/**
	 * Appends Parser.sclass to the class-work URL, so the class must be set first. Unlike
	 * getHomeWorkData, the connect call is outside the try, so its exceptions reach the caller.
	 */
	public void getClassWorkData() {
		InputStream stream = HttpConnection.connect(Utilis.TodaysClassWork
				+ Parser.sclass);
		try {
			classworkArraylist = Parser.getClassWork(stream);
			SaveAndGetFromDatabase.saveTodaysClassWorknDatabase(
					getApplicationContext(), classworkArraylist);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getHomeWorkData() {
		try {
			InputStream stream = HttpConnection
					.connect(Utilis.TodaysHomeWork + Parser.sclass);
			homeworkArraylist = Parser.getHomeWork(stream);
			SaveAndGetFromDatabase.saveTodaysHomeWorknDatabase(
					getApplicationContext(), homeworkArraylist);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Failures are only printed, and onPostExecute still calls startMainScreen, so a failed
	 * download still leads on; the null result is unused.
	 */
	private class TimeStampFromServer extends
	AsyncTask<String, Integer, InputStream> {
	

@Override
protected void onPreExecute() {
	showDialog(PROGRESS_DIALOG);
	super.onPreExecute();
}

@Override
protected void onPostExecute(InputStream result) {
	// removeDialog drops the managed dialog, so the next showDialog builds a fresh one through
	// onCreateDialog.
	removeDialog(PROGRESS_DIALOG);
	
	startMainScreen();
	super.onPostExecute(result);
}

@Override
protected InputStream doInBackground(String... params) {
	
	try {
		InputStream inputStream = HttpConnection.connect(params[0]);
		timeStampArraylist = Parser.GetTimeStamp(inputStream, getApplicationContext());
		SaveAndGetFromDatabase.saveTimeStampinDatabase(getApplicationContext(), timeStampArraylist);
		
	} catch (Exception e) {
		e.printStackTrace();
	}
	return null;
}
}
	
	/**
	 * The progress dialog cannot be cancelled by Back or by an outside touch, so it stays until
	 * code removes it; any other id yields null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog progDialog = null;
		switch (id) {
		case PROGRESS_DIALOG:
			progDialog = new ProgressDialog(this, AlertDialog.THEME_HOLO_LIGHT);
			
			((ProgressDialog)progDialog).setMessage("Please Wait..."); 
			progDialog.setCanceledOnTouchOutside(false);
			progDialog.setCancelable(false);
			break;
		default:
			break;
		}
		return progDialog;
	}
	
	 /**
	  * Only the notification with GCMNotificationIntentService.NOTIFICATION_ID is cancelled; other
	  * notifications remain.
	  */
	 public void clearNotification() {
		 NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
	    // Cancels the push notification so it is cleared once the app opens.
	    notificationManager.cancel(GCMNotificationIntentService.NOTIFICATION_ID);
		}

}
