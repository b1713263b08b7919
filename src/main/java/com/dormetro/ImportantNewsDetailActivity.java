/*
 * Opens on a notice chosen elsewhere: it reads the entry at ImportantNoticeActivity.position from
 * that activity's static list, so both must be set before this screen starts. The title goes into
 * a TextView, and the date and body go into a WebView as HTML. The home image only closes the
 * screen.
 */
package com.dormetro;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormetro.javabeans.Notice;
import com.dormetro.utils.Utilis;

/**
 * Shows the circular tapped in ImportantNoticeActivity: its title, date and text.
 */
public class ImportantNewsDetailActivity extends Activity {

	private TextView tv_moduleName;
	private ImageView imageHome;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This must come before setContentView, because a window feature cannot be requested once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_activity);
		Utilis.activity_stack.add(ImportantNewsDetailActivity.this);
		Notice notice = ImportantNoticeActivity.noticeArraylist
				.get(ImportantNoticeActivity.position);
		tv_moduleName = (TextView) findViewById(R.id.tv_moduleName);
		// Removes every "null" substring and turns each "slash" into "/", so "Term slash 2 null"
		// becomes "Term / 2 ".
		tv_moduleName.setText(notice.getNewstitle().replace("null", "")
				.replace("slash", "/"));
		imageHome = (ImageView) findViewById(R.id.imageHome);
		String mime = "text/html";
		String encoding = "utf-8";
		WebView myWebView = (WebView) findViewById(R.id.textActivityDetails);
		myWebView.getSettings().setJavaScriptEnabled(true);
		// With a null base URL, "text/html" and utf-8, the joined string is rendered as HTML: the
		// formatted date, then two line breaks, then the notice text.
		myWebView.loadDataWithBaseURL(null, Utilis.getStringFormatDate(notice
				.getDatetime().replace("null", "").replace("slash", "/"))
				+ "<br><br>"
				+ notice.getNotice().replace("null", "").replace("slash", "/"),
				mime, encoding, null);

		imageHome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
	}

}
