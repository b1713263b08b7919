/*
 * Holds one clinic visit as four strings: date, problem, dignosis and remarks. Each defaults to ""
 * and is stored exactly as given.
 */
package com.dormetro.javabeans;

public class Clinic {

	String date = "";
	String problem = "";
	String dignosis = "";
	String remarks = "";
	
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getProblem() {
		return problem;
	}
	public void setProblem(String problem) {
		this.problem = problem;
	}
	public String getDignosis() {
		return dignosis;
	}
	public void setDignosis(String dignosis) {
		this.dignosis = dignosis;
	}
	public String getRemarks() {
		return remarks;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

}
