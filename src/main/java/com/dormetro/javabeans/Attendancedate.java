/*
 * Carries one attendance entry as strings: the date, its month, the attendance value and a
 * datetime.
 */
package com.dormetro.javabeans;

public class Attendancedate {

	/**
	 * The fields default to "" and are package-private, so classes in the javabeans package can
	 * read them without accessors.
	 */
	String attendancedate = "";
	String attendanceMonth = "";
	String attendance = "";
	String datetime = "";
	
	public String getAttendancedate() {
		return attendancedate;
	}
	public void setAttendancedate(String attendancedate) {
		this.attendancedate = attendancedate;
	}
	public String getAttendanceMonth() {
		return attendanceMonth;
	}
	public void setAttendanceMonth(String attendanceMonth) {
		this.attendanceMonth = attendanceMonth;
	}
	public String getAttendance() {
		return attendance;
	}
	public void setAttendance(String attendance) {
		this.attendance = attendance;
	}
	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

}
