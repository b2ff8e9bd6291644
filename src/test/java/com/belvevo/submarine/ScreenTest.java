/*
 * Drives the Screen activity under Robolectric. It checks that Screen consumes a tap and the back
 * key, and that once the main looper runs, it has started the activity registered for the DranoVik
 * action and is finishing.
 */
package com.belvevo.submarine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreenTest {
	@Test
	public void splashStartsTheMainActivityOnceTheAdFails() {
		Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
		// taps and keys are swallowed while the splash shows
		long t = SystemClock.uptimeMillis();
		assertTrue(screen.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0)));
		assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		// The stubbed ad and tracker SDKs post their failure to the main looper, so nothing has
		// started until this drains it.
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals("com.belvevo.submarine.DranoVik", next.getAction());
		assertEquals(DranoVik.class.getName(), screen.getPackageManager().resolveActivity(next, 0).activityInfo.name);
		assertTrue(screen.isFinishing());
	}
}
