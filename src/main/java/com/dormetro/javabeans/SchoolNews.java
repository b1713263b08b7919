/*
 * Holds one news item as strings: body text, title, date-time, an image URL and a last-update
 * value. Each starts empty.
 */
package com.dormetro.javabeans;

public class SchoolNews {

	String news = "";
	/**
	 * The field name is capitalised, so setDatetime can assign it without this, because its
	 * parameter differs in case.
	 */
	String Datetime = "";
	String lastUpdate = "";
	String imageURL = "";
	String newstitle = "";
	public String getNewstitle() {
		return newstitle;
	}

	public void setNewstitle(String newstitle) {
		this.newstitle = newstitle;
	}

	public String getLastUpdate() {
		return lastUpdate;
	}

	public void setLastUpdate(String lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public String getImageURL() {
		return imageURL;
	}

	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}

	public String getDatetime() {
		return Datetime;
	}

	public void setDatetime(String datetime) {
		Datetime = datetime;
	}

	public String getNews() {
		return news;
	}

	public void setNews(String news) {
		this.news = news;
	}
	

}
