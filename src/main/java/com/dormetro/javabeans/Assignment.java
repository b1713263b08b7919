/*
 * Holds one assignment row as plain strings: subject, the set and completion dates, a remark, a
 * file URL with its size, and a class name. No value is parsed or checked.
 */
package com.dormetro.javabeans;

public class Assignment {

	/**
	 * Every field starts as the empty string, so a getter returns "" rather than null until a
	 * setter stores something else. A setter given null stores null.
	 */
	String subject = "";
	String assignmentdate = "";
	String assignmentcompletiondate = "";
	String remarkString = "";
	/**
	 * The URL and the size are kept as text exactly as set; nothing here formats the size or
	 * checks the URL.
	 */
	String assignmentURL = "";
	String fileSize = "";
	String className = "";
	
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getAssignmentdate() {
		return assignmentdate;
	}
	public void setAssignmentdate(String assignmentdate) {
		this.assignmentdate = assignmentdate;
	}
	public String getAssignmentcompletiondate() {
		return assignmentcompletiondate;
	}
	public void setAssignmentcompletiondate(String assignmentcompletiondate) {
		this.assignmentcompletiondate = assignmentcompletiondate;
	}
	public String getRemarkString() {
		return remarkString;
	}
	public void setRemarkString(String remarkString) {
		this.remarkString = remarkString;
	}
	public String getAssignmentURL() {
		return assignmentURL;
	}
	public void setAssignmentURL(String assignmentURL) {
		this.assignmentURL = assignmentURL;
	}
	public String getFileSize() {
		return fileSize;
	}
	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}
	public void setClassName(String className) {
		this.className = className;
	}

}
