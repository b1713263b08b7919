/*
 * Screen where a user enters an admission number to request a password reset. Submitting a
 * non-empty, trimmed number sends a GET through the Volley queue held by AppController, with a
 * progress dialog that blocks the screen. Any server response is reported as an SMS sent, and any
 * error shows a retry message. Both outcomes close the screen.
 */
package com.dormetro;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dormetro.base_application.AppController;
import com.dormetro.utils.Utilis;

@SuppressLint("NewApi")
public class ForgetPasswordActivity extends FragmentActivity {
	EditText etAdmno;
	Button button_submit;
	private String url = "";
	/**
	 * Dialog id shared by showDialog, dismissDialog and onCreateDialog.
	 */
	private static final int PROGRESS_DIALOG = 0;

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgot_password);
		// Stores the application context in Utilis for its static helpers.
		Utilis.mContext = getApplicationContext();
		etAdmno = (EditText) findViewById(R.id.etAdmno);
		button_submit = (Button) findViewById(R.id.button_submit);

		// The action bar is recoloured with the header colour and titled for this screen.
		ActionBar ab = getActionBar();
		ColorDrawable colorDrawable = new ColorDrawable(getResources()
				.getColor(R.color.header));
		ab.setBackgroundDrawable(colorDrawable);
		ab.setTitle("Change Password");
		String imei = AppController.getInstance().imei;
		button_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String admissionNo = etAdmno.getText().toString().trim();
				// Blank or whitespace-only input shows a toast and sends nothing.
				if (admissionNo.length() > 0) {
					// The number is appended as a query parameter, e.g. 12345 becomes
					// "&sadmission=12345" after the base URL.
					url = Utilis.FORGOT_PASSWORD + "&sadmission=" + admissionNo;
					forgotPasswordVolley(url);
				} else {
					Utilis.getToast(getApplicationContext(),
							"please enter admission no.");
				}

			}
		});

	}

	/**
	 * For get response from server to change password for login
	 * 
	 * @param url
	 */
	public void forgotPasswordVolley(String url) {
		// Shown before the request is queued; each listener dismisses it before finishing, so it
		// is closed on every outcome.
		showDialog(PROGRESS_DIALOG);
		String tag_json_obj = "forgotPassword";
		StringRequest req = new StringRequest(Request.Method.GET, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// The response body is not checked; any reply counts as success.
						dismissDialog(PROGRESS_DIALOG);
						Toast.makeText(getApplicationContext(),
								"SMS Sent to your register mobile number!",
								2000).show();
						finish();
						System.out.println(response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						dismissDialog(PROGRESS_DIALOG);
						Utilis.getToast(getApplicationContext(),
								"There is some problem ,please try again after some time!");
						finish();

					}
				});
		// The tag lets AppController's queue identify requests of this kind.
		AppController.getInstance().addToRequestQueue(req, tag_json_obj);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {

		case PROGRESS_DIALOG:

			// Uses the light Holo theme; like the other screens' dialog, it cannot be cancelled by
			// the user.
			ProgressDialog progDialog = new ProgressDialog(this,
					AlertDialog.THEME_HOLO_LIGHT);
			dialog = progDialog;
			progDialog.setMessage("Please Wait...");
			progDialog.setCanceledOnTouchOutside(false);
			progDialog.setCancelable(false);
			break;
		}
		return dialog;
	}

}
