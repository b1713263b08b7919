package com.dormetro;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.time.Duration;

import server.SchoolServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: `mvn test -Dtest=StartApp` launches the app as Android would. It starts the school
 * server stand-in when nothing listens on its port, opens the manifest's launcher activity, runs
 * the main looper and the background work, starts each activity the app asks for, prints each
 * screen's class and draws it to target/screens/. It stops when the app waits for the user.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		HttpServer server = null;
		try (Socket probe = new Socket("localhost", 8085)) {
		} catch (IOException nothingListens) {
			server = SchoolServer.start(8085);
		}
		Application app = RuntimeEnvironment.getApplication();
		Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		for (int n = 1; next != null; n++) {
			Activity screen = Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
					.setup().get();
			settle();
			System.out.println("screen " + n + ": " + screen.getClass().getName());
			draw(screen.getWindow().getDecorView(), new File("target/screens/" + n + "-"
					+ screen.getClass().getSimpleName() + ".png"));
			next = shadowOf(app).getNextStartedActivity();
		}
		if (server != null)
			server.stop(0);
	}

	/** Runs the main looper until it and the background work have been quiet for two seconds. */
	static void settle() throws InterruptedException {
		for (int quiet = 0; quiet < 20; quiet++) {
			if (!shadowOf(Looper.getMainLooper()).isIdle())
				quiet = 0;
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(100);
		}
	}

	static void draw(View root, File png) throws IOException {
		png.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
