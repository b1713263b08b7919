/*
 * Moves school records between the app's local SQLite tables and the javabean classes, in both
 * directions. Readers pass a query to DBAdapter.executeQuery and turn each returned row into a
 * bean by position. Each row is a string whose columns are separated by the text "Splitter".
 * Writers usually delete the rows they are about to replace, then get an adapter from
 * DBAdapter.getDBAdapterInstance and call createDataBase and openDataBase. They insert one
 * ContentValues row per bean and close the adapter. Many queries and inserts are scoped by the
 * static Parser.sclass and Parser.rollNo, so those must hold the current student before any call;
 * the "Todays" writers also stamp Parser.currentDate into LastUpdate.
 */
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

/**
 * Every member is static and the class has no fields; the only state the methods share is the
 * static fields of Parser and whatever the database holds between calls.
 */
public class SaveAndGetFromDatabase {

	/**
	 * Turns any value into a quoted SQL literal for string-built queries: String.valueOf first,
	 * then DatabaseUtils.sqlEscapeString, which wraps the text in single quotes and doubles inner
	 * quotes. For example O'Neil becomes 'O''Neil', and a null value becomes the quoted text
	 * 'null' rather than SQL NULL.
	 */
	private static String sqlValue(Object value){
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * Returns true only when no Login in the list has an admission value equal to userId, ignoring
	 * case; any match sets false and the loop keeps scanning, which does not change the result. An
	 * empty list gives true.
	 */
	public static Boolean isUserExist(String userId,ArrayList<Login> userListArraylist){
		Boolean status=true;
		for(int i=0;i<userListArraylist.size();i++){
			// Only the stored admission value is trimmed, so "A1" matches a stored " a1 " but a
			// userId of " A1" does not. A Login whose getSadmission returns null throws
			// NullPointerException here.
			if(userId.equalsIgnoreCase(userListArraylist.get(i).getSadmission().trim())){
				status=false;
			}
		}
		return status;
	}
	/**
	 * Runs the caller's query as given and maps columns 0 to 3 to subject, test date, test type
	 * and datetime. The query must return at least four columns in that order, or the array read
	 * throws ArrayIndexOutOfBoundsException. A null result gives an empty list.
	 */
	public static ArrayList<DateSheet> getDateSheetFromDatabase(String querry,
			Context context) {
		ArrayList<DateSheet> dateSheetArraylist =new ArrayList<DateSheet>();
		ArrayList<String> rows=DBAdapter.executeQuery(querry, context);
		if(rows!=null){
			String datas[];
			for(int i=0;i<rows.size();i++){
				// String.split drops trailing empty strings. For example "aSplitterSplitterc"
				// gives ["a","","c"], but "aSplitterbSplitter" gives only ["a","b"]. So a row
				// whose last columns are empty yields a shorter array; the length checks in later
				// readers guard against that.
				datas = rows.get(i).split("Splitter");
				DateSheet dateSheet=new DateSheet();
				dateSheet.setSubject(datas[0]);
				dateSheet.setTestdate(datas[1]);
				dateSheet.setTesttype(datas[2]);
				dateSheet.setDatetime(datas[3]);
				dateSheetArraylist.add(dateSheet);
			}
	
		}
		return dateSheetArraylist;	
	
}
	/**
	 * Maps columns 0 to 2 to id, title and image URL. The extra size check has the same result as
	 * the loop on an empty list, so null or empty rows both give an empty list.
	 */
	public static ArrayList<Gallery> getGalleryFromDatabase(String querry,
			Context context) {
		ArrayList<Gallery> galleryArraylist =new ArrayList<Gallery>();
		ArrayList<String> rows=DBAdapter.executeQuery(querry, context);
		if(rows!=null && rows.size()>0){
			String datas[];
			for(int i=0;i<rows.size();i++){
				datas = rows.get(i).split("Splitter");
				Gallery gallery=new Gallery();
				gallery.setId(datas[0]);
				gallery.setTitle(datas[1]);
				gallery.setImageUrl(datas[2]);
				galleryArraylist.add(gallery);
			}
		}
		return galleryArraylist;	
}
	/**
	 * Builds one Login per row from 17 positional columns, indices 0 to 16. The caller's query
	 * must return them in exactly this order, from name through profile photo. A row with fewer
	 * pieces after the split, including one whose trailing columns are empty, throws.
	 */
	public static ArrayList<Login> getUserListFromDatabase(String querry,
			Context context) {
		ArrayList<Login> userDataArraylist =new ArrayList<Login>();
		ArrayList<String> rows=DBAdapter.executeQuery(querry, context);
		if(rows!=null){
			String datas[];
			for(int i=0;i<rows.size();i++){
				datas = rows.get(i).split("Splitter");
				Login login=new Login();
				login.setSname(datas[0]);
				login.setDOB(datas[1]);
				login.setSex(datas[2]);
				login.setCategory(datas[3]);
				login.setNationality(datas[4]);
				login.setSadmission(datas[5]);
				login.setSclass(datas[6]);
				login.setSrollno(datas[7]);
				login.setSfathername(datas[8]);
				login.setFatherEducation(datas[9]);
				login.setFatherOccupation(datas[10]);
				login.setMotherName(datas[11]);
				login.setMotherEducation(datas[12]);
				login.setAddress(datas[13]);
				login.setSmobile(datas[14]);
				login.setSpassword(datas[15]);
				login.setProfilePhoto(datas[16]);
				userDataArraylist.add(login);
			}
	
		}
		return userDataArraylist;	
	
}
	/**
	 * Reads columns 0 and 1 into activity and activity type and skips to column 4 for the image
	 * URL. Each row must split into at least five pieces even though columns 2 and 3 are not used.
	 */
	public static ArrayList<ExtraCarricularActivities> getExtraCarriculamActivitiesFromDatabase(String querry,
			Context context) {
		ArrayList<ExtraCarricularActivities> activitiesArraylist =new ArrayList<ExtraCarricularActivities>();
		ArrayList<String> rows=DBAdapter.executeQuery(querry, context);
		if(rows!=null){
			String datas[];
			for(int i=0;i<rows.size();i++){
				datas = rows.get(i).split("Splitter");
				ExtraCarricularActivities activity=new ExtraCarricularActivities();
				activity.setActivity(datas[0]);
				activity.setActivitytype(datas[1]);
				activity.setImageUrl(datas[4]);
				activitiesArraylist.add(activity);
			}
	
		}
		return activitiesArraylist;	
	
}
	/**
	 * Maps columns 0 to 2 to the attendance date, the month and the attendance value, in the order
	 * the caller's query selects them.
	 */
	public static ArrayList<Attendancedate> getAttendanceFromDatabase(String querry,
			Context context) {
		ArrayList<Attendancedate> attendanceDataArraylist =new ArrayList<Attendancedate>();
		ArrayList<String> rows=DBAdapter.executeQuery(querry, context);
		if(rows!=null){
			String datas[];
			for(int i=0;i<rows.size();i++){
				datas = rows.get(i).split("Splitter");
				Attendancedate attendance=new Attendancedate();
				attendance.setAttendancedate(datas[0]);
				attendance.setAttendanceMonth(datas[1]);
				attendance.setAttendance(datas[2]);
				attendanceDataArraylist.add(attendance);
			}
	
		}
		return attendanceDataArraylist;	
	
}
	
	/**
	 * Column 0 fills the holiday date, column 1 the second date field and column 2 the holiday
	 * name. This matches the date, orignalDate and holidayName order that saveHolydayinDatabase
	 * writes.
	 */
	public static ArrayList<Holyday> getHolydaysFromDatabase(String querry,
			Context context) {
		ArrayList<Holyday> holydayDataArraylist =new ArrayList<Holyday>();
		ArrayList<String> rows=DBAdapter.executeQuery(querry, context);
		if(rows!=null){
			String datas[];
			for(int i=0;i<rows.size();i++){
				datas = rows.get(i).split("Splitter");
				Holyday holiday=new Holyday();
				holiday.setHolidayDate(datas[0]);
				holiday.setHolidayDate1(datas[1]);
				holiday.setHoliday(datas[2]);
				holydayDataArraylist.add(holiday);
			}
	
		}
		return holydayDataArraylist;	
	
}
	/**
	 * Rebuilds SchoolNews beans from rows that saveSchoolNewsinDatabase or
	 * saveTodaysSchoolNewsinDatabase wrote. Column 1 is unpacked back into date and title, and
	 * columns 2 and 4 are optional.
	 */
	public static ArrayList<SchoolNews> getSchoolNewsFromDatabase(String querry,
			Context context) {
		ArrayList<SchoolNews> SchoolNewsDataArraylist =new ArrayList<SchoolNews>();
		ArrayList<String> rows=DBAdapter.executeQuery(querry, context);
		if(rows!=null){
			String datas[];
			for(int i=0;i<rows.size();i++){
				datas = rows.get(i).split("Splitter");
				SchoolNews news=new SchoolNews();
				news.setNews(datas[0]);
				// the Datetime column holds the date and the title joined by "##"
				String[] data=datas[1].split("##");
				news.setDatetime(data[0]);
				// Without "##" the title is left unset; "Monday##Sports Day" splits into "Monday"
				// and "Sports Day". A title that itself contains "##" is cut at its first
				// occurrence.
				if(data.length>1)
				news.setNewstitle(data[1]);
				// A missing or trailing-empty image column becomes an empty string instead of
				// staying unset, so later code can call string methods on it.
				if(datas.length>2)
					news.setImageURL(datas[2]);
				else news.setImageURL("");
				// LastUpdate is read only when at least five pieces exist. Rows without it, such
				// as ones from the plain SchoolNews table, leave the field unset.
				if(datas.length>4)
				news.setLastUpdate(datas[4]);
				SchoolNewsDataArraylist.add(news);
			}
	
		}
		return SchoolNewsDataArraylist;	
	
}
	/**
	 * Reads notice text, datetime and title from columns 0 to 2 and LastUpdate from column 5. Each
	 * row must therefore split into at least six pieces, or the read throws.
	 */
	public static ArrayList<Notice> getParentsNoticeFromDatabase(String querry,
			Context context) {
		ArrayList<Notice> NoticeDataArraylist =new ArrayList<Notice>();
		ArrayList<String> rows=DBAdapter.executeQuery(querry, context);
		if(rows!=null){
			String datas[];
			for(int i=0;i<rows.size();i++){
				datas = rows.get(i).split("Splitter");
				Notice notice=new Notice();
				notice.setNotice(datas[0]);
				notice.setDatetime(datas[1]);
				notice.setNewstitle(datas[2]);
				notice.setLastUpdate(datas[5]);
				NoticeDataArraylist.add(notice);
			}
	
		}
		return NoticeDataArraylist;	
	
}
	
	/**
	 * Maps columns 0 to 2 to the query text, its type and the feedback reply, in the same order
	 * saveParentsFeedbackinDatabase writes them.
	 */
	public static ArrayList<Feedback> getParentsFeedbackFromDatabase(String querry,
			Context context) {
		ArrayList<Feedback> FeedbackDataArraylist =new ArrayList<Feedback>();
		ArrayList<String> rows=DBAdapter.executeQuery(querry, context);
		if(rows!=null){
			String datas[];
			for(int i=0;i<rows.size();i++){
				datas = rows.get(i).split("Splitter");
				Feedback feedback=new Feedback();
				feedback.setQuery(datas[0]);
				feedback.setQueryType(datas[1]);
				feedback.setQueryFeedbacl(datas[2]);
				FeedbackDataArraylist.add(feedback);
			}
	
		}
		return FeedbackDataArraylist;	
	
}
	/**
	 * Reads subject, test type, marks and remark from columns 0 to 3 and max marks from column 6.
	 * Each row needs at least seven pieces after the split.
	 */
	public static ArrayList<ReportCard> getReportCardFromDatabase(String querry,
			Context context) {
		ArrayList<ReportCard> ReportCardDataArraylist =new ArrayList<ReportCard>();
		ArrayList<String> rows=DBAdapter.executeQuery(querry, context);
		if(rows!=null){
			String datas[];
			for(int i=0;i<rows.size();i++){
				datas = rows.get(i).split("Splitter");
				ReportCard reportCard=new ReportCard();
				reportCard.setSubject(datas[0]);
				reportCard.setTesttype(datas[1]);
				reportCard.setMarks(datas[2]);
				reportCard.setRemark(datas[3]);
				reportCard.setMaxMarks(datas[6]);
				ReportCardDataArraylist.add(reportCard);
			}
	
		}
		return ReportCardDataArraylist;	
	
}
	/**
	 * Lists the distinct test types stored for the current class and roll number; only the first
	 * column of each row is kept. It returns an empty list when Parser.sclass and Parser.rollNo
	 * match nothing.
	 */
	public static ArrayList<String> getReportCardTestTypeFromDatabase(Context context) {
		ArrayList<String> testTypes =new ArrayList<String>();
		ArrayList<String> rows=new ArrayList<String>();
		rows=DBAdapter.executeQuery("Select distinct testtype from ReportCard " +
				" where class="+sqlValue(Parser.sclass)+" AND rollNo="+sqlValue(Parser.rollNo), context);
		if(rows!=null){
			for(int i=0;i<rows.size();i++){
				String[] datas = rows.get(i).split("Splitter");
				testTypes.add(datas[0]);
			}
	
		}
		return testTypes;	
	
}
	
	/**
	 * Same pattern as the report-card variant but over the DateSheet table. The values come from
	 * the Testtype column rows that saveDateSheetinDatabase stored for the current student.
	 */
	public static ArrayList<String> getDateSheetTestTypeFromDatabase(Context context) {
		ArrayList<String> testTypes =new ArrayList<String>();
		ArrayList<String> rows=DBAdapter.executeQuery("Select distinct Testtype from DateSheet " +
				"where class="+sqlValue(Parser.sclass)+" AND rollNo="+sqlValue(Parser.rollNo), context);
		if(rows!=null){
			for(int i=0;i<rows.size();i++){
				String[] datas = rows.get(i).split("Splitter");
				testTypes.add(datas[0]);
			}
	
		}
		return testTypes;	
	
}
	
	/**
	 * Despite its name, returns the distinct Month values from CourseCurriculam for the current
	 * class and roll number, in the order the query yields them.
	 */
	public static ArrayList<String> getCourseSubjectFromDatabase(Context context) {
		ArrayList<String> months =new ArrayList<String>();
		ArrayList<String> rows=DBAdapter.executeQuery("Select distinct Month   from CourseCurriculam " +
				" where class="+sqlValue(Parser.sclass)+" AND rollNo="+sqlValue(Parser.rollNo), context);
		if(rows!=null){
			for(int i=0;i<rows.size();i++){
				String[] datas = rows.get(i).split("Splitter");
				months.add(datas[0]);
			}
	
		}
		return months;
	
}

	/**
	 * Replaces the GalleryDetail rows of one album. The delete runs only for a non-empty list and
	 * is limited to that albumId. Any exception from it is dropped, so inserts still go ahead.
	 * Each inserted row carries the albumId so the next call can find and delete it. The insert
	 * loop reads the list without a null check.
	 */
	public static void saveGalleryDetailinDatabase(Context context, ArrayList<Gallery> galleryArraylist, String albumId)
			throws FileNotFoundException {
		try{
		if (galleryArraylist != null && galleryArraylist.size() > 0) {
			DBAdapter.executeQuery("delete from  GalleryDetail where AlbumId="+sqlValue(albumId), context);
		}
		}catch(Exception e){}
		// An IOException from createDataBase is only printed; openDataBase and the inserts still
		// run afterwards. Every writer below repeats this same sequence.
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
		     dbAdapter.close();
	  
	}
	/**
	 * Like saveGalleryDetailinDatabase, but the delete clears the whole Gallery table, not one
	 * album. A non-empty list therefore replaces every gallery row at once.
	 */
	public static void saveGalleryDatainDatabase(Context context, ArrayList<Gallery> galleryArraylist)
			throws FileNotFoundException {
		try{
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
	
	/**
	 * Distinct weekdays are filtered by class only, not by roll number, even though
	 * saveTimeTableinDatabase stores and deletes by both.
	 */
	public static ArrayList<String> getTimeTableDayFromDatabase(Context context) {
		ArrayList<String> weekdays =new ArrayList<String>();
		ArrayList<String> rows=DBAdapter.executeQuery("Select distinct weekday  from TimeTable " +
				" where class="+sqlValue(Parser.sclass), context);
		if(rows!=null){
			for(int i=0;i<rows.size();i++){
				String[] datas = rows.get(i).split("Splitter");
				weekdays.add(datas[0]);
			}
	
		}
		return weekdays;	
	
}

	
	/**
	 * FileSize is read from column 6 only when the row splits into more than six pieces. Otherwise
	 * it stays unset, which keeps short or trailing-empty rows from throwing.
	 */
	public static ArrayList<CourseCarriculam> getCourseCurriculamFromDatabase(String Querry,
			Context context) {
		ArrayList<CourseCarriculam> curriculumArraylist =new ArrayList<CourseCarriculam>();
		ArrayList<String> rows=DBAdapter.executeQuery(Querry, context);
		if(rows!=null){
			String datas[];
			for(int i=0;i<rows.size();i++){
				datas = rows.get(i).split("Splitter");
				CourseCarriculam curriculum=new CourseCarriculam();
				curriculum.setRemarks(datas[0]);
				curriculum.setAssignmentDate(datas[1]);
				curriculum.setAssignmentUrl(datas[2]);
				if(datas.length>6)
					curriculum.setFileSize(datas[6]);
				curriculumArraylist.add(curriculum);
			}
	
		}
		return curriculumArraylist;	
	
}

	/**
	 * Maps columns 0 to 3 to subject, weekday, day time and datetime. That is the same order
	 * saveTimeTableinDatabase inserts them.
	 */
	public static ArrayList<TimeTable> getTimeTableFromDatabase(String Querry,
			Context context) {
		ArrayList<TimeTable> TimeTableDataArraylist =new ArrayList<TimeTable>();
		ArrayList<String> rows=DBAdapter.executeQuery(Querry, context);
		if(rows!=null){
			String datas[];
			for(int i=0;i<rows.size();i++){
				datas = rows.get(i).split("Splitter");
				TimeTable timeTable=new TimeTable();
				timeTable.setSubject(datas[0]);
				timeTable.setWeekday(datas[1]);
				timeTable.setDaytime(datas[2]);
				timeTable.setDatetime(datas[3]);
				TimeTableDataArraylist.add(timeTable);
			}
	
		}
		return TimeTableDataArraylist;	
	
}
	/**
	 * Columns 0 to 4 are required; FileSize comes from column 7 and is read only when more than
	 * seven pieces exist.
	 */
	public static ArrayList<Assignment> getAssignmentFromDatabase(String Querry,
			Context context) {
		ArrayList<Assignment> AssignmentDataArraylist =new ArrayList<Assignment>();
		ArrayList<String> rows=DBAdapter.executeQuery(Querry, context);
		if(rows!=null){
			String datas[];
			for(int i=0;i<rows.size();i++){
				datas = rows.get(i).split("Splitter");
				Assignment assignment=new Assignment();
				assignment.setSubject(datas[0]);
				assignment.setAssignmentdate(datas[1]);
				assignment.setAssignmentcompletiondate(datas[2]);
				assignment.setRemarkString(datas[3]);
				assignment.setAssignmentURL(datas[4]);
				if(datas.length>7)
					assignment.setFileSize(datas[7]);
				AssignmentDataArraylist.add(assignment);
			}
	
		}
		return AssignmentDataArraylist;	
	
}
	/**
	 * A non-empty list first deletes the current student's Assignment rows. An empty list keeps
	 * the old rows and inserts nothing. Every inserted row is tagged with Parser.rollNo and
	 * Parser.sclass and gets the literal text "zero" as FileSize. The delete is not wrapped in
	 * try, so an exception from it stops the method before any insert.
	 */
	public static void saveAssignmentinDatabase(Context context, ArrayList<Assignment> assignmentArraylist)
			throws FileNotFoundException {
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
			cv.put("FileSize", "zero");
	            dbAdapter.insertRecordsInDB("Assignment", null, cv);
		     }
		     dbAdapter.close();
	  
	}
	
	
	/**
	 * The size check is done without a null check, so the list must not be null. A non-empty list
	 * replaces the current student's TimeTable rows, and an empty one leaves them as they are.
	 */
	public static void saveTimeTableinDatabase(Context context, ArrayList<TimeTable> timeTableArraylist)
			throws FileNotFoundException {
		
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
	/**
	 * The delete uses only the first element's admission value. For example, a list holding
	 * admissions A and B deletes A's old rows, then inserts both. Any existing B rows stay, so B
	 * may end up duplicated.
	 */
	public static void saveUserinDatabase(Context context, ArrayList<Login> userDataArraylist)
			throws FileNotFoundException {
		if (userDataArraylist != null && userDataArraylist.size() > 0) {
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
	/**
	 * No delete runs first, so each call appends rows for the current class and roll number.
	 * Repeated calls with the same data store it again.
	 */
	public static void saveCourseCurriculaminDatabase(Context context, ArrayList<CourseCarriculam> courseCarriculamArraylist)
			throws FileNotFoundException {
		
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
			cv.put("FileSize", "zero");
	            dbAdapter.insertRecordsInDB("CourseCurriculam", null, cv);
		     }
		     dbAdapter.close();
	  
	}
	
	/**
	 * Replaces the current student's DateSheet rows when the list is non-empty. Each row is tagged
	 * with class and rollNo so the test-type and date-sheet readers can filter by them.
	 */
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
	
	
	/**
	 * A non-empty list clears the whole SchoolNews table, not just one student's rows. The
	 * delete's exceptions are dropped.
	 */
	public static void saveSchoolNewsinDatabase(Context context, ArrayList<SchoolNews> newsArraylist)
			throws FileNotFoundException {
		try{
		if (newsArraylist != null && newsArraylist.size() > 0) {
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
		    	for(int i=0;i<newsArraylist.size();i++){
		    ContentValues cv = new ContentValues();
		    cv.put("News", newsArraylist.get(i).getNews());
		    // Packs date and title into one column with "##" for getSchoolNewsFromDatabase to
		    // split again. Java string concatenation stores a null title as the text "null".
		    cv.put("Datetime", newsArraylist.get(i).getDatetime()+"##"+newsArraylist.get(i).getNewstitle());
		    // Spaces in the image URL are percent-encoded, so "a b.jpg" is stored as "a%20b.jpg".
		    cv.put("ImageUrl", newsArraylist.get(i).getImageURL().replace(" ", "%20"));
	            dbAdapter.insertRecordsInDB("SchoolNews", null, cv);
		     }
		     dbAdapter.close();
	  
	}
	
	/**
	 * The delete always runs, even for an empty list, so calling this with no news empties
	 * TodaysSchoolNews. Every inserted row carries Parser.currentDate as LastUpdate.
	 */
	public static void saveTodaysSchoolNewsinDatabase(Context context, ArrayList<SchoolNews> newsArraylist)
			throws FileNotFoundException {
		try{
			DBAdapter.executeQuery("delete from TodaysSchoolNews", context);
		
		}catch(Exception e){}
		DBAdapter dbAdapter = DBAdapter.getDBAdapterInstance(context);
        try {
                dbAdapter.createDataBase();
        } catch (IOException ioe) {
                ioe.printStackTrace();
        }
        	dbAdapter.openDataBase();
		    	for(int i=0;i<newsArraylist.size();i++){
		    ContentValues cv = new ContentValues();
		    cv.put("News", newsArraylist.get(i).getNews());
		    cv.put("Datetime", newsArraylist.get(i).getDatetime()+"##"+newsArraylist.get(i).getNewstitle());
		    cv.put("ImageUrl", newsArraylist.get(i).getImageURL().replace(" ", "%20"));
		    cv.put("LastUpdate", Parser.currentDate);
	            dbAdapter.insertRecordsInDB("TodaysSchoolNews", null, cv);
		     }
		     dbAdapter.close();
	  
	}
	
	/**
	 * Writes Notice beans into StudentNotice, replacing the current student's rows when the list
	 * is non-empty. The title goes into the title column. The list must not be null, since size is
	 * read first.
	 */
	public static void saveParentsNewsinDatabase(Context context, ArrayList<Notice> noticeArraylist)
			throws FileNotFoundException {
		try{
		if (noticeArraylist.size() > 0) {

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
		    	for(int i=0;i<noticeArraylist.size();i++){
		    ContentValues cv = new ContentValues();
		    cv.put("notice", noticeArraylist.get(i).getNotice());
		    cv.put("datetime", noticeArraylist.get(i).getDatetime());
		    cv.put("title", noticeArraylist.get(i).getNewstitle());
		    cv.put("Class", Parser.sclass);
		    cv.put("RollNo", Parser.rollNo);
	            dbAdapter.insertRecordsInDB("StudentNotice", null, cv);
		     }
		     dbAdapter.close();
	  
	}
	
	/**
	 * A non-empty list replaces the current student's ParentQueryFeedback rows; any exception from
	 * that delete is swallowed. Query, type and reply are then inserted together with class and
	 * rollNo.
	 */
	public static void saveParentsFeedbackinDatabase(Context context, ArrayList<Feedback> feedbackArraylist)
			throws FileNotFoundException {
		try{
		if (feedbackArraylist.size() > 0) {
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
		    	for(int i=0;i<feedbackArraylist.size();i++){
		    ContentValues cv = new ContentValues();
		    cv.put("Query", feedbackArraylist.get(i).getQuery());
		    cv.put("QueryType", feedbackArraylist.get(i).getQueryType());
		    cv.put("QueryFeedback", feedbackArraylist.get(i).getQueryFeedbacl());
		    cv.put("class", Parser.sclass);
		    cv.put("rollNo", Parser.rollNo);
	            dbAdapter.insertRecordsInDB("ParentQueryFeedback", null, cv);
		     }
		     dbAdapter.close();
	  
	}
	
	/**
	 * Always deletes the current student's TodaysStudentNotice rows, so an empty list leaves none.
	 * Each inserted notice also records Parser.currentDate as LastUpdate.
	 */
	public static void saveTodaysParentsNewsinDatabase(Context context, ArrayList<Notice> noticeArraylist)
			throws FileNotFoundException {
		try{
		
			DBAdapter.executeQuery("delete from TodaysStudentNotice where class="+sqlValue(Parser.sclass)+" AND rollNo="+sqlValue(Parser.rollNo), context);

		}catch(Exception e){}
		DBAdapter dbAdapter = DBAdapter.getDBAdapterInstance(context);
        try {
                dbAdapter.createDataBase();
        } catch (IOException ioe) {
                ioe.printStackTrace();
        }
        	dbAdapter.openDataBase();
		    	for(int i=0;i<noticeArraylist.size();i++){
		    ContentValues cv = new ContentValues();
		    cv.put("notice", noticeArraylist.get(i).getNotice());
		    cv.put("datetime", noticeArraylist.get(i).getDatetime());
		    cv.put("title", noticeArraylist.get(i).getNewstitle());
		    cv.put("Class", Parser.sclass);
		    cv.put("RollNo", Parser.rollNo);
		    cv.put("LastUpdate", Parser.currentDate);
	            dbAdapter.insertRecordsInDB("TodaysStudentNotice", null, cv);
		     }
		     dbAdapter.close();
	  
	}
	
	/**
	 * Works row by row instead of clearing first. For each item it deletes StudentNotice rows
	 * whose News equals that item's text, then inserts a row with only News set. The same text is
	 * therefore kept once, and a failed delete for one item is ignored without stopping the rest.
	 */
	public static void saveParentNewsinDatabase(Context context, ArrayList<SchoolNews> newsArraylist)
			throws FileNotFoundException {
		DBAdapter dbAdapter = DBAdapter.getDBAdapterInstance(context);
        try {
                dbAdapter.createDataBase();
        } catch (IOException ioe) {
                ioe.printStackTrace();
        }
        	dbAdapter.openDataBase();
		    	for(int i=0;i<newsArraylist.size();i++){
		    try{
		    		String[] whereArgs={newsArraylist.get(i).getNews()};
		    		dbAdapter.deleteRecordInDB("StudentNotice", "News=?", whereArgs);
		    	}
		    	catch(Exception e){
		    		
		    	}
				ContentValues cv = new ContentValues();
				cv.put("News", newsArraylist.get(i).getNews());
	            dbAdapter.insertRecordsInDB("StudentNotice", null, cv);
		    }
		     dbAdapter.close();
	  
	}
	
	/**
	 * A non-empty list replaces the current student's ExtraCurricular rows. Image URLs have spaces
	 * encoded as %20 before they are stored.
	 */
	public static void saveExtraCarricularActivitiesDatabase(Context context, ArrayList<ExtraCarricularActivities> activitiesArraylist)
			throws FileNotFoundException {
		if (activitiesArraylist != null && activitiesArraylist.size() > 0) {
		DBAdapter.executeQuery("delete from ExtraCurricular where class="+sqlValue(Parser.sclass)+" AND rollNo="+sqlValue(Parser.rollNo), context);
		}
		DBAdapter dbAdapter = DBAdapter.getDBAdapterInstance(context);
        try {
                dbAdapter.createDataBase();
        } catch (IOException ioe) {
                ioe.printStackTrace();
        }
        	dbAdapter.openDataBase();
		    	for(int i=0;i<activitiesArraylist.size();i++){
		    ContentValues cv = new ContentValues();
		    cv.put("ActivityType", activitiesArraylist.get(i).getActivity());
		    cv.put("Activity", activitiesArraylist.get(i).getActivitytype());
		    cv.put("ImageUrl", activitiesArraylist.get(i).getImageUrl().replace(" ", "%20"));
		    cv.put("class", Parser.sclass);
		    cv.put("rollNo", Parser.rollNo);
			dbAdapter.insertRecordsInDB("ExtraCurricular", null, cv);
		     }
		     dbAdapter.close();
	  
	}
	
	
	/**
	 * The delete runs with no size check, so an empty list removes all report-card rows of the
	 * current class and roll number. A null list passes the delete and then throws in the loop.
	 */
	public static void saveReportCardinDatabase(Context context, ArrayList<ReportCard> reportCardArraylist)
			throws FileNotFoundException {
		 DBAdapter.executeQuery("delete from ReportCard"+
				 " where class="+sqlValue(Parser.sclass)+" AND rollNo="+sqlValue(Parser.rollNo), context);
		DBAdapter dbAdapter = DBAdapter.getDBAdapterInstance(context);
        try {
                dbAdapter.createDataBase();
        } catch (IOException ioe) {
                ioe.printStackTrace();
        }
        	dbAdapter.openDataBase();
		    	for(int i=0;i<reportCardArraylist.size();i++){
		    ContentValues cv = new ContentValues();
		    cv.put("subject", reportCardArraylist.get(i).getSubject());
		    cv.put("testtype", reportCardArraylist.get(i).getTesttype());
		    cv.put("marks", reportCardArraylist.get(i).getMarks());
		    cv.put("remarks", reportCardArraylist.get(i).getRemark());
		    cv.put("class", Parser.sclass);
		    cv.put("rollNo", Parser.rollNo);
		    cv.put("maxMarks", reportCardArraylist.get(i).getMaxMarks());
		  dbAdapter.insertRecordsInDB("ReportCard", null, cv);
		     }
		     dbAdapter.close();
	  
	}
	/**
	 * Replaces the current student's Attendance rows only when the list is non-empty; an empty
	 * list keeps what was there.
	 */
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
	
	/**
	 * Appends homework rows for the current student without deleting earlier ones. The same
	 * homework saved twice is stored twice.
	 */
	public static void saveHomeWorknDatabase(Context context, ArrayList<Homework> homeworkArraylist)
			throws FileNotFoundException {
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
	
	/**
	 * The delete always runs, clearing TodaysHomeWork for the current class and roll number before
	 * anything is written.
	 */
	public static void saveTodaysHomeWorknDatabase(Context context, ArrayList<Homework> homeworkArraylist)
			throws FileNotFoundException {
		 DBAdapter.executeQuery("delete from TodaysHomeWork where class="+sqlValue(Parser.sclass)+" AND rollNo="+sqlValue(Parser.rollNo), context);
		DBAdapter dbAdapter = DBAdapter.getDBAdapterInstance(context);
        try {
                dbAdapter.createDataBase();
        } catch (IOException ioe) {
                ioe.printStackTrace();
        }
        	dbAdapter.openDataBase();
		    	// A null or empty list still leads to exactly one row.
		    	// getTimeStampForTableFromDatabase reads the distinct LastUpdate for class and
		    	// rollNo and so still finds today's date after a day with no homework.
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
	
	/**
	 * Homework beans double as class work: getHomework fills ClassWork and getHomeworkdate fills
	 * ClassWorkDate. No delete runs, so rows accumulate.
	 */
	public static void saveClassWorknDatabase(Context context, ArrayList<Homework> homeworkArraylist)
			throws FileNotFoundException {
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
	
	/**
	 * Mirrors saveTodaysHomeWorknDatabase for TodaysClassWork. The delete always runs, and an
	 * empty list inserts one blank row carrying LastUpdate.
	 */
	public static void saveTodaysClassWorknDatabase(Context context, ArrayList<Homework> homeworkArraylist)
			throws FileNotFoundException {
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
	
	/**
	 * Holidays are scoped by class alone, with no roll number, so a non-empty list replaces the
	 * holidays of every student in Parser.sclass. The list must not be null.
	 */
	public static void saveHolydayinDatabase(Context context, ArrayList<Holyday> HolydayArraylist)
			throws FileNotFoundException {
		
		if (HolydayArraylist.size() > 0) {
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
	/**
	 * Chooses update or insert once for the whole list. If TimeStamp already has any row, each
	 * bean updates the row with its trimmed TableName. Otherwise every bean is inserted. A table
	 * name not already present in a non-empty TimeStamp gets no row. Each getter is trimmed, so a
	 * null value throws.
	 */
	public static void saveTimeStampinDatabase(Context context, ArrayList<TimeStampData> TimeStampArraylist)
			throws FileNotFoundException {
		ArrayList<String> rows=new ArrayList<String>();
		Boolean exist=false;
		rows=DBAdapter.executeQuery("Select * from TimeStamp", context);
		if(rows!=null && rows.size()>0){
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
		    cv.put("SrNo", TimeStampArraylist.get(i).getSrNo().trim());
		    cv.put("TableName", TimeStampArraylist.get(i).getTableName().trim());
		    cv.put("NewUpdate", TimeStampArraylist.get(i).getNewUpdate().trim());
		    cv.put("User", TimeStampArraylist.get(i).getStatus().trim());
		    // exist was fixed before the loop, so inserts made here do not switch later items to
		    // updates.
		    if(exist){
		    	String[] value={TimeStampArraylist.get(i).getTableName().trim()};
		    	dbAdapter.updateRecordsInDB("TimeStamp", cv, "TableName=?", value);
		    }else{
		    	dbAdapter.insertRecordsInDB("TimeStamp", null, cv);
		    }
		     }
		     dbAdapter.close();
	  
	}
	
	/**
	 * Updates the TimeStamp row whose TableName equals the TableName argument. The argument
	 * selects a row and is not the table written to. An Activity serves as the context.
	 */
	public static void updateDataInToDB( ContentValues cv,String TableName,Activity activity){
		DBAdapter dbAdapter = DBAdapter.getDBAdapterInstance(activity);
        try {
                dbAdapter.createDataBase();
        } catch (IOException ioe) {
                ioe.printStackTrace();
        }
        	dbAdapter.openDataBase();
	            String[] whereArgs={TableName};
	            dbAdapter.updateRecordsInDB("TimeStamp", cv, "TableName=?", whereArgs);
	            dbAdapter.close();
	}
	
	
	
	/**
	 * Sets LastUpdate on the current student's rows of the named table. The result is true
	 * whenever executeQuery returns a non-null list; the list's contents are not looked at.
	 */
	public static Boolean updateTimeStampForTableFromDatabase(String tableName,String updatedDate, Context context) {
		Boolean updated=false;
		// tableName is concatenated unquoted, so it must name a table that has LastUpdate, class
		// and rollNo columns. Only the values go through sqlValue.
		String querry="UPDATE "+tableName+" set LastUpdate ="+sqlValue(updatedDate)+" where class="+sqlValue(Parser.sclass)+" and rollNo="+sqlValue(Parser.rollNo);
		ArrayList<String> rows=DBAdapter.executeQuery(querry, context);
		if(rows!=null ){
				updated=true;
		}
		return updated;	}
	
	
	/**
	 * Reads subject, homework and date from columns 0 to 2 and LastUpdate from column 5. Each row
	 * needs at least six pieces, so the query must include the columns in between.
	 */
	public static ArrayList<Homework> getHomeworkDetailsFromDatabase(String querry,
			Context context) {
		ArrayList<Homework> homeworkArraylist =new ArrayList<Homework>();
		ArrayList<String> rows=DBAdapter.executeQuery(querry, context);
		if(rows!=null){
			String datas[];
			for(int i=0;i<rows.size();i++){
				datas = rows.get(i).split("Splitter");
				Homework homework=new Homework();
				homework.setSubject(datas[0]);
				homework.setHomework(datas[1]);
				homework.setHomeworkdate(datas[2]);
				homework.setLastUpdate(datas[5]);
				homeworkArraylist.add(homework);
			}
	
		}
		return homeworkArraylist;	
	
}
	
	/**
	 * Maps columns 0 to 3 to serial number, table name, last update and new update. Columns 2 and
	 * 3 feed two separate timestamp fields.
	 */
	public static ArrayList<TimeStampData> getTimeStampFromDatabase(String querry,
			Context context) {
		ArrayList<TimeStampData> TimeStampDataArraylist =new ArrayList<TimeStampData>();
		ArrayList<String> rows=DBAdapter.executeQuery(querry, context);
		if(rows!=null){
			String datas[];
			for(int i=0;i<rows.size();i++){
				datas = rows.get(i).split("Splitter");
				TimeStampData timeStamp=new TimeStampData();
				timeStamp.setSrNo(datas[0]);
				timeStamp.setTableName(datas[1]);
				timeStamp.setLastUpdate(datas[2]);
				timeStamp.setNewUpdate(datas[3]);
				TimeStampDataArraylist.add(timeStamp);
			}
	
		}
		return TimeStampDataArraylist;	
	
}
	/**
	 * Returns the LastUpdate value of the last row the distinct query yields, or "" when there are
	 * none. With rows "A" and "B" the result is "B". tableName is inserted unquoted, like in
	 * updateTimeStampForTableFromDatabase.
	 */
	public static String getTimeStampForTableFromDatabase(String tableName,
			Context context) {
		
		String querry="select distinct LastUpdate from "+tableName+" where class="+sqlValue(Parser.sclass)+" and rollNo="+sqlValue(Parser.rollNo);
		
		
		ArrayList<String> rows=new ArrayList<String>();
		String lastupdate="";
		rows=DBAdapter.executeQuery(querry, context);
		if(rows!=null ){
			String datas[];
			for(int i=0;i<rows.size();i++){
				datas = rows.get(i).split("Splitter");
				// A row made only of the separator splits into an empty array, and this guard
				// keeps that case from throwing; any other row gives at least one piece.
				if(datas.length>0)
				lastupdate=datas[0];
			}
		}
		return lastupdate;	
	
}
	
	/**
	 * Maps columns 0 to 3 to amount, month, status and due date, in the same order
	 * saveFeesinDatabase inserts them.
	 */
	public static ArrayList<Fees> getFeesFromDatabase(String Querry,
			Context context) {
		ArrayList<Fees> feesArraylist =new ArrayList<Fees>();
		ArrayList<String> rows=DBAdapter.executeQuery(Querry, context);
		if(rows!=null){
			String datas[];
			for(int i=0;i<rows.size();i++){
				datas = rows.get(i).split("Splitter");
				Fees fees=new Fees();
				fees.setFees_amount(datas[0]);
				fees.setMonth(datas[1]);
				fees.setStatus(datas[2]);
				fees.setDue_date(datas[3]);
				feesArraylist.add(fees);
			}
	
		}
		return feesArraylist;	
	
}
	
	
	/**
	 * A non-empty list replaces the current student's Fees rows; the list must not be null. Each
	 * fee row is then inserted tagged with class and rollNo.
	 */
	public static void saveFeesinDatabase(Context context, ArrayList<Fees> FeesArraylist)
			throws FileNotFoundException {
		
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
	
	
	/**
	 * Maps columns 0 to 3 to section, phone number, email and datetime. The Directory table holds
	 * no student columns, so any filtering is left to the caller's query.
	 */
	public static ArrayList<DirectoryBeans> getDirectoryFromDatabase(String Querry,
			Context context) {
		ArrayList<DirectoryBeans> directoryArraylist =new ArrayList<DirectoryBeans>();
		ArrayList<String> rows=DBAdapter.executeQuery(Querry, context);
		if(rows!=null){
			String datas[];
			for(int i=0;i<rows.size();i++){
				datas = rows.get(i).split("Splitter");
				DirectoryBeans directory=new DirectoryBeans();
				directory.setSection(datas[0]);
				directory.setPhoneno(datas[1]);
				directory.setEmail_id(datas[2]);
				directory.setDatetime(datas[3]);
				directoryArraylist.add(directory);
			}
	
		}
		return directoryArraylist;	
	
}
	
	
	/**
	 * Columns 0 to 4 are required. The GPS user id and password come from columns 8 and 9 and are
	 * read only when at least ten pieces exist, so rows with those trailing columns empty or
	 * missing leave both unset.
	 */
	public static ArrayList<Transport> getTransportFromDatabase(String Querry,
			Context context) {
		ArrayList<Transport> transportArraylist =new ArrayList<Transport>();
		ArrayList<String> rows=DBAdapter.executeQuery(Querry, context);
		if(rows!=null){
			String datas[];
			for(int i=0;i<rows.size();i++){
				datas = rows.get(i).split("Splitter");
				Transport transport=new Transport();
				transport.setRouteno(datas[0]);
				transport.setBus_no(datas[1]);
				transport.setTiming(datas[2]);
				transport.setDriver_name(datas[3]);
				transport.setDriver_mobile(datas[4]);
				if(datas.length>9){
				transport.setGPSUserId(datas[8]);
				transport.setGPSPassword(datas[9]);
				}
				
				transportArraylist.add(transport);
			}
	
		}
		return transportArraylist;	
	
}
	
	
	/**
	 * A non-empty list clears the whole Directory table, with no class or roll-number filter,
	 * before inserting.
	 */
	public static void saveDirectoryinDatabase(Context context, ArrayList<DirectoryBeans> DirectoryArraylist)
			throws FileNotFoundException {
		
		if (DirectoryArraylist.size() > 0) {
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
	
	/**
	 * Replaces the current student's Transport rows when the list is non-empty. The GPS values are
	 * written as the beans hold them, which may be unset for rows that were read without those
	 * columns.
	 */
	public static void saveTransportinDatabase(Context context, ArrayList<Transport> TransportArraylist)
			throws FileNotFoundException {
		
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
	/**
	 * Maps columns 0 to 3 to height, weight, BMI and datetime for the rows the caller's query
	 * selects.
	 */
	public static ArrayList<HealthCard> getHealthCardFromDatabase(String Querry,
			Context context) {
		ArrayList<HealthCard> healthCardArraylist =new ArrayList<HealthCard>();
		ArrayList<String> rows=DBAdapter.executeQuery(Querry, context);
		if(rows!=null){
			String datas[];
			for(int i=0;i<rows.size();i++){
				datas = rows.get(i).split("Splitter");
				HealthCard healthCard=new HealthCard();
				healthCard.setHeight(datas[0]);
				healthCard.setWeight(datas[1]);
				healthCard.setBMI(datas[2]);
				healthCard.setDatetime(datas[3]);
				healthCardArraylist.add(healthCard);
			}
	
		}
		return healthCardArraylist;	
	
}
	
	/**
	 * Always clears the whole HealthRcord table first, so an empty list leaves it empty. The rows
	 * carry no class or roll number.
	 */
	public static void saveHealthCardinDatabase(Context context, ArrayList<HealthCard> HealthRcordArraylist)
			throws FileNotFoundException {
		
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
