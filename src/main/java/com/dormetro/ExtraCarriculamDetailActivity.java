/*
 * Shows the full details of the activity chosen in ExtraCarriculamActivity. It reads the shared
 * static list at the static position stored there when the row was tapped, and fills the name and
 * text views. The image is loaded from its URL.
 */
package com.dormetro;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormetro.ImageLoader.ImageLoaderUrl;
import com.dormetro.utils.Utilis;

public class ExtraCarriculamDetailActivity extends Activity {

	public ImageLoaderUrl imageLoader;
	private TextView textActivityName;
	private ImageView imageView1;
	private TextView text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.extra_carricular_detail_activity);
		Utilis.activity_stack.add(ExtraCarriculamDetailActivity.this);
		imageLoader = new ImageLoaderUrl(getApplicationContext());
		imageView1 = (ImageView) findViewById(R.id.imageView1);
		text = (TextView) findViewById(R.id.textActivityDetails);
		textActivityName = (TextView) findViewById(R.id.textActivityName);

		// Without a populated list the views are left at their layout defaults.
		if (ExtraCarriculamActivity.extraCarucularArraylist != null
				&& ExtraCarriculamActivity.extraCarucularArraylist.size() > 0) {
			// An out-of-range position or a loader failure is swallowed, leaving the remaining
			// views unset.
			try {
				textActivityName
						.setText(ExtraCarriculamActivity.extraCarucularArraylist
								.get(ExtraCarriculamActivity.position)
								.getActivitytype());
				text.setText(ExtraCarriculamActivity.extraCarucularArraylist
						.get(ExtraCarriculamActivity.position).getActivity());
				imageLoader
						.DisplayImage(
								ExtraCarriculamActivity.extraCarucularArraylist
										.get(ExtraCarriculamActivity.position)
										.getImageUrl(), imageView1);

			} catch (Exception e) {

			}
		}

	}
}
