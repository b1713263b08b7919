/*
 * Screen that shows the images of the album picked in GalleryActivity, using that fragment's
 * static list, position and album id. onCreate sets the title from the picked album and starts a
 * background task. Online, the task fetches the album's images and saves them under the album id;
 * otherwise, or when nothing comes back, it loads the stored GalleryDetail rows for that id. The
 * grid is filled only when the result is not empty. Tapping an image stores its index in the
 * static gbl_pos and opens GalleryLargeViewActivity, and the dialog viewer's arrows step gbl_pos
 * through galleryArraylist within its bounds.
 */
package com.dormetro;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dormetro.ImageLoader.ImageLoaderUrl;
import com.dormetro.databases.SaveAndGetFromDatabase;
import com.dormetro.javabeans.Gallery;
import com.dormetro.javabeans.TimeStampData;
import com.dormetro.utils.NetworkUtils;
import com.dormetro.utils.Parser;
import com.squareup.picasso.Picasso;

import java.io.InputStream;
import java.util.ArrayList;

public class GalleryDetailActivity extends Activity {

	private GridView GridView1;

	private ImageView imageHome;
	private GalleryAdapter galleryAdapter;
	/**
	 * Index into galleryArraylist of the image that was tapped or is being viewed; the arrow
	 * buttons move it by one.
	 */
	static int gbl_pos = 0;


	private ArrayList<TimeStampData> TimeStampDataArraylist=new ArrayList<TimeStampData>();
	private int selIndex;
	private ImageLoaderUrl imageLoader;
	private static final int PROGRESS_DIALOG = 1;


	TextView tvDetail;
	/**
	 * Replaced by the task on each visit; because it is static, it stays readable after this
	 * screen finishes.
	 */
	public static ArrayList<Gallery> galleryArraylist;

