/*
 * Fragment that lists school directory sections, each with a phone number and an email. oninit
 * compares the LastUpdate and NewUpdate values of the TimeStamp row for schooldirectory. When they
 * match, or the device is offline, rows come from the local Directory table. Otherwise
 * DirectoryDetail downloads and parses the list off the main thread, saves it, and copies
 * NewUpdate into LastUpdate so the next visit reads locally. directoryArraylist is shared by the
 * task, the adapter and localDatabase; the task shows the progress dialog, and either the task or
 * onDestroyView dismisses it.
 */
package com.dormetro;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dormetro.databases.SaveAndGetFromDatabase;
import com.dormetro.javabeans.DirectoryBeans;
import com.dormetro.javabeans.TimeStampData;
import com.dormetro.utils.HttpConnection;
import com.dormetro.utils.NetworkUtils;
import com.dormetro.utils.Parser;
import com.dormetro.utils.Utilis;

import java.io.InputStream;
import java.util.ArrayList;

public class DirectoryActivity extends Fragment {
	private static final int PROGRESS_DIALOG = 1;
	View rootView;
	ProgressDialog dialog;
	private ListView listView1;
	private DirectoryAdapter directoryAdapter;
	/**
	 * Replaced wholesale by localDatabase or by the background download; the adapter's getView
	 * reads from this field rather than through its own item accessors.
	 */
	private ArrayList<DirectoryBeans>directoryArraylist= new ArrayList<DirectoryBeans>();
	private ArrayList<TimeStampData> TimeStampDataArraylist= new ArrayList<TimeStampData>();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.directory, container, false);
		oninit();
		return rootView;
	}

	@Override
	public void onDestroyView() {
		// dialog is created at the start of oninit, which onCreateView always calls, so it exists
		// here.
		dialog.dismiss();
		super.onDestroyView();
	}
	private void oninit() {
		dialog = new ProgressDialog(getActivity());
		listView1=(ListView)rootView.findViewById(R.id.listView1);
		Utilis.activity_stack.add(getActivity());
		TimeStampDataArraylist = SaveAndGetFromDatabase.getTimeStampFromDatabase("select * from TimeStamp where TableName='schooldirectory'", getActivity());
		// A missing TimeStamp row counts as out of date, so the online path is taken.
		if(TimeStampDataArraylist != null && TimeStampDataArraylist.size() > 0 && TimeStampDataArraylist.get(0).getLastUpdate().equals(TimeStampDataArraylist.get(0).getNewUpdate())){
			localDatabase();
		}else{
			if(NetworkUtils.isOnline(getActivity())){
				new DirectoryDetail().execute(Utilis.GET_DIRECTORY_URL);
			}else{
				localDatabase();
			}
		}
		
	}
	
	private void localDatabase() {
		directoryArraylist = SaveAndGetFromDatabase.getDirectoryFromDatabase("Select * from Directory",getActivity());
		directoryAdapter = new DirectoryAdapter(getActivity(), R.layout.directory_list, directoryArraylist);
		listView1.setAdapter(directoryAdapter);
		
	}
	private class DirectoryAdapter extends ArrayAdapter<DirectoryBeans> {
		
		public DirectoryAdapter(Context context, int textViewResourceId, ArrayList<DirectoryBeans> EventVector) {
			super(context, textViewResourceId, EventVector);

		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = getActivity().getLayoutInflater();
			View listItem = inflater.inflate(R.layout.directory_list, parent, false);
			TextView textSection=(TextView)listItem.findViewById(R.id.textSection);
			final TextView textPhone =(TextView)listItem.findViewById(R.id.textPhone);
			final TextView textEmail=(TextView)listItem.findViewById(R.id.textEmail);
			if(directoryArraylist != null && directoryArraylist.size()>0){
				textSection.setText(directoryArraylist.get(position).getSection());
				textPhone.setText(directoryArraylist.get(position).getPhoneno());
				textEmail.setText(directoryArraylist.get(position).getEmail_id());
			}
			textPhone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					String phn=textPhone.getText().toString();
					Intent callIntent = new Intent(Intent.ACTION_CALL);
					// The shown text becomes the number, so "0123" gives tel:0123, and ACTION_CALL
					// dials it straight away rather than opening the dialer.
					callIntent.setData(Uri.parse("tel:" +phn));
					startActivity(callIntent);
				}
			});
			return listItem;
		}
	}

	private class DirectoryDetail extends AsyncTask<String, Integer, InputStream> {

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
			if (directoryArraylist != null && directoryArraylist.size() > 0) {
				directoryAdapter = new DirectoryAdapter(getActivity(), R.layout.directory_list, directoryArraylist);
                listView1.setAdapter(directoryAdapter);
            } else {
				// nothing came from the server: the stored sections are shown
				localDatabase();
			}
			dialog.dismiss();
			super.onPostExecute(result);
		}

		@Override
		protected InputStream doInBackground(String... params) {
			try {
				InputStream inputStream = HttpConnection.connect(params[0]);
				// Runs on a worker thread and overwrites the shared list that onPostExecute reads
				// afterwards; a null or empty parse leaves the stored rows and the timestamp as
				// they were.
				directoryArraylist = Parser.getDirectoryDetail(inputStream);
				if (directoryArraylist != null && directoryArraylist.size() > 0) {
					SaveAndGetFromDatabase.saveDirectoryinDatabase(getActivity(), directoryArraylist);
					ContentValues cv = new ContentValues();
					// Marks the stored copy as current. If the TimeStamp query returned no row,
					// get(0) throws here, and the catch below logs it after the rows were already
					// saved.
					cv.put("LastUpdate", TimeStampDataArraylist.get(0).getNewUpdate());
					SaveAndGetFromDatabase.updateDataInToDB(cv, "schooldirectory", getActivity());
				}
				}catch (Exception e) {
				e.printStackTrace();
				
			}
			
			// The stream is not passed on; onPostExecute works from directoryArraylist instead.
			return null;
		}

	}

	
}
