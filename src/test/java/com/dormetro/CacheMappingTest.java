/*
 * Checks under Robolectric that each cached table's save method and its matching read method agree
 * on columns. Rows come either from the Parser, fed through ParserTest's in and item helpers, or
 * from beans filled by hand. They are written with SaveAndGetFromDatabase, read back with a
 * select, and every getter is compared in order. Each field's text is its own name, so a value
 * landing in the wrong column shows up as a misplaced word in the expected string. The time-stamp
 * tests also cover how LastUpdate is stamped and later updated.
 */
package com.dormetro;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;

import com.dormetro.databases.SaveAndGetFromDatabase;
import com.dormetro.javabeans.Assignment;
import com.dormetro.javabeans.Attendancedate;
import com.dormetro.javabeans.CourseCarriculam;
import com.dormetro.javabeans.DateSheet;
import com.dormetro.javabeans.DirectoryBeans;
import com.dormetro.javabeans.ExtraCarricularActivities;
import com.dormetro.javabeans.Feedback;
import com.dormetro.javabeans.Fees;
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

import static com.dormetro.ParserTest.in;
import static com.dormetro.ParserTest.item;
import static com.dormetro.ParserTest.s;
import static org.junit.Assert.assertEquals;

/**
 * The cache's row mapping: what the app parses is saved and read back through its own save and
 * get pairs, and each field must come back in its place (res/raw/schema.sql has the columns).
 */
@RunWith(RobolectricTestRunner.class)
public class CacheMappingTest {
	/**
	 * The Robolectric application, passed as the Context to every save and read.
	 */
	Application app;

	@Before
	public void student() {
		app = RuntimeEnvironment.getApplication();
		// Parser keeps the open student's class and roll number in static fields, which outlive a
		// single test. Resetting them here keeps each test independent of what ran before.
		Parser.sclass = "V-A";
		Parser.rollNo = "1";
	}

	/**
	 * Wraps one bean in a mutable list, the form in which rows are handed to the save methods
	 * here.
	 */
	static <T> ArrayList<T> list(T one) {
		return new ArrayList<>(Collections.singletonList(one));
	}

	@Test
	public void studentRowKeepsEveryColumn() throws Exception {
		// All seventeen login fields are filled with their own tag names. The expected string is
		// therefore the tag list in getter order.
		SaveAndGetFromDatabase.saveUserinDatabase(app, Parser.getLoginData(in(item("LoginL", "sname DOB Sex Category"
				+ " Nationality sadmission sclass srollno sfathername FatherEducation FatherOccupation MotherName"
				+ " MotherEducation Address smobile spassword ProfilePhoto"))));
		// Only one user was saved, so row 0 is that user.
		Login l = SaveAndGetFromDatabase.getUserListFromDatabase("Select * from UserList", app).get(0);
		assertEquals("sname DOB Sex Category Nationality sadmission sclass srollno sfathername FatherEducation"
				+ " FatherOccupation MotherName MotherEducation Address smobile spassword ProfilePhoto",
				s(l.getSname(), l.getDOB(), l.getSex(), l.getCategory(), l.getNationality(), l.getSadmission(),
						l.getSclass(), l.getSrollno(), l.getSfathername(), l.getFatherEducation(),
						l.getFatherOccupation(), l.getMotherName(), l.getMotherEducation(), l.getAddress(),
						l.getSmobile(), l.getSpassword(), l.getProfilePhoto()));
	}

	@Test
	public void newsDateAndTitleShareOneColumnJoinedByHashes() throws Exception {
		SchoolNews n = new SchoolNews();
		n.setNews("Sports day");
		n.setDatetime("2026-01-12");
		n.setNewstitle("Sports");
		// The space in the image URL shows that the save and read path returns it as %20.
		n.setImageURL("http://host/sports 1.png");
		SaveAndGetFromDatabase.saveSchoolNewsinDatabase(app, list(n));
		// get(0) is the single saved row; the ORDER BY only matters when there are several.
		n = SaveAndGetFromDatabase.getSchoolNewsFromDatabase("Select * from SchoolNews ORDER BY  datetime DESC", app).get(0);
		// Date and title come back separately even though the test name says they share one
		// column, so the read side splits them again.
		assertEquals("Sports day 2026-01-12 Sports http://host/sports%201.png",
				s(n.getNews(), n.getDatetime(), n.getNewstitle(), n.getImageURL()));
	}

