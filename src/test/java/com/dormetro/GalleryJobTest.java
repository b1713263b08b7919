/*
 * Walks the gallery module from the album grid to one album's pictures, then to one picture shown
 * large. It checks the next limit, previous, saving to a file and sharing by file URI, and a
 * second test retries a failed album fetch on the next visit. Pictures are compared by the colour
 * of their top-left pixel, decoded from the server's file and read from the shown bitmap. Native
 * graphics mode is needed so that Robolectric decodes real pixel data.
 */
package com.dormetro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Albums, an album's pictures, one picture large with previous/next, save and share. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryJobTest extends ModuleJobBase {

	@Test
	public void albumOpensItsPicturesAndOneLarge() throws Exception {
		HomeActivity home = openStudent("1001", "pass1001");
		openModule(home, 11);
		GridView albums = (GridView) home.findViewById(R.id.GridView1);
		assertEquals("Annual function\nAnnual sports day\n", texts(albums));
		tap(albums, 0);
		Activity album = startNext();
		assertEquals("Annual function\n", texts(album.findViewById(R.id.tvDetail)));
		GridView pictures = (GridView) album.findViewById(R.id.GridView1);
		assertEquals(2, pictures.getAdapter().getCount());
		tap(pictures, 1);
		Intent open = shadowOf(app).getNextStartedActivity();
		// save and share wait for the picture to load
		Activity early = Robolectric.buildActivity(GalleryLargeViewActivity.class, open).setup().get();
		// These taps come before any settle, while the picture has not arrived; they only have to
		// not throw.
		early.findViewById(R.id.ivDownload).performClick();
		early.findViewById(R.id.ivShare).performClick();
		// A second screen is built from the same intent and settled, so its picture has loaded
		// before it is compared.
		Activity large = start(GalleryLargeViewActivity.class, open);
		assertEquals(pixel("function-2.png"), shown(large));
		// Picture index 1 is the last of the album's two, so next has nothing to move to and only
		// shows a toast.
		large.findViewById(R.id.imgv_right_arrow).performClick();
		assertEquals("No more images available!", ShadowToast.getTextOfLatestToast());
		large.findViewById(R.id.imgv_left_arrow).performClick();
		settle();
		assertEquals(pixel("function-1.png"), shown(large));

		large.findViewById(R.id.ivDownload).performClick();
		settle();
		String saved = ShadowToast.getTextOfLatestToast();
		// The toast ends with the saved file's path; stripping its fixed prefix leaves that path,
		// which must name a non-empty file.
		assertTrue(saved, new File(saved.replace("Downloading finish, find your image at ", "")).length() > 0);
		large.findViewById(R.id.ivShare).performClick();
		settle();
		Intent share = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The shared picture goes out as a file-scheme URI in EXTRA_STREAM, pointing at a
		// non-empty .jpeg.
		Uri picture = share.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("file", picture.getScheme());
		assertTrue(picture.getPath().endsWith(".jpeg") && new File(picture.getPath()).length() > 0);
	}

	/** Albums that failed to come are asked for again on the next visit. */
	@Test
	public void failedFetchAsksAgainNextTime() throws Exception {
		// Every album request fails on this first visit, so the grid shows no text at all.
		failing("/GetAlbum");
		HomeActivity home = module(11);
		assertEquals("", texts(home.findViewById(R.id.GridView1)));
		// Dropping the failing context lets the next album request be answered as before, which
		// the grid of two albums then proves.
		server.removeContext("/GetAlbum");
		home.onBackPressed();
		home = (HomeActivity) startNext();
		openModule(home, 11);
		assertEquals("Annual function\nAnnual sports day\n", texts(home.findViewById(R.id.GridView1)));
	}

	/** The colour of the one-colour picture the server holds under that name. */
	static int pixel(String file) throws Exception {
		// The path is relative to the working directory, the same server files folder that
		// downloadedAndOpened reads from.
		byte[] png = Files.readAllBytes(Paths.get("stubs/server/files", file));
		return BitmapFactory.decodeByteArray(png, 0, png.length).getPixel(0, 0);
	}

	static int shown(Activity large) {
		// If no picture has been set, getDrawable gives null and the next line throws, failing the
		// test.
		ImageView picture = (ImageView) large.findViewById(R.id.imgv_main_gallery);
		return ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(0, 0);
	}
}
