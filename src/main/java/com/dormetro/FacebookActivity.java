/*
 * Builds a page that shows a web view with a progress bar over it. onCreateView inflates the
 * layout into rootView, and oninit then finds both views in it, so oninit must run after the
 * inflate. The bar is shown when a page starts loading and hidden when it finishes.
 */
package com.dormetro;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * Fragment that loads the school's Facebook page from the faebook_url resource into a WebView.
 */
public class FacebookActivity extends Fragment {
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
		progressBar1 = (ProgressBar) rootView.findViewById(R.id.progressBar1);
		WebView mWebView = (WebView) rootView.findViewById(R.id.textActivityDetails);
		// JavaScript and DOM storage are enabled so that pages driven by scripts can run and use
		// local storage.
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.loadUrl(getResources().getString(R.string.faebook_url));
		mWebView.setWebViewClient(new WebViewClient() {
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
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
}
