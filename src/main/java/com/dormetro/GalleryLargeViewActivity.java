/*
 * Shows one gallery picture full screen in landscape. Picasso loads it from the picture list and
 * starting position that GalleryDetailActivity holds in static fields. The arrow buttons move a
 * private index through that list, and a toast appears at either end. Download and share both
 * compress the bitmap currently in the view to a JPEG named after the current second and write it
 * on a background task. Share builds a send intent for that file and, while the write is still
 * running, parks it in a field that the task's completion step starts once the file exists.
 */
package com.dormetro;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dormetro.ImageLoader.ImageLoaderUrl;
import com.dormetro.javabeans.TimeStampData;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class GalleryLargeViewActivity extends Activity implements View.OnClickListener {

	private GridView GridView1;
	private int selIndex;
	private static final int PROGRESS_DIALOG = 1;
	TextView text;
	private String timeStamp;
	private ImageLoaderUrl imageLoader;
	private ImageView ivDownload, ivShare, imgv_main_close,
			imgv_left_arrow, imgv_right_arrow;
	private String fileName;
	private File outputFile;
	Boolean shareFile = false;

	private ImageView imgv_main_gallery;
	public static Bitmap galleryBitmap;
	private int gbl_pos;
	private ArrayList<TimeStampData> TimeStampDataArraylist = new ArrayList<TimeStampData>();
	private AsyncTask<File, Void, Void> saving;
	private Intent shareIntent;

	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
	 super.onCreate(savedInstanceState);
		 setContentView(R.layout.showgallery_img);
	 	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		 imageLoader = new ImageLoaderUrl(getApplicationContext());
		ivDownload = (ImageView) findViewById(R.id.ivDownload);
		 ivShare = (ImageView) findViewById(R.id.ivShare);
		 imgv_main_gallery = (ImageView) findViewById(R.id.imgv_main_gallery);
		 imgv_left_arrow = (ImageView) findViewById(R.id.imgv_left_arrow);
		 imgv_right_arrow = (ImageView) findViewById(R.id.imgv_right_arrow);
		 imgv_main_close = (ImageView) findViewById(R.id.imgv_main_close);
		
		 
		 ivDownload.setOnClickListener(this);
		 ivShare.setOnClickListener(this);
		 imgv_left_arrow.setOnClickListener(this);
		 imgv_right_arrow.setOnClickListener(this);
		 imgv_main_close.setOnClickListener(this);
		// The starting index is copied, so paging here leaves GalleryDetailActivity.gbl_pos
		// unchanged.
		gbl_pos = GalleryDetailActivity.gbl_pos;
		setimage(imgv_main_gallery, gbl_pos);
		 }
	 
	public void showNextImage() {
			Log.v("gbl_pos",  "gbl_pos="+gbl_pos + "str_img.size()"+ GalleryDetailActivity.galleryArraylist.size());
			// Example: with 5 images and gbl_pos 4, the test 5 < 5 fails, so the index stays at 4
			// and the toast is shown.
			if ((gbl_pos + 1) < GalleryDetailActivity.galleryArraylist.size()) {
				gbl_pos += 1;
				setimage(imgv_main_gallery, gbl_pos);

			} else {
				ShowMsg();

			}
		}
	 
	 
	public void showPreviousImage() {
			if ((gbl_pos - 1) >= 0) {
				gbl_pos -= 1;
				setimage(imgv_main_gallery, gbl_pos);

			} else {
				ShowMsg();

			}
	}
	 
	 
	 protected void setimage(ImageView iv, int position) {
		 // Every occurrence of the text slash in the stored URL is turned into a / before loading,
		 // and Picasso fills the view asynchronously.
		 Picasso.with(this).load(GalleryDetailActivity.galleryArraylist.get(position).getImageUrl().replace("slash", "/")).into(iv);
	}

	 protected void ShowMsg() {

		Toast.makeText(getApplicationContext(), "No more images available!", 1000)
			.show();
	}
	 @Override
	 public void onClick(View v) {
		 if (v.getId() == R.id.ivDownload) {
			 // The flag must be set before downloadImage, because both the already-exists branch
			 // and onPostExecute read it to decide whether to toast.
			 shareFile = false;
			 // The cast assumes Picasso has already placed a bitmap into the view; until then there is
			 // nothing to save.
			 BitmapDrawable theImage = (BitmapDrawable) imgv_main_gallery.getDrawable();
			 if (theImage == null)
				 return;
			 Bitmap bitmap = theImage.getBitmap();
			 downloadImage(bitmap, gbl_pos);
		 }
		 else 
			 if (v.getId() == R.id.ivShare) {
				 shareFile = true;
				 share();
		 }
			 else 
				 if (v.getId() == R.id.imgv_left_arrow) {
					 showPreviousImage();
		 }

			 else 
				 if (v.getId() == R.id.imgv_right_arrow) {
					 showNextImage();
		 }
			 else	
				 if (v.getId() == R.id.imgv_main_close) {
					 finish();
		 }
}
public String  downloadImage(Bitmap bitmap, int position)
{
	String path ;
	// The name has one-second resolution, so a second save within the same second finds the file
	// already present and only toasts.
	timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
	ByteArrayOutputStream bos = new ByteArrayOutputStream();
	// Quality 100 is the highest JPEG setting; compressing runs on the UI thread and only the file
	// write is moved to the background.
	bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
	final byte[] b = bos.toByteArray();
	// The folder sits at the external storage root and is created with any missing parents.
	path = (Environment.getExternalStorageDirectory()) + "/SchoolInformationSystem";
	
	File f= new File(path);
	if (!f.isDirectory()) {
		f.mkdirs();
	}

	outputFile = new File(f, timeStamp + ".jpeg");
	if (outputFile.isFile()) {
		if(!shareFile)
		Toast.makeText(getApplicationContext(),
				"Downloading finish, find your image at " + outputFile.getAbsolutePath(),
				1000).show();
	}
	else {
		try {
			// A failure to create the empty file is only logged, and the write is still attempted.
			outputFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		startDownloading(b,outputFile);
	}
	// The path is returned at once, before the background write completes.
	return outputFile.getAbsolutePath();
}

void startDownloading(final byte[] b,File mFile) {
	// The task is kept in saving so that share can ask whether the write has finished.
	saving = new AsyncTask<File, Void, Void>() {
		FileOutputStream fos = null;
		@Override
		protected Void doInBackground(File... params) {

			try {
				fos = new FileOutputStream(params[0]);
				
				fos.write(b);
			} catch (FileNotFoundException e1) {
				// On a failed open or write the file is deleted, so onPostExecute finds no file
				// and reports failure.
				params[0].delete();
				e1.printStackTrace();
			} catch (IOException e) {
				params[0].delete();
				e.printStackTrace();
			}
			// The close sits outside the first try, so the stream is closed after a write error
			// too.
			try {
				if (fos != null) {
					fos.close();
				}
				fos = null;
			} catch (IOException e) {
				
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// This reads the outputFile field, not mFile, so if another save started meanwhile,
			// the newer file is the one checked.
			if (outputFile.isFile() && !shareFile) {
				Toast.makeText(
						getApplicationContext(),
						"Downloading finish, find your image at " + outputFile.getAbsolutePath(),
						1000).show();
			} else if (!shareFile) {
				Toast.makeText(getApplicationContext(), "The image could not be saved!", 1000).show();
			}
			// a share waits until its picture is written
			if (shareIntent != null && outputFile.isFile()) {
				getApplicationContext().startActivity(shareIntent);
			}
			// Cleared so that a later save does not launch the same share again.
			shareIntent = null;
		}

	}.execute(mFile);
}


public void share()
{
	BitmapDrawable theImage = (BitmapDrawable) imgv_main_gallery.getDrawable();
	if (theImage == null)
		return;
	Bitmap bitmap = theImage.getBitmap();
	// The file must exist before the send intent, which points to it by URI, is started.
	String path =  downloadImage(bitmap,0);
	
	Intent intent = new Intent(Intent.ACTION_SEND);
	// NEW_TASK is needed because the intent is started from the application context rather than
	// from an activity.
	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	intent.putExtra(Intent.EXTRA_SUBJECT, "IncomeTaxNotes");
	 intent.putExtra(Intent.EXTRA_TEXT,"");
	
	//For Image
	intent.setType("image/jpg");
	 intent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
	
	// while the picture is still being written, the share starts once it is
	if (saving != null && saving.getStatus() != AsyncTask.Status.FINISHED)
		shareIntent = intent;
	else
		getApplicationContext().startActivity(intent);
}

}
