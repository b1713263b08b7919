/*
 * Fragment that shows the fee pages in a WebView loaded from the fees_url string resource, with
 * JavaScript and DOM storage on. Pages can call a bridge exposed as "Android". A progress bar
 * shows while each page loads. When navigation reaches a URL containing FeesMenu.php or mMenu.php,
 * the app returns to HomeActivity instead.
 */
package com.dormetro;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

public class FeesActivity extends Fragment {
	public String url = "";
	private static final int PROGRESS_DIALOG = 1;
	private ProgressBar progressBar1;
	View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.student_fee_detail, container, false);
		oninit();
		return rootView;
	}


	private void oninit() {
		try {
			url = getResources().getString(R.string.fees_url);
			progressBar1 = (ProgressBar) rootView.findViewById(R.id.progressBar1);
			// The WebView is set up only when the progress bar exists, because the client
			// callbacks below use it.
			if (progressBar1 != null) {
				WebView mWebView = (WebView) rootView.findViewById(R.id.textActivityDetails);
				mWebView.getSettings().setJavaScriptEnabled(true);
				mWebView.getSettings().setDomStorageEnabled(true);
				// Page scripts reach WebAppInterface through the global name "Android"; only
				// methods annotated with JavascriptInterface are callable.
				mWebView.addJavascriptInterface(new WebAppInterface(getActivity()), "Android");
				mWebView.loadUrl(url);
				mWebView.setWebViewClient(new WebViewClient() {
					public void onPageStarted(WebView view, String url,
							Bitmap favicon) {
						// FLAG_ACTIVITY_CLEAR_TOP brings an existing HomeActivity forward and
						// closes activities above it; the page load itself still continues.
						if (url.contains("FeesMenu.php")
								|| url.contains("mMenu.php")) {
							Intent i = new Intent(getActivity(),
									HomeActivity.class);
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(i);
						}
						progressBar1.setVisibility(View.VISIBLE);
						super.onPageStarted(view, url, favicon);
					}

					@Override
					public void onPageFinished(WebView view, String url) {
						progressBar1.setVisibility(View.GONE);
						super.onPageFinished(view, url);
					}
				});
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

	}

	public class WebAppInterface {
		Context mContext;

		/** Instantiate the interface and set the context */
		WebAppInterface(Context c) {
			mContext = c;
		}

		@JavascriptInterface
		public void nextScreen(String pro_cat_id) {
			Toast.makeText(mContext, "Clicked", 1000).show();

		}

	}
}
