/*
 * Handles Google Cloud Messaging intents and turns them into a status-bar notification.
 * onHandleIntent runs on the IntentService worker thread and sorts each intent by message type.
 * For a send error, a deleted-messages notice or a normal message, it passes a text to
 * sendNotification, and an intent with empty extras posts nothing. On every path the wakeful
 * intent is completed at the end, which releases the receiver's wake lock. sendNotification stores
 * the raw text in the static activityName and shows only the part after the first colon.
 */
package com.dormetro;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

public class GCMNotificationIntentService extends IntentService {
    public static final int NOTIFICATION_ID = 1;
    private NotificationManager mNotificationManager;
    NotificationCompat.Builder builder;
    public static final String TAG = "GCMNotificationIntentService";
     /**
      * Holds the full text of the last message given to sendNotification; because it is static,
      * every instance of the service shares it.
      */
     static String activityName = ""; 
     public GCMNotificationIntentService() {
          super("GcmIntentService");
     }

     @Override
     protected void onHandleIntent(Intent intent) {
          Bundle extras = intent.getExtras();
          GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
          String messageType = gcm.getMessageType(intent);

          // An empty extras bundle skips all notification work and goes straight to releasing the
          // wake lock.
          if (!extras.isEmpty()) { 
               if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
                    sendNotification("Send error: " + extras.toString());
               } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
                    sendNotification("Deleted messages on server: "
                                + extras.toString());
               } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                     // Waits three rounds of five seconds each, about 15 seconds in all, before
                     // posting; an interrupt cuts that round short and the loop goes on.
                     for (int i = 0; i < 3; i++) {
                          Log.i(TAG,
                                  "Working... " + (i + 1) + "/5 @ "
                                    + SystemClock.elapsedRealtime());
                          try {
                               Thread.sleep(5000);
                          } catch (InterruptedException e) {
                          }
                     }
                     Log.i(TAG, "Completed work @ " + SystemClock.elapsedRealtime());
                     // Post notification of received message.
                     sendNotification("" + extras.get("message"));
                     Log.i(TAG, "Received: " + extras.toString());
               }
          }
          // Release the wake lock provided by the WakefulBroadcastReceiver.
           
          GcmBroadcastReceiver.completeWakefulIntent(intent);
           
     }

     private void sendNotification(String msg) {
    	  // A message extra that is missing arrives here as the text "null", because it was joined
    	  // to an empty string.
    	  activityName=msg;
          // Only the text between the first and second colon is shown: "Event:Sports day" gives
          // "Sports day", "a:b:c" gives "b", and text with no colon, such as "null", gives an
          // empty string.
          String parts[]=msg.split(":");
          String shownText="";
          if(parts.length>1){
        	  shownText=parts[1];
          }
          
          
 		int icon = R.drawable.logo;
 		long when = System.currentTimeMillis();
 		NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
 		Notification notification = new Notification(icon, shownText, when);
 		String title = getApplicationContext().getString(R.string.app_name);
 		// Tapping opens SplashActivity; CLEAR_TOP with SINGLE_TOP reuses an instance that is
 		// already running instead of stacking a new one.
 		Intent notificationIntent = new Intent(getApplicationContext(), SplashActivity.class);
 		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
 		// With request code 0 and no flags, an existing PendingIntent that matches this intent is
 		// handed back as it is.
 		PendingIntent intent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, 0);
 		notification.setLatestEventInfo(getApplicationContext(), title, shownText, intent);
 		// AUTO_CANCEL removes the notification once it is tapped, and sound and vibration use the
 		// device defaults.
 		notification.flags |= Notification.FLAG_AUTO_CANCEL;
 		notification.defaults |= Notification.DEFAULT_SOUND;
 		notification.defaults |= Notification.DEFAULT_VIBRATE;
 		// A fixed id makes each new notification replace the previous one; SplashActivity clears it.
 		notificationManager.notify(NOTIFICATION_ID, notification);
 		

     }
}