	TextView text;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_detail);

		imageHome=(ImageView)findViewById(R.id.imageHome);
		tvDetail=(TextView)findViewById(R.id.tvDetail);
		// GalleryActivity must have set gpos and its static list before this screen starts.
		tvDetail.setText(GalleryActivity.galleryArraylist.get(GalleryActivity.gpos).getTitle());

		imageLoader=new ImageLoaderUrl(getApplicationContext());
		GridView1=(GridView)findViewById(R.id.GridView1);
		GridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent,View view, int pos, long id) {

				gbl_pos = pos;
				Intent i = new Intent(getApplicationContext(),
						GalleryLargeViewActivity.class);
				startActivity(i);

			}
		});

		imageHome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The home icon only closes this screen and goes back to the previous one.
				finish();
			}
		});

		// The task starts on every onCreate, so each visit fetches or reloads the album again.
		new GalleryFromServer().execute("");

	}

	private void localDatabase() {
		
	}

	private class GalleryFromServer extends AsyncTask < String, Integer , InputStream>{

		@Override
		protected void onPreExecute() {
			showDialog(PROGRESS_DIALOG);
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(InputStream result) {
			localDatabase();
			// When no images are found, no adapter is set and the grid stays empty.
			if (galleryArraylist.size()>0) {
				galleryAdapter = new GalleryAdapter(getApplicationContext(),
						R.layout.news_list, galleryArraylist);
				GridView1.setAdapter(galleryAdapter);
			}
			removeDialog(PROGRESS_DIALOG);
			super.onPostExecute(result);
		}

		@Override
		protected InputStream doInBackground(String... params) {
			try{
				// Starts from an empty list, so when offline the check below falls through to the
				// stored rows.
				galleryArraylist = new ArrayList<Gallery>();
				if (NetworkUtils.isOnline(getApplicationContext())) {
					galleryArraylist = Parser.GetGalleryDetail(GalleryActivity.albumId);
				}
				// Falls back to stored rows when offline or when the server returns nothing; for
				// example, album id 12 queries GalleryDetail rows whose Id is '12', and a null id
				// becomes the text null.
				if(galleryArraylist!= null && galleryArraylist.size() > 0)
				{
					// Saves the server images under the current album id, which is the key the
					// GalleryDetail query uses.
					SaveAndGetFromDatabase.saveGalleryDetailinDatabase(getApplicationContext(), galleryArraylist, GalleryActivity.albumId);
				}else
				{
					// quotes are doubled so the id stays inside the SQL string literal
					galleryArraylist = SaveAndGetFromDatabase.getGalleryFromDatabase
							("select * from GalleryDetail where Id='"+String.valueOf(GalleryActivity.albumId).replace("'", "''")+"'",
									getApplicationContext());
				}

			}catch(Exception e){
				// A fetch or save failure is printed and swallowed, and onPostExecute then works
				// with whatever galleryArraylist holds.
				e.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * Builds the non-cancelable progress dialog when showDialog(PROGRESS_DIALOG) is called; any
	 * other id gets null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog progDialog = null;
		switch (id) {
		case PROGRESS_DIALOG:
			progDialog = new ProgressDialog(this) ;
			((ProgressDialog) progDialog).setMessage("Please Wait...");
			progDialog.setCanceledOnTouchOutside(false);
			progDialog.setCancelable(false);
			break ;
		}
		return progDialog;
	}

	private class GalleryAdapter extends ArrayAdapter<Gallery>{

		public GalleryAdapter(Context context, int textViewResourceId,ArrayList<Gallery> EventVector) {
			super(context, textViewResourceId, EventVector);
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(int position, View convertView,ViewGroup parent) {

			// getView ignores convertView and inflates a new tile every time, showing only the
			// image and no title.
			LayoutInflater inflater=getLayoutInflater();
			View listItem=inflater.inflate(R.layout.gallery_list, parent,false);

			ImageView ivFirst=(ImageView)listItem.findViewById(R.id.ivFirst);

			Picasso.with(getApplicationContext())
					.load(galleryArraylist.get(position).getImageUrl()
							.replace("slash", "/"))
					.resize(100, 100)
					.into(ivFirst);

			return listItem;
		}


	}

	/**
	 * Opens a borderless dialog with a transparent background that shows the image at gbl_pos,
	 * with arrows to step through galleryArraylist.
	 */
	private void largeImageView() {

		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		dialog.setContentView(R.layout.showgallery_img);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Outside touches are ignored, so only the close button dismisses the viewer.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		// initilize all UI

		final ImageView imgv_main_gallery= (ImageView) dialog.findViewById(R.id.imgv_main_gallery);

		ImageView imgv_left_arrow= (ImageView) dialog.findViewById(R.id.imgv_left_arrow);
		ImageView imgv_right_arrow= (ImageView) dialog.findViewById(R.id.imgv_right_arrow);
		ImageView imgv_main_close= (ImageView) dialog.findViewById(R.id.imgv_main_close);

		setimage(imgv_main_gallery, gbl_pos);

		imgv_right_arrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.v("gbl_pos", "gbl_pos="+gbl_pos+"str_img.size()"
						+galleryArraylist.size());

				// Moves right only while a next image exists: with 5 images and gbl_pos at 4, 4 +
				// 1 is not below 5, so the message appears instead.
				if(gbl_pos +1 < galleryArraylist.size())
				{
					gbl_pos++;
					setimage(imgv_main_gallery, gbl_pos);

				}else
				{

					ShowMsg();
				}


			}
		});
		imgv_left_arrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// At index 0 the left arrow shows the message rather than moving to a negative
				// index.
				if(gbl_pos - 1 >= 0)
				{
					gbl_pos--;
					setimage(imgv_main_gallery, gbl_pos);

				}else
				{

					ShowMsg();
				}
			}
		});

		imgv_main_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.cancel();
			}
		});

	}
	/**
	 * Shows the image at index through ImageLoaderUrl, using the same "slash" replacement as the
	 * thumbnails; index must lie within galleryArraylist.
	 */
	protected void setimage(ImageView iv,int index) {

		imageLoader.DisplayImage(galleryArraylist.get(index)
				.getImageUrl().replace("slash", "/"), iv);
	}
	protected void ShowMsg() {

		Toast.makeText(getApplicationContext(),  "No more images availabe!"	,1000).show();

	}

}
