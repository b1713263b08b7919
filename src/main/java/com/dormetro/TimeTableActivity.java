/*
 * Shows a class's weekly timetable and its course curriculum in one screen, with two tab buttons
 * switching between a day spinner with a timetable list and a curriculum list. On creation it
 * compares stored timestamp rows to decide whether to read the local SQLite tables or fetch fresh
 * data. The curriculum is fetched through a Volley GET whose response then runs the timetable
 * check, and the timetable is fetched by an AsyncTask that parses and saves. Tapping a curriculum
 * row's download icon either opens the file already under external storage or downloads it in the
 * background while a custom dialog shows progress through shared fields. Every query filters on
 * Parser.sclass, and curriculum queries also filter on Parser.rollNo, so these must be set before
 * the fragment is shown.
 */
package com.dormetro;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dormetro.base_application.AppController;
import com.dormetro.databases.DBAdapter;
import com.dormetro.databases.SaveAndGetFromDatabase;
import com.dormetro.javabeans.CourseCarriculam;
import com.dormetro.javabeans.TimeStampData;
import com.dormetro.javabeans.TimeTable;
import com.dormetro.utils.NetworkUtils;
import com.dormetro.utils.Parser;
import com.dormetro.utils.Utilis;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class TimeTableActivity extends Fragment {
	/**
	 * Shared "Loading Data..." dialog, shown by both server loads and dismissed when the view is
	 * destroyed.
	 */
	ProgressDialog dialog;
	View rootView;
	private Spinner daySpinner;
	private ListView list_course;
	private LinearLayout CourseCurriculumLayout,timeTableLayout;
	private ListView listView1;
	private TextView textCourseData;
	private ArrayAdapter aa;
	private Button buttonTimeTable,buttonCaurseCurriculam;
	Context mContext;
	CourseCarricularAdapter courseCarricularAdapter;
	private static final int PROGRESS_DIALOG = 1;
	private static final int DIALOG_DOWNLOAD_PROGRESS = 0;
	private ProgressDialog progressDialog;
	/**
	 * Reassigned by each database read and server parse; the curriculum adapter's getView indexes
	 * this field directly.
	 */
	private ArrayList<CourseCarriculam> CourseCarriculamArraylist = new ArrayList<CourseCarriculam>();
	private ArrayList<String> subjectArraylist = new ArrayList<String>();
	private ArrayList<String> subArraylist = new ArrayList<String>();
	/**
	 * Reassigned on every day selection and server load; TimeTableAdapter.getView reads rows from
	 * this field by position.
	 */
	private ArrayList<TimeTable> TimeTableDataArraylist = new ArrayList<TimeTable>();
	private ArrayList<String> dayArraylist = new ArrayList<String>();
	/**
	 * Timestamp rows read in oninit; element 0's NewUpdate is the server-side version compared
	 * against the locally stored last update.
	 */
	private ArrayList<TimeStampData> TimeStampTimeTableArraylist=new ArrayList<TimeStampData>();
	private ArrayList<TimeStampData> TimeStampCourseCarriculamArraylist=new ArrayList<TimeStampData>();
	private TimeTableAdapter timeTableAdapter;
	private ArrayList<TimeTable> courseArraylist = new ArrayList<TimeTable>();
	/**
	 * Set by timeTableData just before TimeTableFromServer runs; the background parse only happens
	 * while it is true.
	 */
	private Boolean timetableBoolean = false;
	Boolean courseCarriculumBoolean = false;
	/**
	 * Progress dialog widgets and counters shared between the download thread and the UI thread;
	 * pb and cur_val are assigned by downloadAlert before each download starts.
	 */
	ProgressBar pb;
	Dialog dialogDownloading;
	int downloadedSize = 0;
	/**
	 * Percentage in the range 0 to 100; the Done button opens the file only once its integer part
	 * reaches 100.
	 */
	float per = 0;
	int totalSize = 0;
	TextView cur_val;
	/**
	 * Keeps the host activity as the context, so oninit can build dialogs and adapters from it.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = getActivity();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.time_table, container, false);
		oninit();
		return rootView;
	}

	@Override
	public void onDestroyView() {
		// dialog is never null here, because oninit creates it during onCreateView.
		dialog.dismiss();
		super.onDestroyView();
	}
	public TimeTableActivity() {
	}
	/**
	 * Binds the views and the tab listeners, then picks the data source from the stored
	 * timestamps, and finally shows the timetable tab as the default.
	 */
	private void oninit() {
		dialog = new ProgressDialog(mContext);
		dialogDownloading = new ProgressDialog(mContext);
		daySpinner = (Spinner) rootView.findViewById(R.id.spinner1);
		list_course = (ListView) rootView.findViewById(R.id.list_course);
		listView1 = (ListView) rootView.findViewById(R.id.listView1);
		textCourseData = (TextView) rootView.findViewById(R.id.textCourseData);
		CourseCurriculumLayout=(LinearLayout)rootView.findViewById(R.id.CourseCurriculumLayout);
		timeTableLayout=(LinearLayout)rootView.findViewById(R.id.timeTableLayout);
		buttonTimeTable=(Button)rootView.findViewById(R.id.buttonTimeTable);
		buttonCaurseCurriculam=(Button)rootView.findViewById(R.id.buttonCaurseCurriculam);
		// The timetable tab rebuilds the day spinner from the database, shows the timetable views
		// and highlights its own button.
		buttonTimeTable.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getDataTimeTable();
				daySpinner.setVisibility(View.VISIBLE);
				listView1.setVisibility(View.VISIBLE);
				timeTableLayout.setVisibility(View.VISIBLE);
				CourseCurriculumLayout.setVisibility(View.GONE);
				buttonCaurseCurriculam.setBackgroundColor(getResources().getColor(R.color.white));
				buttonCaurseCurriculam.setTextColor(getResources().getColor(R.color.text_color));
				buttonTimeTable.setBackgroundColor(getResources().getColor(R.color.selected_tab));
				buttonTimeTable.setTextColor(getResources().getColor(R.color.white));
			}
		});
		// The curriculum tab hides the day spinner and list, reloads curriculum rows from the
		// database and swaps the button highlight.
		buttonCaurseCurriculam.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				daySpinner.setVisibility(View.GONE);
				listView1.setVisibility(View.GONE);
				getDateCourseCurriculum();
				timeTableLayout.setVisibility(View.GONE);
				CourseCurriculumLayout.setVisibility(View.VISIBLE);
				buttonTimeTable.setBackgroundColor(getResources().getColor(R.color.white));
				buttonTimeTable.setTextColor(getResources().getColor(R.color.text_color));
				buttonCaurseCurriculam.setBackgroundColor(getResources().getColor(R.color.selected_tab));
				buttonCaurseCurriculam.setTextColor(getResources().getColor(R.color.white));
			}
		});
		TimeStampTimeTableArraylist=SaveAndGetFromDatabase.getTimeStampFromDatabase("select * from TimeStamp where TableName='timetable'", getActivity());
		TimeStampCourseCarriculamArraylist=SaveAndGetFromDatabase.getTimeStampFromDatabase("select * from TimeStamp where TableName='course_curriculam'", getActivity());
		// Locally recorded last-update value for the curriculum table; it must equal the server's
		// NewUpdate before cached rows are used.
		String lastUpdateValue=SaveAndGetFromDatabase.getTimeStampForTableFromDatabase("CourseCurriculam", getActivity());
		// Cached data is used only when a timestamp row exists and matches. Otherwise the app
		// fetches when online, and its response also runs the timetable check. When offline it
		// falls back to the local curriculum and the timetable check.
		if (TimeStampCourseCarriculamArraylist != null && TimeStampCourseCarriculamArraylist.size() > 0) {
			if (lastUpdateValue.equals(TimeStampCourseCarriculamArraylist.get(0).getNewUpdate())) {
				getDateCourseCurriculum();
				getDataTimeTable();
			}else {
				if (NetworkUtils.isOnline(getActivity())) {
					courseCarriculumBoolean = true;
					timetableBoolean = false;
					CourseCarricularFromServer();
				} else {
					getDateCourseCurriculum();
					timeTableData();
				}
			}
		} else {
			if (NetworkUtils.isOnline(getActivity())) {
				courseCarriculumBoolean = true;
				timetableBoolean = false;
				CourseCarricularFromServer();
			} else {
				getDateCourseCurriculum();
				timeTableData();
			}
		}
		// This runs on every path, so the spinner is filled from local data at once; a later
		// server load rebinds the list adapter.
		getDataTimeTable();
		listView1.setVisibility(View.VISIBLE);
		timeTableLayout.setVisibility(View.VISIBLE);
		CourseCurriculumLayout.setVisibility(View.GONE);
	}
	/**
	 * Fetches the timetable only when the stored stamp is missing or differs and the device is
	 * online. For example, a stored "5" and a server NewUpdate of "5" read locally, while "6"
	 * triggers a fetch.
	 */
	public void timeTableData(){
		String lastUpdateValue=SaveAndGetFromDatabase.getTimeStampForTableFromDatabase("timetable", getActivity());
		if (TimeStampTimeTableArraylist != null&& TimeStampTimeTableArraylist.size() > 0 &&TimeStampTimeTableArraylist.get(0).getNewUpdate().equals(lastUpdateValue))
		{
			getDataTimeTable();
		}
		else {
			if (NetworkUtils.isOnline(getActivity())) {
				courseCarriculumBoolean = false;
				timetableBoolean = true;
				new TimeTableFromServer().execute(Utilis.GET_TIMETABLE_URL+ Parser.sclass);
			} else {
				getDataTimeTable();
			}
		}
	}
	/**
	 * Rebuilds the day list with the "Select Day" placeholder at index 0, followed by the days
	 * stored in the database, then rebinds the spinner and its listener.
	 */
	private void getDataTimeTable() {
		TimeTableDataArraylist.clear();
		dayArraylist.clear();
		ArrayList<String> data = SaveAndGetFromDatabase.getTimeTableDayFromDatabase(getActivity());
		dayArraylist.add("Select Day");
		if (data!=null) {
			dayArraylist.addAll(data);
		}
		aa = new ArrayAdapter<String>(mContext,android.R.layout.simple_spinner_item, dayArraylist);
		aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		daySpinner.setAdapter(aa);
		daySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
						// Picking position 2 of [Select Day, Monday, Tuesday] queries
						// weekday='Tuesday'. The placeholder at position 0 never replaces the
						// adapter, so the previous rows stay visible.
						String sub = dayArraylist.get(arg2);
						TimeTableDataArraylist.clear();
						// Reassigning the field, rather than filling the old list, is what
						// TimeTableAdapter.getView picks up, because the new adapter wraps this
						// same list.
						TimeTableDataArraylist = SaveAndGetFromDatabase.getTimeTableFromDatabase("Select * from TimeTable where weekday='" + sub + "' and class='" + Parser.sclass + "'",getActivity());
						if (TimeTableDataArraylist != null&& TimeTableDataArraylist.size() > 0&&sub.contains("Select Day")!=true&&sub.length()>1) {
							timeTableAdapter = new TimeTableAdapter(getActivity(),R.layout.report_card_list, TimeTableDataArraylist);
							listView1.setAdapter(timeTableAdapter);
						} 
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});
	}

	/**
	 * Loads the curriculum rows for the current class and roll number; the adapter is replaced
	 * only when rows exist, so an empty result leaves the earlier list shown.
	 */
	private void getDateCourseCurriculum() {
		subjectArraylist = new ArrayList<String>();
		subArraylist = new ArrayList<String>();
		CourseCarriculamArraylist.clear();
		CourseCarriculamArraylist = SaveAndGetFromDatabase.getCourseCurriculamFromDatabase("Select * from CourseCurriculam "+" where  class='" + Parser.sclass + "' and rollNo='" + Parser.rollNo + "'", getActivity());
		if (CourseCarriculamArraylist!=null&&CourseCarriculamArraylist.size()>0) {
			courseCarricularAdapter = new CourseCarricularAdapter(getActivity(), R.layout.caurse_list, CourseCarriculamArraylist);
			list_course.setAdapter(courseCarricularAdapter);
		}
	}
	
	/**
	 * Shows the blocking dialog and queues a GET whose URL ends with the class. The response is
	 * saved locally and the stamps are advanced, so the next oninit reads from the cache.
	 */
	public void CourseCarricularFromServer() {
		dialog.setTitle("Loading Data...");
		dialog.setCancelable(false);
		dialog.show();
		StringBuilder sb = new StringBuilder();
		// Tag under which the request is added to the shared Volley queue.
		String tag_json_obj = "forgotPassword";
		StringRequest req = new StringRequest(Request.Method.GET, Utilis.GET_COURSE_CARICURAM_URL+Parser.sclass,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// left or rotated meanwhile: onDestroyView has closed the dialog
						if (getActivity() == null)
							return;
						// Runs the timetable check only after the curriculum response, so both
						// loads happen in sequence and share the same dialog.
						timeTableData();
						// Removes a UTF-8 byte-order mark that has been decoded as three Latin-1
						// characters, so the parser starts at the first real character.
						InputStream is = new ByteArrayInputStream(response.replace("\u00ef\u00bb\u00bf", "").getBytes());
						CourseCarriculamArraylist = Parser.GetNewCoursecurriculam(is);
						try{
							// Stores the parsed rows, then records the server's NewUpdate as the
							// curriculum's last update, which makes the freshness check in oninit
							// match next time.
							if (CourseCarriculamArraylist != null&&CourseCarriculamArraylist.size()>0) {
								SaveAndGetFromDatabase.saveCourseCurriculaminDatabase(getActivity(), CourseCarriculamArraylist);
								ContentValues cv = new ContentValues();
								cv.put("LastUpdate", TimeStampCourseCarriculamArraylist.get(0).getNewUpdate());
								SaveAndGetFromDatabase.updateTimeStampForTableFromDatabase("CourseCurriculam", TimeStampCourseCarriculamArraylist.get(0).getNewUpdate(), getActivity());
							}
						}
						catch(Exception e){
							// with no stored timestamp row (get(0) above) there is no stamp to update
							e.printStackTrace();
						}
						// Updates the course_curriculam timestamp row so that LastUpdate and
						// NewUpdate both hold the version just stored.
						if (TimeStampCourseCarriculamArraylist.size() > 0) {
							ContentValues cv = new ContentValues();
							cv.put("TableName", "course_curriculam");
							cv.put("LastUpdate",TimeStampCourseCarriculamArraylist.get(0).getNewUpdate());
							cv.put("NewUpdate", TimeStampCourseCarriculamArraylist.get(0).getNewUpdate());
							SaveAndGetFromDatabase.updateDataInToDB(cv, "course_curriculam", getActivity());
						}
						// Reloads the list from the database, so the screen shows exactly what was
						// just saved.
						getDateCourseCurriculum();
						dialog.dismiss();
						System.out.println(response);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// left or rotated meanwhile: onDestroyView has closed the dialog
						if (getActivity() == null)
							return;
						// A failed request only dismisses the dialog and shows a toast; no local
						// fallback is loaded here.
						dialog.dismiss();
						Utilis.getToast(getActivity(),"There is some problem ,please try again after some time!");
					}
				});
		AppController.getInstance().addToRequestQueue(req, tag_json_obj);
	}
	
	/**
	 * Inflates a new row for each position and fills it from CourseCarriculamArraylist by
	 * position.
	 */
	private class CourseCarricularAdapter extends ArrayAdapter<CourseCarriculam> {
		public CourseCarricularAdapter(Context context,int textViewResourceId, ArrayList<CourseCarriculam> EventVector) {
			super(context, textViewResourceId, EventVector);
		}
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = getActivity().getLayoutInflater();
			View listItem = inflater.inflate(R.layout.caurse_list, parent,false);
			TextView tvSubject = (TextView) listItem.findViewById(R.id.tvSubject);
			TextView tvRemarks = (TextView) listItem.findViewById(R.id.tvRemarks);
			final ImageView ivDownload = (ImageView)listItem.findViewById(R.id.ivDownload);
			tvRemarks.setText(CourseCarriculamArraylist.get(position).getRemarks());
			// Stores the row position on the icon, so the click handler can find its curriculum
			// entry.
			ivDownload.setTag(position);
			ivDownload.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int tagvalue=(Integer) ivDownload.getTag();
					System.out.println("url is ......"+CourseCarriculamArraylist.get(tagvalue).getAssignmentUrl());
					// The file name is the last URL path segment. For example,
					// ".../files/notes.pdf" becomes "notes.pdf" under SchoolInformationSystem on
					// external storage.
					String[] file= CourseCarriculamArraylist.get(tagvalue).getAssignmentUrl().split("/");
					String path;
					try {
							path = Environment.getExternalStorageDirectory() +"/SchoolInformationSystem/" + file[file.length-1];
							File f = new File(path);
							// With no local copy, the app opens the progress dialog and starts the
							// download when online; spaces in the URL become %20 first.
							if (f.exists() == false) {
								if (NetworkUtils.isOnline(getActivity())) {
									downloadAlert(CourseCarriculamArraylist.get(tagvalue).getAssignmentUrl().replace(" ", "%20"), file[file.length - 1]);
								new DownloadFile().execute(CourseCarriculamArraylist.get(tagvalue).getAssignmentUrl().replace(" ", "%20"),file[file.length - 1]);
								}else {
									Toast.makeText(getActivity(), "Network Error!", 1000).show();
								}
							}else {
								int len = (int) f.length();
									System.out.println("file length size...vvvv."+len);
									System.out.println("file length size...."+CourseCarriculamArraylist.get(tagvalue).getFileSize());
									// FileSize holds the content length that downloadFile wrote to
									// the row. A local file at least that long is opened. A size
									// containing "zero", or a shorter file, is deleted and
									// downloaded again.
									if (CourseCarriculamArraylist.get(tagvalue).getFileSize().contains("zero")==false&&len >= Integer.valueOf(CourseCarriculamArraylist.get(tagvalue).getFileSize())){
										openFile(CourseCarriculamArraylist.get(tagvalue).getAssignmentUrl().replace(" ", "%20"),file[file.length - 1]);
									}else {
										f.delete();
										if (NetworkUtils.isOnline(getActivity())) {
											downloadAlert(CourseCarriculamArraylist.get(tagvalue).getAssignmentUrl().replace(" ", "%20"), file[file.length - 1]);
											new DownloadFile().execute(CourseCarriculamArraylist.get(tagvalue).getAssignmentUrl().replace(" ", "%20"),file[file.length - 1]);
										}else {
											Toast.makeText(getActivity(), "Network Error!", 1000).show();
										}
									}
							}
					} 
					catch(Exception e){
						System.out.println(e.toString());
					}
				}
			});
			return listItem;
		}
	}
	
	/*** for downlod file in background***/
	private class DownloadFile extends AsyncTask<String, String, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}

		@Override
		protected Void doInBackground(String... params) {
			// Resets the shared counters, so progress and the Done check start from zero for each
			// download.
			downloadedSize = 0;
			per = 0;
			downloadFile(params[0], params[1]);
			return null;
		}
	}
	
	
	/**
	 * Streams the URL into SchoolInformationSystem on external storage, records the length in the
	 * database and posts progress to the dialog widgets on the UI thread.
	 */
	void downloadFile(String fileUrl, String fileName) {
		try {
			URL url = new URL(fileUrl);
			HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setRequestMethod("GET");
			urlConnection.connect();
	
			String path = Environment.getExternalStorageDirectory() +"/SchoolInformationSystem" ; //Create Download Directory
			File f = new File(path);
			if (!f.isDirectory()) f.mkdirs();
			File file = new File(f, fileName);
			// The resolved file must sit directly inside the download directory; a name that
			// resolves elsewhere, for example through "..", is rejected and shown as an error.
			if (!f.getCanonicalPath().equals(file.getCanonicalFile().getParent())) {
				throw new IOException("Invalid file name: " + fileName);
			}
			FileOutputStream fileOutput = new FileOutputStream(file);
	
			InputStream inputStream = urlConnection.getInputStream();
			// getContentLength returns -1 when the server sends no length.
			totalSize = urlConnection.getContentLength();
			// Stores the reported length on the matching curriculum row, so later taps can compare
			// it with the local file length; single quotes are doubled for the SQL literal.
			String querry="UPDATE CourseCurriculam "+" set FileSize ='"+totalSize+"' where class='"+Parser.sclass+"' and rollNo='"+Parser.rollNo+"' and AssignmentUrl='"+fileUrl.replace("'", "''")+"'";
			DBAdapter.executeQuery(querry, getActivity());
			getActivity().runOnUiThread(new Runnable() {
				public void run() {
					pb.setMax(totalSize);
				}
			});
			byte[] buffer = new byte[1024];
			int bufferLength = 0;
			// read returns -1 at end of stream, which ends the loop; each chunk is written and
			// then counted toward the posted progress.
			while ((bufferLength = inputStream.read(buffer)) > 0) {
				fileOutput.write(buffer, 0, bufferLength);
				downloadedSize += bufferLength;
				getActivity().runOnUiThread(new Runnable() {
					public void run() {
						pb.setProgress(downloadedSize);
						// Computed on the UI thread from the shared counters; for example, 512000
						// of 1024000 gives 50.
						per = ((float) downloadedSize / totalSize) * 100;
						cur_val.setText("Downloaded " + downloadedSize+ "KB / " + totalSize + "KB (" + (int) per + "%)");
					}
				});
			}
			fileOutput.close();
			inputStream.close();
			urlConnection.disconnect();
			getActivity().runOnUiThread(new Runnable() {
				public void run() {
					// with no length from the server the whole file has arrived now
					if (totalSize < 0)
						per = 100;
				}
			});
		} 
		catch (MalformedURLException e) {
			showError("Error : MalformedURLException " + e);
			e.printStackTrace();
		} 
		catch (IOException e) {
			showError("Error : IOException " + e);
			e.printStackTrace();
		} 
		catch (Exception e) {
			 try {
				showError("Error : Please check your internet connection " + e);
			} catch (Exception e1) {}
		}
	}

	/**
	 * Posts the toast to the UI thread, because downloadFile calls this from the background
	 * thread.
	 */
	void showError(final String err) {
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(getActivity(), err, Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * Builds the untitled transparent progress dialog and stores its bar and label in pb and
	 * cur_val. It must run before DownloadFile starts, since the download thread updates those
	 * fields.
	 */
	private void downloadAlert(final String url,final String file_path) {
		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		dialog.setContentView(R.layout.myprogressdialog);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		TextView btnDone = (TextView) dialog.findViewById(R.id.btnDone);
		TextView text = (TextView) dialog.findViewById(R.id.tv1);
		cur_val = (TextView) dialog.findViewById(R.id.cur_pg_tv);
		text.setText("Downloading file ... " + file_path);
		btnDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					System.out.println("downloadedSize..." + downloadedSize);
					// per reaches 100 when downloadedSize equals totalSize; before that a tap only
					// shows the "File is downloading..." toast.
					if ((int) per == 100) {
						openFile(url, file_path);
						dialog.cancel();
					} else {
						Toast.makeText(getActivity(),"File is downloading...", 1000).show();
					}
				} catch (Exception e) {
				}
			}
		});
		pb = (ProgressBar) dialog.findViewById(R.id.progress_bar);
		pb.setProgress(0);
		pb.setProgressDrawable(getResources().getDrawable(R.drawable.green_progress));
		text.setText("Downloading file ... " + file_path);
	}
	
	/**
	 * Opens the stored file with ACTION_VIEW, using the MIME type looked up from its extension;
	 * for example, "notes.pdf" gives "pdf" and then "application/pdf".
	 */
	public void openFile(String url, String file) {
		String path = Environment.getExternalStorageDirectory() +"/SchoolInformationSystem/" + file;
		File files = new File(path);
		try {
			Intent myIntent = new Intent(android.content.Intent.ACTION_VIEW);
			String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(files).toString());
			String mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
			myIntent.setDataAndType(Uri.fromFile(files), mimetype);
			startActivity(myIntent);
		} catch (Exception e) {
			files.delete();
			Toast.makeText(getActivity(), "You don't have any application to open this document!", 1000).show();
		}
	}
	
	private class TimeTableAdapter extends ArrayAdapter<TimeTable> {
		public TimeTableAdapter(Context context,int textViewResourceId, ArrayList<TimeTable> EventVector) {
			super(context, textViewResourceId, EventVector);
		}

		/**
		 * Inflates time_table_list whatever layout id was passed to the constructor, and fills
		 * subject, weekday and time from TimeTableDataArraylist by position.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = getActivity().getLayoutInflater();
			View listItem = inflater.inflate(R.layout.time_table_list, parent,false);
			TextView textWeekday= (TextView) listItem.findViewById(R.id.textWeekday);
			TextView subject = (TextView) listItem.findViewById(R.id.textSubject);
			TextView textTimeOfDay = (TextView) listItem.findViewById(R.id.textTimeOfDay);
			if (TimeTableDataArraylist != null&& TimeTableDataArraylist.size() > 0) {
				subject.setText(TimeTableDataArraylist.get(position).getSubject());
				textWeekday.setText(TimeTableDataArraylist.get(position).getWeekday());
				textTimeOfDay.setText(TimeTableDataArraylist.get(position).getDaytime());
			}
			return listItem;
		}
	}
	
	/*** for get data from wbservices***/
	private class TimeTableFromServer extends AsyncTask<String, Integer, InputStream> {
		@Override
		protected void onPreExecute() {
			dialog.setTitle("Loading Data...");
			dialog.setCancelable(false);
			dialog.show();
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(InputStream result) {
			// left or rotated meanwhile: onDestroyView has closed the dialog
			if (getActivity() == null)
				return;
			dialog.dismiss();
				// Looks up the list again and binds a new adapter over the rows just parsed,
				// replacing any rows selected by day.
				listView1 = (ListView) rootView.findViewById(R.id.listView1);
				timeTableAdapter = new TimeTableAdapter(getActivity(),R.layout.time_table_list, TimeTableDataArraylist);
				listView1.setAdapter(timeTableAdapter);
			super.onPostExecute(result);
		}

		@Override
		protected InputStream doInBackground(String... params) {
			try {
				TimeTableDataArraylist.clear();
				// Parser.GetTimeTableParseData takes no argument, so the URL passed to execute is
				// not read here.
				if (timetableBoolean) {
					TimeTableDataArraylist = Parser.GetTimeTableParseData();
				}
				if (TimeTableDataArraylist != null&& TimeTableDataArraylist.size() > 0) {
					// Saves the parsed rows, sets the timetable TimeStamp row's LastUpdate to the
					// server version and records that version for TimeTable, so timeTableData
					// reads locally next time.
					SaveAndGetFromDatabase.saveTimeTableinDatabase(getActivity(),TimeTableDataArraylist);
					ContentValues cv = new ContentValues();
					if (TimeStampTimeTableArraylist!=null&&TimeStampTimeTableArraylist.size()>0) {
						cv.put("LastUpdate", TimeStampTimeTableArraylist.get(0).getNewUpdate());
					}
					SaveAndGetFromDatabase.updateDataInToDB(cv, "timetable", getActivity());
					SaveAndGetFromDatabase.updateTimeStampForTableFromDatabase("TimeTable", TimeStampTimeTableArraylist.get(0).getNewUpdate(), getActivity());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The result is always null; onPostExecute works from TimeTableDataArraylist instead.
			return null;
		}
	}
	
}
