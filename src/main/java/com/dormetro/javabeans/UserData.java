/*
 * Holder for a student's name, rollNo, className, addmissionNo and profilePhoto. It has setters
 * but no getters, and its fields are package-private.
 */
package com.dormetro.javabeans;

public class UserData {

	String name = "";
	String rollNo = "";
	String className = "";
	String addmissionNo = "";
	String profilePhoto = "";
	
	public void setName(String name) {
		this.name = name;
	}
	public void setRollNo(String rollNo) {
		this.rollNo = rollNo;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	public void setAddmissionNo(String addmissionNo) {
		this.addmissionNo = addmissionNo;
	}
	public void setProfilePhoto(String profilePhoto) {
		this.profilePhoto = profilePhoto;
	}

}
