package com.dormetro;

import com.dormetro.base_application.AppController;

public interface Config {

	 // used to share GCM regId with application server - using php app server
	 String APP_SERVER_URL =
	 "http://203.0.113.10/autonew/testgcm.php?shareRegId=1";
	 String MESSAGE_KEY = "message";
	 
	 /**
	  * This is resolved when Config is first initialised, so AppController and its context must
	  * exist before any Config field is read.
	  */
	 String GOOGLE_PROJECT_ID = loadGoogleProjectId();
	        
	        /**This code is used to supply GCM id */
	        static String loadGoogleProjectId() {
	            return AppController.getInstance().mContext.getResources().
	                    getString(R.string.gcm_id);
	        }
}
