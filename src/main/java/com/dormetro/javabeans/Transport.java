/*
 * Holds one transport record as strings: a transport value, route number, bus number, timing,
 * driver name, driver mobile, and a GPS user id and password. Every field starts empty, and
 * setters store values unchecked, so a mobile number or timing keeps whatever format the caller
 * supplies.
 */
package com.dormetro.javabeans;

public class Transport {
	String transport = "";
	String routeno = "";
	String bus_no = "";
	String timing = "";
	String driver_name = "";
	String driver_mobile = "";
	/**
	 * The GPS user id and password are held here as ordinary strings, and their getters return
	 * them as-is.
	 */
	String GPSUserId = "";
	String GPSPassword = "";
	public String getTransport() {
		return transport;
	}
	public void setTransport(String transport) {
		this.transport = transport;
	}
	public String getRouteno() {
		return routeno;
	}
	public void setRouteno(String routeno) {
		this.routeno = routeno;
	}
	public String getBus_no() {
		return bus_no;
	}
	public void setBus_no(String bus_no) {
		this.bus_no = bus_no;
	}
	public String getTiming() {
		return timing;
	}
	public void setTiming(String timing) {
		this.timing = timing;
	}
	public String getDriver_name() {
		return driver_name;
	}
	public void setDriver_name(String driver_name) {
		this.driver_name = driver_name;
	}
	public String getDriver_mobile() {
		return driver_mobile;
	}
	public void setDriver_mobile(String driver_mobile) {
		this.driver_mobile = driver_mobile;
	}
	public String getGPSUserId() {
		return GPSUserId;
	}
	public void setGPSUserId(String gPSUserId) {
		GPSUserId = gPSUserId;
	}
	public String getGPSPassword() {
		return GPSPassword;
	}
	public void setGPSPassword(String gPSPassword) {
		GPSPassword = gPSPassword;
	}
	
	
	

}
