/*
 * Shows one school news item full screen. The entry at SchoolNewsActivity.position in
 * SchoolNewsActivity.newsArraylist supplies HTML for the WebView and an image URL for imageView1,
 * and the title text comes from the static moudleName. The activity is pushed onto
 * Utilis.activity_stack, and the home icon closes it.
 */
package com.dormetro;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormetro.ImageLoader.ImageLoaderUrl;
import com.dormetro.utils.Utilis;

public class DetailActivity extends Activity {
	
	public  ImageLoaderUrl imageLoader;
	private TextView tv_moduleName;
	private ImageView imageView1,imageHome ;
	
	public static String moudleName="";
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before setContentView, so this call comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_activity);
		Utilis.activity_stack.add(DetailActivity.this);
		imageLoader = new ImageLoaderUrl(getApplicationContext());
	    tv_moduleName = (TextView)findViewById(R.id.tv_moduleName);
	    tv_moduleName.setText(moudleName);
	    imageView1 = (ImageView)findViewById(R.id.imageView1);
	    imageHome = (ImageView)findViewById(R.id.imageHome);
		String mime = "text/html";
		String encoding = "utf-8";
		WebView myWebView = (WebView)findViewById(R.id.textActivityDetails);
		myWebView.getSettings().setJavaScriptEnabled(true);
		// Stored text uses the word "slash" where "/" belongs, so it is turned back into "/"
		// before the HTML is loaded.
		myWebView.loadDataWithBaseURL(null, SchoolNewsActivity.newsArraylist.get(SchoolNewsActivity.position).getNews().replace("slash", "/"), mime, encoding, null);
		if(SchoolNewsActivity.newsArraylist != null && SchoolNewsActivity.newsArraylist.size()>0){
			try {
				// Spaces become %20 before loading, and any exception from building or loading the
				// URL is dropped, leaving the image view as laid out.
				imageLoader.DisplayImage(SchoolNewsActivity.newsArraylist.get(SchoolNewsActivity.position).getImageURL().replace(" ", "%20").replace("slash", "/"),imageView1);
			} catch (Exception e) {
			}
		}
		
		myWebView.getSettings().setUseWideViewPort(true);
		myWebView.getSettings().setLoadWithOverviewMode(true);
		myWebView.getSettings().setSupportZoom(true);
		myWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		myWebView.getSettings().setBuiltInZoomControls(true);
		// Starts at 10 percent zoom; with overview mode and the built-in controls, the page can
		// then be zoomed in from there.
		myWebView.setInitialScale(10);
		
		imageHome.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		
		

	}

}
