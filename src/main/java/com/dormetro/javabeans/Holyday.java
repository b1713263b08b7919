/*
 * Holds a holiday name and two date strings, HolidayDate and HolidayDate1. Nothing here links the
 * two dates. Each field starts empty and is stored exactly as given.
 */
package com.dormetro.javabeans;

public class Holyday {

	String HolidayDate = "";
	String HolidayDate1 = "";
	String Holiday = "";
	public String getHolidayDate() {
		return HolidayDate;
	}
	public void setHolidayDate(String holidayDate) {
		HolidayDate = holidayDate;
	}
	public String getHolidayDate1() {
		return HolidayDate1;
	}
	public void setHolidayDate1(String holidayDate1) {
		HolidayDate1 = holidayDate1;
	}
	public String getHoliday() {
		return Holiday;
	}
	public void setHoliday(String holiday) {
		Holiday = holiday;
	}
	

}
