/*
 * Describes one activity record as strings: activitytype, activity, an image URL and a datetime.
 */
package com.dormetro.javabeans;

public class ExtraCarricularActivities {

	String activitytype = "";
	String activity = "";
	/**
	 * imageUrl is not checked here and stays "" unless a setter changes it.
	 */
	String imageUrl = "";
	String datetime = "";
	
	public String getActivitytype() {
		return activitytype;
	}
	public void setActivitytype(String activitytype) {
		this.activitytype = activitytype;
	}
	public String getActivity() {
		return activity;
	}
	public void setActivity(String activity) {
		this.activity = activity;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

}
