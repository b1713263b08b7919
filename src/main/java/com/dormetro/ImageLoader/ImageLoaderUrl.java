package com.dormetro.ImageLoader;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Loads images from urls into views through Picasso, using the context given at construction.
 */
public class ImageLoaderUrl {
	Context context;

	public ImageLoaderUrl(Context context) {
		this.context = context;
	}

	/** A null or blank url leaves the view's placeholder. */
	public void DisplayImage(String url, ImageView imageView) {
		if (url == null || url.trim().length() == 0) {
			return;
		}
		// Picasso loads in the background and sets the image when it arrives.
		Picasso.with(context).load(url).into(imageView);
	}
}
