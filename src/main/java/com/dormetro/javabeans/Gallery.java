/*
 * Gallery item holding an id, a title and an image URL, all strings that default to "". The id is
 * kept as text, not as a number.
 */
package com.dormetro.javabeans;

public class Gallery {

	String id = "";
	String title = "";
	String imageUrl = "";
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

}
