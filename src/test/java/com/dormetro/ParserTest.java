/*
 * Checks Parser's readers field by field by joining each row's getters into one line. The XML
 * readers get streams built by in and item, where each tag's text is its own name. A getter mapped
 * to the wrong tag therefore puts the wrong word in the line, and values given after "=" show how
 * a reader rewrites text. The JSON readers fetch class V-A's items from the local server. The last
 * test swaps in a server that answers every path with HTML and expects every reader to return an
 * empty list.
 */
package com.dormetro;

import com.dormetro.javabeans.Assignment;
import com.dormetro.javabeans.Attendancedate;
import com.dormetro.javabeans.CourseCarriculam;
import com.dormetro.javabeans.DateSheet;
import com.dormetro.javabeans.DirectoryBeans;
import com.dormetro.javabeans.ExtraCarricularActivities;
import com.dormetro.javabeans.Fees;
import com.dormetro.javabeans.Gallery;
import com.dormetro.javabeans.HealthCard;
import com.dormetro.javabeans.Holyday;
import com.dormetro.javabeans.Homework;
import com.dormetro.javabeans.Login;
import com.dormetro.javabeans.Notice;
import com.dormetro.javabeans.ReportCard;
import com.dormetro.javabeans.TimeStampData;
import com.dormetro.javabeans.TimeTable;
import com.dormetro.javabeans.Transport;
import com.dormetro.utils.Parser;
import com.dormetro.utils.SaveSharedPrefrences;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

/**
 * Parser's readers. The XML ones get answers of the server's shape in which each field holds its
 * own tag name, so a field read from the wrong tag shows; the JSON ones fetch from the server.
 */
public class ParserTest extends JobTestBase {

	/**
	 * Wraps the items in an XML declaration and a response root, encoded as UTF-8 bytes.
	 */
	static InputStream in(String items) {
		return new ByteArrayInputStream(("<?xml version=\"1.0\" encoding=\"utf-8\"?><response>" + items
				+ "</response>").getBytes(StandardCharsets.UTF_8));
	}

	/** An item whose tags each hold their own name, or the value after "=". */
	static String item(String name, String tags) {
		// Tags are split on single spaces, so a value cannot hold a space. For example,
		// item("fees", "month status") gives a fees element holding a month element with text
		// month and a status element with text status.
		StringBuilder xml = new StringBuilder("<" + name + ">");
		for (String tag : tags.split(" ")) {
			// With limit 2, a tag without "=" gives one part, used as both name and text. "a=b"
			// gives name a and text b, and any later "=" stays in the text.
			String[] tv = tag.split("=", 2);
			xml.append('<').append(tv[0]).append('>').append(tv[tv.length - 1]).append("</").append(tv[0]).append('>');
		}
		return xml.append("</").append(name).append('>').toString();
	}

	/**
	 * Joins values with single spaces, so a whole row is compared as one line; an empty value
	 * shows as two spaces in a row.
	 */
	static String s(String... values) {
		return String.join(" ", values);
	}

	@Test
	public void updateFeedGivesRowsAndSavesTheVersionCode() {
		// The second item's Activity holds escaped CDATA text. The reader turns "VersionCode#7"
		// into a row named VersionCode and saves 7 as the version code in shared preferences.
		ArrayList<TimeStampData> feed = Parser.GetTimeStamp(in(item("update_track", "SrNo Activity UpdateDateTime Status")
				+ "<update_track><Activity>&lt;![CDATA[ VersionCode#7 ]]&gt;</Activity></update_track>"), app);
		TimeStampData row = feed.get(0);
		// Getters are listed in tag order, so TableName must come from Activity and NewUpdate from
		// UpdateDateTime.
		assertEquals("SrNo Activity UpdateDateTime Status",
				s(row.getSrNo(), row.getTableName(), row.getNewUpdate(), row.getStatus()));
		assertEquals("VersionCode", feed.get(1).getTableName());
		assertEquals("7", SaveSharedPrefrences.getInstance().getVersionCode(app));
	}

