/*
 * Holds a query, its queryType and queryFeedbacl as strings, each "" until set. The class does no
 * validation.
 */
package com.dormetro.javabeans;

public class Feedback {

	String query = "";
	String queryType = "";
	String queryFeedbacl = "";
	
	public String getQuery() {
		return query;
	}
	public void setQuery(String query) {
		this.query = query;
	}
	public String getQueryType() {
		return queryType;
	}
	public void setQueryType(String queryType) {
		this.queryType = queryType;
	}
	public String getQueryFeedbacl() {
		return queryFeedbacl;
	}
	public void setQueryFeedbacl(String queryFeedbacl) {
		this.queryFeedbacl = queryFeedbacl;
	}

}
