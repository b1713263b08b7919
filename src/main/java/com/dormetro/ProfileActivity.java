/*
 * Displays the current student's profile from Parser's static fields and from the first UserList
 * row that has the same admission number. localDatabase runs first and refreshes
 * Parser.userListArraylistGlobal before any view is filled. Each shown value has every "null"
 * substring replaced with "Not Available", and the class also has "%20" turned back into spaces.
 */
package com.dormetro;

import android.app.Fragment;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormetro.ImageLoader.ImageLoaderUrl;
import com.dormetro.databases.SaveAndGetFromDatabase;
import com.dormetro.utils.Parser;


public class ProfileActivity extends Fragment {

	View rootView;
	TextView tvName, tvFatherName, tvAdmno, tvRollno, tvClass, tvAddress,
			tvMotherName,tvspassword,tvsuser,tvsmobile,tvMotherEducation,tvFatheroccupation;
	ImageView profileImage;
	private ImageLoaderUrl imageLoader;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.profile, container, false);
		oninit();
		return rootView;
	}

	private void oninit() {
		// Must run before the check further down, which reads the list this call stores.
		localDatabase();
		imageLoader = new ImageLoaderUrl(getActivity());
		profileImage = (ImageView) rootView.findViewById(R.id.imageView1);
		tvName = (TextView) rootView.findViewById(R.id.tvName);
		tvClass = (TextView) rootView.findViewById(R.id.tvClass);
		tvRollno = (TextView) rootView.findViewById(R.id.tvRollno);
		tvAdmno = (TextView) rootView.findViewById(R.id.tvAdmno);
		tvFatherName = (TextView) rootView.findViewById(R.id.tvFatherName);
		tvAddress = (TextView) rootView.findViewById(R.id.tvAddress);
		tvMotherName = (TextView) rootView.findViewById(R.id.tvMotherName);
		tvspassword=(TextView) rootView.findViewById(R.id.tvspassword);
		tvsuser=(TextView)rootView.findViewById(R.id.tvsuser);
		tvsmobile=(TextView)rootView.findViewById(R.id.tvsmobile);
		tvMotherEducation = (TextView) rootView
				.findViewById(R.id.tvMotherEducation);
		tvFatheroccupation = (TextView) rootView
				.findViewById(R.id.tvFatheroccupation);

		// The picture is loaded from Parser.imageUrl into the top image view.
		imageLoader.DisplayImage(Parser.imageUrl, profileImage);
		// replace changes every occurrence, even inside longer text. These calls need each Parser
		// field to be set.
		tvName.setText(Parser.name.replace("null", "Not Available"));
		// "%20" is replaced before "null", so a stored class "10%20A" shows as "10 A".
		tvClass.setText(Parser.sclass.replace("%20", " ").replace("null",
				"Not Available"));
		tvRollno.setText(Parser.rollNo.replace("null", "Not Available"));
		tvAdmno.setText(Parser.admissionNo.replace("null", "Not Available"));
		tvAddress.setText(Parser.Address.replace("null", "Not Available"));
		tvMotherName.setText(Parser.MotherName.replace("null", "Not Available"));
		tvFatherName.setText(Parser.FatherName.replace("null", "Not Available"));
		
		// Only the first matching row is used. With no row, these five views keep their layout
		// defaults.
		if(Parser.userListArraylistGlobal!=null && Parser.userListArraylistGlobal.size()>0){
		tvspassword.setText(Parser.userListArraylistGlobal.get(0).getSpassword().replace("null",
				"Not Available"));
		tvsuser.setText(Parser.userListArraylistGlobal.get(0).getSadmission().replace("null",
				"Not Available"));
		tvsmobile.setText(Parser.userListArraylistGlobal.get(0).getSmobile().replace("null",
				"Not Available"));
		tvMotherEducation.setText(Parser.userListArraylistGlobal.get(0).getMotherEducation().replace("null",
				"Not Available"));
		tvFatheroccupation.setText(Parser.userListArraylistGlobal.get(0).getFatherOccupation().replace("null",
				"Not Available"));
		
		}
	}
	
	private void localDatabase() {
		// The admission number is quoted with sqlEscapeString, and the result overwrites the
		// global list shared with other screens.
		Parser.userListArraylistGlobal = SaveAndGetFromDatabase
				.getUserListFromDatabase("Select * from UserList"
						+ " where sadmission=" + DatabaseUtils.sqlEscapeString(Parser.admissionNo),  getActivity());
			
		
	}
}
