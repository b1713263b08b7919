/*
 * Application subclass that is created before any activity. onCreate stores the instance for
 * getInstance and reads the device IMEI once into the static imei field, which LoginActivity sends
 * to the server. The Volley queue and the Tracker are each created lazily on first use.
 */
package com.dormetro.base_application;

import android.app.Application;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.dormetro.utils.Utilis;
import com.google.android.gms.analytics.Tracker;

public class AppController extends Application {
	private static AppController mInstance;
	public Context mContext;
	public static String imei;
	private RequestQueue mRequestQueue;
	private Tracker mTracker;

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
		mContext = getApplicationContext();
		// Application.onCreate runs before any activity, so imei is set before LoginActivity reads
		// it.
		imei = Utilis.getImei(mContext);
	}

	public static synchronized AppController getInstance() {
		return mInstance;
	}

	public <T> void addToRequestQueue(Request<T> req, String tag) {
		req.setTag(tag);
		// The queue is built on the first request. The tag set above lets Volley's cancelAll(tag)
		// select this request later.
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(getApplicationContext());
		}
		mRequestQueue.add(req);
	}

	/**
	 * Synchronized so that two threads asking at once get the same Tracker.
	 */
	synchronized public Tracker getDefaultTracker() {
		if (mTracker == null) {
			mTracker = new Tracker();
		}
		return mTracker;
	}
}
