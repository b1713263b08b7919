/*
 * Fragment that shows photo albums in a grid and opens the detail screen for an album when it is
 * tapped. On view creation it reads the Gallery timestamp row. When LastUpdate equals NewUpdate,
 * or the device is offline, the albums come from the local table. Otherwise a background task
 * fetches them, saves them and marks the table current. Both paths reverse the list before showing
 * it, so the last stored or parsed album comes first, and the tapped position and album id go into
 * public static fields.
 */
package com.dormetro;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormetro.ImageLoader.ImageLoaderUrl;
import com.dormetro.databases.SaveAndGetFromDatabase;
import com.dormetro.javabeans.Gallery;
import com.dormetro.javabeans.TimeStampData;
import com.dormetro.utils.NetworkUtils;
import com.dormetro.utils.Parser;
import com.dormetro.utils.Utilis;
import com.squareup.picasso.Picasso;

import java.io.InputStream;
import java.util.ArrayList;

public class GalleryActivity extends Fragment{

	GridView GridView1;

	View rootView;

	private static final int PROGRESS_DIALOG = 1;
	GalleryAdapter galleryAdapter;
	TextView text;
	ArrayList<TimeStampData> TimeStampDataArraylist=new ArrayList<TimeStampData>();

	/**
	 * Static so GalleryDetailActivity can read the selected album through gpos and albumId.
	 */
	public static ArrayList<Gallery> galleryArraylist=new ArrayList<Gallery>();

