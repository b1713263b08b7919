/*
 * Fragment that lists clinic visit records in the library layout's ListView. oninit fills
 * clinicArraylist with two fixed Clinic entries, then hands that same list to ClinicAdapter, whose
 * getView reads rows straight from the list by position. The item click listener does nothing. The
 * progress-dialog builder returns a dialog only for the id PROGRESS_DIALOG.
 */
package com.dormetro;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dormetro.ImageLoader.ImageLoaderUrl;
import com.dormetro.javabeans.Assignment;
import com.dormetro.javabeans.Clinic;

import java.util.ArrayList;

public class ClinicActivity extends Fragment {

	private static final int PROGRESS_DIALOG = 1;
	public static String position;
	private ImageLoaderUrl imageLoader;
	Dialog dialog;
	View rootView;
	public static int gpos;
	ClinicAdapter clinicAdapter;
	TextView text, cur_val;
	ListView listView1;
	/**
	 * Created once per fragment instance and shared with the adapter; oninit appends both entries
	 * to it each time it runs.
	 */
	ArrayList<Clinic> clinicArraylist = new ArrayList<Clinic>();
	public static ArrayList<Assignment> assignmentArraylist = new ArrayList<Assignment>();
	ProgressBar pb;
	ProgressDialog mProgressDialog;
	int downloadedSize = 0, totalSize = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.library, container, false);
		// Must run after rootView is set, since oninit looks up the ListView inside it.
		oninit();
		return rootView;
	}

	private void oninit() {

		Clinic clinic = new Clinic();
		clinic.setDate("2/june/2015");
		clinic.setProblem("Fever");
		clinic.setDignosis("Peracetamol");
		clinic.setRemarks("Minor Fever,Advise to take rest");
		clinicArraylist.add(clinic);
		
		Clinic clinic1 = new Clinic();
		clinic1.setDate("10/june/2015");
		clinic1.setProblem("Fever/Cold");
		clinic1.setDignosis("Peracetamol/Nimoslide");
		clinic1.setRemarks("Minor Fever and cold ,Advise to take rest for 2 days");
		clinicArraylist.add(clinic1);

		dialog = new ProgressDialog(getActivity());
		listView1 = (ListView) rootView.findViewById(R.id.listView1);
		// The layout id given here only feeds ArrayAdapter's default row; getView below inflates
		// clinic_list instead.
		clinicAdapter = new ClinicAdapter(getActivity(), R.layout.lib_list, clinicArraylist);
		listView1.setAdapter(clinicAdapter);
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

			}
		});

	}

	private class ClinicAdapter extends ArrayAdapter<Clinic> {

		public ClinicAdapter(Context context, int textViewResourceId, ArrayList<Clinic> EventVector) {
			super(context, textViewResourceId, EventVector);

		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = getActivity().getLayoutInflater();
			// A new row is inflated on every call and convertView is not reused, which is what the
			// ViewHolder lint suppression covers. Each row prefixes its four fields with a label.
			View listItem = inflater.inflate(R.layout.clinic_list, parent, false);
			TextView tvDate = (TextView) listItem.findViewById(R.id.tvDate);
			TextView tvProblem = (TextView) listItem.findViewById(R.id.tvProblem);
			TextView tvMedicine = (TextView) listItem.findViewById(R.id.tvMedicine);
			TextView tvRemarks = (TextView) listItem.findViewById(R.id.tvRemarks);
			// position here is this method's parameter, not the static field of the same name.
			tvDate.setText("Date :   " + clinicArraylist.get(position).getDate());
			tvProblem.setText("Problem :  " + clinicArraylist.get(position).getProblem());
			tvMedicine.setText("Dignosis: " + clinicArraylist.get(position).getDignosis());
			tvRemarks.setText("Remarks: " + clinicArraylist.get(position).getRemarks());
			return listItem;

		}
	}

	// method for progress dialog...
	protected Dialog onCreateDialog(int id) {

		// Any id other than PROGRESS_DIALOG leaves this null, and null is what the method then
		// returns.
		Dialog progDialog = null;

		switch (id) {

		case PROGRESS_DIALOG:
			ProgressDialog dialog = new ProgressDialog(getActivity());
			progDialog = dialog;
			dialog.setMessage("Please Wait...");
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);

			break;
		}
		return progDialog;
	}
}
