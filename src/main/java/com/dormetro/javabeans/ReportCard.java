/*
 * One mark entry: subject, testtype, marks with maxMarks, a remark, a position and a datetime, all
 * as strings.
 */
package com.dormetro.javabeans;

public class ReportCard {

	String subject = "";
	String testtype = "";
	/**
	 * marks and maxMarks are kept as text. A ratio needs both parsed first: "45" and "50" give 45
	 * / 50 = 0.9.
	 */
	String marks = "";
	String remark = "";
	String maxMarks = "";
	String position = "";
	String datetime = "";
	
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getTesttype() {
		return testtype;
	}
	public void setTesttype(String testtype) {
		this.testtype = testtype;
	}
	public String getMarks() {
		return marks;
	}
	public void setMarks(String marks) {
		this.marks = marks;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getMaxMarks() {
		return maxMarks;
	}
	public void setMaxMarks(String maxMarks) {
		this.maxMarks = maxMarks;
	}
	public void setPosition(String position) {
		this.position = position;
	}
	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

}