	/**
	 * The update feed inserts its rows once, then updates them by table name, keeping LastUpdate;
	 * a LastUpdate never set is SQL NULL and reads as "null".
	 */
	@Test
	public void timeStampRowsAreInsertedThenUpdatedByTableName() throws Exception {
		// The feed has two rows, homework and reportcard. Only homework is stamped later, so the
		// reportcard row shows what an untouched LastUpdate reads as.
		ArrayList<TimeStampData> feed = Parser.GetTimeStamp(in(item("update_track", "SrNo=1 Activity=homework"
				+ " UpdateDateTime=2026-01-05 Status=1") + item("update_track", "SrNo=2 Activity=reportcard"
				+ " UpdateDateTime=2026-01-06 Status=1")), app);
		SaveAndGetFromDatabase.saveTimeStampinDatabase(app, feed);
		String homework = "select * from TimeStamp where TableName='homework'";
		TimeStampData t = SaveAndGetFromDatabase.getTimeStampFromDatabase(homework, app).get(0);
		// Right after the first save, LastUpdate is SQL NULL and reads back as the string "null".
		// NewUpdate holds the feed's UpdateDateTime.
		assertEquals("1 homework null 2026-01-05", s(t.getSrNo(), t.getTableName(), t.getLastUpdate(), t.getNewUpdate()));
		ContentValues cv = new ContentValues();
		cv.put("LastUpdate", "2026-01-05");
		// updateDataInToDB takes an Activity, so a bare one is built. The call writes LastUpdate
		// on the homework row only.
		SaveAndGetFromDatabase.updateDataInToDB(cv, "homework", Robolectric.buildActivity(Activity.class).get());
		feed.get(0).setNewUpdate("2026-01-09");
		// Saving the same feed again with a newer date must update rows by table name, not insert
		// new ones. The count stays at two, and the homework row keeps its LastUpdate while
		// NewUpdate moves to 2026-01-09.
		SaveAndGetFromDatabase.saveTimeStampinDatabase(app, feed);
		ArrayList<TimeStampData> rows = SaveAndGetFromDatabase.getTimeStampFromDatabase("select * from TimeStamp", app);
		assertEquals(2, rows.size());
		t = rows.get(0);
		assertEquals("homework 2026-01-05 2026-01-09", s(t.getTableName(), t.getLastUpdate(), t.getNewUpdate()));
		assertEquals("null", rows.get(1).getLastUpdate());
	}

	@Test
	public void dailyWorkRowsAndTheirLastUpdate() throws Exception {
		SaveAndGetFromDatabase.saveHomeWorknDatabase(app, Parser.getHomeWork(in(item("homework_master",
				"subject homeworkdate homework"))));
		SaveAndGetFromDatabase.saveClassWorknDatabase(app, Parser.getClassWork(in(item("classwork_master",
				"subject classworkdate classwork"))));
		// Before any stamp is written, the table's LastUpdate reads "null".
		assertEquals("null", SaveAndGetFromDatabase.getTimeStampForTableFromDatabase("HomeWork", app));
		SaveAndGetFromDatabase.updateTimeStampForTableFromDatabase("HomeWork", "2026-01-05", app);
		assertEquals("2026-01-05", SaveAndGetFromDatabase.getTimeStampForTableFromDatabase("HomeWork", app));
		// HomeWork rows take the stamp just set as their LastUpdate. The getter order differs from
		// the item's tag order: the work text comes before its date.
		Homework h = SaveAndGetFromDatabase.getHomeworkDetailsFromDatabase("Select * from HomeWork", app).get(0);
		assertEquals("subject homework homeworkdate 2026-01-05",
				s(h.getSubject(), h.getHomework(), h.getHomeworkdate(), h.getLastUpdate()));
		// ClassWork is read through the same Homework getters. Its LastUpdate stays null, which
		// shows the HomeWork stamp touched no other table.
		h = SaveAndGetFromDatabase.getHomeworkDetailsFromDatabase("Select * from ClassWork", app).get(0);
		assertEquals("subject classwork classworkdate null",
				s(h.getSubject(), h.getHomework(), h.getHomeworkdate(), h.getLastUpdate()));
	}