	@Test
	public void studentAndCurriculumTurnSlashBack() {
		// ProfilePhoto's value spells each slash as the word "slash"; the expected line shows the
		// reader turning it back into real slashes.
		Login l = Parser.getLoginData(in(item("LoginL", "sname DOB Sex Category Nationality sadmission sclass srollno"
				+ " sfathername FatherEducation FatherOccupation MotherName MotherEducation Address smobile spassword"
				+ " ProfilePhoto=http:slashslashhostslashp.png"))).get(0);
		assertEquals("sname DOB Sex Category Nationality sadmission sclass srollno sfathername FatherEducation"
				+ " FatherOccupation MotherName MotherEducation Address smobile spassword http://host/p.png",
				s(l.getSname(), l.getDOB(), l.getSex(), l.getCategory(), l.getNationality(), l.getSadmission(),
						l.getSclass(), l.getSrollno(), l.getSfathername(), l.getFatherEducation(),
						l.getFatherOccupation(), l.getMotherName(), l.getMotherEducation(), l.getAddress(),
						l.getSmobile(), l.getSpassword(), l.getProfilePhoto()));
		// The curriculum reader rewrites assignmentURL the same way and reads the tag named class
		// through getSclass.
		CourseCarriculam c = Parser.GetNewCoursecurriculam(in(item("course_curriculam",
				"class remark assignmentdate assignmentURL=hostslashfilesslashplan.pdf"))).get(0);
		assertEquals("class remark assignmentdate host/files/plan.pdf",
				s(c.getSclass(), c.getRemarks(), c.getAssignmentDate(), c.getAssignmentUrl()));
	}

	@Test
	public void dailyWorkAndAttendanceReaders() {
		// Class work is read into the Homework type too, so classworkdate and classwork come back
		// through getHomeworkdate and getHomework.
		String tags = "sclass subject homeworkdate homework datetime";
		Homework h = Parser.getHomeWork(in(item("homework_master", tags))).get(0);
		assertEquals(tags, s(h.getSclass(), h.getSubject(), h.getHomeworkdate(), h.getHomework(), h.getDatetime()));
		tags = "sclass subject classworkdate classwork datetime";
		h = Parser.getClassWork(in(item("classwork_master", tags))).get(0);
		assertEquals(tags, s(h.getSclass(), h.getSubject(), h.getHomeworkdate(), h.getHomework(), h.getDatetime()));
		// the readers take off the CDATA markers a value may come in
		Attendancedate a = Parser.GetAttendance(in("<attendanceL><attendancedate>&lt;![CDATA[ 2026-01-05 ]]&gt;"
				+ "</attendancedate><AttandanceMonth>&lt;![CDATA[ Jan ]]&gt;</AttandanceMonth>"
				+ "<attendance>&lt;![CDATA[ P ]]&gt;</attendance></attendanceL>")).get(0);
		// With the markers and their padding spaces taken off, the three values read back as plain
		// text.
		assertEquals("2026-01-05 Jan P", s(a.getAttendancedate(), a.getAttendanceMonth(), a.getAttendance()));
		tags = "Holiday HolidayDate HolidayDate1";
		// Holidays are read from items named school_news, and both date tags are kept apart.
		Holyday d = Parser.getHolyday(in(item("school_news", tags))).get(0);
		assertEquals(tags, s(d.getHoliday(), d.getHolidayDate(), d.getHolidayDate1()));
	}

