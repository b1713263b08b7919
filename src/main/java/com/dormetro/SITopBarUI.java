/*
 * Header bar view that inflates the header layout into itself, shows the current module name from
 * Utilis, and sends a tap on the home icon back to HomeActivity; both constructors run the same
 * init.
 */
package com.dormetro;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormetro.utils.Utilis;

public class SITopBarUI extends LinearLayout {

	private LayoutInflater mInflater = null;
	private View view = null;
	private Context context = null;
	AttendanceActivity.ViewHolder holder = null;
	String text;
	/**
	 * Static, so each new bar overwrites it and it refers to the title of the most recently built
	 * bar.
	 */
	public static TextView tv_moduleName;
	ImageView imageHome;
	public SITopBarUI(Context context) {
		super(context);
		this.context = context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = mInflater.inflate(R.layout.header_layout, null);
		init();
	}

	public SITopBarUI(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = mInflater.inflate(R.layout.header_layout, null);
		init();
	}

	private void init() {
		// Clears existing children first so the inflated header ends up as the only child.
		removeAllViews();
		holder = new AttendanceActivity.ViewHolder();
		tv_moduleName = (TextView) view.findViewById(R.id.tv_moduleName);
		imageHome = (ImageView) view.findViewById(R.id.imageHome);
		tv_moduleName.setText(Utilis.currentModuleName);
		imageHome.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(context,HomeActivity.class);
				// CLEAR_TOP returns to an existing HomeActivity and closes the activities above
				// it; NEW_TASK lets a context that is not an activity start it.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				context.startActivity(i);
			}
		});
		view.setTag(holder);
		addView(view);
	}
}