	@Test
	public void studyRowsReadBackInPlace() throws Exception {
		SaveAndGetFromDatabase.saveReportCardinDatabase(app, Parser.getReportcard(in(item("report_card",
				"subject testtype marks remarks maxMarks"))));
		ReportCard r = SaveAndGetFromDatabase.getReportCardFromDatabase("Select * from ReportCard", app).get(0);
		assertEquals("subject testtype marks remarks maxMarks",
				s(r.getSubject(), r.getTesttype(), r.getMarks(), r.getRemark(), r.getMaxMarks()));
		// The test-type lookup returns the saved rows' test types, here the single one.
		assertEquals("[testtype]", SaveAndGetFromDatabase.getReportCardTestTypeFromDatabase(app).toString());
		DateSheet d = new DateSheet();
		d.setSubject("Subject");
		d.setTestdate("Testdate");
		d.setTesttype("Testtype");
		d.setDatetime("Datetime");
		SaveAndGetFromDatabase.saveDateSheetinDatabase(app, list(d));
		d = SaveAndGetFromDatabase.getDateSheetFromDatabase("Select * from DateSheet", app).get(0);
		assertEquals("Subject Testdate Testtype Datetime", s(d.getSubject(), d.getTestdate(), d.getTesttype(), d.getDatetime()));
		assertEquals("[Testtype]", SaveAndGetFromDatabase.getDateSheetTestTypeFromDatabase(app).toString());
		TimeTable t = new TimeTable();
		t.setSubject("subject");
		t.setWeekday("weekday");
		t.setDaytime("daytime");
		t.setDatetime("datetime");
		SaveAndGetFromDatabase.saveTimeTableinDatabase(app, list(t));
		t = SaveAndGetFromDatabase.getTimeTableFromDatabase("Select * from TimeTable", app).get(0);
		assertEquals("subject weekday daytime datetime", s(t.getSubject(), t.getWeekday(), t.getDaytime(), t.getDatetime()));
		assertEquals("[weekday]", SaveAndGetFromDatabase.getTimeTableDayFromDatabase(app).toString());
		SaveAndGetFromDatabase.saveCourseCurriculaminDatabase(app, Parser.GetNewCoursecurriculam(in(item(
				"course_curriculam", "remark assignmentdate assignmentURL"))));
		CourseCarriculam c = SaveAndGetFromDatabase.getCourseCurriculamFromDatabase("Select * from CourseCurriculam", app).get(0);
		// The parsed curriculum item carries no file size, and its getter then reads "zero"; the
		// hand-built Assignment below behaves the same way.
		assertEquals("remark assignmentdate assignmentURL zero",
				s(c.getRemarks(), c.getAssignmentDate(), c.getAssignmentUrl(), c.getFileSize()));
		Assignment a = new Assignment();
		a.setSubject("Subject");
		a.setAssignmentdate("Assignmentdate");
		a.setAssignmentcompletiondate("Assignmentcompletiondate");
		a.setRemarkString("Remark");
		a.setAssignmentURL("AssignmentURL");
		SaveAndGetFromDatabase.saveAssignmentinDatabase(app, list(a));
		a = SaveAndGetFromDatabase.getAssignmentFromDatabase("Select * from Assignment", app).get(0);
		assertEquals("Subject Assignmentdate Assignmentcompletiondate Remark AssignmentURL zero", s(a.getSubject(),
				a.getAssignmentdate(), a.getAssignmentcompletiondate(), a.getRemarkString(), a.getAssignmentURL(), a.getFileSize()));
	}

