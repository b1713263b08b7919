/*
 * Holds one student's profile, as filled from the login request, as strings: personal details,
 * parents, address, mobile, password and photo. LoginActivity takes the first Login in the
 * server's list and passes its sadmission, sclass, srollno and sname to SaveSharedPrefrences. It
 * also stores it in the local database.
 */
package com.dormetro.javabeans;

public class Login {

	/**
	 * Every field starts as "", so a getter returns null only if its setter was given null.
	 */
	String sname = "";
	String DOB = "";
	String sex = "";
	String category = "";
	String nationality = "";
	/**
	 * sadmission, sclass and srollno are kept as text exactly as received; none of them is parsed
	 * into a number here.
	 */
	String sadmission = "";
	String sclass = "";
	String srollno = "";
	String sfathername = "";
	String fatherEducation = "";
	String fatherOccupation = "";
	String motherName = "";
	String motherEducation = "";
	String address = "";
	String smobile = "";
	/**
	 * spassword holds whatever was set. LoginActivity saves the password typed on screen to
	 * preferences, not this field.
	 */
	String spassword = "";
	/**
	 * profilePhoto is a plain string; nothing here checks whether it is empty or a valid URL.
	 */
	String profilePhoto = "";
	
	public String getSname() {
		return sname;
	}
	public void setSname(String sname) {
		this.sname = sname;
	}
	public String getDOB() {
		return DOB;
	}
	public void setDOB(String DOB) {
		this.DOB = DOB;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public String getNationality() {
		return nationality;
	}
	public void setNationality(String nationality) {
		this.nationality = nationality;
	}
	public String getSadmission() {
		return sadmission;
	}
	public void setSadmission(String sadmission) {
		this.sadmission = sadmission;
	}
	public String getSclass() {
		return sclass;
	}
	public void setSclass(String sclass) {
		this.sclass = sclass;
	}
	public String getSrollno() {
		return srollno;
	}
	public void setSrollno(String srollno) {
		this.srollno = srollno;
	}
	public String getSfathername() {
		return sfathername;
	}
	public void setSfathername(String sfathername) {
		this.sfathername = sfathername;
	}
	public String getFatherEducation() {
		return fatherEducation;
	}
	public void setFatherEducation(String fatherEducation) {
		this.fatherEducation = fatherEducation;
	}
	public String getFatherOccupation() {
		return fatherOccupation;
	}
	public void setFatherOccupation(String fatherOccupation) {
		this.fatherOccupation = fatherOccupation;
	}
	public String getMotherName() {
		return motherName;
	}
	public void setMotherName(String motherName) {
		this.motherName = motherName;
	}
	public String getMotherEducation() {
		return motherEducation;
	}
	public void setMotherEducation(String motherEducation) {
		this.motherEducation = motherEducation;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getSmobile() {
		return smobile;
	}
	public void setSmobile(String smobile) {
		this.smobile = smobile;
	}
	public String getSpassword() {
		return spassword;
	}
	public void setSpassword(String spassword) {
		this.spassword = spassword;
	}
	public String getProfilePhoto() {
		return profilePhoto;
	}
	public void setProfilePhoto(String profilePhoto) {
		this.profilePhoto = profilePhoto;
	}

}
