/*
 * Collects five registration fields, checks that each is non-blank, and sends them as query
 * parameters to a server URL. onCreate wires the submit button to validateData, which shows a
 * toast for the first empty field or else builds the URL and starts SubmitForm. SubmitForm shows a
 * progress dialog on the main thread and fetches a status string in the background through
 * NetworkUtils. It then dismisses the dialog and toasts that string.
 */
package com.dormetro;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dormetro.utils.NetworkUtils;
import com.dormetro.utils.Utilis;

public class AdmissionActivity extends Activity {

	TextView text;
	TextView tvDetail;
	private ProgressDialog pd;

	EditText editName;
	EditText editFatherName;
	EditText editEmail;
	EditText editMobile;
	EditText editAddress;
	private Button button_Submit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before setContentView, and requesting one
		// afterwards throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);

		editName = (EditText) findViewById(R.id.editName);
		editFatherName = (EditText) findViewById(R.id.editFatherName);
		editEmail = (EditText) findViewById(R.id.editEmail);
		editMobile = (EditText) findViewById(R.id.editMobileNo);
		editAddress = (EditText) findViewById(R.id.editAddress);
		button_Submit = (Button) findViewById(R.id.buttonSubmit);
		button_Submit.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				validateData();
			}
		});

	}

	public void validateData(){
		// The checks run in field order and stop at the first blank field, so one tap shows one
		// toast. Trimming makes a field of only spaces count as blank: a name of "   " gives the
		// name message even if later fields are also empty.
		if (editName.getText().toString().trim().length() == 0) {
			Toast.makeText(getApplicationContext(),
					"Please enter your name!", 1000).show();
		} else if (editFatherName.getText().toString().trim().length() == 0) {
            Toast.makeText(getApplicationContext(),
                    "Please enter your Father Name!", 1000).show();
        } else if (editEmail.getText().toString().trim().length() == 0) {
            Toast.makeText(getApplicationContext(),
                    "Please enter your Email Address!", 1000).show();
        } else if (editMobile.getText().toString().trim().length() == 0) {
            Toast.makeText(getApplicationContext(),
                    "Please enter your MobileNo!", 1000).show();
        } else if (editAddress.getText().toString().trim().length() == 0) {
            Toast.makeText(getApplicationContext(),
                    "Please enter your Address!", 1000).show();
        } else {

			// Field values are URL-encoded, so a space, '&' or '=' typed by the user reaches the
			// server as typed. The name goes right after Utilis.SubmitForm, so that constant has to
			// end where the name parameter's value starts.
			String url = Utilis.SubmitForm + Uri.encode(editName.getText().toString())
					+ "&sFatherName="
                    + Uri.encode(editFatherName.getText().toString())
                    + "&sEmail=" + Uri.encode(editEmail.getText().toString())
                    + "&sMobile="
                    + Uri.encode(editMobile.getText().toString()) + "&sAddress="
                    + Uri.encode(editAddress.getText().toString());
			// Each tap that passes the checks starts its own task and its own request.
			new SubmitForm().execute(url);

		}
	}


	/**
	 * The dialog is kept in pd so that onPostExecute can dismiss it. It is indeterminate because
	 * the request reports no progress.
	 */
	void showProgessDialog(String msg) {
		pd = new ProgressDialog(this);
		pd.setMessage(msg);
		pd.setIndeterminate(true);
		pd.show();
	}
	class SubmitForm extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgessDialog("Loading...");
		}

		@Override
		protected String doInBackground(String... params) {
			// This runs off the main thread. The string it returns, which may be null, is what
			// onPostExecute receives.
			return NetworkUtils.getStatusFromUrl(params[0],getApplicationContext());
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.dismiss();
			// A null status shows no toast, although the dialog has already been dismissed.
			if(result!=null){
			Toast.makeText(getApplicationContext(),result, 2000).show();
			}
		}
	}

}
