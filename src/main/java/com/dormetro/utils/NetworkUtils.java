package com.dormetro.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.InputStream;
import java.io.InputStreamReader;

public class NetworkUtils {

	/**
	 * Needs the ACCESS_NETWORK_STATE permission.
	 */
	public static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when there is no network at all, so both checks are
		// needed.
		return netInfo != null && netInfo.isConnected();
	}

	/**
	 * The server's answer to a GET of url, or null when the request fails. Spaces in the url are
	 * sent as %20.
	 */
	public static String getStatusFromUrl(String url, Context context) {
		// Only spaces are replaced; every other character is sent as given.
		InputStream is = Utilis.connection(url.replace(" ", "%20"));
		if (is == null) {
			return null;
		}
		try {
			return Utilis.getText(new InputStreamReader(is)).trim();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
