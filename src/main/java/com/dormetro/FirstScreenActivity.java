/*
 * Entry screen that routes a visitor to admission for new users or to the user list for returning
 * users. Three buttons open the school's map location, Facebook page and website in outside apps.
 * The map, Facebook and website targets come from string resources. Choosing the returning-user
 * path finishes this screen, while the new-user path leaves it on the back stack.
 */
package com.dormetro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class FirstScreenActivity extends Activity implements View.OnClickListener {
	private LinearLayout button_newUSer, button_Old_User;
	private Button btnMap, btnFacebook, btnWebsite;
	TextView text, tvDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.first_screen);

		button_newUSer = (LinearLayout) findViewById(R.id.button_newUSer);
		button_Old_User = (LinearLayout) findViewById(R.id.button_Old_User);

		btnMap = (Button) findViewById(R.id.btnMap);
		btnFacebook = (Button) findViewById(R.id.btnFacebook);
		btnWebsite = (Button) findViewById(R.id.btnWebsite);
		btnMap.setOnClickListener(this);
		btnFacebook.setOnClickListener(this);
		btnWebsite.setOnClickListener(this);

		button_newUSer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),
						AdmissionActivity.class);
				startActivity(i);

			}
		});

		button_Old_User.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),
						UsersListActivity.class);
				startActivity(i);
				// Finished so back from the user list does not return here.
				finish();
			}
		});
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btnMap) {
			openMap();
		} else if (view.getId() == R.id.btnFacebook) {
			openFacebook(getApplicationContext());
		} else if (view.getId() == R.id.btnWebsite) {
			String url = getResources().getString(R.string.website);
			openWebsite(url);
		} else if (view.getId() == R.id.eduworldUrl) {
			String url = getResources().getString(R.string.eduworld_url);
			openWebsite(url);
		}

	}

	/**
	 * Builds a geo URI with a labelled pin at zoom 16: latitude 12.5, longitude 77.25 and label
	 * School give "geo:12.5,77.25?q=12.5%2C77.25(School)&z=16", since Uri.encode escapes the comma
	 * but not the parentheses.
	 */
	private void openMap() {
		try {
			double latitude = Double.valueOf(getResources().getString(
					R.string.latitude));
			double longitude = Double.valueOf(getResources().getString(
					R.string.longitude));
			String label = getResources().getString(R.string.mapLabel);
			String uriBegin = "geo:" + latitude + "," + longitude;
			String query = latitude + "," + longitude + "(" + label + ")";
			String encodedQuery = Uri.encode(query);
			String uriString = uriBegin + "?q=" + encodedQuery + "&z=16";
			Uri uri = Uri.parse(uriString);
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
			startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(),
					"Please install MAP application from playstroe!", 1000)
					.show();
		}
	}

	/**
	 * Picks a Facebook link by whether the Facebook app is installed and how new it is.
	 */
	public void openFacebook(Context context) {
		String facebookUrl = getResources().getString(R.string.faebook_url);
		try {
			int versionCode = getPackageManager().getPackageInfo(
					"com.facebook.katana", 0).versionCode;
			// Installed builds with version code at or above 3002850 open the page URL through the
			// facewebmodal link; older installed builds get the URI from the faebook_id resource.
			if (versionCode >= 3002850) {
				Uri uri = Uri.parse("fb://facewebmodal/f?href=" + facebookUrl);
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
			} else {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(getResources().getString(R.string.faebook_id))));
			}
		} catch (PackageManager.NameNotFoundException e) {
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse(facebookUrl)));
		}
	}

	public void openWebsite(String url) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);
	}

}
