/*
 * Follows the launch chain from the launcher intent. Each intent is resolved through the package
 * manager, and its activity is built and set up with that intent. The main looper is then drained,
 * and whatever that activity started becomes the next intent. When an activity starts nothing, its
 * decor view is drawn into a bitmap of its laid-out size and written out as a PNG.
 */
package com.belvevo.submarine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android would, with Robolectric as the host: the launcher activity, then each
 * activity it asks for, and writes what the screen shows to target/screen.png. Kept out of the
 * test run; README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity shown = null;
		// The launcher intent is not null, so the loop runs at least once and shown is set before
		// the drawing below.
		while (intent != null) {
			// resolveActivity gives null for an intent nothing handles, and reading activityInfo
			// then throws, so every activity in the chain must be declared for this package.
			ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
					.resolveActivity(intent, 0).activityInfo;
			System.out.println("Starting " + info.name);
			shown = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent)
					.setup().get();
			// Posted callbacks, such as the stubbed SDKs' failure reports, run only when the
			// looper idles; without this the next start would not yet be recorded.
			shadowOf(Looper.getMainLooper()).idle();
			intent = shadowOf(shown).getNextStartedActivity();
		}
		View root = shown.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and FileOutputStream throws if the target
		// folder does not exist.
		File png = new File("target/screen.png");
		try (OutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Showing " + shown.getClass().getName() + ": " + png.getAbsolutePath());
	}
}
