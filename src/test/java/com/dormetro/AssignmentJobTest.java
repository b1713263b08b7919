package com.dormetro;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 18: the class's assignments; an attachment downloads with progress and opens. */
public class AssignmentJobTest extends ModuleJobBase {

	@Test
	public void assignmentsListedAndAttachmentOpens() throws Exception {
		ListView list = module(7).findViewById(R.id.listView1);
		String shown = texts(list);
		assertTrue(shown, shown.contains("Mathematics\nV-A\nStartDate\n2026-01-12\nEndDate\n2026-01-19\nFractions worksheet"));
		assertFalse(shown, shown.contains("Ratio worksheet"));

		list.getChildAt(0).findViewById(R.id.ivDownload).performClick();
		settle();
		File saved = new File(Environment.getExternalStorageDirectory(),
				"SchoolInformationSystem/Assignment/worksheet-v.pdf");
		assertEquals(new File("stubs/server/files/worksheet-v.pdf").length(), saved.length());
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(texts(progress.getWindow().getDecorView()).contains("(100%)"));
		progress.findViewById(R.id.btnDone).performClick();
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(saved.toURI().getPath(), open.getData().getPath());
		assertEquals("application/pdf", open.getType());
	}
}
