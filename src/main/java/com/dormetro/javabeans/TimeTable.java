/*
 * One timetable slot: subject, weekday, daytime, datetime, sclass and srno, all as strings.
 */
package com.dormetro.javabeans;

public class TimeTable {

	String subject = "";
	/**
	 * weekday and daytime are free text; nothing here orders slots or checks that weekday names a
	 * real day.
	 */
	String weekday = "";
	String daytime = "";
	String datetime = "";
	String sclass = "";
	String srno = "";
	
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getWeekday() {
		return weekday;
	}
	public void setWeekday(String weekday) {
		this.weekday = weekday;
	}
	public String getDaytime() {
		return daytime;
	}
	public void setDaytime(String daytime) {
		this.daytime = daytime;
	}
	public String getDatetime() {
		return datetime;
	}
	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}
	public void setSclass(String sclass) {
		this.sclass = sclass;
	}
	public void setSrno(String srno) {
		this.srno = srno;
	}

}
