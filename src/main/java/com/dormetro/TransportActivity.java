/*
 * Shows the bus route, timing and driver details stored for the student set in Parser.rollNo and
 * Parser.sclass. oninit compares the stored server timestamp for transport with the value recorded
 * at the last download. If they match, rows come from the local database. Otherwise, when online,
 * TransportFromServer downloads and stores fresh rows, records the new timestamp, and the list
 * reloads from the database. Two track buttons open external tracking apps, or their store pages
 * if those apps are absent, and tapping a driver number places a call.
 */
package com.dormetro;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dormetro.databases.SaveAndGetFromDatabase;
import com.dormetro.javabeans.TimeStampData;
import com.dormetro.javabeans.Transport;
import com.dormetro.utils.HttpConnection;
import com.dormetro.utils.NetworkUtils;
import com.dormetro.utils.Parser;
import com.dormetro.utils.Utilis;

import java.io.InputStream;
import java.util.ArrayList;

public class TransportActivity  extends Fragment {
	
	private static final int PROGRESS_DIALOG = 1;
	private ListView listView1;
	View rootView;
	LinearLayout transportLayout,transportLayout1;
	private ArrayList<Transport> transportArraylist = new ArrayList<Transport>();
	private ArrayList<TimeStampData> TimeStampDataArraylist = new ArrayList<TimeStampData>();
	ProgressDialog dialog;
	private TransportAdapter transportAdapter;
	TextView tvGPSPassword, tvGPSUserID;
	Button btnTrack,btnTrackDps;
	Context mContext;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = getActivity();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 
		rootView = inflater.inflate(R.layout.transport, container, false);
		