	Context mContext;
	ProgressDialog dialog;
	/**
	 * Set on each tap before the detail screen starts; it indexes galleryArraylist in its reversed
	 * display order.
	 */
	public static int gpos = 0;
	private ImageLoaderUrl imageLoader;
	public static String albumId;


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Keeps the attaching activity, which later starts the detail screen and removes the
		// dialog.
		mContext=getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState ) {

		rootView = inflater.inflate(R.layout.gallery, container, false);
		oninit();
		return rootView;
	}

	/**
	 * Wires up the grid, then picks the local or server source from the stored timestamp and the
	 * network state.
	 */
	private void oninit() {

		dialog = new ProgressDialog(getActivity());
		imageLoader=new ImageLoaderUrl(getActivity());

		GridView1=(GridView)rootView.findViewById(R.id.GridView1);
		GridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent,View view, int pos, long id) {

				// pos indexes the same reversed list the adapter shows, so the tapped tile and the
				// stored albumId belong to the same album.
				gpos = pos;
				albumId = galleryArraylist.get(pos).getId();
				Intent intent = new Intent(getActivity(),GalleryDetailActivity.class);
				mContext.startActivity(intent);

			}
		});

		// The query can return several timestamp rows for Gallery; only the first one is checked.
		TimeStampDataArraylist=SaveAndGetFromDatabase.getTimeStampFromDatabase
				("select * from TimeStamp where TableName='Gallery'", getActivity());


		// The local path is taken only when a row exists and its two stamps are equal; a missing
		// row or differing stamps lead to a server fetch while online.
		if (TimeStampDataArraylist != null && TimeStampDataArraylist.size() > 0 && TimeStampDataArraylist
				.get(0).getLastUpdate().equals(TimeStampDataArraylist
						.get(0).getNewUpdate()))
		{
			localDatabase();


		} else if(NetworkUtils.isOnline(getActivity())){
			new GalleryFromServer().execute("");
		}else
		{
			localDatabase();
		}
	}


	private void localDatabase() {
		// Clears the shared static list, then swaps in the list that the query returns.
		galleryArraylist.clear();
		galleryArraylist=SaveAndGetFromDatabase.getGalleryFromDatabase
				("select * from Gallery", getActivity());
		ArrayList<Gallery> storedOrder = new ArrayList<Gallery>();
		
		// With no stored rows, no adapter is set and the grid stays empty.
		if(galleryArraylist.size() > 0){
			storedOrder.addAll(galleryArraylist);
			galleryArraylist.clear();
			// Reverses the stored order, so rows A, B, C are shown as C, B, A.
			for (int i = storedOrder.size() - 1; i >= 0; i--) {
				galleryArraylist.add(storedOrder.get(i));
			}
		// The layout id passed here never shapes the rows, since getView inflates gallery_list
		// itself.
		galleryAdapter=new GalleryAdapter(getActivity(), R.layout.news_list,
				galleryArraylist);
		GridView1.setAdapter(galleryAdapter);
		}
	}

	private class GalleryAdapter extends ArrayAdapter<Gallery>{

		public GalleryAdapter(Context context, int textViewResourceId,ArrayList<Gallery> EventVector) {
			super(context, textViewResourceId, EventVector);

		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(int position, View convertView,ViewGroup parent) {

			LayoutInflater inflater=getActivity().getLayoutInflater();
			View listItem=inflater.inflate(R.layout.gallery_list, parent,false);

			ImageView ivFirst=(ImageView)listItem.findViewById(R.id.ivFirst);
			TextView tvName=(TextView)listItem.findViewById(R.id.tvName);

			tvName.setText(galleryArraylist.get(position).getTitle());
			// Picasso loads each thumbnail asynchronously at 100 by 100 pixels, after every
			// "slash" in the stored URL has been replaced with "/".
			Picasso.with(getActivity())
			.load(galleryArraylist.get(position).getImageUrl()
					.replace("slash", "/"))
					.resize(100, 100)
			.into(ivFirst);


			return listItem;
		}
	}

	/**
	 * Fetches the albums off the UI thread, falls back to stored rows when nothing arrives, and
	 * reverses whichever list it ends with for display.
	 */
	private class GalleryFromServer extends AsyncTask < String, Integer , InputStream>{

		@Override
		protected void onPreExecute() {
			dialog.setTitle("Loading Data...");
			dialog.setCancelable(false);
			dialog.show();
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(InputStream result) {
			// Runs on the UI thread after doInBackground, and reverses either fresh server albums
			// or the stored rows, whichever doInBackground left.
			dialog.dismiss();
			ArrayList<Gallery> storedOrder = new ArrayList<Gallery>();
			if(galleryArraylist.size() > 0){
				storedOrder.addAll(galleryArraylist);

				galleryArraylist.clear();

				for (int i = storedOrder.size() - 1; i >= 0; i--) {
					galleryArraylist.add(storedOrder.get(i));
				}
				galleryAdapter=new GalleryAdapter(getActivity(), R.layout.news_list,
						galleryArraylist);
				GridView1.setAdapter(galleryAdapter);
			}
			((Activity) mContext).removeDialog(PROGRESS_DIALOG);
			super.onPostExecute(result);
		}

		@Override
		protected InputStream doInBackground(String... params) {
			try{



				try{


					// Connectivity is checked again here because it can change between the start
					// of the task and this point.
					if (NetworkUtils.isOnline(getActivity())) {

						galleryArraylist = Parser.GetGallery
								(Parser.GetJsonTextForGallery
										(Utilis.connection(Utilis.GET_GetAlbum_URL)));
					}
				}catch(Exception e){
					// nothing came, so the albums of an earlier visit are not saved again
					galleryArraylist = new ArrayList<Gallery>();
				}
				if(galleryArraylist!= null && galleryArraylist.size() > 0)
				{
					SaveAndGetFromDatabase.saveGalleryDatainDatabase(getActivity(), galleryArraylist);
				}else
				{
					// With no server data, the stored albums are shown instead, and the table stays
					// marked out of date so the next visit asks the server again.
					galleryArraylist=SaveAndGetFromDatabase.getGalleryFromDatabase
							("select * from Gallery", getActivity());
					return null;
				}

				// Reached only after a successful save; setting LastUpdate equal to NewUpdate
				// makes the next oninit take the local path.
				ContentValues cv = new ContentValues();

				cv.put("TableName", "Gallery");
				cv.put("LastUpdate", TimeStampDataArraylist.get(0).getNewUpdate());
				cv.put("NewUpdate", TimeStampDataArraylist.get(0).getNewUpdate());
				SaveAndGetFromDatabase.updateDataInToDB(cv, "Gallery", getActivity());

			}catch(Exception e){
				
				// Failures in saving or stamping are printed and swallowed, and onPostExecute
				// still shows whatever galleryArraylist holds.
				e.printStackTrace();
			
			}
			return null;
		}
	}

}
