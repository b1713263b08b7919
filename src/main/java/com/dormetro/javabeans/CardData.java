/*
 * Read-only pair of a category name and its data, both defaulting to the empty string.
 */
package com.dormetro.javabeans;

public class CardData {

	String categoryName = "";
	String categoryData = "";
	
	public String getCategoryName() {
		return categoryName;
	}
	public String getCategoryData() {
		return categoryData;
	}

}
