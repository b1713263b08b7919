/*
 * Holds one notice as six strings: text, title, date-time, class, roll number and a last-update
 * value. Every field starts empty, so getters return "" until the field is set.
 */
package com.dormetro.javabeans;

public class Notice {

	String notice = "";
	String datetime = "";
	String newstitle = "";
	String sclass = "";
	String sRoolno = "";
	String lastUpdate = "";

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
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

	public String getSclass() {
		return sclass;
	}

	public void setSclass(String sclass) {
		this.sclass = sclass;
	}

	/**
	 * The accessor names follow the field sRoolno exactly, with a lowercase s after get and set.
	 */
	public String getsRoolno() {
		return sRoolno;
	}

	public void setsRoolno(String sRoolno) {
		this.sRoolno = sRoolno;
	}

	public String getNewstitle() {
		return newstitle;
	}

	public void setNewstitle(String newstitle) {
		this.newstitle = newstitle;
	}
	

}
