/*
 * Holds one homework entry as strings: class, subject, date, a date-time, the homework text and a
 * last-update value. Nothing is parsed or compared here, so dates keep whatever format callers
 * store.
 */
package com.dormetro.javabeans;

public class Homework {

	String sclass = "";
	String subject = "";
	String homeworkdate = "";
	String datetime = "";
	String homework = "";
	/**
	 * Starts empty like every other field, so its getter returns "" until the matching setter
	 * runs.
	 */
	String lastUpdate = "";
	
	public String getSclass() {
		return sclass;
	}
	public void setSclass(String sclass) {
		this.sclass = sclass;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getHomeworkdate() {
		return homeworkdate;
	}
	public void setHomeworkdate(String homeworkdate) {
		this.homeworkdate = homeworkdate;
	}
	public String getDatetime() {
		return datetime;
	}
	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}
	public String getLastUpdate() {
		return lastUpdate;
	}
	public void setLastUpdate(String lastUpdate) {
		this.lastUpdate = lastUpdate;
	}
	public String getHomework() {
		return homework;
	}
	public void setHomework(String homework) {
		this.homework = homework;
	}

	

}
