/*
 * One health record: height, weight, BMI and datetime as strings. BMI is stored as given and is
 * not computed here from height and weight.
 */
package com.dormetro.javabeans;

public class HealthCard {

	String height = "";
	String weight = "";
	String BMI = "";
	String datetime = "";
	
	public String getHeight() {
		return height;
	}
	public void setHeight(String height) {
		this.height = height;
	}
	public String getWeight() {
		return weight;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
	public String getBMI() {
		return BMI;
	}
	public void setBMI(String BMI) {
		this.BMI = BMI;
	}
	public String getDatetime() {
		return datetime;
	}
	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

}
