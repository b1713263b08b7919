/*
 * One directory entry held as strings: a section with its phoneno, email_id and datetime, all
 * empty until set.
 */
package com.dormetro.javabeans;

public class DirectoryBeans {

	String section = "";
	String phoneno = "";
	String email_id = "";
	/**
	 * datetime is plain text; nothing here parses or orders it.
	 */
	String datetime = "";
	
	public String getSection() {
		return section;
	}
	public void setSection(String section) {
		this.section = section;
	}
	public String getPhoneno() {
		return phoneno;
	}
	public void setPhoneno(String phoneno) {
		this.phoneno = phoneno;
	}
	public String getEmail_id() {
		return email_id;
	}
	public void setEmail_id(String email_id) {
		this.email_id = email_id;
	}
	public String getDatetime() {
		return datetime;
	}
	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

}