	@Test
	public void moduleReaders() {
		String tags = "subject testtype marks remarks maxMarks";
		ReportCard r = Parser.getReportcard(in(item("report_card", tags))).get(0);
		assertEquals(tags, s(r.getSubject(), r.getTesttype(), r.getMarks(), r.getRemark(), r.getMaxMarks()));
		tags = "routeno bus_no timing driver_name driver_mobile GPSUserId GPSPassword";
		Transport t = Parser.getTransportDetail(in(item("transport", tags))).get(0);
		assertEquals(tags, s(t.getRouteno(), t.getBus_no(), t.getTiming(), t.getDriver_name(), t.getDriver_mobile(),
				t.getGPSUserId(), t.getGPSPassword()));
		tags = "section phoneno email_id datetime";
		DirectoryBeans d = Parser.getDirectoryDetail(in(item("school_directory", tags))).get(0);
		assertEquals(tags, s(d.getSection(), d.getPhoneno(), d.getEmail_id(), d.getDatetime()));
		tags = "height weight BMI datetime";
		HealthCard h = Parser.GetHealthCard(in(item("health_record", tags))).get(0);
		assertEquals(tags, s(h.getHeight(), h.getWeight(), h.getBMI(), h.getDatetime()));
		tags = "activitytype activity imageurl";
		ExtraCarricularActivities e = Parser.GetExtraCurricular(in(item("extra_curricular", tags))).get(0);
		assertEquals(tags, s(e.getActivitytype(), e.getActivity(), e.getImageUrl()));
		tags = "fees_amount month status due_date";
		Fees f = Parser.GetFeesDetail(in(item("fees", tags))).get(0);
		assertEquals(tags, s(f.getFees_amount(), f.getMonth(), f.getStatus(), f.getDue_date()));
		Notice n = Parser.getClassNotice(in(item("student_notice", "notice datetime"))).get(0);
		assertEquals("notice datetime", s(n.getNotice(), n.getDatetime()));
	}

	/** The JSON readers, on what the server holds for class V-A (stubs/server/school-data.txt). */
	@Test
	public void jsonReadersOfTheServersItems() throws Exception {
		// Set first, as these readers fetch for the class held in Parser.sclass.
		Parser.sclass = "V-A";
		DateSheet d = Parser.GetDateSheetData().get(0);
		assertEquals("Mathematics 2025-10-06 Term 1 2025-09-15",
				s(d.getSubject(), d.getTestdate(), d.getTesttype(), d.getDatetime()));
		Assignment a = Parser.GetAssignment().get(0);
		assertEquals("Mathematics 2026-01-12 2026-01-19 Fractions worksheet http://localhost:8085/files/worksheet-v.pdf",
				s(a.getSubject(), a.getAssignmentdate(), a.getAssignmentcompletiondate(), a.getRemarkString(),
						a.getAssignmentURL()));
		TimeTable t = Parser.GetTimeTableParseData().get(0);
		assertEquals("Mathematics Monday 08:00 - 08:40", s(t.getSubject(), t.getWeekday(), t.getDaytime()));
		// the album's picture URLs keep the word "slash"; the gallery screens turn it back
		Gallery g = Parser.GetGalleryDetail("1").get(1);
		// Index 1 is the album's second picture; its title is empty, hence the two spaces after
		// the id.
		assertEquals("1  http:slashslashlocalhost:8085slashfilesslashsports-2.png",
				s(g.getId(), g.getTitle(), g.getImageUrl()));
	}

	/** A reply that is not the JSON the readers expect gives them no rows, not a crash. */
	@Test
	public void jsonReadersGiveNoRowsForAnotherReply() throws Exception {
		// Stops the usual server and binds a plain HttpServer to the same loopback port. Its
		// single root context answers every path with status 200 and an HTML page.
		server.stop(0);
		// The new server goes into the field, so the @After method stops it as well.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8085), 0);
		server.createContext("/", exchange -> {
			byte[] busy = "<html>Server busy</html>".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, busy.length);
			exchange.getResponseBody().write(busy);
			exchange.close();
		});
		server.start();
		Parser.sclass = "V-A";
		assertEquals(0, Parser.GetDateSheetData().size());
		// GetGallery is handed the HTML text itself rather than fetching, and must give no rows
		// either.
		assertEquals(0, Parser.GetGallery("<html>Server busy</html>").size());
		assertEquals(0, Parser.GetAssignment().size());
		assertEquals(0, Parser.GetGalleryDetail("1").size());
		// The push registration reader is asked with album id "1" and the test device id, and must
		// also give an empty list.
		assertEquals(0, Parser.GetRegisteredGcmDetails("1", DEVICE).size());
		assertEquals(0, Parser.GetTimeTableParseData().size());
	}
}
