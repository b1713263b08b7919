/*
 * Shows the assignments for the class in Parser.sclass as a list, and downloads or opens each
 * assignment's file. When the device is online, AssignmentFromServer first fetches the assignments
 * with Parser.GetAssignment and saves them to the local table. When offline it skips that step.
 * Either way, the list is then loaded from that table by localDatabase. A row's download icon
 * opens the stored file under external storage, or fetches it when the file is missing or shorter
 * than the recorded FileSize. For a fetch it first calls downloadAlert, which creates pb and
 * cur_val, and then starts DownloadFile. DownloadFile streams the bytes while the shared fields
 * per, downloadedSize and totalSize carry progress from the download thread to the UI thread.
 */
package com.dormetro;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dormetro.ImageLoader.ImageLoaderUrl;
import com.dormetro.databases.DBAdapter;
import com.dormetro.databases.SaveAndGetFromDatabase;
import com.dormetro.javabeans.Assignment;
import com.dormetro.javabeans.TimeStampData;
import com.dormetro.utils.NetworkUtils;
import com.dormetro.utils.Parser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class AssignmentActivity extends Fragment{
	/**
	 * This static list is replaced wholesale by localDatabase and by the server fetch. Rows in
	 * getView read from this field rather than from the adapter, so the field and the adapter's
	 * list must hold the same data.
	 */
	public static ArrayList<Assignment> assignmentArraylist =new ArrayList<Assignment>();
	TextView text;
	ArrayList<TimeStampData> TimeStampDataArraylist=new ArrayList<TimeStampData>();
	ProgressBar pb;
	TextView cur_val;
	Dialog dialog;
	/**
	 * Download progress as a percentage. The Done button opens the file only when its integer
	 * value is exactly 100.
	 */
	float per = 0;
	/**
	 * Bytes written so far by the current download, updated on the download thread and read inside
	 * posted Runnables.
	 */
	int downloadedSize = 0;
	/**
	 * The Content-Length of the current download. HttpURLConnection reports -1 when the server
	 * sends no length.
	 */
	int totalSize = 0;
	ProgressDialog mProgressDialog;
	View rootView;
	private static final int PROGRESS_DIALOG = 1;
	public static int gpos;
	public static String position;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.assignment, container, false);
		oninit();
		return rootView;
	}

	@Override
	public void onDestroyView() {
		// The dialog is created in oninit. Dismissing it here keeps it from outliving the
		// fragment's view.
		dialog.dismiss();
		super.onDestroyView();
	}

	ListView listView1;
	private ImageLoaderUrl imageLoader;

	/**
	 * The ProgressDialog is created first because AssignmentFromServer.onPreExecute shows it and
	 * onDestroyView dismisses it.
	 */
	private void oninit() {
		dialog = new ProgressDialog(getActivity());
		imageLoader = new ImageLoaderUrl(getActivity());
		listView1=(ListView)rootView.findViewById(R.id.listView1);
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,	int pos, long id) {

			}
		});
		TimeStampDataArraylist=SaveAndGetFromDatabase.getTimeStampFromDatabase("select * from TimeStamp where TableName='notice'", getActivity());
		// Online or not, the list finally comes from the local table: the online path only
		// refreshes the table before onPostExecute calls localDatabase.
		if (NetworkUtils.isOnline(getActivity())) {
			new AssignmentFromServer().execute("");
		}else{
			localDatabase();
		}
	}
	AssignmentAdapter assignmentAdapter;

	private void localDatabase() {
		// clear empties the old list object, which the previous adapter still holds, before the
		// field points to a freshly queried list. sqlLiteral quotes the class, so a value such as
		// a'b becomes 'a''b' and stays a literal.
		assignmentArraylist.clear();
		assignmentArraylist=SaveAndGetFromDatabase.getAssignmentFromDatabase("Select * from Assignment where class="+ sqlLiteral(Parser.sclass), getActivity());
		assignmentAdapter=new AssignmentAdapter(getActivity(), R.layout.assignment_list, assignmentArraylist);
		listView1.setAdapter(assignmentAdapter);		
	}

	/**
	 * For PROGRESS_DIALOG this builds a "Please Wait..." dialog that neither back nor an outside
	 * touch can close. Any other id returns null.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog progDialog=null;
		switch (id) {
		case PROGRESS_DIALOG:
			ProgressDialog progressDialog = new ProgressDialog(getActivity());
			progDialog = progressDialog;
			progressDialog.setMessage("Please Wait...");
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setCancelable(false);
			break;
		}
		return progDialog;
	}
	/**
	 * The MIME type comes from the file's extension, for example hw1.pdf gives pdf and then
	 * application/pdf. An unknown extension yields a null type. If no app handles ACTION_VIEW,
	 * startActivity throws, and the catch shows the toast instead.
	 */
	public void openFile(String file) {
		String path=Environment.getExternalStorageDirectory()+"/SchoolInformationSystem/Assignment/"+file;
		File files =new File(path);
		try{
			Intent myIntent = new Intent(android.content.Intent.ACTION_VIEW);
			String url =Uri.fromFile(files).toString();
			String extension = MimeTypeMap.getFileExtensionFromUrl(url);
			String mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
			myIntent.setDataAndType(Uri.fromFile(files), mimetype);
			startActivity(myIntent);
		}catch (Exception e) {
			e.getMessage();
			Toast.makeText(getActivity(), "You don't have any application to open this document!", 1000).show();
		}

		
	}
	
	 /**
	  * This runs on DownloadFile's background thread, so every view update goes through
	  * runOnUiThread. It creates the Assignment folder if needed, streams the response into the
	  * named file, and records the Content-Length as the row's FileSize. A later tap uses that
	  * FileSize to detect a partial file.
	  */
	 void downloadFile(String fileUrl, String fileName) {
		try {
			URL url = new URL(fileUrl);
			HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setRequestMethod("GET");
			urlConnection.connect();
			Environment.getExternalStorageDirectory();
			String path=Environment.getExternalStorageDirectory()+"/SchoolInformationSystem/Assignment";
			File f=new File(path);
			if(!f.isDirectory())
				f.mkdirs();
			File file = new File(f, fileName);
			FileOutputStream fileOutput = new FileOutputStream(file);
			InputStream inputStream = urlConnection.getInputStream();
			totalSize = urlConnection.getContentLength();
			// The caller replaced spaces with %20, so they are turned back here to match the
			// stored AssignmentUrl. For example, a URL ending my%20hw.pdf matches the stored value
			// ending my hw.pdf. When totalSize is -1, FileSize becomes -1.
			String querry="UPDATE Assignment  set FileSize ='"+totalSize+"' where class="+sqlLiteral(Parser.sclass)+" and rollNo="+sqlLiteral(Parser.rollNo)+" and AssignmentUrl="+sqlLiteral(fileUrl.replace("%20", " "));
			DBAdapter.executeQuery(querry, getActivity());
			getActivity().runOnUiThread(new Runnable() {
				@Override 
				public void run() { 
					pb.setMax(totalSize); 
				} 
			});
			byte[] buffer = new byte[1024];
			int bufferLength = 0; 
			// read returns -1 at the end of the stream, which ends the loop.
			while ( (bufferLength = inputStream.read(buffer)) > 0 ) {
				fileOutput.write(buffer, 0, bufferLength);
				downloadedSize += bufferLength;
				// Each chunk posts a Runnable that reads downloadedSize when it runs, not when it
				// is posted. For example, with totalSize 2048, the first 1024 bytes give per 50
				// and the second give per 100. At 100 the list reloads, so rows pick up the new
				// FileSize. With totalSize -1, per goes negative here, and the check after the
				// loop handles that case.
				getActivity().runOnUiThread(new Runnable() {
					@Override 
					public void run() { 
						pb.setProgress(downloadedSize); 
						per = ((float)downloadedSize/totalSize) * 100;
						if((int)per==100){
							localDatabase();
						}
						cur_val.setText("Downloaded " + downloadedSize + "KB / "
								+ totalSize + "KB (" + (int)per + "%)" );
						} 
				});
			}
			fileOutput.close();
			inputStream.close();
			urlConnection.disconnect();
			getActivity().runOnUiThread(new Runnable() { 
				@Override
				public void run() {  
					// with no length from the server the whole file has arrived now
					if (totalSize < 0) {
						per = 100;
						localDatabase();
					}
				}
			});
		} catch (final MalformedURLException e) {
			showError("Error : MalformedURLException " + e);   		    	    
			e.printStackTrace();
		} catch (final IOException e) {
			showError("Error : IOException " + e);
			e.printStackTrace();
		}
		catch (final Exception e) {
			showError("Error : Please check your internet connection " + e);
		}
	}
	/**
	 * String.valueOf turns null into the text null, so a null value becomes the quoted literal
	 * 'null' and not SQL NULL.
	 */
	private static String sqlLiteral(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
	/**
	 * Callers run on the download thread, so the toast is posted to the UI thread before it is
	 * shown.
	 */
	void showError(final String err){
		getActivity().runOnUiThread(new Runnable() {	
			@Override
			public void run() {
				Toast.makeText(getActivity(),err ,Toast.LENGTH_LONG).show();
			}
		});
	
	}
	/**
	 * This builds the progress dialog and assigns the cur_val and pb fields that the download's
	 * Runnables use, so it must run before DownloadFile starts. The local dialog is separate from
	 * the dialog field, so onDestroyView does not dismiss it.
	 */
	private void downloadAlert(final String url, final String file_path) {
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
			public void onClick(View obj) {
				try {
					System.out.println("downloadedSize..."+downloadedSize);
					// Done opens the file and closes the dialog only when the download has reached
					// 100 percent. Otherwise it just shows a toast.
					if((int)per==100){
						openFile(file_path);
					dialog.cancel();
				} else {
					Toast.makeText(getActivity(),"File is downloading...",1000).show();
				}
				}catch (Exception e) {
				}
			}
		});
		pb = (ProgressBar) dialog.findViewById(R.id.progress_bar);
		pb.setProgress(0);
		pb.setProgressDrawable(getResources().getDrawable(R.drawable.green_progress));
		text.setText("Downloading file ... " + file_path);
	}
	private class AssignmentFromServer extends AsyncTask<String, Integer, InputStream> {
		@Override
		protected void onPreExecute() {
			// The shared dialog is made non-cancellable and stays up until onPostExecute dismisses
			// it.
			dialog.setTitle("Loading Data...");
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			super.onPreExecute();
		}
		@Override
		protected void onPostExecute(InputStream result) {
			// left or rotated meanwhile: onDestroyView has closed the dialog
			if (getActivity() == null)
				return;
			// The list is reloaded from the table even when the fetch threw, so it then shows
			// whatever the table held before.
			localDatabase();
		if(assignmentArraylist.size()>0){
				assignmentAdapter=new AssignmentAdapter(getActivity(), R.layout.assignment_list, assignmentArraylist);
			listView1.setAdapter(assignmentAdapter);
			}
			dialog.dismiss();
			super.onPostExecute(result);
		}
		@Override
		protected InputStream doInBackground(String... params) {
			try {
				// The static list is replaced and saved in the background. Any exception is only
				// printed and the task still returns null.
				assignmentArraylist = Parser.GetAssignment();
				SaveAndGetFromDatabase.saveAssignmentinDatabase(getActivity(), assignmentArraylist);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}
	/**
	 * getView inflates a fresh row on every call and never reuses convertView, which is why the
	 * ViewHolder lint warning is suppressed.
	 */
	private class AssignmentAdapter extends ArrayAdapter<Assignment>{
		public AssignmentAdapter(Context context, int textViewResourceId,ArrayList<Assignment> EventVector ) {
			super(context,textViewResourceId,EventVector);
		}

		@SuppressLint("ViewHolder") @Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = getActivity().getLayoutInflater(); 
			View listItem = inflater.inflate(R.layout.assignment_list, parent, false);
			final ImageView ivDownload=(ImageView)listItem.findViewById(R.id.ivDownload);
			TextView tvClass=(TextView)listItem.findViewById(R.id.tvClass);
			TextView tvSubject=(TextView)listItem.findViewById(R.id.tvSubject);
			TextView tvStartDAte=(TextView)listItem.findViewById(R.id.tvStartDAte);
			TextView tvEndDAte=(TextView)listItem.findViewById(R.id.tvEndDAte);
			TextView tvRemarks=(TextView)listItem.findViewById(R.id.tvRemarks);		

			// Every row shows the current class with %20 removed, so 5%20A becomes 5A.
			tvClass.setText(Parser.sclass.replace("%20", ""));
			tvSubject.setText(assignmentArraylist.get(position).getSubject());
			tvStartDAte.setText("StartDate\n"+assignmentArraylist.get(position).getAssignmentdate());
			tvEndDAte.setText("EndDate\n"+assignmentArraylist.get(position).getAssignmentcompletiondate());
			tvRemarks.setText(assignmentArraylist.get(position).getRemarkString());
			
			// The row position is stored in the icon's tag, and the click handler reads it back to
			// find its assignment.
			ivDownload.setTag(position);
			ivDownload.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					final int tagvalue=(Integer)ivDownload.getTag();
					System.out.println("url is ......"+assignmentArraylist.get(tagvalue).getAssignmentURL());
					// The local file name is the last path segment of the URL, for example
					// .../docs/hw1.pdf gives hw1.pdf.
					final String[] file=assignmentArraylist.get(tagvalue).getAssignmentURL().split("/");
					try {
						String path=Environment.getExternalStorageDirectory()+"/SchoolInformationSystem/Assignment/"+file[file.length-1];
						File f =new File(path);
						if(!f.exists()){
							if(NetworkUtils.isOnline(getActivity())){
								// downloadAlert must run before the download starts, because it
								// creates pb and cur_val, which the download's UI callbacks
								// dereference.
								downloadAlert(assignmentArraylist.get(tagvalue).getAssignmentURL().replace(" ", "%20"),file[file.length-1]);
								// Spaces become %20 for the request, and downloadFile turns them
								// back when it updates the database row.
								new DownloadFile().execute(assignmentArraylist.get(tagvalue).getAssignmentURL().replace(" ", "%20"),file[file.length-1]);			
							}else{
								Toast.makeText(getActivity(),"Network Error!",1000).show();
							}

						}else{
							int len=(int)f.length();
							System.out.println("file length size...vvvv."+len);
							System.out.println("file length size...."+assignmentArraylist.get(tagvalue).getFileSize());
							// The file is downloaded again when FileSize contains "zero" or the
							// local file is shorter than FileSize. For example, FileSize 2048 with
							// 1024 bytes on disk deletes the file and fetches it again. A
							// non-numeric FileSize makes Integer.valueOf throw, and the catch
							// below only prints the error.
							if(assignmentArraylist.get(tagvalue).getFileSize().contains("zero") ||(len<Integer.valueOf(assignmentArraylist.get(tagvalue).getFileSize()))){
								f.delete();
								
								if(NetworkUtils.isOnline(getActivity())){
									downloadAlert(assignmentArraylist.get(tagvalue).getAssignmentURL().replace(" ", "%20"),file[file.length-1]);
									new DownloadFile().execute(assignmentArraylist.get(tagvalue).getAssignmentURL().replace(" ", "%20"),file[file.length-1]);			
								}else{
									Toast.makeText(getActivity(),"Network Error!",1000).show();
								}
								
							}else{
								openFile(file[file.length-1]);
								
							}
							
						
						}
					} catch (Exception e) {
						System.out.println(e.toString());

					}
				}
			});
			return listItem;
		}
		/**
		 * per and downloadedSize are fields shared by every download, so they are reset before
		 * each one. Otherwise a second download would start from the first one's totals.
		 */
		private class DownloadFile extends AsyncTask<String, String, Void> {

			@Override
			protected Void doInBackground(String... params) {
				per = 0;
				downloadedSize = 0;
				downloadFile(params[0], params[1]);
				return null;
			}
		}
	}
}
