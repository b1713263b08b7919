/*
 * Holds one assignment entry as strings: class, remarks, date, a URL and a file size. Nothing is
 * parsed or checked, so a size or date is kept exactly as given. Each field starts empty, and its
 * getter returns that "" until a setter runs.
 */
package com.dormetro.javabeans;

public class CourseCarriculam {
	String fileSize = "";
	String sclass = "";
	String remarks = "";
	String assignmentDate = "";
	String assignmentUrl = "";
	public String getFileSize() {
		return fileSize;
	}
	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}
	public String getSclass() {
		return sclass;
	}
	public void setSclass(String sclass) {
		this.sclass = sclass;
	}
	public String getRemarks() {
		return remarks;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	public String getAssignmentDate() {
		return assignmentDate;
	}
	public void setAssignmentDate(String assignmentDate) {
		this.assignmentDate = assignmentDate;
	}
	public String getAssignmentUrl() {
		return assignmentUrl;
	}
	public void setAssignmentUrl(String assignmentUrl) {
		this.assignmentUrl = assignmentUrl;
	}

}
