/*
 * Builds the settings view anew on each onCreateView and hooks up its one button. The button's
 * click starts ChangePasswordActivity, using the hosting activity from getActivity() as the
 * context.
 */
package com.dormetro;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

/**
 * Settings page shown in HomeActivity's content_frame; its one entry opens ChangePasswordActivity.
 */
public class SettingFragment extends Fragment {
	View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.setting, container, false);
		Button buttonChangePassword = (Button) rootView
				.findViewById(R.id.buttonChangePassword);
		buttonChangePassword.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(),
						ChangePasswordActivity.class));
			}
		});
		return rootView;
	}
}
