/*
 * Holds a month, its work-day count and an attendance value. All three are strings that start
 * empty, so getters return "" until they are set.
 */
package com.dormetro.javabeans;

public class AttendanceList {

	
	String month = "";
	String workDays = "";
	String attendance = "";
	public String getMonth() {
		return month;
	}
	public void setMonth(String month) {
		this.month = month;
	}
	public String getWorkDays() {
		return workDays;
	}
	public void setWorkDays(String workDays) {
		this.workDays = workDays;
	}
	public String getAttendance() {
		return attendance;
	}
	public void setAttendance(String attendance) {
		this.attendance = attendance;
	}



	

}
