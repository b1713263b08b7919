/*
 * Shows the notices for the current student's roll number and class, either from the local
 * StudentNotice table or freshly downloaded. On view creation, oninit compares the LastUpdate and
 * NewUpdate values of the 'notice' timestamp row. If they match it draws the cached rows.
 * Otherwise, when online, a background task fetches, parses and saves the notices, then marks the
 * timestamp as current. The noticeArraylist field is shared by the task, the fallback loader and
 * the adapter's getView.
 */
package com.dormetro;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dormetro.databases.SaveAndGetFromDatabase;
import com.dormetro.javabeans.Notice;
import com.dormetro.javabeans.TimeStampData;
import com.dormetro.utils.HttpConnection;
import com.dormetro.utils.NetworkUtils;
import com.dormetro.utils.Parser;
import com.dormetro.utils.Utilis;

import java.io.InputStream;
import java.util.ArrayList;

public class ParentNewsLetterActivity extends Fragment {

	Context mContext;
	private static final int PROGRESS_DIALOG = 1;
	View rootView;
	ListView listView1;
	/**
	 * Starts empty so onPostExecute's size check falls back to the cache when the download fails
	 * before this field is reassigned.
	 */
	ArrayList<Notice> noticeArraylist=new ArrayList<Notice>();
	NoticeAdapter noticeAdapter;

	ArrayList<TimeStampData> TimeStampDataArraylist = new ArrayList<TimeStampData>();
	TextView text;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept so onCreateDialog can build its progress dialog from the attached activity.
		mContext = getActivity();
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		 rootView = inflater
				.inflate(R.layout.parents_news, container, false);
		oninit();
		return rootView;
	}

	private void oninit(){
		listView1=(ListView)rootView.findViewById(R.id.listView1);

		TimeStampDataArraylist = SaveAndGetFromDatabase.getTimeStampFromDatabase(
				"select * from TimeStamp where TableName='notice'",
				getActivity());
		
		
		// Only the first timestamp row is consulted. For example, LastUpdate "5" with NewUpdate
		// "5" reads the cache, while "4" against "5" triggers a download when online.
		if(TimeStampDataArraylist!=null && TimeStampDataArraylist.size()>0 && (TimeStampDataArraylist.get(0).getLastUpdate()).equals(TimeStampDataArraylist.get(0).getNewUpdate())){
			
			localDatabase();
		 
		   }
		else if (NetworkUtils.isOnline(getActivity())) {
			// Roll number and class come from Parser's static fields and are appended to the URL
			// as stored.
			new NoticeFromServer()
					.execute(Utilis.GET_NOTICE_URL + Parser.rollNo
							+ "&sclass=" + Parser.sclass);
		} else {
			localDatabase();
		}
		 
	}
	
	private void localDatabase() {
		// Reassigns the shared list so getView, which indexes noticeArraylist directly, reads the
		// same rows the adapter was built with.
		noticeArraylist = SaveAndGetFromDatabase.getParentsNoticeFromDatabase(
				"Select *from StudentNotice", getActivity());

	noticeAdapter = new NoticeAdapter(getActivity(),
				R.layout.news_list, noticeArraylist);
		listView1.setAdapter(noticeAdapter);

	}
	private class NoticeFromServer extends
	AsyncTask<String, Integer, InputStream> {

@Override
protected void onPreExecute() {
 // Removed in onPostExecute, unless the fragment was detached by then and that method returns
 // early.
 getActivity().showDialog(PROGRESS_DIALOG);
	super.onPreExecute();
}

@Override
protected void onPostExecute(InputStream result) {
	// left or rotated meanwhile
	if (getActivity() == null)
		return;
	// A non-empty list means at least one notice was parsed; otherwise localDatabase both loads
	// the cache and assigns noticeAdapter before it is set below.
	if(noticeArraylist.size()>0){
		 noticeAdapter = new NoticeAdapter(getActivity(),
				R.layout.news_list, noticeArraylist);
	} else
		localDatabase();
		listView1
		.setAdapter(noticeAdapter);
	
	 getActivity().removeDialog(PROGRESS_DIALOG);
	super.onPostExecute(result);
}

@Override
protected InputStream doInBackground(String... params) {
	try {
		InputStream inputStream = HttpConnection
				.connect(params[0]);
		// Runs on the worker thread and replaces the shared list that onPostExecute later reads on
		// the UI thread.
		noticeArraylist=Parser.getClassNotice(inputStream);
		SaveAndGetFromDatabase.saveParentsNewsinDatabase(getActivity(),noticeArraylist);
		
		// Copying NewUpdate into LastUpdate makes the next oninit see the two as equal and use the
		// cache. Any exception, including an empty timestamp list, skips this step, so the next
		// open downloads again.
		ContentValues cv = new ContentValues();
		cv
		.put("LastUpdate",
TimeStampDataArraylist.get(0)
		.getNewUpdate());
		SaveAndGetFromDatabase.updateDataInToDB(cv, "notice", getActivity());
		
	} catch (Exception e) {
		e.printStackTrace();
	}
	// The result is always null; onPostExecute relies on noticeArraylist instead.
	return null;
}

}

	private class NoticeAdapter extends ArrayAdapter<Notice> {

        public NoticeAdapter(Context context, int textViewResourceId,
                ArrayList<Notice> EventVector) {
          super(context, textViewResourceId, EventVector);
        }

        /**
         * Inflates a fresh row on each call and numbers rows from one, so position 0 shows "1. ".
         */
        public View getView(int position, View convertView, ViewGroup parent) {

          LayoutInflater inflater=getActivity().getLayoutInflater();
          View listItem=inflater.inflate(R.layout.news_list, parent, false);

          TextView textDate=(TextView)listItem.findViewById(R.id.textDate);
          TextView textSrno=(TextView)listItem.findViewById(R.id.textSrno);
          TextView textnews=(TextView)listItem.findViewById(R.id.textnews);
          textSrno.setText( (position+1)+". ");
          textnews.setText(noticeArraylist.get(position).getNotice());
          textDate.setText(noticeArraylist.get(position).getDatetime());
          
          return listItem;
        }
      }
	
	/**
	 * Returns a non-cancelable "Please Wait..." dialog for PROGRESS_DIALOG and null for any other
	 * id.
	 */
	protected Dialog onCreateDialog(int id)
	{
		Dialog progDialog = null;
	    switch (id) {
	    case PROGRESS_DIALOG:
	    	progDialog = new ProgressDialog(mContext);
	    	((ProgressDialog) progDialog).setMessage("Please Wait...");
	    	progDialog.setCanceledOnTouchOutside(false);
	    	progDialog.setCancelable(false);
	    	break;
	    
	    }
	    return progDialog;
	}

}
