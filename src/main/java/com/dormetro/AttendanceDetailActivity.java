/*
 * Lists each day's attendance for one month, read from the local Attendance table using the month
 * label in the static selectedMonth, which the caller must set before this fragment's view is
 * created. Entries whose status contains "A" or "L" are drawn in red.
 */
package com.dormetro;

import android.app.Fragment;
import android.content.Context;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dormetro.databases.SaveAndGetFromDatabase;
import com.dormetro.javabeans.Attendancedate;
import com.dormetro.utils.Parser;
import com.dormetro.utils.Utilis;

import java.util.ArrayList;

public class AttendanceDetailActivity extends Fragment {

	ListView list;
	/**
	 * Holds the month label exactly as stored in AttandanceMonth; AttendanceActivity assigns it
	 * just before committing this fragment.
	 */
	public static String selectedMonth = "";
	View rootView;
	public ArrayList<Attendancedate> attendanceShowArraylist = new ArrayList<Attendancedate>();
	AttendanceDetailAdapter attendanceDetailAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.attendance_detail, container,
				false);
		oninit();
		return rootView;
	}

	private void oninit() {

		// Records in the shared Utilis state which module is active.
		Utilis.currentModuleName = "AttendacneDetail";

		Utilis.activity_stack.add(getActivity());
		list = (ListView) rootView.findViewById(R.id.listView1);

		getAttendanceData();

	}

	public void getAttendanceData() {
		attendanceShowArraylist.clear();
		// Filters on month, class and roll number, each escaped through quote.
		attendanceShowArraylist = SaveAndGetFromDatabase
				.getAttendanceFromDatabase("Select * from  Attendance where AttandanceMonth="
						+ quote(selectedMonth)
						+ "  and   class="
						+ quote(Parser.sclass)
						+ " and rollNo=" + quote(Parser.rollNo), getActivity());

		attendanceDetailAdapter = new AttendanceDetailAdapter(getActivity(),
				R.layout.holyday_list, attendanceShowArraylist);
		list.setAdapter(attendanceDetailAdapter);
	}

	private static String quote(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	private class AttendanceDetailAdapter extends ArrayAdapter<Attendancedate> {

		public AttendanceDetailAdapter(Context context, int textViewResourceId,
				ArrayList<Attendancedate> EventVector) {
			super(context, textViewResourceId, EventVector);

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView textAttendance, textDate;
			LayoutInflater inflater = getActivity().getLayoutInflater();
			View listItem = inflater.inflate(R.layout.attendance_detail_list,
					parent, false);

			textDate = (TextView) listItem.findViewById(R.id.textDate);
			textAttendance = (TextView) listItem
					.findViewById(R.id.textAttendance);

			textDate.setText(attendanceShowArraylist.get(position)
					.getAttendancedate());

			if (attendanceShowArraylist.get(position).getAttendance()
					.contains("A")
					|| attendanceShowArraylist.get(position).getAttendance()
							.contains("L")) {
				// Every row is inflated fresh, so rows that skip this branch keep the layout's
				// default colour.
				textAttendance.setTextColor(Color.RED);
			}
			textAttendance.setText(attendanceShowArraylist.get(position)
					.getAttendance());

			return listItem;
		}
	}

}
