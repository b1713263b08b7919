/*
 * One library loan: title, publisher, issueDate and returnDate, all strings. The dates are not
 * parsed, so nothing here checks that returnDate falls after issueDate.
 */
package com.dormetro.javabeans;

public class Lib {

	String title = "";
	String publisher = "";
	String issueDate = "";
	String returnDate = "";
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getPublisher() {
		return publisher;
	}
	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}
	public String getIssueDate() {
		return issueDate;
	}
	public void setIssueDate(String issueDate) {
		this.issueDate = issueDate;
	}
	public String getReturnDate() {
		return returnDate;
	}
	public void setReturnDate(String returnDate) {
		this.returnDate = returnDate;
	}

}
