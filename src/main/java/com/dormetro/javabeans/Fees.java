/*
 * One fee row: fees_amount, month, status and due_date, all stored as strings, so the amount is
 * never parsed into a number here.
 */
package com.dormetro.javabeans;

public class Fees {

	String fees_amount = "";
	String month = "";
	String status = "";
	String due_date = "";
	
	public String getFees_amount() {
		return fees_amount;
	}
	public void setFees_amount(String fees_amount) {
		this.fees_amount = fees_amount;
	}
	public String getMonth() {
		return month;
	}
	public void setMonth(String month) {
		this.month = month;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getDue_date() {
		return due_date;
	}
	public void setDue_date(String due_date) {
		this.due_date = due_date;
	}

}
