/*
 * Shows a list of fee records, each row giving a month, an amount, a due date and a paid or
 * not-paid status. A background task reads a stream from the URL passed as its first parameter and
 * parses it into fee records. If the result is not empty, it saves them to the local database and
 * stamps the fees table with a new update value. When the task ends, it builds the adapter over
 * FeesArraylist, attaches it to the list and removes the progress dialog it opened at the start.
 * The adapter reads rows straight from the FeesArraylist field, so that field and the adapter's
 * list must be the same object.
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
import com.dormetro.javabeans.Fees;
import com.dormetro.javabeans.TimeStampData;
import com.dormetro.utils.HttpConnection;
import com.dormetro.utils.Parser;
import com.dormetro.utils.Utilis;

import java.io.InputStream;
import java.util.ArrayList;

public class ForgotPassActivity extends Activity{

	ListView listView1;
	FeesAdapter feesAdapter;
	private static final int PROGRESS_DIALOG = 1;

	ArrayList<Fees> FeesArraylist=new ArrayList<Fees>();
	ArrayList<TimeStampData> TimeStampDataArraylist=new ArrayList<TimeStampData>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.student_fee_detail);
		// Adds this activity to the shared stack that Utilis keeps.
		Utilis.activity_stack.add(this);


	}


	/**
	 * doInBackground returns null on every path, so onPostExecute builds the list only from what
	 * FeesArraylist holds afterwards.
	 */
	private class FeesFromServer extends AsyncTask < String, Integer , InputStream>{

		@Override
		protected void onPreExecute() {
			showDialog(PROGRESS_DIALOG);
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(InputStream result) {
			feesAdapter=new FeesAdapter(getApplicationContext(), R.layout.fees_list, FeesArraylist);
			listView1.setAdapter(feesAdapter);
			// removeDialog drops the managed dialog for PROGRESS_DIALOG, so the next showDialog
			// builds a fresh one through onCreateDialog.
			removeDialog(PROGRESS_DIALOG);
			super.onPostExecute(result);
		}

		@Override
		protected InputStream doInBackground(String... params) {
			try{

				InputStream inputStream=HttpConnection.connect(params[0]);
				FeesArraylist= Parser.GetFeesDetail(inputStream);

				// Only a non-empty result is saved and stamped, so an empty fetch leaves the
				// stored fees and their stamp as they were.
				if(FeesArraylist!= null && FeesArraylist.size() > 0)
				{
					SaveAndGetFromDatabase.saveFeesinDatabase(getApplicationContext(), FeesArraylist);

					ContentValues cv = new ContentValues();
					// Copies the NewUpdate value of the first timestamp record into the stored
					// LastUpdate, which marks the fees table as current.
					cv.put("LastUpdate", TimeStampDataArraylist.get(0).getNewUpdate());
					SaveAndGetFromDatabase.updateDataInToDB(cv, "fees", ForgotPassActivity.this);

				}


			}catch(Exception e){
				// A failure in the fetch, parse or save is printed and swallowed, and
				// onPostExecute still runs with whatever FeesArraylist holds.
				e.printStackTrace();
			}
			return null;

		}

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog progDialog = null;
		switch (id) {
		case PROGRESS_DIALOG:
			progDialog = new ProgressDialog(this) ;
			((ProgressDialog) progDialog).setMessage("Please Wait...");
			progDialog.setCanceledOnTouchOutside(false);
			// Neither the back key nor an outside touch closes it, so the dialog stays until
			// onPostExecute removes it.
			progDialog.setCancelable(false);
			break ;
		}
		return progDialog;
	}

	private class FeesAdapter extends ArrayAdapter<Fees>{

		public FeesAdapter(Context context, int textViewResourceId,ArrayList<Fees> EventVector) {
			super(context, textViewResourceId, EventVector);

		}

		@Override
		public View getView(int position, View convertView,ViewGroup parent) {

			// Inflates a new row on every call and does not reuse convertView.
			LayoutInflater inflater=getLayoutInflater();
			View listItem=inflater.inflate(R.layout.fees_list, parent,false);

			TextView textMonth=(TextView)listItem.findViewById(R.id.textMonth);
			TextView textFeeAmount=(TextView)listItem.findViewById(R.id.textFeeAmount);
			TextView textDueDate=(TextView)listItem.findViewById(R.id.textDueDate);
			TextView textStatus=(TextView)listItem.findViewById(R.id.textStatus);

			textMonth.setText(FeesArraylist.get(position).getMonth());
			textFeeAmount.setText(FeesArraylist.get(position).getFees_amount());
			textDueDate.setText(FeesArraylist.get(position).getDue_date());

			// Status is matched as a substring: any text containing "1", such as "1" or "10",
			// counts as paid, and everything else shows as not paid.
			if(FeesArraylist.get(position).getStatus().contains("1")){
				textStatus.setText("Paid");
			}else{
				textStatus.setText("Not Paid");
			}



			return listItem;
		}
	}
}
