/*
 * Lets a logged-in user set a new password. The click handler built in init checks that both
 * fields match, reads the stored admission number, and looks up the current password in the local
 * UserList table. It sends all of them, with the device IMEI, as query parameters of a GET
 * request. changePasswordVolley shows a blocking progress dialog, queues the request and, on a
 * reply, writes the new password into the local UserList row. The fields newPass and regid carry
 * the click's values to that later callback, so they must be set before the request is sent.
 */
package com.dormetro;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dormetro.base_application.AppController;
import com.dormetro.databases.DBAdapter;
import com.dormetro.utils.SaveSharedPrefrences;
import com.dormetro.utils.Utilis;

@SuppressLint("NewApi")
public class ChangePasswordActivity extends FragmentActivity {

	private EditText newPassword, confirmPass;
	private Button button_submit;
	private static final int PROGRESS_DIALOG = 0;
	private String url = "";
	/**
	 * Set on each matching submit and read later in the response callback; it holds the trimmed
	 * new password.
	 */
	String newPass;
	
	String regid;

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_password);
		init();
	}

	private void init() {
		Utilis.mContext = getApplicationContext();
		ActionBar ab = getActionBar();
		ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.header));
		ab.setBackgroundDrawable(colorDrawable);
		ab.setTitle("Change Password");
		newPassword = (EditText) findViewById(R.id.etNewPass);
		confirmPass = (EditText) findViewById(R.id.etConfirmPass);
		Button btnSubmit = (Button) findViewById(R.id.button_submit);
		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both entries are trimmed before comparing, so "abc " and "abc" count as a match,
				// and two empty fields also match and go on to the request.
				if (newPassword.getText().toString().trim().equals(confirmPass.getText().toString().trim())) {
					regid =SaveSharedPrefrences.getInstance().getLoginDetails(getApplicationContext(),"admissionNo");
					Cursor student = DBAdapter.getDBAdapterInstance(getApplicationContext()).getReadableDatabase()
							.rawQuery("select spassword from UserList where sadmission=?", new String[] { regid });
					// With no UserList row for this admission number, the current password is sent
					// as an empty string.
					String currentPass = student.moveToFirst() ? student.getString(0) : "";
					student.close();
					String imei = AppController.getInstance().imei;

					newPass = newPassword.getText().toString().trim();
					// Each value goes through Uri.encode so that characters such as a space or &
					// stay inside their parameter; for example "a b&c" becomes "a%20b%26c".
					url = Utilis.CHANGE_PASSWORD + "imei=" + Uri.encode(imei) + "&regId=" + Uri.encode(regid) + "&currentPassword="
							+ Uri.encode(currentPass) + "&newPassword=" + Uri.encode(newPass);
					changePasswordVolley(url);
				} else {
					Utilis.getToast(getApplicationContext(), "Password is not matching!");
				}
			}

		});

	}

	public void changePasswordVolley(String url) {
		// Shown through the activity's managed dialogs, which call onCreateDialog with this id the
		// first time; both callbacks below dismiss it.
		showDialog(PROGRESS_DIALOG);
		String tag_json_obj = "ChangePassword";
		StringRequest req = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				dismissDialog(PROGRESS_DIALOG);
				DBAdapter.getDBAdapterInstance(getApplicationContext());
				// single quotes are doubled so the values stay inside the SQL literals
				String safeNewPass = newPass == null ? null : newPass.replace("'", "''");
				String safeRegid = regid == null ? null : regid.replace("'", "''");
				// Runs for any successful reply, whatever its body holds, so the local password
				// then follows the one just submitted.
				DBAdapter.executeQuery("update UserList set spassword='" + safeNewPass + "' where sadmission='" + safeRegid + "'",getApplicationContext());
				System.out.println(response);
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				dismissDialog(PROGRESS_DIALOG);
				Utilis.getToast(getApplicationContext(), "There is some problem ,please try again after some time!");
				System.out.println(error.getMessage());
			}
		});
		AppController.getInstance().addToRequestQueue(req, tag_json_obj);
	}

	// method for progress dialog...
	@Override
	protected Dialog onCreateDialog(int id) {

		Dialog progDialog = null;

		switch (id) {

		case PROGRESS_DIALOG:
			ProgressDialog dialog = new ProgressDialog(ChangePasswordActivity.this,
					ProgressDialog.THEME_HOLO_LIGHT);
			progDialog = dialog;
			dialog.setMessage("Please Wait...");
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			break;
		}
		return progDialog;
	}

}