	@Test
	public void moduleRowsReadBackInPlace() throws Exception {
		Notice n = new Notice();
		n.setNotice("notice");
		n.setDatetime("datetime");
		n.setNewstitle("title");
		SaveAndGetFromDatabase.saveParentsNewsinDatabase(app, list(n));
		// The notice's LastUpdate was never set and reads "null". "Select *from" is valid SQLite
		// as written.
		n = SaveAndGetFromDatabase.getParentsNoticeFromDatabase("Select *from StudentNotice", app).get(0);
		assertEquals("notice datetime title null", s(n.getNotice(), n.getDatetime(), n.getNewstitle(), n.getLastUpdate()));
		// From here on, each parser gets an item whose field texts are the tags themselves, so one
		// string serves as both input and expected result.
		String tags = "routeno bus_no timing driver_name driver_mobile GPSUserId GPSPassword";
		SaveAndGetFromDatabase.saveTransportinDatabase(app, Parser.getTransportDetail(in(item("transport", tags))));
		Transport t = SaveAndGetFromDatabase.getTransportFromDatabase("Select * from Transport", app).get(0);
		assertEquals(tags, s(t.getRouteno(), t.getBus_no(), t.getTiming(), t.getDriver_name(), t.getDriver_mobile(),
				t.getGPSUserId(), t.getGPSPassword()));
		tags = "activitytype activity imageurl";
		SaveAndGetFromDatabase.saveExtraCarricularActivitiesDatabase(app, Parser.GetExtraCurricular(in(item("extra_curricular", tags))));
		ExtraCarricularActivities e = SaveAndGetFromDatabase.getExtraCarriculamActivitiesFromDatabase("Select * from ExtraCurricular", app).get(0);
		assertEquals(tags, s(e.getActivitytype(), e.getActivity(), e.getImageUrl()));
		tags = "HolidayDate HolidayDate1 Holiday";
		SaveAndGetFromDatabase.saveHolydayinDatabase(app, Parser.getHolyday(in(item("school_news", tags))));
		Holyday h = SaveAndGetFromDatabase.getHolydaysFromDatabase("Select * from Holydays", app).get(0);
		assertEquals(tags, s(h.getHolidayDate(), h.getHolidayDate1(), h.getHoliday()));
		tags = "attendancedate AttandanceMonth attendance";
		SaveAndGetFromDatabase.saveAttendanceinDatabase(app, Parser.GetAttendance(in(item("attendanceL", tags))));
		Attendancedate a = SaveAndGetFromDatabase.getAttendanceFromDatabase("Select * from  Attendance", app).get(0);
		assertEquals(tags, s(a.getAttendancedate(), a.getAttendanceMonth(), a.getAttendance()));
		tags = "section phoneno email_id datetime";
		SaveAndGetFromDatabase.saveDirectoryinDatabase(app, Parser.getDirectoryDetail(in(item("school_directory", tags))));
		DirectoryBeans d = SaveAndGetFromDatabase.getDirectoryFromDatabase("Select * from Directory", app).get(0);
		assertEquals(tags, s(d.getSection(), d.getPhoneno(), d.getEmail_id(), d.getDatetime()));
		tags = "height weight BMI datetime";
		SaveAndGetFromDatabase.saveHealthCardinDatabase(app, Parser.GetHealthCard(in(item("health_record", tags))));
		// The select uses the table name exactly as spelled, HealthRcord.
		HealthCard c = SaveAndGetFromDatabase.getHealthCardFromDatabase("Select * from HealthRcord", app).get(0);
		assertEquals(tags, s(c.getHeight(), c.getWeight(), c.getBMI(), c.getDatetime()));
		tags = "fees_amount month status due_date";
		SaveAndGetFromDatabase.saveFeesinDatabase(app, Parser.GetFeesDetail(in(item("fees", tags))));
		Fees f = SaveAndGetFromDatabase.getFeesFromDatabase("Select * from Fees", app).get(0);
		assertEquals(tags, s(f.getFees_amount(), f.getMonth(), f.getStatus(), f.getDue_date()));
		// Feedback is built by hand; its setter and getter are spelled setQueryFeedbacl and
		// getQueryFeedbacl.
		Feedback q = new Feedback();
		q.setQuery("Query");
		q.setQueryType("QueryType");
		q.setQueryFeedbacl("QueryFeedback");
		SaveAndGetFromDatabase.saveParentsFeedbackinDatabase(app, list(q));
		q = SaveAndGetFromDatabase.getParentsFeedbackFromDatabase("Select *from ParentQueryFeedback", app).get(0);
		assertEquals("Query QueryType QueryFeedback", s(q.getQuery(), q.getQueryType(), q.getQueryFeedbacl()));
	}
}
