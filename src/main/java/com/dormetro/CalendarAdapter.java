package com.dormetro;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Month grid for CalendarActivity, a week a row from Sunday: the days before the 1st come from
 * the previous month and the last week is filled from the next, so each date stands under its
 * weekday.
 */
public class CalendarAdapter extends BaseAdapter {
	private Context mContext;
	private GregorianCalendar month;
	private ArrayList<String> items = new ArrayList<String>();
	/**
	 * The "yyyy-MM-dd" of each cell, read by CalendarActivity on a tap.
	 */
	public static ArrayList<String> dayString = new ArrayList<String>();
	private DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

	public CalendarAdapter(Context c, GregorianCalendar monthCalendar) {
		mContext = c;
		month = monthCalendar;
		refreshDays();
	}

	public void setItems(ArrayList<String> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return dayString.size();
	}

	@Override
	public Object getItem(int position) {
		return dayString.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.calendar_item, parent, false);
		TextView dayView = (TextView) v.findViewById(R.id.date);
		String date = dayString.get(position);
		// From index 8 on is the dd of yyyy-MM-dd; parsing drops the leading zero, so "05" shows
		// as 5.
		dayView.setText(String.valueOf(Integer.parseInt(date.substring(8))));
		// Days of the previous or next month are greyed; marked dates get a background.
		if (!date.startsWith(df.format(month.getTime()).substring(0, 8))) {
			dayView.setTextColor(Color.LTGRAY);
		} else if (items.contains(date)) {
			dayView.setBackgroundResource(android.R.color.holo_green_light);
		}
		return v;
	}

	/**
	 * Rebuilds the cells for the current month, from the Sunday on or before the 1st to the
	 * Saturday on or after the last day.
	 */
	public void refreshDays() {
		// dayString is static, so every adapter shares it; clearing it here also empties the cells
		// any other adapter shows.
		dayString.clear();
		// Works on a copy so the adapter's month stays on the day it was given.
		GregorianCalendar day = (GregorianCalendar) month.clone();
		day.set(GregorianCalendar.DAY_OF_MONTH, 1);
		// DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so before is the 0 to 6 days shown
		// from the previous month.
		int before = day.get(GregorianCalendar.DAY_OF_WEEK) - GregorianCalendar.SUNDAY;
		// Rounds up to whole weeks. A month starting on a Wednesday (before 3) with 31 days gives
		// (3 + 31 + 6) / 7 * 7 = 35 cells, one of them from the next month.
		int cells = (before + day.getActualMaximum(GregorianCalendar.DAY_OF_MONTH) + 6) / 7 * 7;
		day.add(GregorianCalendar.DATE, -before);
		for (int i = 0; i < cells; i++) {
			dayString.add(df.format(day.getTime()));
			day.add(GregorianCalendar.DATE, 1);
		}
	}
}
