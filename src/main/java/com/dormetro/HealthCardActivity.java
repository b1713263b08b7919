/*
 * Lists the student's health records (height, weight, BMI) from either the server or the local
 * database. onCreate reads the TimeStamp row for healthrecord. When its last and new update values
 * match, or the device is offline, the stored rows are shown; otherwise they are fetched using
 * Parser's static roll number and class. The background task parses and saves the rows and marks
 * the timestamp current, and the completion step binds the list. A non-cancelable progress dialog
 * covers the fetch.
 */
package com.dormetro;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dormetro.databases.SaveAndGetFromDatabase;
import com.dormetro.javabeans.HealthCard;
import com.dormetro.javabeans.TimeStampData;
import com.dormetro.utils.HttpConnection;
import com.dormetro.utils.NetworkUtils;
import com.dormetro.utils.Parser;
import com.dormetro.utils.Utilis;

import java.io.InputStream;
import java.util.ArrayList;

public class HealthCardActivity extends Activity {
	
	ListView listView1;
	HealthCardAdapter healthCardAdapter;
	ArrayList<HealthCard> healthCardArraylist = new ArrayList<HealthCard>();
	ArrayList<TimeStampData> TimeStampDataArraylist = new ArrayList<TimeStampData>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_card);
		Utilis.activity_stack.add(this);
		listView1 = (ListView)findViewById(R.id.listView1);
		
		// Only the first row of this result is used.
		TimeStampDataArraylist=SaveAndGetFromDatabase.getTimeStampFromDatabase("select * from TimeStamp where TableName='healthrecord'", this);
		
		
		if(TimeStampDataArraylist != null && TimeStampDataArraylist.size() > 0)
			{
			
			// Equal values mean the local copy already matches the newest server version, so no
			// fetch is made.
			if(TimeStampDataArraylist.get(0).getLastUpdate().equals(TimeStampDataArraylist.get(0).getNewUpdate()))
			  localDatabase();
			
			else
			 if(NetworkUtils.isOnline(getApplicationContext()))
			  new HealthCardFromServer().execute(Utilis.GET_HEALTHRECORD_URL +Parser.rollNo+"&sclass="+Parser.sclass);
			
			 else
			  localDatabase();
		    }
		
		else			
			if(NetworkUtils.isOnline(getApplicationContext()))
				new HealthCardFromServer().execute(Utilis.GET_HEALTHRECORD_URL +Parser.rollNo+"&sclass="+Parser.sclass);	
			else 
				localDatabase();
		

		
		}
	
	private void localDatabase(){
		// The list reference is replaced by the database result, and the adapter is rebuilt around
		// it, because getView reads this field.
		healthCardArraylist.clear();
		healthCardArraylist = SaveAndGetFromDatabase.getHealthCardFromDatabase("Select * from HealthRcord", getApplicationContext());
		healthCardAdapter = new HealthCardAdapter(getApplicationContext(), R.layout.health_card_list, healthCardArraylist);
		listView1.setAdapter(healthCardAdapter);
	}
	
	private class HealthCardAdapter extends ArrayAdapter<HealthCard> {

		public HealthCardAdapter(Context context, int textViewResourceId,ArrayList<HealthCard> object) {

			super(context, textViewResourceId, object);

		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			LayoutInflater inflater =getLayoutInflater();
			View listItem = inflater.inflate(R.layout.health_card_list, parent, false);
			TextView textMonth = (TextView)listItem.findViewById(R.id.textMonth);
			TextView textHeight = (TextView)listItem.findViewById(R.id.textHeight);
			TextView textWeight = (TextView)listItem.findViewById(R.id.textWeight);
			TextView textBmi = (TextView)listItem.findViewById(R.id.textBmi);
			
			// The month label depends only on position: row 0 shows January, and every other row
			// shows August.
			if(position==0){
			textMonth.setText("January");
			} else {
			textMonth.setText("August");
			}
		
			// getView reads the activity field, not the adapter's own list, so each replacement of
			// the field is followed by a new adapter.
			textHeight.setText(healthCardArraylist.get(position).getHeight());
			textWeight.setText(healthCardArraylist.get(position).getWeight());
			textBmi.setText(healthCardArraylist.get(position).getBMI());
			
			return listItem;
		}
		
	}
	
	
	private class HealthCardFromServer  extends AsyncTask<String, Integer, InputStream>{
		@Override
		protected void onPreExecute() {
			
			// The id is built by onCreateDialog; removeDialog in onPostExecute discards the dialog
			// so that the next show builds a fresh one.
			showDialog(PROGRESS_DIALOG);
			super.onPreExecute();
		}
		
		@Override
		protected void onPostExecute(InputStream result) {
			
			// Runs on the UI thread after doInBackground has replaced the field, so the adapter
			// wraps the parsed list.
			healthCardAdapter = new HealthCardAdapter(getApplicationContext(), R.layout.health_card_list, healthCardArraylist);
			listView1.setAdapter(healthCardAdapter);
			// nothing came from the server: the stored records are shown
			if (healthCardArraylist.size() == 0)
				localDatabase();
			removeDialog(PROGRESS_DIALOG);
			super.onPostExecute(result);
		
		}
		
		
		@Override
		protected InputStream doInBackground(String... params) {
			try {
				InputStream inputStream = HttpConnection.connect(params[0]);
				// The field is reassigned on the background thread; results reach onPostExecute
				// through it, not through the return value.
				healthCardArraylist = Parser.GetHealthCard(inputStream);			
				
				if(healthCardArraylist!=null&&healthCardArraylist.size()>0){
					SaveAndGetFromDatabase.saveHealthCardinDatabase(getApplicationContext(), healthCardArraylist);
					
					ContentValues cv = new ContentValues();
					// Copying NewUpdate into LastUpdate makes the two equal, so the next launch
					// loads from the database.
					cv.put("LastUpdate",TimeStampDataArraylist.get(0).getNewUpdate());
					SaveAndGetFromDatabase.updateDataInToDB(cv, "healthrecord", HealthCardActivity.this);
					}
			} catch (Exception e) {
				
				e.printStackTrace();
			}
			
			// The stream is never passed on; null is returned in every case.
			return null;
		}
		
	}
	
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog progDialog = null;
		switch (id) {

		case PROGRESS_DIALOG:
			progDialog = new ProgressDialog(HealthCardActivity.this);
			((ProgressDialog) progDialog).setMessage("Please Wait...");
			progDialog.setCanceledOnTouchOutside(false);
			// The user cannot dismiss the dialog, so it stays until removeDialog runs.
			progDialog.setCancelable(false);
			
			break;
		
		default:
			break;
		}
		// Any id other than PROGRESS_DIALOG yields null.
		return progDialog;
	}
	
	private static final int PROGRESS_DIALOG = 1;
}
