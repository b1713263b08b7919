/*
 * Turns server responses for a school app into lists of bean objects. One group of static methods
 * walks XML with a pull parser; another fetches or reads JSON and maps each element of an "items"
 * array to a bean. Every XML method uses the same loop: a start tag naming the record element
 * creates a fresh bean, and a start tag naming a field sets Tag_Status. The next TEXT event is
 * then written to that field and Tag_Status drops back to 0, and the record's end tag appends the
 * bean to the result. Several fetch helpers read the whole body through Utilis and wrap it as
 * {"values": body}, so their JSON parsers unwrap "values" and then "items". Methods that build
 * URLs from sclass read the shared static field, so it must hold the current class before they
 * run.
 */
package com.dormetro.utils;

import android.content.Context;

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

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class Parser {
	/**
	 * Public, static and mutable, so every caller in the process sees and can change the same
	 * list. ArrayList is not synchronized, so access from more than one thread needs outside
	 * locking.
	 */
	public static ArrayList<Login> userListArraylistGlobal = new ArrayList<Login>();
	/**
	 * Appended to the date sheet, assignment and timetable URLs. It starts as the empty string, so
	 * calling those fetches before it is set requests the bare base URL.
	 */
	public static String sclass = "";
	/**
	 * These student values are plain public statics shared across the app. The ones without an
	 * initializer start as null, while rollNo, currentDate, admissionNo and password start as the
	 * empty string.
	 */
	public static String rollNo = "";
	public static String currentDate = "";
	public static String name;
	public static String Address;
	public static String FatherName;
	public static String MotherName;
	public static String imageUrl;
	public static String admissionNo = "";
	public static String password = "";

	/**
	 * Reads attendanceL records from the stream; tag names are matched exactly and
	 * case-sensitively, including AttandanceMonth. On XmlPullParserException or IOException the
	 * loop stops and the records completed so far are returned, so a truncated stream yields a
	 * partial list and unreadable input yields an empty one.
	 */
	public static ArrayList<Attendancedate> GetAttendance(InputStream is) {

		ArrayList<Attendancedate> attendanceArraylist = new ArrayList<Attendancedate>();
		Attendancedate object = null;
		int Tag_Status = 0;
		int event;
		try {
			XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory
					.newInstance();
			XmlPullParser parser = xmlPullParserFactory.newPullParser();
			// Passing "UTF-8" here makes the parser use that encoding instead of any encoding
			// declared in the XML prolog.
			parser.setInput(is, "UTF-8");
			event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_TAG:
					// A record start tag resets Tag_Status to 0, so the whitespace between the
					// record tag and its first field is ignored, and it replaces object with a new
					// bean. A bean from an earlier record that never got its end tag is simply
					// replaced and not added.
					if (parser.getName().equals("attendanceL")) {
						Tag_Status = 0;
						object = new Attendancedate();
					} else if (parser.getName().equals("attendancedate")) {
						Tag_Status = 1;
					} else if (parser.getName().equals("AttandanceMonth")) {
						Tag_Status = 2;
					} else if (parser.getName().equals("attendance")) {
						Tag_Status = 3;
					} else if (parser.getName().equals("datetime")) {
						Tag_Status = 4;
					}
					break;

				// Only the first TEXT event after a field start tag is stored, because Tag_Status
				// is cleared right after the switch; whitespace between elements lands in the
				// default case and is skipped. Text that reaches a field case while object is
				// null, that is a field outside any record, raises a NullPointerException, which
				// neither catch block handles.
				case XmlPullParser.TEXT:
					switch (Tag_Status) {
					case 1:
						// The pull parser already reports a CDATA section's content as plain TEXT,
						// so these replace calls only strip markers that arrive as literal
						// characters, and only with exactly one space inside them: "<![CDATA[ 12
						// ]]>" becomes "12", while "<![CDATA[12]]>" is left unchanged.
						object.setAttendancedate(parser.getText().replace(
								"<![CDATA[ ", "")
								.replace(" ]]>", ""));
						break;

					case 2:
						object.setAttendanceMonth(parser.getText().replace(
								"<![CDATA[ ", "")
								.replace(" ]]>", ""));
						break;

					case 3:
						object.setAttendance(parser.getText()
								.replace("<![CDATA[ ", "").replace(" ]]>", ""));
						break;

					case 4:

						object.setDatetime(parser.getText().replace(
								"<![CDATA[ ", "").replace(" ]]>", ""));
						break;

					default:
						break;
					}
					Tag_Status = 0;
					break;

				case XmlPullParser.END_TAG:
					// The bean joins the list only when its record's end tag arrives. Nulling
					// object afterwards means a stray field between records cannot write into a
					// bean already in the list.
					if (parser.getName().equals("attendanceL")) {
						attendanceArraylist.add(object);
						object = null;
					}
					break;
				}
				event = parser.next();
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();
		}
		return attendanceArraylist;
	}

	/**
	 * Parses update_track rows into TimeStampData. Besides building the list, it writes to shared
	 * preferences through mContext when an Activity value carries a version code, so callers must
	 * pass a usable Context. The record and error handling match the other XML parsers.
	 */
	public static ArrayList<TimeStampData> GetTimeStamp(InputStream is,
			Context mContext) {

		ArrayList<TimeStampData> timeStampArraylist = new ArrayList<TimeStampData>();
		TimeStampData object = null;
		int Tag_Status = 0;
		int event;
		try {
			XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory
					.newInstance();
			XmlPullParser parser = xmlPullParserFactory.newPullParser();
			parser.setInput(is, "UTF-8");
			event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_TAG:
					if (parser.getName().equals("update_track")) {
						Tag_Status = 0;
						object = new TimeStampData();
					} else if (parser.getName().equals("SrNo")) {
						Tag_Status = 1;
					} else if (parser.getName().equals("Activity")) {
						Tag_Status = 2;
					} else if (parser.getName().equals("UpdateDateTime")) {
						Tag_Status = 3;
					} else if (parser.getName().equals("Status")) {
						Tag_Status = 4;
					}
					break;

				case XmlPullParser.TEXT:
					switch (Tag_Status) {
					case 1:
						object.setSrNo(parser.getText().replace("<![CDATA[ ",
								"").replace(" ]]>", ""));
						break;

					case 2:
						// An activity of the form "VersionCode#<code>" carries the app version code
						if (parser
								.getText()
								.replace("<![CDATA[ ", "")
								.replace(" ]]>", "")
								.trim()
								.contains(
										"VersionCode")) {
							// The value is split on every '#': for "VersionCode#42" vc is
							// ["VersionCode", "42"], so the table name becomes "VersionCode" and
							// "42" is saved. Text without a '#' gives a one-element array, and
							// vc[1] then throws ArrayIndexOutOfBoundsException, which is not
							// caught here. Parts after vc[1] are ignored. The contains check above
							// is case-sensitive and matches anywhere in the text.
							String[] vc = parser.getText().replace("<![CDATA[ ", "")
									.replace(" ]]>", "").trim().split("#");
							object.setTableName(vc[0]);
							SaveSharedPrefrences.getInstance()
									.saveVersionCode(mContext, vc[1]);
						} else
							object.setTableName(parser.getText().trim()
									.replace("<![CDATA[ ", "").replace(" ]]>",
											""));
						break;

					case 3:
						object.setNewUpdate(parser.getText().replace(
								"<![CDATA[ ", "").replace(" ]]>", ""));
						break;

					case 4:
						// Status keeps the raw text, including any surrounding whitespace or
						// literal markers, unlike the other fields of this record.
						object.setStatus(parser.getText());
						break;

					default:
						break;
					}
					Tag_Status = 0;
					break;

				case XmlPullParser.END_TAG:
					if (parser.getName().equals("update_track")) {
						timeStampArraylist.add(object);
						object = null;
					}
					break;
				}
				event = parser.next();
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();
		}

		return timeStampArraylist;
	}

	/**
	 * Builds one Fees per fees element from fees_amount, month, status and due_date. Amounts and
	 * dates stay strings exactly as sent, with no number or date parsing, so any total or
	 * comparison is left to the caller.
	 */
	public static ArrayList<Fees> GetFeesDetail(InputStream is) {

		ArrayList<Fees> feesArraylist = new ArrayList<Fees>();
		Fees object = null;
		int Tag_Status = 0;
		int event;
		try {
			XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory
					.newInstance();
			XmlPullParser parser = xmlPullParserFactory.newPullParser();
			parser.setInput(is, "UTF-8");
			event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_TAG:
					if (parser.getName().equals("fees")) {
						Tag_Status = 0;
						object = new Fees();
					} else if (parser.getName().equals("fees_amount")) {
						Tag_Status = 1;
					} else if (parser.getName().equals("month")) {
						Tag_Status = 2;
					} else if (parser.getName().equals("status")) {
						Tag_Status = 3;
					} else if (parser.getName().equals("due_date")) {
						Tag_Status = 4;
					} else if (parser.getName().equals("datetime")) {
						// datetime sets status 5, which has no case below, so its text is read
						// past and not stored on the Fees object.
						Tag_Status = 5;
					}
					break;

				case XmlPullParser.TEXT:
					switch (Tag_Status) {
					case 1:
						object.setFees_amount(parser.getText().replace(
								"<![CDATA[ ", "").replace(" ]]>", ""));
						break;

					case 2:
						object.setMonth(parser.getText()
								.replace("<![CDATA[ ", "").replace(" ]]>", ""));
						break;

					case 3:
						object.setStatus(parser.getText().replace(
								"<![CDATA[ ", "").replace(" ]]>", ""));
						break;

					case 4:
						object.setDue_date(parser.getText().replace(
								"<![CDATA[ ", "").replace(" ]]>", ""));
						break;

					default:
						break;
					}
					Tag_Status = 0;
					break;

				case XmlPullParser.END_TAG:
					if (parser.getName().equals("fees")) {
						feesArraylist.add(object);
						object = null;
					}
					break;
				}
				event = parser.next();
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();
		}
		return feesArraylist;
	}

	/**
	 * Collects health_record entries. Height, weight and BMI are copied as text, so BMI is
	 * whatever value the server sent rather than one derived from height and weight here.
	 */
	public static ArrayList<HealthCard> GetHealthCard(InputStream is) {

		ArrayList<HealthCard> healthCardArraylist = new ArrayList<HealthCard>();
		HealthCard object = null;
		int Tag_Status = 0;
		int event;
		try {
			XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory
					.newInstance();
			XmlPullParser parser = xmlPullParserFactory.newPullParser();
			parser.setInput(is, "UTF-8");
			event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_TAG:
					if (parser.getName().equals("health_record")) {
						Tag_Status = 0;
						object = new HealthCard();
					} else if (parser.getName().equals("height")) {
						Tag_Status = 1;
					} else if (parser.getName().equals("weight")) {
						Tag_Status = 2;
					} else if (parser.getName().equals("BMI")) {
						// Names match case-sensitively, so only an element spelled exactly BMI
						// fills the BMI field; a lowercase bmi element would leave Tag_Status at
						// 0.
						Tag_Status = 3;
					} else if (parser.getName().equals("datetime")) {
						Tag_Status = 4;
					}
					break;

				case XmlPullParser.TEXT:
					switch (Tag_Status) {
					case 1:
						object.setHeight(parser.getText().replace(
								"<![CDATA[ ", "").replace(" ]]>", ""));
						break;

					case 2:
						object.setWeight(parser.getText().replace(
								"<![CDATA[ ", "").replace(" ]]>", ""));
						break;

					case 3:
						object.setBMI(parser.getText()
								.replace("<![CDATA[ ", "").replace(" ]]>", ""));
						break;

					case 4:
						object.setDatetime(parser.getText().replace(
								"<![CDATA[ ", "").replace(" ]]>", ""));
						break;

					default:
						break;
					}
					Tag_Status = 0;
					break;

				case XmlPullParser.END_TAG:
					if (parser.getName().equals("health_record")) {
						healthCardArraylist.add(object);
						object = null;
					}
					break;
				}
				event = parser.next();
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();
		}
		return healthCardArraylist;
	}

	/**
	 * Maps course_curriculam elements to CourseCarriculam. The class element fills setSclass and
	 * remark fills setRemarks, while assignmentdate and assignmentURL fill the assignment fields.
	 */
	public static ArrayList<CourseCarriculam> GetNewCoursecurriculam(
			InputStream is) {

		ArrayList<CourseCarriculam> curriculumArraylist = new ArrayList<CourseCarriculam>();
		CourseCarriculam object = null;
		int Tag_Status = 0;
		int event;
		try {
			XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory
					.newInstance();
			XmlPullParser parser = xmlPullParserFactory.newPullParser();
			parser.setInput(is, "UTF-8");
			event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_TAG:
					if (parser.getName().equals("course_curriculam")) {
						Tag_Status = 0;
						object = new CourseCarriculam();
					} else if (parser.getName().equals("class")) {
						Tag_Status = 1;
					} else if (parser.getName().equals("remark")) {
						Tag_Status = 2;
					} else if (parser.getName().equals("assignmentdate")) {
						Tag_Status = 3;
					} else if (parser.getName().equals("assignmentURL")) {
						Tag_Status = 4;
					}
					break;

				case XmlPullParser.TEXT:
					switch (Tag_Status) {
					case 1:
						object.setSclass(parser.getText().replace(
								"<![CDATA[ ", "").replace(" ]]>", ""));
						break;

					case 2:
						object.setRemarks(parser.getText().replace(
								"<![CDATA[ ", "").replace(" ]]>", ""));
						break;

					case 3:
						object.setAssignmentDate(parser.getText().replace(
								"<![CDATA[ ", "").replace(" ]]>", ""));
						break;

					// The substitution hits every occurrence of "slash", even inside an ordinary
					// word, and runs before the marker removal: "filesslashhw.pdf" becomes
					// "files/hw.pdf".
					case 4:
						// the server sends "/" as the word "slash"
						object.setAssignmentUrl(parser.getText().replace("slash", "/")
								.replace("<![CDATA[ ", "").replace(" ]]>", ""));
						break;

					default:
						break;
					}
					Tag_Status = 0;
					break;

				case XmlPullParser.END_TAG:
					if (parser.getName().equals("course_curriculam")) {
						curriculumArraylist.add(object);
						object = null;
					}
					break;
				}
				event = parser.next();
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();
		}
		return curriculumArraylist;
	}

	/**
	 * Same loop for extra_curricular records. Unlike the course and login parsers, imageurl is
	 * stored without replacing "slash", so the URL is used exactly as sent apart from marker
	 * stripping.
	 */
	public static ArrayList<ExtraCarricularActivities> GetExtraCurricular(
			InputStream is) {

		ArrayList<ExtraCarricularActivities> activitiesArraylist = new ArrayList<ExtraCarricularActivities>();
		ExtraCarricularActivities object = null;
		int Tag_Status = 0;
		int event;
		try {
			XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory
					.newInstance();
			XmlPullParser parser = xmlPullParserFactory.newPullParser();
			parser.setInput(is, "UTF-8");
			event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_TAG:
					if (parser.getName().equals("extra_curricular")) {
						Tag_Status = 0;
						object = new ExtraCarricularActivities();
					} else if (parser.getName().equals("activitytype")) {
						Tag_Status = 1;
					} else if (parser.getName().equals("activity")) {
						Tag_Status = 2;
					} else if (parser.getName().equals("datetime")) {
						Tag_Status = 3;
					} else if (parser.getName().equals("imageurl")) {
						Tag_Status = 4;
					}
					break;

				case XmlPullParser.TEXT:
					switch (Tag_Status) {
					case 1:
						object.setActivitytype(parser.getText().replace(
								"<![CDATA[ ", "").replace(" ]]>", ""));
						break;

					case 2:
						object.setActivity(parser.getText().replace(
								"<![CDATA[ ", "").replace(" ]]>", ""));
						break;

					case 3:
						object.setDatetime(parser.getText().replace(
								"<![CDATA[ ", "").replace(" ]]>", ""));
						break;

					case 4:
						object.setImageUrl(parser.getText().replace(
								"<![CDATA[ ", "").replace(" ]]>", ""));
						break;

					default:
						break;
					}
					Tag_Status = 0;
					break;

				case XmlPullParser.END_TAG:
					if (parser.getName().equals("extra_curricular")) {
						activitiesArraylist.add(object);
						object = null;
					}
					break;
				}
				event = parser.next();
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();
		}
		return activitiesArraylist;
	}

	/**
	 * Reads homework_master records. The field element named homework does not collide with the
	 * record name homework_master, because names are compared with equals rather than by prefix.
	 */
	public static ArrayList<Homework> getHomeWork(InputStream is) {

		ArrayList<Homework> homeworkArraylist = new ArrayList<Homework>();
		Homework object = null;
		int Tag_Status = 0;
		int event;
		try {
			XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory
					.newInstance();
			XmlPullParser parser = xmlPullParserFactory.newPullParser();
			parser.setInput(is, "UTF-8");
			event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_TAG:
					if (parser.getName().equals("homework_master")) {
						Tag_Status = 0;
						object = new Homework();
					} else if (parser.getName().equals("sclass")) {
						Tag_Status = 1;
					} else if (parser.getName().equals("subject")) {
						Tag_Status = 2;
					} else if (parser.getName().equals("homeworkdate")) {
						Tag_Status = 3;
					} else if (parser.getName().equals("homework")) {
						Tag_Status = 4;
					} else if (parser.getName().equals("datetime")) {
						Tag_Status = 5;
					}
					break;

				case XmlPullParser.TEXT:
					switch (Tag_Status) {
					case 1:
						object.setSclass(parser.getText()
								.replace("<![CDATA[ ", "").replace(" ]]>", ""));
						break;

					case 2:
						object.setSubject(parser.getText().replace(
								"<![CDATA[ ", "").replace(" ]]>", ""));
						break;

					case 3:
						object.setHomeworkdate(parser.getText().replace(
								"<![CDATA[ ", "").replace(" ]]>", ""));
						break;

					case 4:
						object.setHomework(parser.getText().replace(
								"<![CDATA[ ", "").replace(" ]]>", ""));
						break;

					case 5:
						object.setDatetime(parser.getText().replace(
								"<![CDATA[ ", "").replace(" ]]>", ""));
						break;
					default:
						break;
					}
					Tag_Status = 0;
					break;

				case XmlPullParser.END_TAG:
					if (parser.getName().equals("homework_master")) {
						homeworkArraylist.add(object);
						object = null;
					}
					break;
				}
				event = parser.next();
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();
		}
		return homeworkArraylist;
	}

	/**
	 * Parses report_card records with seven tracked fields. Marks, maxMarks and Position all stay
	 * strings, so any percentage or ranking is left for the caller to compute.
	 */
	public static ArrayList<ReportCard> getReportcard(InputStream is) {

		ArrayList<ReportCard> reportCardArraylist = new ArrayList<ReportCard>();
		ReportCard object = null;
		int Tag_Status = 0;
		int event;
		try {
			XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory
					.newInstance();
			XmlPullParser parser = xmlPullParserFactory.newPullParser();
			parser.setInput(is, "UTF-8");
			event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_TAG:
					if (parser.getName().equals("report_card")) {
						Tag_Status = 0;
						object = new ReportCard();
					} else if (parser.getName().equals("subject")) {
						Tag_Status = 1;
					} else if (parser.getName().equals("testtype")) {
						Tag_Status = 2;
					} else if (parser.getName().equals("marks")) {
						Tag_Status = 3;
					} else if (parser.getName().equals("remarks")) {
						Tag_Status = 4;
					} else if (parser.getName().equals("datetime")) {
						Tag_Status = 5;
					} else if (parser.getName().equals("Position")) {
						Tag_Status = 6;
					} else if (parser.getName().equals("maxMarks")) {
						Tag_Status = 7;
					}
					break;

				case XmlPullParser.TEXT:
					switch (Tag_Status) {
					case 1:
						object.setSubject(parser.getText().replace(
								"<![CDATA[ ", "").replace(" ]]>", ""));
						break;

					case 2:
						object.setTesttype(parser.getText().replace(
								"<![CDATA[ ", "").replace(" ]]>", ""));
						break;

					case 3:
						object.setMarks(parser.getText()
								.replace("<![CDATA[ ", "").replace(" ]]>", ""));
						break;

					case 4:
						object.setRemark(parser.getText()
								.replace("<![CDATA[ ", "").replace(" ]]>", ""));
						break;

					case 5:
						object.setDatetime(parser.getText().replace(
								"<![CDATA[ ", "").replace(" ]]>", ""));
						break;

					case 6:
						object.setPosition(parser.getText().replace(
								"<![CDATA[ ", "").replace(" ]]>", ""));
						break;

					case 7:
						object.setMaxMarks(parser.getText().replace(
								"<![CDATA[ ", "").replace(" ]]>", ""));
						break;

					default:
						break;
					}
					Tag_Status = 0;
					break;

				case XmlPullParser.END_TAG:
					if (parser.getName().equals("report_card")) {
						reportCardArraylist.add(object);
						object = null;
					}
					break;
				}
				event = parser.next();
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();
		}
		return reportCardArraylist;
	}

	/**
	 * Parses LoginL records into Login beans holding the profile, class, roll number, credentials
	 * and photo path, one bean per LoginL record. The record start tag sets Tag_Status to 1, which
	 * has no TEXT case, so it behaves like 0 and the whitespace after the tag is ignored.
	 */
	public static ArrayList<Login> getLoginData(InputStream is) {

		ArrayList<Login> loginArraylist = new ArrayList<Login>();
		Login object = null;
		int Tag_Status = 0;
		int event;
		try {
			XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory
					.newInstance();
			XmlPullParser parser = xmlPullParserFactory.newPullParser();
			parser.setInput(is, "UTF-8");
			event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_TAG:
					if (parser.getName().equals("LoginL")) {
						Tag_Status = 1;
						object = new Login();
					} else if (parser.getName().equals("sname")) {
						Tag_Status = 2;
					} else if (parser.getName().equals("DOB")) {
						Tag_Status = 3;
					} else if (parser.getName().equals("Sex")) {
						Tag_Status = 4;
					} else if (parser.getName().equals("Category")) {
						Tag_Status = 5;
					} else if (parser.getName().equals("Nationality")) {
						Tag_Status = 6;
					} else if (parser.getName().equals("sadmission")) {
						Tag_Status = 7;
					} else if (parser.getName().equals("sclass")) {
						Tag_Status = 8;
					} else if (parser.getName().equals("srollno")) {
						Tag_Status = 9;
					} else if (parser.getName().equals("sclass")) {
						Tag_Status = 8;
					} else if (parser.getName().equals("srollno")) {
						Tag_Status = 9;
					} else if (parser.getName().equals("sclass")) {
						Tag_Status = 8;
					} else if (parser.getName().equals("srollno")) {
						Tag_Status = 9;
					} else if (parser.getName().equals("sfathername")) {
						Tag_Status = 10;
					} else if (parser.getName().equals("FatherEducation")) {
						Tag_Status = 11;
					} else if (parser.getName().equals("FatherOccupation")) {
						Tag_Status = 12;
					} else if (parser.getName().equals("MotherName")) {
						Tag_Status = 13;
					} else if (parser.getName().equals("MotherEducation")) {
						// smobile maps to 16 and Address to 15. The numbers only pair a start tag
						// with a setter in the TEXT switch, so their order carries no meaning.
						Tag_Status = 14;
					} else if (parser.getName().equals("smobile")) {
						Tag_Status = 16;
					} else if (parser.getName().equals("Address")) {
						Tag_Status = 15;
					} else if (parser.getName().equals("spassword")) {
						Tag_Status = 17;
					} else if (parser.getName().equals("ProfilePhoto")) {
						Tag_Status = 18;
					}
					break;

				case XmlPullParser.TEXT:
					switch (Tag_Status) {
					case 2:
						object.setSname(parser.getText().replace("<![CDATA[ ",
								"").replace(" ]]>", ""));
						break;

					case 3:
						object.setDOB(parser.getText()
								.replace("<![CDATA[ ", "").replace(" ]]>", ""));
						break;

					case 4:
						object.setSex(parser.getText()
								.replace("<![CDATA[ ", "").replace(" ]]>", ""));
						break;

					case 5:
						object.setCategory(parser.getText().replace(
								"<![CDATA[ ", "").replace(" ]]>", ""));
						break;

					case 6:
						object.setNationality(parser.getText().replace(
								"<![CDATA[ ", "").replace(" ]]>", ""));
						break;

					case 7:
						object.setSadmission(parser.getText().replace(
								"<![CDATA[ ", "").replace(" ]]>", ""));
						break;

					case 8:
						object.setSclass(parser.getText()
								.replace("<![CDATA[ ", "").replace(" ]]>", ""));
						break;

					case 9:
						object.setSrollno(parser.getText().replace(
								"<![CDATA[ ", "").replace(" ]]>", ""));
						break;

					case 10:
						object.setSfathername(parser.getText().replace(
								"<![CDATA[ ", "").replace(" ]]>", ""));
						break;

					case 11:
						object.setFatherEducation(parser.getText().replace(
								"<![CDATA[ ", "").replace(" ]]>", ""));
						break;

					case 12:
						object.setFatherOccupation(parser.getText().replace(
								"<![CDATA[ ", "").replace(" ]]>", ""));
						break;

					case 13:
						object.setMotherName(parser.getText().replace(
								"<![CDATA[ ", "").replace(" ]]>", ""));
						break;

					case 14:
						object.setMotherEducation(parser.getText().replace(
								"<![CDATA[ ", "").replace(" ]]>", ""));
						break;

					case 15:
						object.setAddress(parser.getText().replace(
								"<![CDATA[ ", "").replace(" ]]>", ""));
						break;

					case 16:
						object.setSmobile(parser.getText().replace(
								"<![CDATA[ ", "").replace(" ]]>", ""));
						break;

					case 17:
						// The password text is kept on the bean as received, after marker
						// stripping.
						object.setSpassword(parser.getText().replace(
								"<![CDATA[ ", "").replace(" ]]>", ""));
						break;
					// The photo path gets the same "slash" to "/" substitution as the curriculum
					// URL, applied before the markers are stripped.
					case 18:
						object.setProfilePhoto(parser.getText()
								.replace("slash", "/").replace("<![CDATA[ ", "")
								.replace(" ]]>", ""));
						break;
					default:
						break;
					}
					Tag_Status = 0;
					break;

				case XmlPullParser.END_TAG:
					if (parser.getName().equals("LoginL")) {
						loginArraylist.add(object);
						object = null;
					}
					break;
				}
				event = parser.next();
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();
		}
		return loginArraylist;
	}

	/**
	 * Reuses the Homework bean for classwork_master records: classworkdate goes into the homework
	 * date field and classwork into the homework text.
	 */
	public static ArrayList<Homework> getClassWork(InputStream is) {

		ArrayList<Homework> classWorkArraylist = new ArrayList<Homework>();
		Homework object = null;
		int Tag_Status = 0;
		int event;
		try {
			XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory
					.newInstance();
			XmlPullParser parser = xmlPullParserFactory.newPullParser();
			parser.setInput(is, "UTF-8");
			event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_TAG:
					if (parser.getName().equals("classwork_master")) {
						Tag_Status = 0;
						object = new Homework();
					} else if (parser.getName().equals("sclass")) {
						Tag_Status = 1;
					} else if (parser.getName().equals("subject")) {
						Tag_Status = 2;
					} else if (parser.getName().equals("classworkdate")) {
						Tag_Status = 3;
					} else if (parser.getName().equals("classwork")) {
						Tag_Status = 4;
					} else if (parser.getName().equals("datetime")) {
						Tag_Status = 5;
					}
					break;

				case XmlPullParser.TEXT:
					switch (Tag_Status) {
					case 1:
						object.setSclass(parser.getText()
								.replace("<![CDATA[ ", "").replace(" ]]>", ""));
						break;

					case 2:
						object.setSubject(parser.getText().replace(
								"<![CDATA[ ", "").replace(" ]]>", ""));
						break;

					case 3:
						object.setHomeworkdate(parser.getText().replace(
								"<![CDATA[ ", "").replace(" ]]>", ""));
						break;

					case 4:
						object.setHomework(parser.getText().replace(
								"<![CDATA[ ", "").replace(" ]]>", ""));
						break;

					case 5:
						object.setDatetime(parser.getText().replace(
								"<![CDATA[ ", "").replace(" ]]>", ""));
						break;

					default:
						break;
					}
					Tag_Status = 0;
					break;

				case XmlPullParser.END_TAG:
					if (parser.getName().equals("classwork_master")) {
						classWorkArraylist.add(object);
						object = null;
					}
					break;
				}
				event = parser.next();
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();
		}
		return classWorkArraylist;
	}

	/**
	 * Holiday rows arrive as school_news elements, the same record name getSchoolNotice expects,
	 * so which bean is produced depends only on which method the stream is given. HolidayDate and
	 * HolidayDate1 are stored separately as text.
	 */
	public static ArrayList<Holyday> getHolyday(InputStream is) {

		ArrayList<Holyday> holidayArraylist = new ArrayList<Holyday>();
		Holyday object = null;
		int Tag_Status = 0;
		int event;
		try {
			XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory
					.newInstance();
			XmlPullParser parser = xmlPullParserFactory.newPullParser();
			parser.setInput(is, "UTF-8");
			event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_TAG:
					if (parser.getName().equals("school_news")) {
						Tag_Status = 0;
						object = new Holyday();
					} else if (parser.getName().equals("Holiday")) {
						Tag_Status = 1;
					} else if (parser.getName().equals("HolidayDate")) {
						Tag_Status = 2;
					} else if (parser.getName().equals("HolidayDate1")) {
						Tag_Status = 3;
					}
					break;

				case XmlPullParser.TEXT:
					switch (Tag_Status) {
					case 1:
						object.setHoliday(parser.getText().replace(
								"<![CDATA[ ", "").replace(" ]]>", ""));
						break;

					case 2:
						object.setHolidayDate(parser.getText().replace(
								"<![CDATA[ ", "").replace(" ]]>", ""));
						break;

					case 3:
						object.setHolidayDate1(parser.getText().replace(
								"<![CDATA[ ", "").replace(" ]]>", ""));
						break;

					default:
						break;
					}
					Tag_Status = 0;
					break;

				case XmlPullParser.END_TAG:
					if (parser.getName().equals("school_news")) {
						holidayArraylist.add(object);
						object = null;
					}
					break;
				}
				event = parser.next();
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();
		}
		return holidayArraylist;
	}

	/**
	 * Builds Transport beans from transport records, including GPSUserId and GPSPassword, which
	 * are copied as text like every other field.
	 */
	public static ArrayList<Transport> getTransportDetail(InputStream is) {

		ArrayList<Transport> transportArraylist = new ArrayList<Transport>();
		Transport object = null;
		int Tag_Status = 0;
		int event;
		try {
			XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory
					.newInstance();
			XmlPullParser parser = xmlPullParserFactory.newPullParser();
			parser.setInput(is, "UTF-8");
			event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_TAG:
					if (parser.getName().equals("transport")) {
						Tag_Status = 0;
						object = new Transport();
					} else if (parser.getName().equals("routeno")) {
						Tag_Status = 1;
					} else if (parser.getName().equals("bus_no")) {
						Tag_Status = 2;
					} else if (parser.getName().equals("timing")) {
						Tag_Status = 3;
					} else if (parser.getName().equals("driver_name")) {
						Tag_Status = 4;
					} else if (parser.getName().equals("driver_mobile")) {
						Tag_Status = 5;
					} else if (parser.getName().equals("GPSUserId")) {
						Tag_Status = 6;
					} else if (parser.getName().equals("GPSPassword")) {
						Tag_Status = 7;
					}
					break;

				case XmlPullParser.TEXT:
					switch (Tag_Status) {
					case 1:
						object.setRouteno(parser.getText().replace(
								"<![CDATA[ ", "").replace(" ]]>", ""));
						break;

					case 2:
						object.setBus_no(parser.getText()
								.replace("<![CDATA[ ", "").replace(" ]]>", ""));
						break;

					case 3:
						object.setTiming(parser.getText().replace(
								"<![CDATA[ ", "").replace(" ]]>", ""));
						break;

					case 4:
						object.setDriver_name(parser.getText().replace(
								"<![CDATA[ ", "").replace(" ]]>", ""));
						break;

					case 5:
						object.setDriver_mobile(parser.getText().replace(
								"<![CDATA[ ", "").replace(" ]]>", ""));
						break;

					case 6:
						object.setGPSUserId(parser.getText().replace(
								"<![CDATA[ ", "").replace(" ]]>", ""));
						break;

					case 7:
						object.setGPSPassword(parser.getText().replace(
								"<![CDATA[ ", "").replace(" ]]>", ""));
						break;

					default:
						break;
					}
					Tag_Status = 0;
					break;

				case XmlPullParser.END_TAG:
					if (parser.getName().equals("transport")) {
						transportArraylist.add(object);
						object = null;
					}
					break;
				}
				event = parser.next();
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();
		}
		return transportArraylist;
	}

	/**
	 * Each school_directory element becomes one DirectoryBeans with section, phone number, email
	 * and timestamp strings.
	 */
	public static ArrayList<DirectoryBeans> getDirectoryDetail(InputStream is) {

		ArrayList<DirectoryBeans> directoryArraylist = new ArrayList<DirectoryBeans>();
		DirectoryBeans object = null;
		int Tag_Status = 0;
		int event;
		try {
			XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory
					.newInstance();
			XmlPullParser parser = xmlPullParserFactory.newPullParser();
			parser.setInput(is, "UTF-8");
			event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_TAG:
					if (parser.getName().equals("school_directory")) {
						Tag_Status = 0;
						object = new DirectoryBeans();
					} else if (parser.getName().equals("section")) {
						Tag_Status = 1;
					} else if (parser.getName().equals("phoneno")) {
						Tag_Status = 2;
					} else if (parser.getName().equals("email_id")) {
						Tag_Status = 3;
					} else if (parser.getName().equals("datetime")) {
						Tag_Status = 4;
					}
					break;

				case XmlPullParser.TEXT:
					switch (Tag_Status) {
					case 1:
						object.setSection(parser.getText().replace(
								"<![CDATA[ ", "").replace(" ]]>", ""));
						break;

					case 2:
						object.setPhoneno(parser.getText().replace(
								"<![CDATA[ ", "").replace(" ]]>", ""));
						break;

					case 3:
						object.setEmail_id(parser.getText().replace(
								"<![CDATA[ ", "").replace(" ]]>", ""));
						break;

					case 4:
						object.setDatetime(parser.getText().replace(
								"<![CDATA[ ", "").replace(" ]]>", ""));
						break;

					default:
						break;
					}
					Tag_Status = 0;
					break;

				case XmlPullParser.END_TAG:
					if (parser.getName().equals("school_directory")) {
						directoryArraylist.add(object);
						object = null;
					}
					break;
				}
				event = parser.next();
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();
		}
		return directoryArraylist;
	}

	/**
	 * Feedback records use the generic element name items. Each record becomes one Feedback
	 * holding the query, its response and its type.
	 */
	public static ArrayList<Feedback> getParentFeedback(InputStream is) {

		ArrayList<Feedback> feedbackArraylist = new ArrayList<Feedback>();
		Feedback object = null;
		int Tag_Status = 0;
		int event;
		try {
			XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory
					.newInstance();
			XmlPullParser parser = xmlPullParserFactory.newPullParser();
			parser.setInput(is, "UTF-8");
			event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_TAG:
					if (parser.getName().equals("items")) {
						Tag_Status = 0;
						object = new Feedback();
					} else if (parser.getName().equals("sadmission")) {
						// sadmission sets status 1, which has no case in the TEXT switch, so its
						// text is read past and not stored.
						Tag_Status = 1;
					} else if (parser.getName().equals("parentquery")) {
						Tag_Status = 2;
					} else if (parser.getName().equals("queryresponse")) {
						Tag_Status = 3;
					} else if (parser.getName().equals("query_type")) {
						Tag_Status = 4;
					}
					break;

				case XmlPullParser.TEXT:
					switch (Tag_Status) {
					case 2:
						object.setQuery(parser.getText().replace("<![CDATA[ ",
								"").replace(" ]]>", ""));
						break;

					case 3:
						// The queryresponse text goes to setQueryFeedbacl.
						object.setQueryFeedbacl(parser.getText().replace(
								"<![CDATA[ ", "").replace(" ]]>", ""));
						break;

					case 4:
						object.setQueryType(parser.getText().replace(
								"<![CDATA[ ", "").replace(" ]]>", ""));
						break;

					default:
						break;
					}
					Tag_Status = 0;
					break;

				case XmlPullParser.END_TAG:
					if (parser.getName().equals("items")) {
						feedbackArraylist.add(object);
						object = null;
					}
					break;
				}
				event = parser.next();
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();
		}
		return feedbackArraylist;
	}

	/**
	 * Only notice and datetime are tracked inside student_notice. Any other child element's text
	 * is skipped because Tag_Status stays at 0 for it.
	 */
	public static ArrayList<Notice> getClassNotice(InputStream is) {

		ArrayList<Notice> noticeArraylist = new ArrayList<Notice>();
		Notice object = null;
		int Tag_Status = 0;
		int event;
		try {
			XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory
					.newInstance();
			XmlPullParser parser = xmlPullParserFactory.newPullParser();
			parser.setInput(is, "UTF-8");
			event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_TAG:
					if (parser.getName().equals("student_notice")) {
						Tag_Status = 0;
						object = new Notice();
					} else if (parser.getName().equals("notice")) {
						Tag_Status = 1;
					} else if (parser.getName().equals("datetime")) {
						Tag_Status = 2;
					}
					break;

				case XmlPullParser.TEXT:
					switch (Tag_Status) {
					case 1:
						object.setNotice(parser.getText().replace(
								"<![CDATA[ ", "").replace(" ]]>", ""));
						break;

					case 2:
						object.setDatetime(parser.getText().replace(
								"<![CDATA[ ", "").replace(" ]]>", ""));
						break;

					default:
						break;
					}
					Tag_Status = 0;
					break;

				case XmlPullParser.END_TAG:
					if (parser.getName().equals("student_notice")) {
						noticeArraylist.add(object);
						object = null;
					}
					break;
				}
				event = parser.next();
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();
		}
		return noticeArraylist;
	}

	/**
	 * School news uses school_news records with news, datetime and imageurl. imageurl is stored
	 * without the slash substitution.
	 */
	public static ArrayList<SchoolNews> getSchoolNotice(InputStream is) {

		ArrayList<SchoolNews> newsArraylist = new ArrayList<SchoolNews>();
		SchoolNews object = null;
		int Tag_Status = 0;
		int event;
		try {
			XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory
					.newInstance();
			XmlPullParser parser = xmlPullParserFactory.newPullParser();
			parser.setInput(is, "UTF-8");
			event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_TAG:
					if (parser.getName().equals("school_news")) {
						Tag_Status = 0;
						object = new SchoolNews();
					} else if (parser.getName().equals("news")) {
						Tag_Status = 1;
					} else if (parser.getName().equals("datetime")) {
						Tag_Status = 2;
					} else if (parser.getName().equals("imageurl")) {
						Tag_Status = 3;
					}
					break;

				case XmlPullParser.TEXT:
					switch (Tag_Status) {
					case 1:
						object.setNews(parser.getText()
								.replace("<![CDATA[ ", "").replace(" ]]>", ""));
						break;

					case 2:
						object.setDatetime(parser.getText().replace(
								"<![CDATA[ ", "").replace(" ]]>", ""));
						break;

					case 3:
						object.setImageURL(parser.getText().replace(
								"<![CDATA[ ", "").replace(" ]]>", ""));
						break;

					default:
						break;
					}
					Tag_Status = 0;
					break;

				case XmlPullParser.END_TAG:
					if (parser.getName().equals("school_news")) {
						newsArraylist.add(object);
						object = null;
					}
					break;
				}
				event = parser.next();
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();
		}
		return newsArraylist;
	}

	/**
	 * Fetches the date sheet for the current sclass and returns the body wrapped as {"values":
	 * body}. If the connection or reader setup throws, isr stays null and the method returns the
	 * empty string. GetDateSheetData then fails to parse it and returns an empty list.
	 */
	public static String GetDateSheetText() {
		InputStream is = null;
		InputStreamReader isr = null;
		try {
			String geturl = Utilis.GET_DATESHEET_URL + sclass;
			// Only spaces are escaped: sclass "10 A" becomes "10%20A". Other characters such as
			// '&' or '#' pass into the URL unchanged.
			geturl = geturl.replace(" ", "%20");
			is = Utilis.connection(geturl);
			// If is is null, this constructor throws NullPointerException, which the catch below
			// absorbs, leaving isr null.
			isr = new InputStreamReader(is);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String response = "";
		if (isr != null) {
			try {
				// If reading throws, response stays "" yet is still wrapped below. The resulting
				// {"values":} fails to parse in GetDateSheetData, which then returns an empty
				// list.
				response = Utilis.getText(isr);

			} catch (Exception e) {
				e.printStackTrace();
			}
			System.out.println("Coming soon Books response :::::::::::::::::"
					+ response);
			// wrap the raw response so it can be read as {"values": ...}
			response = "{\"values\":" + response + "}";
			System.out.println("edit response :::::::::::::::::" + response);

		}
		return response;
	}

	/**
	 * Reads an already opened stream in the default charset, since no charset is passed, and
	 * applies the same {"values": ...} wrapping. Its output therefore needs the same two-level
	 * unwrapping as the date sheet.
	 */
	public static String GetJsonText(InputStream is) {
		InputStreamReader isr = null;
		try {
			isr = new InputStreamReader(is);

		} catch (Exception e) {
			e.printStackTrace();
		}
		String response = "";
		if (isr != null) {
			try {
				response = Utilis.getText(isr);

			} catch (Exception e) {
				e.printStackTrace();
			}
			System.out.println("Coming soon Books response :::::::::::::::::"
					+ response);
			response = "{\"values\":" + response + "}";

		}
		return response;
	}

	/**
	 * Returns the stream's text without any wrapping, line by line with "\n" appended after each
	 * line. A non-empty result always ends in a newline, and CRLF line endings become LF. An
	 * IOException mid-read returns what was gathered so far.
	 */
	public static String GetJsonTextForGallery(InputStream is) {
		BufferedReader reader = null;
		try {
			// The second argument sets the buffer to 8 chars, which only affects how often the
			// reader refills; it does not limit line length.
			reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		StringBuilder sb = new StringBuilder();

		String line = null;
		try {
			// reader could only be null if UTF-8 were unsupported, and every Java platform must
			// support it, so readLine runs on a live reader.
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return sb.toString();
	}

	/**
	 * Expects the server body to be an object with an items array, such as
	 * {"items":[{"subject":"Maths","testdate":"...","testtype":"...","datetime":"..."}]}, which
	 * GetDateSheetText turns into {"values":{"items":[...]}}. A failure in any of the three outer
	 * steps returns an empty list. A missing key inside an item throws JSONException out of the
	 * method, and the items already read are lost.
	 */
	public static ArrayList<DateSheet> GetDateSheetData() throws JSONException {
		String jsonResult = GetDateSheetText();
		JSONObject jsonResponse = null;
		JSONObject valuesJson = null;
		ArrayList<DateSheet> dateSheetArraylist = new ArrayList<DateSheet>();
		try {
			jsonResponse = new JSONObject(jsonResult);
		} catch (JSONException e) {

			e.printStackTrace();
			return dateSheetArraylist;
		}
		try {
			// getString on a nested object returns its JSON text, which is parsed again here. This
			// step also fails, returning an empty list, if the body is an array rather than an
			// object.
			valuesJson = new JSONObject(jsonResponse.getString("values"));
		} catch (JSONException e) {

			e.printStackTrace();
			return dateSheetArraylist;
		}
		JSONArray jsonMainArray = null;
		try {
			jsonMainArray = new JSONArray(valuesJson.getString("items"));
		} catch (JSONException e) {

			e.printStackTrace();
			return dateSheetArraylist;
		}
		for (int i = 0; i < jsonMainArray.length(); i++) {

			DateSheet dateSheet = new DateSheet();
			// Each array element is read back as text and parsed again. An element that is not an
			// object throws JSONException from the loop.
			JSONObject jsonObjects = new JSONObject(jsonMainArray.getString(i));

			String subject = jsonObjects.getString("subject");

			String testdate = jsonObjects.getString("testdate");

			String testtype = jsonObjects.getString("testtype");

			String datetime = jsonObjects.getString("datetime");

			dateSheet.setSubject(subject);
			dateSheet.setTestdate(testdate);
			dateSheet.setTesttype(testtype);
			dateSheet.setDatetime(datetime);
			dateSheetArraylist.add(dateSheet);
		}

		return dateSheetArraylist;

	}

	/**
	 * Reads the entire stream as UTF-8 into one string, at most 4096 chars per read, until read
	 * returns -1; an empty stream gives "". Unlike the other readers it adds and drops nothing,
	 * and it leaves the stream open for the caller to close.
	 */
	public static String getStringFromInputStream(InputStream stream)
			throws IOException {

		int n = 0;
		char[] buffer = new char[1024 * 4];
		InputStreamReader reader = new InputStreamReader(stream, "UTF8");
		StringWriter writer = new StringWriter();
		while (-1 != (n = reader.read(buffer)))
			writer.write(buffer, 0, n);
		return writer.toString();
	}

	/**
	 * Parses an album list from JSON text the caller already holds, without the values wrapper:
	 * the top level is {"items":[...]}. Every item needs id, title and ThumbNailImg, the last
	 * stored as the image URL; a missing key throws out of the loop.
	 */
	public static ArrayList<Gallery> GetGallery(String jsonResult)
			throws JSONException {
		JSONObject jsonResponse = null;
		ArrayList<Gallery> galleryArraylist = new ArrayList<Gallery>();
		try {
			jsonResponse = new JSONObject(jsonResult);
		} catch (JSONException e) {

			e.printStackTrace();
			return galleryArraylist;
		}
		JSONArray jsonMainArray = null;
		try {
			jsonMainArray = new JSONArray(jsonResponse.getString("items"));
		} catch (JSONException e) {

			e.printStackTrace();
			return galleryArraylist;
		}
		for (int i = 0; i < jsonMainArray.length(); i++) {

			Gallery gallery = new Gallery();
			JSONObject jsonObjects = new JSONObject(jsonMainArray.getString(i));

			String id = jsonObjects.getString("id");

			String title = jsonObjects.getString("title");

			String url = jsonObjects.getString("ThumbNailImg");

			gallery.setId(id);
			gallery.setTitle(title);
			gallery.setImageUrl(url);
			galleryArraylist.add(gallery);
		}

		return galleryArraylist;

	}

	/**
	 * Fetches assignments for the shared sclass and parses the body directly, since
	 * GetJsonTextForGallery adds no values layer. Each item must carry class, subject,
	 * assignmentdate, assignmentcompletiondate, remark and assignmentURL, or the loop throws
	 * JSONException.
	 */
	public static ArrayList<Assignment> GetAssignment() throws JSONException {
		String geturl = Utilis.GET_Assignment_URL + sclass;
		InputStream is = Utilis.connection(geturl.replace(" ", "%20"));
		String jsonResult = GetJsonTextForGallery(is);
		JSONObject jsonResponse = null;
		ArrayList<Assignment> assignmentArraylist = new ArrayList<Assignment>();
		try {
			jsonResponse = new JSONObject(jsonResult);
		} catch (JSONException e) {

			e.printStackTrace();
			return assignmentArraylist;
		}
		JSONArray jsonMainArray = null;
		try {
			jsonMainArray = new JSONArray(jsonResponse.getString("items"));
		} catch (JSONException e) {

			e.printStackTrace();
			return assignmentArraylist;
		}
		for (int i = 0; i < jsonMainArray.length(); i++) {

			Assignment assignment = new Assignment();
			JSONObject jsonObjects = new JSONObject(jsonMainArray.getString(i));

			String classname = jsonObjects.getString("class");

			String subject = jsonObjects.getString("subject");

			String assignmentdate = jsonObjects.getString("assignmentdate");

			String assignmentcompletiondate = jsonObjects
					.getString("assignmentcompletiondate");
			String remark = jsonObjects.getString("remark");

			String assignmentURL = jsonObjects.getString("assignmentURL");

			assignment.setClassName(classname);
			assignment.setSubject(subject);
			assignment.setAssignmentdate(assignmentdate);
			assignment.setAssignmentcompletiondate(assignmentcompletiondate);
			assignment.setRemarkString(remark);
			// JSON has no CDATA markers, so only "slash" is replaced here: "docsslashhw1.pdf"
			// becomes "docs/hw1.pdf".
			assignment
					.setAssignmentURL(assignmentURL.replace("slash", "/"));
			assignmentArraylist.add(assignment);
		}

		return assignmentArraylist;

	}

	/**
	 * Fetches one album's images by appending idn to the detail URL as it is, with no escaping.
	 * Each item's relative_path_cache becomes the image URL, and every Gallery gets idn as its id
	 * and an empty title, so all entries share the album id.
	 */
	public static ArrayList<Gallery> GetGalleryDetail(String idn)
			throws JSONException {
		String geturl = Utilis.GET_GetAlbumDetail_URL + idn;
		InputStream is = Utilis.connection(geturl);
		String jsonResult = GetJsonTextForGallery(is);
		JSONObject jsonResponse = null;
		ArrayList<Gallery> galleryArraylist = new ArrayList<Gallery>();
		try {
			jsonResponse = new JSONObject(jsonResult);
		} catch (JSONException e) {

			e.printStackTrace();
			return galleryArraylist;
		}
		JSONArray jsonMainArray = null;
		try {
			jsonMainArray = new JSONArray(jsonResponse.getString("items"));
		} catch (JSONException e) {

			e.printStackTrace();
			return galleryArraylist;
		}
		for (int i = 0; i < jsonMainArray.length(); i++) {

			Gallery image = new Gallery();
			JSONObject jsonObjects = new JSONObject(jsonMainArray.getString(i));

			String url = jsonObjects.getString("relative_path_cache");

			image.setId(idn);
			image.setTitle("");
			image.setImageUrl(url);
			galleryArraylist.add(image);
		}

		return galleryArraylist;

	}

	/**
	 * Sends imei and the account id as query values appended raw, with no space escaping or URL
	 * encoding. It returns the body wrapped as {"values": ...}, or "" if the connection setup
	 * threw.
	 */
	public static String registerGCMonServer(String imei, String id) {
		InputStream is = null;
		InputStreamReader isr = null;
		try {
			String geturl = Utilis.GET_REGISTER_GCM_URL + imei + "&AccountId="
					+ id;
			is = Utilis.connection(geturl);
			isr = new InputStreamReader(is);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String response = "";
		if (isr != null) {
			try {
				response = Utilis.getText(isr);

			} catch (Exception e) {
				e.printStackTrace();
			}
			response = "{\"values\":" + response + "}";

		}
		return response;
	}

	/**
	 * Percent-encodes one query value as UTF-8 form data, so a space becomes '+' and '&' becomes
	 * %26: "a b&c" gives "a+b%26c". A null value becomes the four-character text "null" rather
	 * than an empty parameter. The catch returns the raw value only as a fallback, since every
	 * Java platform must support UTF-8.
	 */
	private static String encodeParam(String value) {
		if (value == null) {
			return String.valueOf(value);
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return value;
		}
	}

	/**
	 * Every parameter goes through encodeParam, so ids or passwords containing '&', '=' or spaces
	 * do not split the query. The parameters follow the base URL directly, so GET_LOGIN_URL has to
	 * end where the first query parameter can start.
	 */
	public static String GetLoginText(String id, String pass, String imei) {
		InputStream is = null;
		InputStreamReader isr = null;
		try {
			String geturl = Utilis.GET_LOGIN_URL + "sadmission="
					+ encodeParam(id) + "&spassword=" + encodeParam(pass)
					+ "&simei=" + encodeParam(imei);
			is = Utilis.connection(geturl);
			isr = new InputStreamReader(is);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String response = "";
		if (isr != null) {
			try {
				response = Utilis.getText(isr);

			} catch (Exception e) {
				e.printStackTrace();
			}
			System.out.println("Coming soon Books response :::::::::::::::::"
					+ response);
			response = "{\"values\":" + response + "}";
			System.out.println("edit response :::::::::::::::::" + response);

		}
		return response;
	}

	/**
	 * Sends the same request as registerGCMonServer, except that spaces in the finished URL become
	 * %20. GetRegisteredGcmDetails parses its result.
	 */
	public static String GetGcmText(String gcmid, String imei) {
		InputStream is = null;
		InputStreamReader isr = null;
		try {
			String geturl = Utilis.GET_REGISTER_GCM_URL + imei + "&AccountId="
					+ gcmid;
			geturl = geturl.replace(" ", "%20");
			is = Utilis.connection(geturl);
			isr = new InputStreamReader(is);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String response = "";
		if (isr != null) {
			try {
				response = Utilis.getText(isr);

			} catch (Exception e) {
				e.printStackTrace();
			}
			response = "{\"values\":" + response + "}";

		}
		return response;
	}

	/**
	 * Sends the encoded login parameters plus the app version code to the multi-user login URL,
	 * then parses the XML reply with getLoginData. The stream is closed after parsing, and a close
	 * failure is printed while the parsed list is still returned.
	 */
	public static ArrayList<Login> GetLoginDetails(String id,
			String pass, String imei, String versionCode) throws JSONException {
		String geturl = Utilis.GET_MULTIUSER_LOGIN_URL + "sadmission="
				+ encodeParam(id) + "&spassword=" + encodeParam(pass)
				+ "&simei=" + encodeParam(imei)
				+ "&sVersionCode=" + encodeParam(versionCode);
		InputStream is = Utilis.connection(geturl);
		ArrayList<Login> logins = getLoginData(is);
		try {
			if (is != null)
				is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return logins;
	}

	/**
	 * Unwraps values and then items from GetGcmText and maps each item's sname, sadmission,
	 * sclass, srollno and spassword onto a Login; no other Login field is set here. Outer parse
	 * failures return an empty list, while a missing key in an item throws.
	 */
	public static ArrayList<Login> GetRegisteredGcmDetails(String id,
			String imei) throws JSONException {
		String jsonResult = GetGcmText(id, imei);
		JSONObject jsonResponse = null;
		JSONObject valuesJson = null;
		ArrayList<Login> LoginArraylist = new ArrayList<Login>();
		try {
			jsonResponse = new JSONObject(jsonResult);
		} catch (JSONException e) {

			e.printStackTrace();
			return LoginArraylist;
		}
		try {
			valuesJson = new JSONObject(jsonResponse.getString("values"));
		} catch (JSONException e) {

			e.printStackTrace();
			return LoginArraylist;
		}
		JSONArray jsonMainArray = null;
		try {
			jsonMainArray = new JSONArray(valuesJson.getString("items"));
		} catch (JSONException e) {

			e.printStackTrace();
			return LoginArraylist;
		}
		for (int i = 0; i < jsonMainArray.length(); i++) {

			Login login = new Login();
			JSONObject jsonObjects = new JSONObject(jsonMainArray.getString(i));

			String sname = jsonObjects.getString("sname");
			String sadmission = jsonObjects.getString("sadmission");
			// This local sclass shadows the static field, so reading a registration never changes
			// the class used by the date sheet, assignment or timetable fetches.
			String sclass = jsonObjects.getString("sclass");
			String srollno = jsonObjects.getString("srollno");
			String spassword = jsonObjects.getString("spassword");

			login.setSname(sname);
			login.setSadmission(sadmission);
			login.setSclass(sclass);
			login.setSrollno(srollno);
			login.setSpassword(spassword);
			LoginArraylist.add(login);

		}
		return LoginArraylist;

	}

	/**
	 * Private fetch for GetTimeTableParseData: requests the timetable for sclass with spaces
	 * escaped and wraps the body as {"values": ...}, or returns "" if setup threw.
	 */
	private static String GetTimeTable() {
		InputStream is = null;
		InputStreamReader isr = null;
		try {
			String geturl = Utilis.GET_TIMETABLE_URL + sclass;
			geturl = geturl.replace(" ", "%20");
			is = Utilis.connection(geturl);
			isr = new InputStreamReader(is);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String response = "";
		if (isr != null) {
			try {
				response = Utilis.getText(isr);
			} catch (Exception e) {
				e.printStackTrace();
			}
			System.out.println("Coming soon Books response :::::::::::::::::"
					+ response);
			response = "{\"values\":" + response + "}";
			System.out.println("edit response :::::::::::::::::" + response);
		}
		return response;
	}

	/**
	 * Replaces every "slash" in the whole wrapped text with "/" before parsing, so keys and all
	 * values are affected, not only URLs. It then unwraps values and items. Each item needs srno,
	 * sclass, subject, weekday and daytime, or JSONException leaves the method.
	 */
	public static ArrayList<TimeTable> GetTimeTableParseData()
			throws JSONException {
		String jsonResult = GetTimeTable();
		JSONObject jsonResponse = null;
		JSONObject valuesJson = null;
		ArrayList<TimeTable> TimeTableArraylist = new ArrayList<TimeTable>();
		try {
			// A subject sent as "Artslashcraft" is stored as "Art/craft". A key containing "slash"
			// would also change and then no longer match the names read below.
			jsonResponse = new JSONObject(jsonResult.replace("slash", "/"));
		} catch (JSONException e) {

			e.printStackTrace();
			return TimeTableArraylist;
		}
		try {
			valuesJson = new JSONObject(jsonResponse.getString("values"));
		} catch (JSONException e) {
			e.printStackTrace();
			return TimeTableArraylist;
		}
		JSONArray jsonMainArray = null;
		try {
			jsonMainArray = new JSONArray(valuesJson.getString("items"));

		} catch (JSONException e) {

			e.printStackTrace();
			return TimeTableArraylist;
		}
		for (int i = 0; i < jsonMainArray.length(); i++) {

			TimeTable timeTable = new TimeTable();
			JSONObject jsonObjects = new JSONObject(jsonMainArray.getString(i));

			String srno = jsonObjects.getString("srno");

			// The local copy again shadows the static sclass, so the class named in each timetable
			// row never replaces the one used for the request.
			String sclass = jsonObjects.getString("sclass");

			String subject = jsonObjects.getString("subject");

			String weekday = jsonObjects.getString("weekday");
			String daytime = jsonObjects.getString("daytime");

			timeTable.setSrno(srno);
			timeTable.setSclass(sclass);
			timeTable.setSubject(subject);
			timeTable.setWeekday(weekday);
			timeTable.setDaytime(daytime);

			TimeTableArraylist.add(timeTable);

		}

		return TimeTableArraylist;
	}

}
