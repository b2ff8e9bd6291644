/*
 * Runs real missions under Robolectric with native graphics. play sets the unlocked count, walks
 * through the menu and the shop, and starts a MainThread that draws into an 800x480 bitmap through
 * a fake SurfaceHolder. The tests then idle the main looper and wait for the game thread's
 * effects: enemies, button texts, sounds, state changes posted to the handler, and pixels on the
 * bitmap. stop ends and joins the thread and releases the game after each test, because the static
 * game state would otherwise carry into the next one.
 */
package com.belvevo.submarine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import com.dranovik.enemy.EnemySub;
import com.dranovik.enemy.Ship;
import com.dranovik.framework.Game;
import com.dranovik.framework.Level;
import com.dranovik.framework.MainThread;
import com.dranovik.framework.MovingObject;
import com.dranovik.framework.StateController;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * A mission as the game view runs it. The device's surface is played by a bitmap: the game thread
 * draws its frames there and posts to the game view's handler.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MissionTest {
	/**
	 * This size matches getSurfaceFrame and the numbers passed to setSurfaceSize.
	 */
	private final Bitmap screen = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
	private ActivityController<DranoVik> controller;
	private DranoVik activity;
	private MainThread thread;

	/**
	 * Each lock returns a new Canvas on the same bitmap, so the last drawn frame stays readable;
	 * posting does nothing.
	 */
	private final SurfaceHolder surface = new SurfaceHolder() {
		public Canvas lockCanvas() { return new Canvas(screen); }
		public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
		public void unlockCanvasAndPost(Canvas canvas) {}
		public void addCallback(Callback callback) {}
		public void removeCallback(Callback callback) {}
		public boolean isCreating() { return false; }
		public void setType(int type) {}
		public void setFixedSize(int width, int height) {}
		public void setSizeFromLayout() {}
		public void setFormat(int format) {}
		public void setKeepScreenOn(boolean screenOn) {}
		public Rect getSurfaceFrame() { return new Rect(0, 0, 800, 480); }
		public Surface getSurface() { return null; }
	};

	@Before
	public void openMission() {
		// Clears the static game state the same way DranoVikTest does.
		new DranoVikTest().newProcess();
		controller = DranoVikTest.open();
		activity = controller.get();
	}

	/** Picks a mission in the menu, presses Go and lets the game view's surface come up. */
	private void play(int number) {
		// Unlocking number-1 missions makes the chosen mission the newest enabled one; SetMenuView
		// rebuilds the buttons for that count.
		Game.SetUnlockedLevels(number - 1);
		activity.SetMenuView();
		DranoVikTest.mission(activity, number).performClick();
		activity.findViewById(R.id.ButtonGo).performClick();
		// The test starts its own game thread on the fake holder, using the game view's handler.
		thread = new MainThread(surface, activity, MainThread.GetHandler());
		thread.setSurfaceSize(800, 480);
		thread.start();
	}

	@After
	public void stop() throws InterruptedException {
		if (thread != null) {
			// Stop and join come first, so no frame runs after Game.Release.
			thread.Stop();
			thread.join();
		}
		Game.Release();
	}

	private static void waitFor(BooleanSupplier condition, long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		while (!condition.getAsBoolean()) {
			// The time is checked before each sleep, so the wait fails once it runs out.
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			// The game thread's posts to the handler run only when the main looper is idled.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static MotionEvent down(float x, float y) {
		long t = SystemClock.uptimeMillis();
		return MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
	}

	@Test
	public void missionDrawsTheSeaTheSubAndItsEnemies() throws Exception {
		play(1);
		assertNotNull(Game.mSoundPool);
		// Waits for the first enemy, so the sea, the sub and the enemies have been drawn.
		waitFor(() -> EnemySub.GetAllSubs().size() + Ship.GetAllShips().size() > 0, 8000);
		Thread.sleep(100);
		// Pausing keeps the bitmap from being redrawn while its pixels are read.
		thread.Pause();
		Thread.sleep(50);
		Bitmap sea = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ground1);
		assertEquals(sea.getPixel(0, 0), screen.getPixel(790, 470));
		// the player's sub and its energy bar
		assertTrue(screen.getPixel(Game.playerSub.GetCenterX(), Game.playerSub.GetCenterY()) != sea.getPixel(0, 0));
		assertTrue(screen.getPixel(20, 10) != sea.getPixel(0, 0));
	}

	@Test
	public void gamePadFiresAndSteers() throws Exception {
		play(1);
		// Waits until Game.state reads 1 before using the pad.
		waitFor(() -> Game.state == 1, 3000);
		activity.findViewById(R.id.btnTorpedo).dispatchTouchEvent(down(1, 1));
		// One torpedo fired from 15 leaves 14, and the button shows it at once.
		assertEquals(14, Game.playerSub.mTorpedosCount);
		assertEquals("14", DranoVikTest.text(activity, R.id.btnTorpedo));
		assertTrue(shadowOf(Game.mSoundPool).wasResourcePlayed(R.raw.torpedo));
		activity.findViewById(R.id.btnLeft).dispatchTouchEvent(down(1, 1));
		assertEquals(MovingObject.LeftDirection, Game.playerSub.mXDirection);
		activity.findViewById(R.id.btnStop).dispatchTouchEvent(down(1, 1));
		assertEquals(MovingObject.None, Game.playerSub.mXDirection);
		// leaving the app releases the sounds
		controller.pause();
		activity.findViewById(R.id.ButtonExit).performClick();
		controller.destroy();
		assertNull(Game.mSoundPool);
	}

	@Test
	public void gameGoesOnWhenItsSurfaceComesBack() {
		play(1);
		DranoVikView view = (DranoVikView)activity.findViewById(R.id.deep);
		SurfaceHolder holder = view.getHolder();
		view.surfaceCreated(holder);
		view.surfaceDestroyed(holder); // the user leaves the game
		view.surfaceCreated(holder); // and comes back
		assertTrue(view.getThread().isAlive());
		view.surfaceDestroyed(holder);
	}

	@Test
	public void touchSteersTheSubStraightAtTheTouch() {
		play(1);
		View view = activity.findViewById(R.id.deep);
		float x = Game.playerSub.GetCenterX(), y = Game.playerSub.GetCenterY();
		// The touch is 300 px left and 100 px up, and the y maximum comes out at a third of the x
		// maximum, the same 100:300 ratio, so the sub heads straight at the touch.
		view.dispatchTouchEvent(down(x - 300, y - 100));
		assertEquals(MovingObject.LeftDirection, Game.playerSub.mXDirection);
		assertEquals(MovingObject.UpDirection, Game.playerSub.mYDirection);
		assertEquals(Game.playerSub.getMaxXSpeed() / 3, Game.playerSub.getMaxYSpeed(), 0.001);
		// inside the dead zone both axes stop
		view.dispatchTouchEvent(down(x + 5, y + 5));
		assertEquals(MovingObject.None, Game.playerSub.mXDirection);
		assertEquals(MovingObject.None, Game.playerSub.mYDirection);
	}

	@Test
	public void keysMoveTheSubAndBackReturnsToTheMenu() {
		play(1);
		shadowOf(Looper.getMainLooper()).idle();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
		assertEquals(MovingObject.UpDirection, Game.playerSub.mYDirection);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
		// DPAD_CENTER stops the vertical motion.
		assertEquals(MovingObject.None, Game.playerSub.mYDirection);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(StateController.MENU, DranoVikTest.state());
		// Back leaves the mission but does not finish the activity.
		assertFalse(activity.isFinishing());
	}

	@Test
	public void completedMissionOpensTheNextOnesShop() throws Exception {
		play(1);
		Game.playerSub.mTorpedosCount = 7;
		Level level = Game.GetCurrentLevel();
		while (!level.IsOver()) level.GetNextEnemy();
		waitFor(() -> StateController.getInstance().getState() == StateController.BUY, 6000);
		assertEquals(1, Game.GetCurrentLevelNumber());
		assertEquals(1, Game.GetUnlockedLevels());
		// The 7 torpedoes reach the next shop, because a win keeps the ammunition.
		assertEquals("7", DranoVikTest.text(activity, R.id.TextTorpedo));
	}

	@Test
	public void lastMissionEndsInTheMenu() throws Exception {
		play(28);
		Level level = Game.GetCurrentLevel();
		while (!level.IsOver()) level.GetNextEnemy();
		// 14 s later the end message is still up and the state is still PLAY.
		Thread.sleep(14000);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(StateController.PLAY, DranoVikTest.state());
		// the end message's dark blue reads on the last mission's sea
		float sea = Color.luminance(screen.getPixel(790, 470)), text = Color.luminance(0xff21007f);
		// The sea is the lighter colour, and the contrast ratio (L1+0.05)/(L2+0.05) must reach the
		// common 4.5:1 threshold.
		assertTrue((sea + 0.05f) / (text + 0.05f) >= 4.5f);
		waitFor(() -> DranoVikTest.state() == StateController.MENU, 4000);
		// Mission 28 is level 27; after the last mission the level number does not advance.
		assertEquals(27, Game.GetCurrentLevelNumber());
	}

	@Test
	public void failedMissionRestoresItsAmmunitionInTheMenu() throws Exception {
		play(1);
		Game.playerSub.mTorpedosCount = 0;
		Game.playerSub.mRocketCount = 0;
		Game.playerSub.mMineCount = 0;
		waitFor(() -> DranoVikTest.state() == StateController.MENU, 5000);
		assertNotNull(activity.findViewById(R.id.missionLayout));
		// The failed mission gives back the 15 torpedoes held at its start and unlocks nothing.
		assertEquals(15, Game.playerSub.mTorpedosCount);
		assertEquals(0, Game.GetUnlockedLevels());
	}
}
