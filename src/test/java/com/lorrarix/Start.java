package com.lorrarix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import standin.StandInServer;

/**
 * The start (README): the app from its LAUNCHER activity to the main screen, against the stand-in
 * server. Prints each activity shown and the texts of the last one, and writes its screen to
 * target/start-screen.png. Run with: mvn -q -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		int port = StandInServer.start();
		System.out.println("stand-in server on 127.0.0.1:" + port + " (http.proxyHost/http.proxyPort)");
		Application app = RuntimeEnvironment.getApplication();
		System.out.println("application: " + app.getClass().getName());
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity shown = null;
		// Starts each activity the app asks for, as the system would, until none is asked for
		// during five seconds of running the main looper.
		while (intent != null) {
			// setup takes the activity through create, start and resume, as the system would,
			// before polling for the next one.
			shown = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
			System.out.println("shown: " + shown.getClass().getName());
			// Cleared so the loop ends once this activity starts nothing.
			intent = null;
			// 250 polls of about 20 ms each make the five seconds.
			for (int i = 0; i < 250 && intent == null; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				intent = shadowOf(app).getNextStartedActivity();
				// The guide moves on only after a tap, so after 50 empty polls (about one second)
				// its first page is clicked.
				if (intent == null && i == 50 && shown.getClass().getSimpleName().equals("GuideActivity")) {
					System.out.println("tap on the guide's first page");
					((View) ((com.lorrarix.activity.GuideActivity) shown).pages.get(0)).performClick();
				}
				if (intent == null) Thread.sleep(20);
			}
		}
		View screen = shown.getWindow().getDecorView();
		System.out.println("on screen (" + shown.getClass().getSimpleName() + "):");
		printTexts(screen);
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// A relative path. Under Maven it lands in the project's target directory, which exists
		// while tests run.
		File png = new File("target/start-screen.png");
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screen: " + png.getAbsolutePath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
	}

	private static void printTexts(View view) {
		// Hidden views are skipped with all their children, so only what is on screen is printed.
		if (!view.isShown()) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
