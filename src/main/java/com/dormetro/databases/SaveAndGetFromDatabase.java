package com.dormetro.databases;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;

import com.dormetro.javabeans.Assignment;
import com.dormetro.javabeans.Attendancedate;
import com.dormetro.javabeans.CourseCarriculam;
import com.dormetro.javabeans.DateSheet;
import com.dormetro.javabeans.DirectoryBeans;
import com.dormetro.javabeans.ExtraCarricularActivities;
import com.dormetro.javabeans.Feedback;
import com.dormetro.javabeans.Fees;
import com.dormetro.javabeans.Gallery;
import com.dormetro.javabeans.HealthCard;
import com.dormetro.javabeans.Holyday;
import com.dormetro.javabeans.Homework;
import com.dormetro.javabeans.Login;
import com.dormetro.javabeans.Notice;
import com.dormetro.javabeans.ReportCard;
import com.dormetro.javabeans.SchoolNews;
import com.dormetro.javabeans.TimeStampData;
import com.dormetro.javabeans.TimeTable;
import com.dormetro.javabeans.Transport;
import com.dormetro.utils.Parser;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

public class SaveAndGetFromDatabase {

	/**
	 * Quotes and escapes a value for SQL that is built by concatenation, so O'Neil becomes
	 * 'O''Neil'. String.valueOf turns a null into the text "null", so a null value matches rows
	 * holding that literal word.
	 */
	private static String sqlValue(Object value){
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * Returns true when no entry's admission number matches userId, and false as soon as one does.
	 * Case is ignored. Only the stored value is trimmed, so userId must already be trimmed. An
	 * empty list gives true, and a null userId throws.
	 */
	public static Boolean isUserExist(String userId,ArrayList<Login> userListArraylist){
		Boolean status=true;
		for(int i=0;i<userListArraylist.size();i++){
			if(userId.equalsIgnoreCase(userListArraylist.get(i).getSadmission().trim())){
				status=false;
			}
		}
		return status;
	}
	public static ArrayList<DateSheet> getDateSheetFromDatabase(String querry,
			Context context) {
		ArrayList<DateSheet> attendanceDataArraylist =new ArrayList<DateSheet>();
		ArrayList<String> distDetailsArraylist=new ArrayList<String>();
		distDetailsArraylist=DBAdapter.executeQuery(querry, context);
		if(distDetailsArraylist!=null){
			String datas[];
			for(int i=0;i<distDetailsArraylist.size();i++){
				// Each row from executeQuery holds its columns joined by "Splitter", and the
				// indexes follow the column order of the table. String.split drops trailing empty
				// strings, so the fixed indexes need the columns up to the last one read to be
				// non-empty.
				datas = distDetailsArraylist.get(i).split("Splitter");
				DateSheet distDetails=new DateSheet();
				distDetails.setSubject(datas[0]);
				distDetails.setTestdate(datas[1]);
				distDetails.setTesttype(datas[2]);
				distDetails.setDatetime(datas[3]);
				attendanceDataArraylist.add(distDetails);
			}
	
		}
		return attendanceDataArraylist;	
	
}
	public static ArrayList<Gallery> getGalleryFromDatabase(String querry,
			Context context) {
		ArrayList<Gallery> galleryArraylist =new ArrayList<Gallery>();
		ArrayList<String> distDetailsArraylist=new ArrayList<String>();
		distDetailsArraylist=DBAdapter.executeQuery(querry, context);
		if(distDetailsArraylist!=null && distDetailsArraylist.size()>0){
			String datas[];
			for(int i=0;i<distDetailsArraylist.size();i++){
				datas = distDetailsArraylist.get(i).split("Splitter");
				Gallery distDetails=new Gallery();
				distDetails.setId(datas[0]);
				distDetails.setTitle(datas[1]);
				distDetails.setImageUrl(datas[2]);
				galleryArraylist.add(distDetails);
			}
		}
		return galleryArraylist;	
}
	public static ArrayList<Login> getUserListFromDatabase(String querry,
			Context context) {
		ArrayList<Login> userDataArraylist =new ArrayList<Login>();
		ArrayList<String> distDetailsArraylist=new ArrayList<String>();
		distDetailsArraylist=DBAdapter.executeQuery(querry, context);
		if(distDetailsArraylist!=null){
			String datas[];
			for(int i=0;i<distDetailsArraylist.size();i++){
				datas = distDetailsArraylist.get(i).split("Splitter");
				Login distDetails=new Login();
				distDetails.setSname(datas[0]);
				distDetails.setDOB(datas[1]);
				distDetails.setSex(datas[2]);
				distDetails.setCategory(datas[3]);
				distDetails.setNationality(datas[4]);
				distDetails.setSadmission(datas[5]);
				distDetails.setSclass(datas[6]);
				distDetails.setSrollno(datas[7]);
				distDetails.setSfathername(datas[8]);
				distDetails.setFatherEducation(datas[9]);
				distDetails.setFatherOccupation(datas[10]);
				distDetails.setMotherName(datas[11]);
				distDetails.setMotherEducation(datas[12]);
				distDetails.setAddress(datas[13]);
				distDetails.setSmobile(datas[14]);
				distDetails.setSpassword(datas[15]);
				distDetails.setProfilePhoto(datas[16]);
				userDataArraylist.add(distDetails);
			}
	
		}
		return userDataArraylist;	
	
}
	public static ArrayList<ExtraCarricularActivities> getExtraCarriculamActivitiesFromDatabase(String querry,
			Context context) {
		ArrayList<ExtraCarricularActivities> attendanceDataArraylist =new ArrayList<ExtraCarricularActivities>();
		ArrayList<String> distDetailsArraylist=new ArrayList<String>();
		distDetailsArraylist=DBAdapter.executeQuery(querry, context);
		if(distDetailsArraylist!=null){
			String datas[];
			for(int i=0;i<distDetailsArraylist.size();i++){
				datas = distDetailsArraylist.get(i).split("Splitter");
				ExtraCarricularActivities distDetails=new ExtraCarricularActivities();
				distDetails.setActivity(datas[0]);
				distDetails.setActivitytype(datas[1]);
				// Indexes 2 and 3 are not read; the image URL comes from the fifth column.
				distDetails.setImageUrl(datas[4]);
				attendanceDataArraylist.add(distDetails);
			}
	
		}
		return attendanceDataArraylist;	
	
}
	public static ArrayList<Attendancedate> getAttendanceFromDatabase(String querry,
			Context context) {
		ArrayList<Attendancedate> attendanceDataArraylist =new ArrayList<Attendancedate>();
		ArrayList<String> distDetailsArraylist=new ArrayList<String>();
		distDetailsArraylist=DBAdapter.executeQuery(querry, context);
		if(distDetailsArraylist!=null){
			String datas[];
			for(int i=0;i<distDetailsArraylist.size();i++){
				datas = distDetailsArraylist.get(i).split("Splitter");
				Attendancedate distDetails=new Attendancedate();
				distDetails.setAttendancedate(datas[0]);
				distDetails.setAttendanceMonth(datas[1]);
				distDetails.setAttendance(datas[2]);
				attendanceDataArraylist.add(distDetails);
			}
	
		}
		return attendanceDataArraylist;	
	
}
	
	public static ArrayList<Holyday> getHolydaysFromDatabase(String querry,
			Context context) {
		ArrayList<Holyday> holydayDataArraylist =new ArrayList<Holyday>();
		ArrayList<String> distDetailsArraylist=new ArrayList<String>();
		distDetailsArraylist=DBAdapter.executeQuery(querry, context);
		if(distDetailsArraylist!=null){
			String datas[];
			for(int i=0;i<distDetailsArraylist.size();i++){
				datas = distDetailsArraylist.get(i).split("Splitter");
				Holyday distDetails=new Holyday();
				distDetails.setHolidayDate(datas[0]);
				distDetails.setHolidayDate1(datas[1]);
				distDetails.setHoliday(datas[2]);
				holydayDataArraylist.add(distDetails);
			}
	
		}
		return holydayDataArraylist;	
	
}
	public static ArrayList<SchoolNews> getSchoolNewsFromDatabase(String querry,
			Context context) {
		ArrayList<SchoolNews> SchoolNewsDataArraylist =new ArrayList<SchoolNews>();
		ArrayList<String> distDetailsArraylist=new ArrayList<String>();
		distDetailsArraylist=DBAdapter.executeQuery(querry, context);
		if(distDetailsArraylist!=null){
			String datas[];
			for(int i=0;i<distDetailsArraylist.size();i++){
				datas = distDetailsArraylist.get(i).split("Splitter");
				SchoolNews distDetails=new SchoolNews();
				distDetails.setNews(datas[0]);
				// the Datetime column holds the date and the title joined by "##"
				String[] data=datas[1].split("##");
				distDetails.setDatetime(data[0]);
				// The title is set only when the stored Datetime held a "##" separator.
				if(data.length>1)
				distDetails.setNewstitle(data[1]);
				// The image URL falls back to "" when the row has fewer than three columns.
				if(datas.length>2)
					distDetails.setImageURL(datas[2]);
				else distDetails.setImageURL("");
				// LastUpdate sits in the fifth column and is set only when that column came back.
				if(datas.length>4)
				distDetails.setLastUpdate(datas[4]);
				SchoolNewsDataArraylist.add(distDetails);
			}
	
		}
		return SchoolNewsDataArraylist;	
	
}
	public static ArrayList<Notice> getParentsNoticeFromDatabase(String querry,
			Context context) {
		ArrayList<Notice> NoticeDataArraylist =new ArrayList<Notice>();
		ArrayList<String> distDetailsArraylist=new ArrayList<String>();
		distDetailsArraylist=DBAdapter.executeQuery(querry, context);
		if(distDetailsArraylist!=null){
			String datas[];
			for(int i=0;i<distDetailsArraylist.size();i++){
				datas = distDetailsArraylist.get(i).split("Splitter");
				Notice distDetails=new Notice();
				distDetails.setNotice(datas[0]);
				distDetails.setDatetime(datas[1]);
				distDetails.setNewstitle(datas[2]);
				// LastUpdate is read from the sixth column.
				distDetails.setLastUpdate(datas[5]);
				NoticeDataArraylist.add(distDetails);
			}
	
		}
		return NoticeDataArraylist;	
	
}
	
	public static ArrayList<Feedback> getParentsFeedbackFromDatabase(String querry,
			Context context) {
		ArrayList<Feedback> FeedbackDataArraylist =new ArrayList<Feedback>();
		ArrayList<String> distDetailsArraylist=new ArrayList<String>();
		distDetailsArraylist=DBAdapter.executeQuery(querry, context);
		if(distDetailsArraylist!=null){
			String datas[];
			for(int i=0;i<distDetailsArraylist.size();i++){
				datas = distDetailsArraylist.get(i).split("Splitter");
				Feedback distDetails=new Feedback();
				distDetails.setQuery(datas[0]);
				distDetails.setQueryType(datas[1]);
				distDetails.setQueryFeedbacl(datas[2]);
				FeedbackDataArraylist.add(distDetails);
			}
	
		}
		return FeedbackDataArraylist;	
	
}
	public static ArrayList<ReportCard> getReportCardFromDatabase(String querry,
			Context context) {
		ArrayList<ReportCard> ReportCardDataArraylist =new ArrayList<ReportCard>();
		ArrayList<String> distDetailsArraylist=new ArrayList<String>();
		distDetailsArraylist=DBAdapter.executeQuery(querry, context);
		if(distDetailsArraylist!=null){
			String datas[];
			for(int i=0;i<distDetailsArraylist.size();i++){
				datas = distDetailsArraylist.get(i).split("Splitter");
				ReportCard distDetails=new ReportCard();
				distDetails.setSubject(datas[0]);
				distDetails.setTesttype(datas[1]);
				distDetails.setMarks(datas[2]);
				distDetails.setRemark(datas[3]);
				// The maximum marks come from the seventh column.
				distDetails.setMaxMarks(datas[6]);
				ReportCardDataArraylist.add(distDetails);
			}
	
		}
		return ReportCardDataArraylist;	
	
}
	public static ArrayList<String> getReportCardTestTypeFromDatabase(Context context) {
		ArrayList<String> ReportCardDataArraylist =new ArrayList<String>();
		ArrayList<String> distDetailsArraylist=new ArrayList<String>();
		// The filter uses the class and roll number held in Parser for the current student.
		distDetailsArraylist=DBAdapter.executeQuery("Select distinct testtype from ReportCard " +
				" where class="+sqlValue(Parser.sclass)+" AND rollNo="+sqlValue(Parser.rollNo), context);
		if(distDetailsArraylist!=null){
			for(int i=0;i<distDetailsArraylist.size();i++){
				String[] datas = distDetailsArraylist.get(i).split("Splitter");
				ReportCardDataArraylist.add(datas[0]);
			}
	
		}
		return ReportCardDataArraylist;	
	
}
	
	public static ArrayList<String> getDateSheetTestTypeFromDatabase(Context context) {
		ArrayList<String> ReportCardDataArraylist =new ArrayList<String>();
		ArrayList<String> distDetailsArraylist=new ArrayList<String>();
		distDetailsArraylist=DBAdapter.executeQuery("Select distinct Testtype from DateSheet " +
				"where class="+sqlValue(Parser.sclass)+" AND rollNo="+sqlValue(Parser.rollNo), context);
		if(distDetailsArraylist!=null){
			for(int i=0;i<distDetailsArraylist.size();i++){
				String[] datas = distDetailsArraylist.get(i).split("Splitter");
				ReportCardDataArraylist.add(datas[0]);
			}
	
		}
		return ReportCardDataArraylist;	
	
}
	
	public static ArrayList<String> getCourseSubjectFromDatabase(Context context) {
		ArrayList<String> ReportCardDataArraylist =new ArrayList<String>();
		ArrayList<String> distDetailsArraylist=new ArrayList<String>();
		distDetailsArraylist=DBAdapter.executeQuery("Select distinct Month   from CourseCurriculam " +
				" where class="+sqlValue(Parser.sclass)+" AND rollNo="+sqlValue(Parser.rollNo), context);
		if(distDetailsArraylist!=null){
			for(int i=0;i<distDetailsArraylist.size();i++){
				String[] datas = distDetailsArraylist.get(i).split("Splitter");
				ReportCardDataArraylist.add(datas[0]);
			}
	
		}
		return ReportCardDataArraylist;
	
}

	public static void saveGalleryDetailinDatabase(Context context, ArrayList<Gallery> galleryArraylist, String albumId)
			throws FileNotFoundException {
		// Old rows for the album are deleted only when the new list is non-empty, so an empty
		// download keeps them. Errors from the delete are ignored. The insert loop below still
		// needs a non-null list.
		try{
		if (galleryArraylist != null && galleryArraylist.size() > 0) {
			DBAdapter.executeQuery("delete from  GalleryDetail where AlbumId="+sqlValue(albumId), context);
		}
		}catch(Exception e){}
		// createDataBase runs before openDataBase. An IOException there is only printed, and
		// opening is still attempted.
		DBAdapter dbAdapter = DBAdapter.getDBAdapterInstance(context);
        try {
                dbAdapter.createDataBase();
        } catch (IOException ioe) {
                ioe.printStackTrace();
        }
        	dbAdapter.openDataBase();
		    	for(int i=0;i<galleryArraylist.size();i++){
		    ContentValues cv = new ContentValues();
		    cv.put("Id", galleryArraylist.get(i).getId());
		    cv.put("Title", galleryArraylist.get(i).getTitle());
			cv.put("ImageUrl", galleryArraylist.get(i).getImageUrl());
			cv.put("AlbumId", albumId);
	            dbAdapter.insertRecordsInDB("GalleryDetail", null, cv);
		     }
		     // The adapter is closed after the inserts. It is not closed if an insert throws.
		     dbAdapter.close();
	  
	}
	public static void saveGalleryDatainDatabase(Context context, ArrayList<Gallery> galleryArraylist)
			throws FileNotFoundException {
		try{
		// The whole Gallery table is cleared, not one album, and only when the list is non-empty.
		if (galleryArraylist != null && galleryArraylist.size() > 0) {
			DBAdapter.executeQuery("delete from  Gallery ", context);
		}
		}catch(Exception e){}
		DBAdapter dbAdapter = DBAdapter.getDBAdapterInstance(context);
        try {
                dbAdapter.createDataBase();
        } catch (IOException ioe) {
                ioe.printStackTrace();
        }
        	dbAdapter.openDataBase();
		    	for(int i=0;i<galleryArraylist.size();i++){
		    ContentValues cv = new ContentValues();
		    cv.put("Id", galleryArraylist.get(i).getId());
		    cv.put("Title", galleryArraylist.get(i).getTitle());
			cv.put("ImageUrl", galleryArraylist.get(i).getImageUrl());
	            dbAdapter.insertRecordsInDB("Gallery", null, cv);
		     }
		     dbAdapter.close();
	  
	}
	
	public static ArrayList<String> getTimeTableDayFromDatabase(Context context) {
		ArrayList<String> ReportCardDataArraylist =new ArrayList<String>();
		ArrayList<String> distDetailsArraylist=new ArrayList<String>();
		distDetailsArraylist=DBAdapter.executeQuery("Select distinct weekday  from TimeTable " +
				" where class="+sqlValue(Parser.sclass), context);
		if(distDetailsArraylist!=null){
			for(int i=0;i<distDetailsArraylist.size();i++){
				String[] datas = distDetailsArraylist.get(i).split("Splitter");
				ReportCardDataArraylist.add(datas[0]);
			}
	
		}
		return ReportCardDataArraylist;	
	
}

	
	public static ArrayList<CourseCarriculam> getCourseCurriculamFromDatabase(String Querry,
			Context context) {
		ArrayList<CourseCarriculam> ReportCardDataArraylist =new ArrayList<CourseCarriculam>();
		ArrayList<String> distDetailsArraylist=new ArrayList<String>();
		distDetailsArraylist=DBAdapter.executeQuery(Querry, context);
		if(distDetailsArraylist!=null){
			String datas[];
			for(int i=0;i<distDetailsArraylist.size();i++){
				datas = distDetailsArraylist.get(i).split("Splitter");
				CourseCarriculam distDetails=new CourseCarriculam();
				distDetails.setRemarks(datas[0]);
				distDetails.setAssignmentDate(datas[1]);
				distDetails.setAssignmentUrl(datas[2]);
				// File size is read only when the row has at least seven columns.
				if(datas.length>6)
					distDetails.setFileSize(datas[6]);
				ReportCardDataArraylist.add(distDetails);
			}
	
		}
		return ReportCardDataArraylist;	
	
}

	public static ArrayList<TimeTable> getTimeTableFromDatabase(String Querry,
			Context context) {
		ArrayList<TimeTable> TimeTableDataArraylist =new ArrayList<TimeTable>();
		ArrayList<String> distDetailsArraylist=new ArrayList<String>();
		distDetailsArraylist=DBAdapter.executeQuery(Querry, context);
		if(distDetailsArraylist!=null){
			String datas[];
			for(int i=0;i<distDetailsArraylist.size();i++){
				datas = distDetailsArraylist.get(i).split("Splitter");
				TimeTable distDetails=new TimeTable();
				distDetails.setSubject(datas[0]);
				distDetails.setWeekday(datas[1]);
				distDetails.setDaytime(datas[2]);
				distDetails.setDatetime(datas[3]);
				TimeTableDataArraylist.add(distDetails);
			}
	
		}
		return TimeTableDataArraylist;	
	
}
	public static ArrayList<Assignment> getAssignmentFromDatabase(String Querry,
			Context context) {
		ArrayList<Assignment> AssignmentDataArraylist =new ArrayList<Assignment>();
		ArrayList<String> distDetailsArraylist=new ArrayList<String>();
		distDetailsArraylist=DBAdapter.executeQuery(Querry, context);
		if(distDetailsArraylist!=null){
			String datas[];
			for(int i=0;i<distDetailsArraylist.size();i++){
				datas = distDetailsArraylist.get(i).split("Splitter");
				Assignment distDetails=new Assignment();
				distDetails.setSubject(datas[0]);
				distDetails.setAssignmentdate(datas[1]);
				distDetails.setAssignmentcompletiondate(datas[2]);
				distDetails.setRemarkString(datas[3]);
				distDetails.setAssignmentURL(datas[4]);
				// File size is read only when the row has at least eight columns.
				if(datas.length>7)
					distDetails.setFileSize(datas[7]);
				AssignmentDataArraylist.add(distDetails);
			}
	
		}
		return AssignmentDataArraylist;	
	
}
	public static void saveAssignmentinDatabase(Context context, ArrayList<Assignment> assignmentArraylist)
			throws FileNotFoundException {
		// A non-empty list replaces the current student's rows; an empty or null list skips the
		// delete. The loop still requires a non-null list.
		if (assignmentArraylist != null && assignmentArraylist.size() > 0) {
			DBAdapter.executeQuery("delete from Assignment " +
					" where class="+sqlValue(Parser.sclass)+" AND rollNo="+sqlValue(Parser.rollNo), context);
		}
		DBAdapter dbAdapter = DBAdapter.getDBAdapterInstance(context);
        try {
                dbAdapter.createDataBase();
        } catch (IOException ioe) {
                ioe.printStackTrace();
        }
        	dbAdapter.openDataBase();
		    	for(int i=0;i<assignmentArraylist.size();i++){
		    ContentValues cv = new ContentValues();
		    cv.put("Subject", assignmentArraylist.get(i).getSubject());
		    cv.put("Assignmentdate", assignmentArraylist.get(i).getAssignmentdate());
			cv.put("Assignmentcompletiondate", assignmentArraylist.get(i).getAssignmentcompletiondate());
			cv.put("Remark", assignmentArraylist.get(i).getRemarkString());
			cv.put("AssignmentURL", assignmentArraylist.get(i).getAssignmentURL());
			cv.put("rollNo", Parser.rollNo);
			cv.put("class", Parser.sclass);
			// FileSize is always stored as the text "zero", whatever the assignment holds.
			cv.put("FileSize", "zero");
	            dbAdapter.insertRecordsInDB("Assignment", null, cv);
		     }
		     dbAdapter.close();
	  
	}
	
	
	public static void saveTimeTableinDatabase(Context context, ArrayList<TimeTable> timeTableArraylist)
			throws FileNotFoundException {
		
		// There is no null check here, so a null list throws before anything is deleted.
		if (timeTableArraylist.size() > 0) {
			DBAdapter.executeQuery("delete from TimeTable " +
					" where class="+sqlValue(Parser.sclass)+" AND rollNo="+sqlValue(Parser.rollNo), context);
		}
		DBAdapter dbAdapter = DBAdapter.getDBAdapterInstance(context);
        try {
                dbAdapter.createDataBase();
        } catch (IOException ioe) {
                ioe.printStackTrace();
        }
        	dbAdapter.openDataBase();
		    	for(int i=0;i<timeTableArraylist.size();i++){
		    ContentValues cv = new ContentValues();
		    cv.put("subject", timeTableArraylist.get(i).getSubject());
		    cv.put("weekday", timeTableArraylist.get(i).getWeekday());
			cv.put("daytime", timeTableArraylist.get(i).getDaytime());
			cv.put("datetime", timeTableArraylist.get(i).getDatetime());
			cv.put("class", Parser.sclass);
			cv.put("rollNo", Parser.rollNo);
	            dbAdapter.insertRecordsInDB("TimeTable", null, cv);
		     }
		     dbAdapter.close();
	  
	}
	public static void saveUserinDatabase(Context context, ArrayList<Login> userDataArraylist)
			throws FileNotFoundException {
		if (userDataArraylist != null && userDataArraylist.size() > 0) {
			// Only rows with the first entry's admission number are removed. Entries with other
			// admission numbers are added next to any old rows they have.
			DBAdapter.executeQuery("delete from UserList where sadmission="+sqlValue(userDataArraylist.get(0).getSadmission()), context);
		}
		DBAdapter dbAdapter = DBAdapter.getDBAdapterInstance(context);
        try {
                dbAdapter.createDataBase();
        } catch (IOException ioe) {
                ioe.printStackTrace();
        }
        	dbAdapter.openDataBase();
		    	for(int i=0;i<userDataArraylist.size();i++){
		    ContentValues cv = new ContentValues();
		    cv.put("sname", userDataArraylist.get(i).getSname());
		    cv.put("DOB", userDataArraylist.get(i).getDOB());
			cv.put("Sex", userDataArraylist.get(i).getSex());
			cv.put("Category", userDataArraylist.get(i).getCategory());
			cv.put("Nationality", userDataArraylist.get(i).getNationality());
			cv.put("sadmission",userDataArraylist.get(i).getSadmission());
			cv.put("sclass", userDataArraylist.get(i).getSclass());
			cv.put("srollno",userDataArraylist.get(i).getSrollno());
			cv.put("sfathername",userDataArraylist.get(i).getSfathername());
			cv.put("FatherEducation",userDataArraylist.get(i).getFatherEducation());
			cv.put("FatherOccupation",userDataArraylist.get(i).getFatherOccupation());
			cv.put("MotherName",userDataArraylist.get(i).getMotherName());
			cv.put("MotherEducation",userDataArraylist.get(i).getMotherEducation());
			cv.put("Address",userDataArraylist.get(i).getAddress());
			cv.put("smobile",userDataArraylist.get(i).getSmobile());
			cv.put("spassword",userDataArraylist.get(i).getSpassword());
			cv.put("ProfilePhoto",userDataArraylist.get(i).getProfilePhoto());
	            dbAdapter.insertRecordsInDB("UserList", null, cv);
		     }
		     dbAdapter.close();
	  
	}
	public static void saveCourseCurriculaminDatabase(Context context, ArrayList<CourseCarriculam> courseCarriculamArraylist)
			throws FileNotFoundException {
		
		// Nothing is deleted first, so saving the same curriculum twice stores each row twice.
		DBAdapter dbAdapter = DBAdapter.getDBAdapterInstance(context);
        try {
                dbAdapter.createDataBase();
        } catch (IOException ioe) {
                ioe.printStackTrace();
        }
        	dbAdapter.openDataBase();
		    	for(int i=0;i<courseCarriculamArraylist.size();i++){
		    ContentValues cv = new ContentValues();
		    cv.put("Remarks", courseCarriculamArraylist.get(i).getRemarks());
		    cv.put("AssignmentDate", courseCarriculamArraylist.get(i).getAssignmentDate());
			cv.put("AssignmentUrl", courseCarriculamArraylist.get(i).getAssignmentUrl());
			cv.put("class", Parser.sclass);
			cv.put("rollNo", Parser.rollNo);
			// FileSize is always stored as "zero".
			cv.put("FileSize", "zero");
	            dbAdapter.insertRecordsInDB("CourseCurriculam", null, cv);
		     }
		     dbAdapter.close();
	  
	}
	
	public static void saveDateSheetinDatabase(Context context, ArrayList<DateSheet> dateSheetArraylist)
			throws FileNotFoundException {
		if (dateSheetArraylist != null && dateSheetArraylist.size() > 0) {
			DBAdapter.executeQuery("delete from DateSheet" +
					" where class="+sqlValue(Parser.sclass)+" AND rollNo="+sqlValue(Parser.rollNo), context);
		}
		DBAdapter dbAdapter = DBAdapter.getDBAdapterInstance(context);
        try {
                dbAdapter.createDataBase();
        } catch (IOException ioe) {
                ioe.printStackTrace();
        }
        	dbAdapter.openDataBase();
		    	for(int i=0;i<dateSheetArraylist.size();i++){
		    ContentValues cv = new ContentValues();
		    cv.put("Subject", dateSheetArraylist.get(i).getSubject());
		    cv.put("Testdate", dateSheetArraylist.get(i).getTestdate());
			cv.put("Testtype", dateSheetArraylist.get(i).getTesttype());
			cv.put("Datetime", dateSheetArraylist.get(i).getDatetime());
			cv.put("class", Parser.sclass);
			cv.put("rollNo", Parser.rollNo);
	            dbAdapter.insertRecordsInDB("DateSheet", null, cv);
		     }
		     dbAdapter.close();
	  
	}
	
	
	public static void saveSchoolNewsinDatabase(Context context, ArrayList<SchoolNews> attendanceArraylist)
			throws FileNotFoundException {
		try{
		if (attendanceArraylist != null && attendanceArraylist.size() > 0) {
			DBAdapter.executeQuery("delete from SchoolNews", context);
		}
		}catch(Exception e){}
		DBAdapter dbAdapter = DBAdapter.getDBAdapterInstance(context);
        try {
                dbAdapter.createDataBase();
        } catch (IOException ioe) {
                ioe.printStackTrace();
        }
        	dbAdapter.openDataBase();
		    	for(int i=0;i<attendanceArraylist.size();i++){
		    ContentValues cv = new ContentValues();
		    cv.put("News", attendanceArraylist.get(i).getNews());
		    // Date and title are joined with "##", so "D" and "T" become "D##T". The news reader
		    // splits on "##" to get them back, so a title containing "##" is cut short when read.
		    cv.put("Datetime", attendanceArraylist.get(i).getDatetime()+"##"+attendanceArraylist.get(i).getNewstitle());
		    // Only spaces are encoded, as %20. A null image URL throws.
		    cv.put("ImageUrl", attendanceArraylist.get(i).getImageURL().replace(" ", "%20"));
	            dbAdapter.insertRecordsInDB("SchoolNews", null, cv);
		     }
		     dbAdapter.close();
	  
	}
	
	public static void saveTodaysSchoolNewsinDatabase(Context context, ArrayList<SchoolNews> attendanceArraylist)
			throws FileNotFoundException {
		try{
			// The delete runs even for an empty list, so an empty download clears the table.
			DBAdapter.executeQuery("delete from TodaysSchoolNews", context);
		
		}catch(Exception e){}
		DBAdapter dbAdapter = DBAdapter.getDBAdapterInstance(context);
        try {
                dbAdapter.createDataBase();
        } catch (IOException ioe) {
                ioe.printStackTrace();
        }
        	dbAdapter.openDataBase();
		    	for(int i=0;i<attendanceArraylist.size();i++){
		    ContentValues cv = new ContentValues();
		    cv.put("News", attendanceArraylist.get(i).getNews());
		    cv.put("Datetime", attendanceArraylist.get(i).getDatetime()+"##"+attendanceArraylist.get(i).getNewstitle());
		    cv.put("ImageUrl", attendanceArraylist.get(i).getImageURL().replace(" ", "%20"));
		    // Each row carries Parser.currentDate as its last update.
		    cv.put("LastUpdate", Parser.currentDate);
	            dbAdapter.insertRecordsInDB("TodaysSchoolNews", null, cv);
		     }
		     dbAdapter.close();
	  
	}
	
	public static void saveParentsNewsinDatabase(Context context, ArrayList<Notice> attendanceArraylist)
			throws FileNotFoundException {
		try{
		// A null list throws inside the try, and that exception is ignored. The insert loop then
		// throws again.
		if (attendanceArraylist.size() > 0) {

			DBAdapter.executeQuery("delete from StudentNotice where class="+sqlValue(Parser.sclass)+" AND rollNo="+sqlValue(Parser.rollNo), context);

		}
		}catch(Exception e){}
		DBAdapter dbAdapter = DBAdapter.getDBAdapterInstance(context);
        try {
                dbAdapter.createDataBase();
        } catch (IOException ioe) {
                ioe.printStackTrace();
        }
        	dbAdapter.openDataBase();
		    	for(int i=0;i<attendanceArraylist.size();i++){
		    ContentValues cv = new ContentValues();
		    cv.put("notice", attendanceArraylist.get(i).getNotice());
		    cv.put("datetime", attendanceArraylist.get(i).getDatetime());
		    cv.put("title", attendanceArraylist.get(i).getNewstitle());
		    cv.put("Class", Parser.sclass);
		    cv.put("RollNo", Parser.rollNo);
	            dbAdapter.insertRecordsInDB("StudentNotice", null, cv);
		     }
		     dbAdapter.close();
	  
	}
	
	public static void saveParentsFeedbackinDatabase(Context context, ArrayList<Feedback> attendanceArraylist)
			throws FileNotFoundException {
		try{
		if (attendanceArraylist.size() > 0) {
			DBAdapter.executeQuery("delete from ParentQueryFeedback where class="+sqlValue(Parser.sclass)+" AND rollNo="+sqlValue(Parser.rollNo), context);
		}
		}catch(Exception e){}
		DBAdapter dbAdapter = DBAdapter.getDBAdapterInstance(context);
        try {
                dbAdapter.createDataBase();
        } catch (IOException ioe) {
                ioe.printStackTrace();
        }
        	dbAdapter.openDataBase();
		    	for(int i=0;i<attendanceArraylist.size();i++){
		    ContentValues cv = new ContentValues();
		    cv.put("Query", attendanceArraylist.get(i).getQuery());
		    cv.put("QueryType", attendanceArraylist.get(i).getQueryType());
		    cv.put("QueryFeedback", attendanceArraylist.get(i).getQueryFeedbacl());
		    cv.put("class", Parser.sclass);
		    cv.put("rollNo", Parser.rollNo);
	            dbAdapter.insertRecordsInDB("ParentQueryFeedback", null, cv);
		     }
		     dbAdapter.close();
	  
	}
	
	public static void saveTodaysParentsNewsinDatabase(Context context, ArrayList<Notice> attendanceArraylist)
			throws FileNotFoundException {
		try{
		
			// This delete is unconditional, unlike the one for StudentNotice.
			DBAdapter.executeQuery("delete from TodaysStudentNotice where class="+sqlValue(Parser.sclass)+" AND rollNo="+sqlValue(Parser.rollNo), context);

		}catch(Exception e){}
		DBAdapter dbAdapter = DBAdapter.getDBAdapterInstance(context);
        try {
                dbAdapter.createDataBase();
        } catch (IOException ioe) {
                ioe.printStackTrace();
        }
        	dbAdapter.openDataBase();
		    	for(int i=0;i<attendanceArraylist.size();i++){
		    ContentValues cv = new ContentValues();
		    cv.put("notice", attendanceArraylist.get(i).getNotice());
		    cv.put("datetime", attendanceArraylist.get(i).getDatetime());
		    cv.put("title", attendanceArraylist.get(i).getNewstitle());
		    cv.put("Class", Parser.sclass);
		    cv.put("RollNo", Parser.rollNo);
		    cv.put("LastUpdate", Parser.currentDate);
	            dbAdapter.insertRecordsInDB("TodaysStudentNotice", null, cv);
		     }
		     dbAdapter.close();
	  
	}
	
	public static void saveParentNewsinDatabase(Context context, ArrayList<SchoolNews> attendanceArraylist)
			throws FileNotFoundException {
		DBAdapter dbAdapter = DBAdapter.getDBAdapterInstance(context);
        try {
                dbAdapter.createDataBase();
        } catch (IOException ioe) {
                ioe.printStackTrace();
        }
        	dbAdapter.openDataBase();
		    	for(int i=0;i<attendanceArraylist.size();i++){
		    try{
		    		String[] aDate={attendanceArraylist.get(i).getNews()};
		    		// Deleting by the News text before inserting keeps one row per news text.
		    		// Failures of the delete are ignored and the insert still happens.
		    		dbAdapter.deleteRecordInDB("StudentNotice", "News=?", aDate);
		    	}
		    	catch(Exception e){
		    		
		    	}
				ContentValues cv = new ContentValues();
				cv.put("News", attendanceArraylist.get(i).getNews());
	            dbAdapter.insertRecordsInDB("StudentNotice", null, cv);
		    }
		     dbAdapter.close();
	  
	}
	
	public static void saveExtraCarricularActivitiesDatabase(Context context, ArrayList<ExtraCarricularActivities> attendanceArraylist)
			throws FileNotFoundException {
		if (attendanceArraylist != null && attendanceArraylist.size() > 0) {
		DBAdapter.executeQuery("delete from ExtraCurricular where class="+sqlValue(Parser.sclass)+" AND rollNo="+sqlValue(Parser.rollNo), context);
		}
		DBAdapter dbAdapter = DBAdapter.getDBAdapterInstance(context);
        try {
                dbAdapter.createDataBase();
        } catch (IOException ioe) {
                ioe.printStackTrace();
        }
        	dbAdapter.openDataBase();
		    	for(int i=0;i<attendanceArraylist.size();i++){
		    ContentValues cv = new ContentValues();
		    cv.put("ActivityType", attendanceArraylist.get(i).getActivity());
		    cv.put("Activity", attendanceArraylist.get(i).getActivitytype());
		    // Spaces in the image URL become %20, and a null URL throws.
		    cv.put("ImageUrl", attendanceArraylist.get(i).getImageUrl().replace(" ", "%20"));
		    cv.put("class", Parser.sclass);
		    cv.put("rollNo", Parser.rollNo);
			dbAdapter.insertRecordsInDB("ExtraCurricular", null, cv);
		     }
		     dbAdapter.close();
	  
	}
	
	
	public static void saveReportCardinDatabase(Context context, ArrayList<ReportCard> attendanceArraylist)
			throws FileNotFoundException {
		 // This delete is unconditional, so an empty list clears the student's report card.
		 DBAdapter.executeQuery("delete from ReportCard"+
				 " where class="+sqlValue(Parser.sclass)+" AND rollNo="+sqlValue(Parser.rollNo), context);
		DBAdapter dbAdapter = DBAdapter.getDBAdapterInstance(context);
        try {
                dbAdapter.createDataBase();
        } catch (IOException ioe) {
                ioe.printStackTrace();
        }
        	dbAdapter.openDataBase();
		    	for(int i=0;i<attendanceArraylist.size();i++){
		    ContentValues cv = new ContentValues();
		    cv.put("subject", attendanceArraylist.get(i).getSubject());
		    cv.put("testtype", attendanceArraylist.get(i).getTesttype());
		    cv.put("marks", attendanceArraylist.get(i).getMarks());
		    cv.put("remarks", attendanceArraylist.get(i).getRemark());
		    cv.put("class", Parser.sclass);
		    cv.put("rollNo", Parser.rollNo);
		    cv.put("maxMarks", attendanceArraylist.get(i).getMaxMarks());
		  dbAdapter.insertRecordsInDB("ReportCard", null, cv);
		     }
		     dbAdapter.close();
	  
	}
	public static void saveAttendanceinDatabase(Context context, ArrayList<Attendancedate> attendanceArraylist)
			throws FileNotFoundException {
		if (attendanceArraylist != null && attendanceArraylist.size() > 0) {
			DBAdapter.executeQuery("delete from Attendance where class="+sqlValue(Parser.sclass)+" AND rollNo="+sqlValue(Parser.rollNo), context);
		}
		DBAdapter dbAdapter = DBAdapter.getDBAdapterInstance(context);
        try {
                dbAdapter.createDataBase();
        } catch (IOException ioe) {
                ioe.printStackTrace();
        }
        	dbAdapter.openDataBase();
		    	for(int i=0;i<attendanceArraylist.size();i++){
		    ContentValues cv = new ContentValues();
		    cv.put("attendancedate", attendanceArraylist.get(i).getAttendancedate());
		    cv.put("AttandanceMonth", attendanceArraylist.get(i).getAttendanceMonth());
		    cv.put("attendance", attendanceArraylist.get(i).getAttendance());
		    cv.put("class", Parser.sclass);
		    cv.put("rollNo", Parser.rollNo);
	            dbAdapter.insertRecordsInDB("Attendance", null, cv);
		     }
		     dbAdapter.close();
	  
	}
	
	public static void saveHomeWorknDatabase(Context context, ArrayList<Homework> homeworkArraylist)
			throws FileNotFoundException {
		// Nothing is deleted first, so every call appends its rows.
		DBAdapter dbAdapter = DBAdapter.getDBAdapterInstance(context);
        try {
                dbAdapter.createDataBase();
        } catch (IOException ioe) {
                ioe.printStackTrace();
        }
        	dbAdapter.openDataBase();
		    	for(int i=0;i<homeworkArraylist.size();i++){
		    ContentValues cv = new ContentValues();
		    cv.put("Subject", homeworkArraylist.get(i).getSubject());
		    cv.put("HomeWork", homeworkArraylist.get(i).getHomework());
		    cv.put("HomeWorkDate", homeworkArraylist.get(i).getHomeworkdate());
		    cv.put("class", Parser.sclass);
		    cv.put("rollNo", Parser.rollNo);
	            dbAdapter.insertRecordsInDB("HomeWork", null, cv);
		     }
		     dbAdapter.close();
	  
	}
	
	public static void saveTodaysHomeWorknDatabase(Context context, ArrayList<Homework> homeworkArraylist)
			throws FileNotFoundException {
		 // Today's homework is cleared for the student even when the list is empty or null.
		 DBAdapter.executeQuery("delete from TodaysHomeWork where class="+sqlValue(Parser.sclass)+" AND rollNo="+sqlValue(Parser.rollNo), context);
		DBAdapter dbAdapter = DBAdapter.getDBAdapterInstance(context);
        try {
                dbAdapter.createDataBase();
        } catch (IOException ioe) {
                ioe.printStackTrace();
        }
        	dbAdapter.openDataBase();
		    	if(homeworkArraylist!=null && homeworkArraylist.size()>0){
		    		for(int i=0;i<homeworkArraylist.size();i++){
		    	    ContentValues cv = new ContentValues();
		    	    cv.put("Subject", homeworkArraylist.get(i).getSubject());
		    	    cv.put("HomeWork", homeworkArraylist.get(i).getHomework());
		    	    cv.put("HomeWorkDate", homeworkArraylist.get(i).getHomeworkdate());
		    	    cv.put("class", Parser.sclass);
		    	    cv.put("rollNo", Parser.rollNo);
		    	    cv.put("LastUpdate", Parser.currentDate);
		    	    dbAdapter.insertRecordsInDB("TodaysHomeWork", null, cv);
		    	     }
		    	}else{
		    		// empty row so the last update date is still recorded
		    	    ContentValues cv = new ContentValues();
		    	    cv.put("Subject", "");
		    	    cv.put("HomeWork", "");
		    	    cv.put("HomeWorkDate", "");
		    	    cv.put("class", Parser.sclass);
		    	    cv.put("rollNo", Parser.rollNo);
		    	    cv.put("LastUpdate", Parser.currentDate);
		    	    dbAdapter.insertRecordsInDB("TodaysHomeWork", null, cv);
		    	}
		     dbAdapter.close();
	  
	}
	
	public static void saveClassWorknDatabase(Context context, ArrayList<Homework> homeworkArraylist)
			throws FileNotFoundException {
		// Nothing is deleted first, so every call appends its rows.
		DBAdapter dbAdapter = DBAdapter.getDBAdapterInstance(context);
        try {
                dbAdapter.createDataBase();
        } catch (IOException ioe) {
                ioe.printStackTrace();
        }
        	dbAdapter.openDataBase();
		    	for(int i=0;i<homeworkArraylist.size();i++){
		    ContentValues cv = new ContentValues();
		    cv.put("Subject", homeworkArraylist.get(i).getSubject());
		    cv.put("ClassWork", homeworkArraylist.get(i).getHomework());
		    cv.put("ClassWorkDate", homeworkArraylist.get(i).getHomeworkdate());
		    cv.put("class", Parser.sclass);
		    cv.put("rollNo", Parser.rollNo);
	            dbAdapter.insertRecordsInDB("ClassWork", null, cv);
		     }
		     dbAdapter.close();
	  
	}
	
	public static void saveTodaysClassWorknDatabase(Context context, ArrayList<Homework> homeworkArraylist)
			throws FileNotFoundException {
		 // Today's class work is cleared for the student even when the list is empty or null.
		 DBAdapter.executeQuery("delete from TodaysClassWork where class="+sqlValue(Parser.sclass)+" AND rollNo="+sqlValue(Parser.rollNo), context);
		DBAdapter dbAdapter = DBAdapter.getDBAdapterInstance(context);
        try {
                dbAdapter.createDataBase();
        } catch (IOException ioe) {
                ioe.printStackTrace();
        }
        	dbAdapter.openDataBase();
		    	if(homeworkArraylist!=null && homeworkArraylist.size()>0){
		    		for(int i=0;i<homeworkArraylist.size();i++){
		    	    ContentValues cv = new ContentValues();
		    	    cv.put("Subject", homeworkArraylist.get(i).getSubject());
		    	    cv.put("ClassWork", homeworkArraylist.get(i).getHomework());
		    	    cv.put("ClassWorkDate", homeworkArraylist.get(i).getHomeworkdate());
		    	    cv.put("class", Parser.sclass);
		    	    cv.put("rollNo", Parser.rollNo);
		    	    cv.put("LastUpdate", Parser.currentDate);
		    	    dbAdapter.insertRecordsInDB("TodaysClassWork", null, cv);
		    	     }
		    	}else{
		    		// empty row so the last update date is still recorded
		    	    ContentValues cv = new ContentValues();
		    	    cv.put("Subject", "");
		    	    cv.put("ClassWork", "");
		    	    cv.put("ClassWorkDate", "");
		    	    cv.put("class", Parser.sclass);
		    	    cv.put("rollNo", Parser.rollNo);
		    	    cv.put("LastUpdate", Parser.currentDate);
		    	    dbAdapter.insertRecordsInDB("TodaysClassWork", null, cv);
		    	}
		     dbAdapter.close();
	  
	}
	
	public static void saveHolydayinDatabase(Context context, ArrayList<Holyday> HolydayArraylist)
			throws FileNotFoundException {
		
		if (HolydayArraylist.size() > 0) {
			// Holidays are kept per class only, with no roll number.
			DBAdapter.executeQuery("delete from Holydays where class="+sqlValue(Parser.sclass), context);
		}
		DBAdapter dbAdapter = DBAdapter.getDBAdapterInstance(context);
        try {
                dbAdapter.createDataBase();
        } catch (IOException ioe) {
                ioe.printStackTrace();
        }
        	dbAdapter.openDataBase();
		    	for(int i=0;i<HolydayArraylist.size();i++){
		    ContentValues cv = new ContentValues();
		    cv.put("date", HolydayArraylist.get(i).getHolidayDate());
		    cv.put("orignalDate", HolydayArraylist.get(i).getHolidayDate1());
		    cv.put("holidayName", HolydayArraylist.get(i).getHoliday());
		    cv.put("class", Parser.sclass);
	            dbAdapter.insertRecordsInDB("Holydays", null, cv);
		     }
		     dbAdapter.close();
	  
	}
	public static void saveTimeStampinDatabase(Context context, ArrayList<TimeStampData> TimeStampArraylist)
			throws FileNotFoundException {
		ArrayList<String> distDetailsArraylist=new ArrayList<String>();
		// exist is true once TimeStamp holds any row at all. From then on every entry is only
		// updated by TableName, so an entry whose table name has no row yet is not added.
		Boolean exist=false;
		distDetailsArraylist=DBAdapter.executeQuery("Select * from TimeStamp", context);
		if(distDetailsArraylist!=null && distDetailsArraylist.size()>0){
			exist=true;
		}
		DBAdapter dbAdapter = DBAdapter.getDBAdapterInstance(context);
        try {
                dbAdapter.createDataBase();
        } catch (IOException ioe) {
                ioe.printStackTrace();
        }
        	dbAdapter.openDataBase();
		    	for(int i=0;i<TimeStampArraylist.size();i++){
		    ContentValues cv = new ContentValues();
		    // Each field is trimmed before storing, so every getter here must return a non-null
		    // value.
		    cv.put("SrNo", TimeStampArraylist.get(i).getSrNo().trim());
		    cv.put("TableName", TimeStampArraylist.get(i).getTableName().trim());
		    cv.put("NewUpdate", TimeStampArraylist.get(i).getNewUpdate().trim());
		    cv.put("User", TimeStampArraylist.get(i).getStatus().trim());
		    if(exist){
		    	String[] value={TimeStampArraylist.get(i).getTableName().trim()};
		    	dbAdapter.updateRecordsInDB("TimeStamp", cv, "TableName=?", value);
		    }else{
		    	dbAdapter.insertRecordsInDB("TimeStamp", null, cv);
		    }
		     }
		     dbAdapter.close();
	  
	}
	
	public static void updateDataInToDB( ContentValues cv,String TableName,Activity activity){
		DBAdapter dbAdapter = DBAdapter.getDBAdapterInstance(activity);
        try {
                dbAdapter.createDataBase();
        } catch (IOException ioe) {
                ioe.printStackTrace();
        }
        	dbAdapter.openDataBase();
	            String[] strArray={TableName};
	            // Only the TimeStamp table is updated, keyed by TableName. The TableName parameter
	            // picks the row and does not choose the target table.
	            dbAdapter.updateRecordsInDB("TimeStamp", cv, "TableName=?", strArray);
	            dbAdapter.close();
	}
	
	
	
	public static Boolean updateTimeStampForTableFromDatabase(String tableName,String updatedDate, Context context) {
		Boolean updated=false;
		// tableName goes into the SQL unescaped and unquoted. It must be a table that has
		// LastUpdate, class and rollNo columns. The result is true whenever executeQuery returns a
		// non-null list, whatever the number of rows changed.
		String querry="UPDATE "+tableName+" set LastUpdate ="+sqlValue(updatedDate)+" where class="+sqlValue(Parser.sclass)+" and rollNo="+sqlValue(Parser.rollNo);
		ArrayList<String> distDetailsArraylist=new ArrayList<String>();
		distDetailsArraylist=DBAdapter.executeQuery(querry, context);
		// Any non-null result counts as success.
		if(distDetailsArraylist!=null ){
				updated=true;
		}
		return updated;	}
	
	
	public static ArrayList<Homework> getHomeworkDetailsFromDatabase(String querry,
			Context context) {
		ArrayList<Homework> getHomeworkArraylist =new ArrayList<Homework>();
		ArrayList<String> distDetailsArraylist=new ArrayList<String>();
		distDetailsArraylist=DBAdapter.executeQuery(querry, context);
		if(distDetailsArraylist!=null){
			String datas[];
			for(int i=0;i<distDetailsArraylist.size();i++){
				datas = distDetailsArraylist.get(i).split("Splitter");
				Homework distDetails=new Homework();
				distDetails.setSubject(datas[0]);
				distDetails.setHomework(datas[1]);
				distDetails.setHomeworkdate(datas[2]);
				// LastUpdate is the sixth column of the homework row.
				distDetails.setLastUpdate(datas[5]);
				getHomeworkArraylist.add(distDetails);
			}
	
		}
		return getHomeworkArraylist;	
	
}
	
	public static ArrayList<TimeStampData> getTimeStampFromDatabase(String querry,
			Context context) {
		ArrayList<TimeStampData> TimeStampDataArraylist =new ArrayList<TimeStampData>();
		ArrayList<String> distDetailsArraylist=new ArrayList<String>();
		distDetailsArraylist=DBAdapter.executeQuery(querry, context);
		if(distDetailsArraylist!=null){
			String datas[];
			for(int i=0;i<distDetailsArraylist.size();i++){
				datas = distDetailsArraylist.get(i).split("Splitter");
				TimeStampData distDetails=new TimeStampData();
				distDetails.setSrNo(datas[0]);
				distDetails.setTableName(datas[1]);
				distDetails.setLastUpdate(datas[2]);
				distDetails.setNewUpdate(datas[3]);
				TimeStampDataArraylist.add(distDetails);
			}
	
		}
		return TimeStampDataArraylist;	
	
}
	public static String getTimeStampForTableFromDatabase(String tableName,
			Context context) {
		
		// tableName is concatenated unescaped, like the update above. If several distinct
		// LastUpdate values exist, the last row returned wins. "" is returned when there are no
		// rows.
		String querry="select distinct LastUpdate from "+tableName+" where class="+sqlValue(Parser.sclass)+" and rollNo="+sqlValue(Parser.rollNo);
		
		
		ArrayList<String> distDetailsArraylist=new ArrayList<String>();
		String lastupdate="";
		distDetailsArraylist=DBAdapter.executeQuery(querry, context);
		if(distDetailsArraylist!=null ){
			String datas[];
			for(int i=0;i<distDetailsArraylist.size();i++){
				datas = distDetailsArraylist.get(i).split("Splitter");
				if(datas.length>0)
				lastupdate=datas[0];
			}
		}
		return lastupdate;	
	
}
	
	public static ArrayList<Fees> getFeesFromDatabase(String Querry,
			Context context) {
		ArrayList<Fees> TimeTableDataArraylist =new ArrayList<Fees>();
		ArrayList<String> distDetailsArraylist=new ArrayList<String>();
		distDetailsArraylist=DBAdapter.executeQuery(Querry, context);
		if(distDetailsArraylist!=null){
			String datas[];
			for(int i=0;i<distDetailsArraylist.size();i++){
				datas = distDetailsArraylist.get(i).split("Splitter");
				Fees distDetails=new Fees();
				distDetails.setFees_amount(datas[0]);
				distDetails.setMonth(datas[1]);
				distDetails.setStatus(datas[2]);
				distDetails.setDue_date(datas[3]);
				TimeTableDataArraylist.add(distDetails);
			}
	
		}
		return TimeTableDataArraylist;	
	
}
	
	
	public static void saveFeesinDatabase(Context context, ArrayList<Fees> FeesArraylist)
			throws FileNotFoundException {
		
		// A null list throws here. An empty one keeps the stored fees.
		if (FeesArraylist.size() > 0) {
			DBAdapter.executeQuery("delete from Fees " +
					" where class="+sqlValue(Parser.sclass)+" AND rollNo="+sqlValue(Parser.rollNo), context);
		}
		DBAdapter dbAdapter = DBAdapter.getDBAdapterInstance(context);
        try {
                dbAdapter.createDataBase();
        } catch (IOException ioe) {
                ioe.printStackTrace();
        }
        	dbAdapter.openDataBase();
		    	for(int i=0;i<FeesArraylist.size();i++){
		    ContentValues cv = new ContentValues();
		    cv.put("FeesAmount", FeesArraylist.get(i).getFees_amount());
		    cv.put("Month", FeesArraylist.get(i).getMonth());
		    cv.put("Status", FeesArraylist.get(i).getStatus());
		    cv.put("DueDate", FeesArraylist.get(i).getDue_date());
		    cv.put("class", Parser.sclass);
		    cv.put("rollNo", Parser.rollNo);
	            dbAdapter.insertRecordsInDB("Fees", null, cv);
		     }
		     dbAdapter.close();
	  
	}
	
	
	public static ArrayList<DirectoryBeans> getDirectoryFromDatabase(String Querry,
			Context context) {
		ArrayList<DirectoryBeans> TimeTableDataArraylist =new ArrayList<DirectoryBeans>();
		ArrayList<String> distDetailsArraylist=new ArrayList<String>();
		distDetailsArraylist=DBAdapter.executeQuery(Querry, context);
		if(distDetailsArraylist!=null){
			String datas[];
			for(int i=0;i<distDetailsArraylist.size();i++){
				datas = distDetailsArraylist.get(i).split("Splitter");
				DirectoryBeans distDetails=new DirectoryBeans();
				distDetails.setSection(datas[0]);
				distDetails.setPhoneno(datas[1]);
				distDetails.setEmail_id(datas[2]);
				distDetails.setDatetime(datas[3]);
				TimeTableDataArraylist.add(distDetails);
			}
	
		}
		return TimeTableDataArraylist;	
	
}
	
	
	public static ArrayList<Transport> getTransportFromDatabase(String Querry,
			Context context) {
		ArrayList<Transport> TimeTableDataArraylist =new ArrayList<Transport>();
		ArrayList<String> distDetailsArraylist=new ArrayList<String>();
		distDetailsArraylist=DBAdapter.executeQuery(Querry, context);
		if(distDetailsArraylist!=null){
			String datas[];
			for(int i=0;i<distDetailsArraylist.size();i++){
				datas = distDetailsArraylist.get(i).split("Splitter");
				Transport distDetails=new Transport();
				distDetails.setRouteno(datas[0]);
				distDetails.setBus_no(datas[1]);
				distDetails.setTiming(datas[2]);
				distDetails.setDriver_name(datas[3]);
				distDetails.setDriver_mobile(datas[4]);
				// The GPS fields are set only when the row has at least ten columns.
				if(datas.length>9){
				distDetails.setGPSUserId(datas[8]);
				distDetails.setGPSPassword(datas[9]);
				}
				
				TimeTableDataArraylist.add(distDetails);
			}
	
		}
		return TimeTableDataArraylist;	
	
}
	
	
	public static void saveDirectoryinDatabase(Context context, ArrayList<DirectoryBeans> DirectoryArraylist)
			throws FileNotFoundException {
		
		if (DirectoryArraylist.size() > 0) {
			// The whole Directory table is cleared, not per student, and only for a non-empty
			// list.
			DBAdapter.executeQuery("delete from Directory", context);
		}
		DBAdapter dbAdapter = DBAdapter.getDBAdapterInstance(context);
        try {
                dbAdapter.createDataBase();
        } catch (IOException ioe) {
                ioe.printStackTrace();
        }
        	dbAdapter.openDataBase();
		    	for(int i=0;i<DirectoryArraylist.size();i++){
		    ContentValues cv = new ContentValues();
		    cv.put("section", DirectoryArraylist.get(i).getSection());
		    cv.put("phoneno", DirectoryArraylist.get(i).getPhoneno());
		    cv.put("email_id", DirectoryArraylist.get(i).getEmail_id());
		    cv.put("datetime", DirectoryArraylist.get(i).getDatetime());
	            dbAdapter.insertRecordsInDB("Directory", null, cv);
		     }
		     dbAdapter.close();
	  
	}
	
	public static void saveTransportinDatabase(Context context, ArrayList<Transport> TransportArraylist)
			throws FileNotFoundException {
		
		// A null list throws here. An empty one keeps the stored rows.
		if (TransportArraylist.size() > 0) {
			DBAdapter.executeQuery("delete from Transport " +
					" where class="+sqlValue(Parser.sclass)+" AND rollNo="+sqlValue(Parser.rollNo), context);
		}
		DBAdapter dbAdapter = DBAdapter.getDBAdapterInstance(context);
        try {
                dbAdapter.createDataBase();
        } catch (IOException ioe) {
                ioe.printStackTrace();
        }
        	dbAdapter.openDataBase();
		    	for(int i=0;i<TransportArraylist.size();i++){
		    ContentValues cv = new ContentValues();
		    cv.put("routeNo", TransportArraylist.get(i).getRouteno());
		    cv.put("busNo", TransportArraylist.get(i).getBus_no());
		    cv.put("timing", TransportArraylist.get(i).getTiming());
		    cv.put("driverName", TransportArraylist.get(i).getDriver_name());
		    cv.put("driverMobile", TransportArraylist.get(i).getDriver_mobile());
		    cv.put("class", Parser.sclass);
		    cv.put("rollNo", Parser.rollNo);
		    cv.put("GPSUserId", TransportArraylist.get(i).getGPSUserId());
		    cv.put("GPSPassword", TransportArraylist.get(i).getGPSPassword());
	            dbAdapter.insertRecordsInDB("Transport", null, cv);
		     }
		     dbAdapter.close();
	  
	}
	public static ArrayList<HealthCard> getHealthCardFromDatabase(String Querry,
			Context context) {
		ArrayList<HealthCard> TimeTableDataArraylist =new ArrayList<HealthCard>();
		ArrayList<String> distDetailsArraylist=new ArrayList<String>();
		distDetailsArraylist=DBAdapter.executeQuery(Querry, context);
		if(distDetailsArraylist!=null){
			String datas[];
			for(int i=0;i<distDetailsArraylist.size();i++){
				datas = distDetailsArraylist.get(i).split("Splitter");
				HealthCard distDetails=new HealthCard();
				distDetails.setHeight(datas[0]);
				distDetails.setWeight(datas[1]);
				distDetails.setBMI(datas[2]);
				distDetails.setDatetime(datas[3]);
				TimeTableDataArraylist.add(distDetails);
			}
	
		}
		return TimeTableDataArraylist;	
	
}
	
	public static void saveHealthCardinDatabase(Context context, ArrayList<HealthCard> HealthRcordArraylist)
			throws FileNotFoundException {
		
		// Every health row is deleted unconditionally, whoever it belongs to.
		DBAdapter.executeQuery("delete from HealthRcord", context);
		DBAdapter dbAdapter = DBAdapter.getDBAdapterInstance(context);
        try {
                dbAdapter.createDataBase();
        } catch (IOException ioe) {
                ioe.printStackTrace();
        }
        	dbAdapter.openDataBase();
		    	for(int i=0;i<HealthRcordArraylist.size();i++){
		    ContentValues cv = new ContentValues();
		    cv.put("Height", HealthRcordArraylist.get(i).getHeight());
		    cv.put("Weight", HealthRcordArraylist.get(i).getWeight());
		    cv.put("BMI", HealthRcordArraylist.get(i).getBMI());
		    cv.put("Datetime", HealthRcordArraylist.get(i).getDatetime());
	            dbAdapter.insertRecordsInDB("HealthRcord", null, cv);
		     }
		     dbAdapter.close();
	  
	}
	
}
