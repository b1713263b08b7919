/*
 * Adds a student in two phases. The login button checks both fields and the network, then starts a
 * LoginTask, which works off the main thread. The task sends the credentials to the server through
 * Parser along with the imei and the app version code. It then checks the local UserList table,
 * stores the student in the database and in shared preferences, and registers for GCM. The string
 * it returns decides, in onPostExecute, whether a toast is shown or UsersListActivity opens.
 */
package com.dormetro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.dormetro.base_application.AppController;
import com.dormetro.databases.SaveAndGetFromDatabase;
import com.dormetro.javabeans.Login;
import com.dormetro.utils.NetworkUtils;
import com.dormetro.utils.Parser;
import com.dormetro.utils.SaveSharedPrefrences;
import com.dormetro.utils.Utilis;

import java.util.ArrayList;

/*******************************************************************************
 * this class adds a student: admission no. and password are checked by the
 * server, the student is stored and the device registers for push
 **********************************************/
public class LoginActivity extends Activity {
	private EditText etAdmNo, etPassword;
	private Button button_login;
	private TextView tvForgotPassword;
	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		// Every LoginTask reuses this one dialog: onPreExecute shows it and onPostExecute
		// dismisses it.
		dialog = new ProgressDialog(LoginActivity.this,
				AlertDialog.THEME_HOLO_LIGHT);
		etAdmNo = (EditText) findViewById(R.id.etAdmNo);
		etPassword = (EditText) findViewById(R.id.etPassword);
		button_login = (Button) findViewById(R.id.button_login);
		tvForgotPassword = (TextView) findViewById(R.id.tvForgotPassword);

		button_login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String admNo = etAdmNo.getText().toString().trim();
				String password = etPassword.getText().toString().trim();
				// The checks run in order: empty admission no., then empty password, then
				// connectivity. A LoginTask starts only when all three pass, with the trimmed
				// values as params[0] and params[1].
				if (admNo.length() == 0) {
					Utilis.getToast(getApplicationContext(),
							"please enter admission no.");
				} else if (password.length() == 0) {
					Utilis.getToast(getApplicationContext(),
							"please enter password");
				} else if (NetworkUtils.isOnline(getApplicationContext())) {
					new LoginTask().execute(admNo, password);
				} else {
					Utilis.getToast(getApplicationContext(), getResources()
							.getString(R.string.network_toast));
				}
			}
		});

		tvForgotPassword.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(),
						ForgetPasswordActivity.class));
			}
		});
	}

	/**
	 * Checks the admission no. and password on the server; the result is
	 * "wrong", "exist" or "success".
	 */
	private class LoginTask extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {
			dialog.setTitle("Loading Data...");
			dialog.setCancelable(false);
			dialog.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			ArrayList<Login> loginArraylist = new ArrayList<Login>();
			try {
				// The installed versionCode is sent with the credentials and AppController.imei.
				// If this lookup or the request throws, the list stays empty and the task returns
				// "wrong".
				String versionCode = String.valueOf(getPackageManager()
						.getPackageInfo(getPackageName(), 0).versionCode);
				loginArraylist = Parser.GetLoginDetails(params[0], params[1],
						AppController.imei, versionCode);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (loginArraylist == null || loginArraylist.size() == 0)
				return "wrong";
			ArrayList<Login> userListArraylist = SaveAndGetFromDatabase
					.getUserListFromDatabase("Select * from UserList",
							getApplicationContext());
			// When isUserExist returns false for the typed admission no. against the stored
			// UserList rows, the task stops with "exist" before anything is saved.
			if (!SaveAndGetFromDatabase.isUserExist(params[0], userListArraylist))
				return "exist";
			// Saving to the database, saving preferences and GCM registration share one try. If an
			// earlier step throws, the later steps are skipped, yet the task still returns
			// "success".
			try {
				SaveAndGetFromDatabase.saveUserinDatabase(
						getApplicationContext(), loginArraylist);
				Login login = loginArraylist.get(0);
				// Only the first Login in the list goes into preferences, together with the
				// password as typed rather than its spassword.
				SaveSharedPrefrences.getInstance().saveLoginDetailsPrefrences(
						getApplicationContext(), login.getSadmission(),
						params[1], login.getSclass(), login.getSrollno(),
						login.getSname());
				// register blocks on the network, so it runs here in doInBackground. The id it
				// returns is sent to the server along with the imei.
				String regId = GoogleCloudMessaging.getInstance(
						getApplicationContext()).register(
						Config.GOOGLE_PROJECT_ID);
				Parser.registerGCMonServer(AppController.imei, regId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return "success";
		}

		@Override
		protected void onPostExecute(String result) {
			dialog.dismiss();
			if (result.equals("wrong")) {
				Utilis.getToast(getApplicationContext(),
						"Wrong admission no. or password!");
			} else if (result.equals("exist")) {
				Utilis.getToast(getApplicationContext(),
						"This student is already added!");
			} else {
				Intent i = new Intent(getApplicationContext(),
						UsersListActivity.class);
				// CLEAR_TOP closes any activities above a running UsersListActivity and brings it
				// forward, and finish removes this screen from the back stack.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
			}
			super.onPostExecute(result);
		}
	}
}
