package com.dormetro;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Receives GCM messages and hands each one to GCMNotificationIntentService, holding a wake lock
 * until the service calls completeWakefulIntent.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		ComponentName comp = new ComponentName(context,
				GCMNotificationIntentService.class);
		// The received intent, extras and all, is pointed at the service itself rather than
		// copied.
		startWakefulService(context, intent.setComponent(comp));
	}
}
