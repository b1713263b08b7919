/*
 * Shows a list of library book loans: oninit fills libArraylist with two Lib rows and binds
 * LibAdapter, which renders each row as a labelled issue date, publisher, title and return date.
 * Tapping a row does nothing. onCreateDialog builds a blocking wait dialog for the PROGRESS_DIALOG
 * id.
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
import com.dormetro.javabeans.Lib;

import java.util.ArrayList;

public class LibraryActivity extends Fragment {
	private static final int PROGRESS_DIALOG = 1;

	Dialog dialog;
	LibAdapter libAdapter;

	ListView listView1;
	TextView text;
	TextView cur_val;
	ProgressBar pb;
	int downloadedSize = 0;
	int totalSize = 0;
	ProgressDialog mProgressDialog;
	View rootView;
	public static ArrayList<Assignment> assignmentArraylist = new ArrayList<Assignment>();
	public static int gpos;
	public static String position;
	/**
	 * Backs LibAdapter; getView reads rows from this field by position, so it must stay the same
	 * object the adapter was given.
	 */
	ArrayList<Lib> libArraylist=new ArrayList<Lib>();

	private ImageLoaderUrl imageLoader;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.library, container, false);
		oninit();
		return rootView;

	}

	/**
	 * Fills the list with its two rows afresh each time the view is made.
	 */
	private void oninit() {
		libArraylist.clear();
		Lib lib=new Lib();
		lib.setIssueDate("2/june/2015");
		lib.setPublisher("Pearson");
		lib.setReturnDate("17/june/2015");
		lib.setTitle("Quantom Mechanics");
		libArraylist.add(lib);
		Lib lib1=new Lib();
		lib1.setIssueDate("2/june/2015");
		lib1.setPublisher("Pearson");
		lib1.setReturnDate("17/june/2015");
		lib1.setTitle("Quantom Mechanics");
		libArraylist.add(lib1);
		
		
		
		dialog = new ProgressDialog(getActivity());
		
		listView1 = (ListView) rootView.findViewById(R.id.listView1);
		// ArrayAdapter only stores this resource id, and getView inflates lib_list itself.
		libAdapter = new LibAdapter(getActivity(), R.layout.lib_list,
				libArraylist);
		listView1.setAdapter(libAdapter);

		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {

				
				
			}
		});

	}

	/**
	 * Returns a Please Wait dialog for id 1 that neither Back nor an outside touch dismisses, and
	 * null for any other id.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog progDialog = null;
		switch (id) {
		case PROGRESS_DIALOG:

			ProgressDialog	dialog = new ProgressDialog(getActivity());
			progDialog = dialog;
			dialog.setMessage("Please Wait...");
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			break;
		default:
			break;
		}
		return progDialog;
	}

	private class LibAdapter extends ArrayAdapter<Lib> {

		

		public LibAdapter(Context context, int textViewResourceId,
				ArrayList<Lib> EventVector) {
			super(context, textViewResourceId, EventVector);
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			View listItem;
			LayoutInflater inflater = getActivity().getLayoutInflater();
			// A new row is inflated on every call; convertView is ignored, which the ViewHolder
			// lint suppression above accepts.
			listItem = inflater.inflate(R.layout.lib_list, parent, false);

			TextView tvDate = (TextView) listItem.findViewById(R.id.tvDate);
			TextView tvAuthor = (TextView) listItem.findViewById(R.id.tvAuthor);
			TextView tvReturnDate = (TextView) listItem
					.findViewById(R.id.tvReturnDate);
			TextView tvTitle = (TextView) listItem.findViewById(R.id.tvTitle);

			// The spaces after each label pad the values toward a common column.
			tvDate.setText("Date:    "+libArraylist.get(position).getIssueDate());
			tvAuthor.setText("Publisher:"+libArraylist.get(position).getPublisher());
			tvTitle.setText("Title:     "+libArraylist.get(position).getTitle());
			tvReturnDate.setText("Return:  "+libArraylist.get(position).getReturnDate());

			return listItem;
		}
	}

}