		oninit();
		return rootView;
	}

	/**
	 * The dialog is created in oninit, which onCreateView runs, so it exists here. It is closed
	 * here because onPostExecute returns early once the fragment is detached and would leave it
	 * open.
	 */
	@Override
	public void onDestroyView() {
		dialog.dismiss();
		super.onDestroyView();
	}
	
	private void oninit() {
		dialog = new ProgressDialog(getActivity());

		
		try {
			tvGPSPassword = (TextView)rootView.findViewById(R.id.tvGPSPassword);
			tvGPSUserID = (TextView)rootView.findViewById(R.id.tvGPSUserID);
			transportLayout = (LinearLayout)rootView.findViewById(R.id.transportLayout);
			transportLayout1 = (LinearLayout)rootView.findViewById(R.id.transportLayout1);
		} catch (Exception e) {
		}
		btnTrackDps = (Button)rootView.findViewById(R.id.btnTrackDps);
		btnTrack = (Button)rootView.findViewById(R.id.btnTrack);
		listView1 = (ListView)rootView.findViewById(R.id.listView1);
			
		
		btnTrack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openGooglePlayStore("com.tp_general");
				
			}
		});
		
		btnTrackDps.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openGooglePlayStore("com.map.avlview");
				
			}
		});
		// If the 'transport' timestamp row's NewUpdate equals the per-table value written after
		// the last successful download, the stored rows are current and no request is made. A
		// missing row or a mismatch downloads when online; offline, whatever rows are stored are
		// shown.
		TimeStampDataArraylist = SaveAndGetFromDatabase.getTimeStampFromDatabase("select * from TimeStamp where TableName='transport'", getActivity());
		String transportLastUpdateValue = SaveAndGetFromDatabase.getTimeStampForTableFromDatabase("Transport", getActivity());
		if(TimeStampDataArraylist != null && TimeStampDataArraylist.size()>0 && transportLastUpdateValue.equals(TimeStampDataArraylist.get(0).getNewUpdate()))
		{
			localDatabase();
		}
		else
		{
			if(NetworkUtils.isOnline(getActivity()))
			{
				// The roll number follows Utilis.GetTransport directly, and the class is added as
				// the sclass parameter.
				new TransportFromServer().execute(Utilis.GetTransport+Parser.rollNo+"&sclass="+Parser.sclass);
			}
			else
			{
				localDatabase();
			}
		}
	}	

	/**
	 * Reloads the rows for the current class and roll number, both escaped as SQL literals. GPS
	 * credentials come from the first row only; with no row or a blank GPS user id, the
	 * credentials, both track buttons and both transport layouts are hidden.
	 */
	private void localDatabase() {
		transportArraylist.clear();
		transportArraylist = SaveAndGetFromDatabase.getTransportFromDatabase("Select * from Transport where  class="+DatabaseUtils.sqlEscapeString(String.valueOf(Parser.sclass))+" and rollNo="+DatabaseUtils.sqlEscapeString(String.valueOf(Parser.rollNo)), getActivity());
		transportAdapter = new TransportAdapter(getActivity(), R.layout.transport_list, transportArraylist);
		listView1.setAdapter(transportAdapter);
		if(transportArraylist!=null && transportArraylist.size()>0 && transportArraylist.get(0).getGPSUserId()!=null && transportArraylist.get(0).getGPSUserId().trim().length()>0)
		{
			tvGPSUserID.setText("GPS UserId    : "+transportArraylist.get(0).getGPSUserId());
			tvGPSPassword.setText("GPS Password  : "+transportArraylist.get(0).getGPSPassword());
		}
		else
		{
			tvGPSUserID.setVisibility(View.GONE);
			tvGPSPassword.setVisibility(View.GONE);
			btnTrack.setVisibility(View.GONE);
			btnTrackDps.setVisibility(View.GONE);
			transportLayout.setVisibility(View.GONE);
			transportLayout1.setVisibility(View.GONE);
		}
		
	}

	/**
	 * The Play Store lookup does not change the path: any exception is swallowed, and
	 * startNewActivity runs either way.
	 */
	public void openGooglePlayStore(String my_package_name) {
		try{
		PackageManager pm = getActivity().getPackageManager();
		pm.getPackageInfo("com.android.vending", 0);
		}catch(Exception e){
			
		}
		startNewActivity(getActivity(), my_package_name);
		
	}

	public void startNewActivity(Context context, String packageName) {
	    Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
	    if (intent != null) {
	        // We found the activity now start the activity
	        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        context.startActivity(intent);
	        
	    } else {
	    Intent intent1 = new Intent(Intent.ACTION_VIEW);
	        // Bring user to the market
	    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        intent1.setData(Uri.parse("market://details?id=" + packageName));
	        context.startActivity(intent1);
	    }
	}
	/**
	 * getView reads the fragment's transportArraylist field by position, not through getItem;
	 * callers set that field and build a new adapter over it together, so they match. Each row is
	 * inflated fresh, without reusing convertView.
	 */
	private class TransportAdapter extends ArrayAdapter<Transport> {

		public TransportAdapter(Context context, int textViewResourceId,
				ArrayList<Transport> transportArraylist) {
			super(context, textViewResourceId, transportArraylist);
			

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = getActivity().getLayoutInflater();
			View listItem = inflater.inflate(R.layout.transport_list, parent,
					false);
			TextView  textRouteNo = (TextView) listItem
					.findViewById(R.id.textRouteNo);
			TextView  textBus = (TextView) listItem
					.findViewById(R.id.textBus);
			TextView  textTiming = (TextView) listItem
					.findViewById(R.id.textTiming);
			TextView  textDriverName = (TextView) listItem
					.findViewById(R.id.textDriverName);
			final TextView  textDriverNo = (TextView) listItem
					.findViewById(R.id.textDriverNo);
				
			
			if (transportArraylist != null
					&& transportArraylist.size() > 0) {
				textRouteNo.setText(transportArraylist.get(position)
						.getRouteno());
				textBus.setText(transportArraylist.get(position)
						.getBus_no());
				textTiming.setText(transportArraylist.get(position)
						.getTiming());
				textDriverName.setText(transportArraylist.get(position)
						.getDriver_name());
				textDriverNo.setText(transportArraylist.get(position)
						.getDriver_mobile());
				
			}
			
			// The number is read from the row text at tap time. ACTION_CALL dials directly rather
			// than opening the dialer, which on Android needs the CALL_PHONE permission.
			textDriverNo.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String phn = textDriverNo.getText().toString();
					Intent callIntent = new Intent(Intent.ACTION_CALL);
		            callIntent.setData(Uri.parse("tel:" + phn));
		            startActivity(callIntent);
				}
			});
			return listItem;
		}
	}
	
	private class TransportFromServer extends
	AsyncTask<String, Integer, InputStream> {
	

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
	// The downloaded rows are shown first, then localDatabase reloads from the database, so the
	// final list is the stored one. After a failed download it shows the earlier stored rows.
	if (transportArraylist != null
			&& transportArraylist.size() > 0) {
		
	
		
		transportAdapter = new TransportAdapter(getActivity(), R.layout.transport_list,
				transportArraylist);
		listView1.setAdapter(transportAdapter);
		
	}
	localDatabase();
	dialog.dismiss();
	super.onPostExecute(result);
}

@Override
protected InputStream doInBackground(String... params) {
	try {
		InputStream inputStream = HttpConnection.connect(params[0]);
		// Rows are saved and the timestamps advanced only when parsing gave at least one row, so
		// an empty or failed response changes nothing and the next online open downloads again.
		transportArraylist = Parser.getTransportDetail(inputStream);
		if(transportArraylist!=null && transportArraylist.size()>0)
		{
			SaveAndGetFromDatabase.saveTransportinDatabase(getActivity(), transportArraylist);
			ContentValues cv = new ContentValues();
			cv.put("TableName", "transport");
			// Both LastUpdate and NewUpdate get the server value, and the per-table record that
			// oninit compares gets it too. With no timestamp row loaded, get(0) throws after the
			// rows are saved; the catch prints it and the timestamps stay unchanged.
			cv.put("LastUpdate", TimeStampDataArraylist.get(0).getNewUpdate());
			cv.put("NewUpdate", TimeStampDataArraylist.get(0).getNewUpdate());
			SaveAndGetFromDatabase.updateDataInToDB(cv, "transport", getActivity());
			SaveAndGetFromDatabase.updateTimeStampForTableFromDatabase("Transport",TimeStampDataArraylist.get(0).getNewUpdate(), getActivity());
		}
	} catch (Exception e) {
		e.printStackTrace();
	}
	return null;
}
}
}
