package com.dormetro;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The school news with their images; a row opens the news. */
public class SchoolNewsJobTest extends ModuleJobBase {

	@Test
	public void newsListedWithImagesAndOpened() throws Exception {
		ListView list = module(6).findViewById(R.id.listView1);
		String shown = texts(list);
		assertTrue(shown, shown.contains("Annual sports day") && shown.contains("Science exhibition\n12 Jan 2026"));
		ImageView image = list.getChildAt(2).findViewById(R.id.newsImage);
		assertNotEquals(R.drawable.photo, shadowOf(image.getDrawable()).getCreatedFromResId());

		tap(list, 2);
		Activity detail = startNext();
		assertEquals(DetailActivity.class, detail.getClass());
		assertEquals("News Detail", ((TextView) detail.findViewById(R.id.tv_moduleName)).getText().toString());
		assertEquals("Students showed working models at the science exhibition.",
				shadowOf((WebView) detail.findViewById(R.id.textActivityDetails)).getLastLoadDataWithBaseURL().data);
	}

	/** Turned while the news loads, the old screen's late answer neither crashes nor leaves its dialog. */
	@Test
	public void turnedWhileLoading() throws Exception {
		turnedWhileLoading("/GetSchoolNews", 6);
	}
}
