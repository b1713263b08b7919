/*
 * Holds one test entry as four strings: subject, test date, test type and a date-time. These match
 * the last four fields of Attendance. All start empty, and setters store values unchecked.
 */
package com.dormetro.javabeans;

public class DateSheet {

	String subject = "";
	String testdate = "";
	String testtype = "";
	String datetime = "";
	
	
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getTestdate() {
		return testdate;
	}
	public void setTestdate(String testdate) {
		this.testdate = testdate;
	}
	public String getTesttype() {
		return testtype;
	}
	public void setTesttype(String testtype) {
		this.testtype = testtype;
	}
	
	public String getDatetime() {
		return datetime;
	}
	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}



}
