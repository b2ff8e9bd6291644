/*
 * Drives the whole app under Robolectric the way a user would: it starts from the splash, clicks
 * menu, shop and dialog buttons, and checks the controller state and the texts on screen. Game and
 * StateController keep static state between tests, so newProcess clears it before each test and
 * again in the middle of a test to act as a restarted process. MissionTest reuses the static
 * helpers open, mission, state and text.
 */
package com.belvevo.submarine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranovik.framework.Game;
import com.dranovik.framework.StateController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DranoVikTest {

	/** The game keeps static state; a new process starts without it. */
	@Before
	public void newProcess() {
		// These values match what LoadProgress gives for empty preferences, so each test starts
		// like a first run.
		Game.playerSub = null;
		Game.persistedStateLoaded = false;
		Game.savedTorpedosBeforeLevel = Game.savedRocketsBeforeLevel = Game.savedMinesBeforeLevel = 0;
		Game.savedScoreBeforeLevel = 0;
		Game.SetUnlockedLevels(0);
	}

	/** Starts the app from its splash, as a user does, and returns the main activity. */
	static ActivityController<DranoVik> open() {
		Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
		// Idling the main looper lets the splash start DranoVik, so the next started activity is
		// available.
		shadowOf(Looper.getMainLooper()).idle();
		// Built from the intent the splash started; setup takes the activity through create, start
		// and resume.
		return Robolectric.buildActivity(DranoVik.class, shadowOf(screen).getNextStartedActivity()).setup();
	}

	static Button mission(DranoVik a, int number) {
		int[] rows = {R.id.missionLayout, R.id.missionLayout2, R.id.missionLayout3};
		// Ten buttons to a row. Example: mission 28 is in row 27/10 = 2, the third row, at child
		// 27%10 = 7.
		return (Button)((LinearLayout)a.findViewById(rows[(number - 1) / 10])).getChildAt((number - 1) % 10);
	}

	static int state() {
		return StateController.getInstance().getState();
	}

	static String text(DranoVik a, int id) {
		return ((TextView)a.findViewById(id)).getText().toString();
	}

	@Test
	public void menuOpensOnlyUnlockedMissions() {
		DranoVik a = open().get();
		assertEquals(StateController.MENU, state());
		// The buttons are labelled with 1-based mission numbers, and with nothing unlocked mission
		// 2 is disabled.
		assertEquals("28", mission(a, 28).getText().toString());
		assertFalse(mission(a, 2).isEnabled());

		mission(a, 1).performClick();
		assertEquals(StateController.BUY, state());
		// Level numbers are 0-based, so mission 1 is level 0; 15 torpedoes is a new game's count.
		assertEquals(0, Game.GetCurrentLevelNumber());
		assertEquals("15", text(a, R.id.TextTorpedo));
	}

	/** Plays the open mission and wins it with 100$ and 13 rockets left, as the game thread does. */
	static void winMission(DranoVik a) {
		a.findViewById(R.id.ButtonGo).performClick();
		// Sets the result directly instead of playing it out; MissionTest reaches the same path
		// through the game thread.
		Game.playerSub.mRocketCount = 13;
		Game.AddScore(100);
		Game.MoveToNextLevel();
		// StartNewLevel opens the next mission's shop without rolling the ammunition back.
		DranoVik.StartNewLevel();
	}

	/** Go, then Back from the mission to the menu. */
	static void leaveMission(DranoVik a) {
		a.findViewById(R.id.ButtonGo).performClick();
		// Idling lets the game view's queued work run before Back is sent.
		shadowOf(Looper.getMainLooper()).idle();
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(StateController.MENU, state());
	}

	static void assertShop(DranoVik a, String money, String rockets) {
		assertEquals(StateController.BUY, state());
		assertEquals(money, text(a, R.id.TextMoney));
		assertEquals(rockets, text(a, R.id.TextRocket));
		assertEquals("15", text(a, R.id.TextTorpedo));
	}

	@Test
	public void wonMissionsStartIsKeptThroughTheMenuContinueAndARestart() {
		ActivityController<DranoVik> first = open();
		DranoVik a = first.get();
		mission(a, 1).performClick();
		winMission(a);
		assertEquals(1, Game.GetCurrentLevelNumber());
		// After the win the shop shows level 1, the 100 points as money, and the 13 kept rockets.
		assertShop(a, "100$", "13");

		leaveMission(a);
		// Mission 2 is the newest unlocked mission, so opening it from the menu shows the same
		// snapshot.
		mission(a, 2).performClick();
		assertShop(a, "100$", "13");
		leaveMission(a);
		a.findViewById(R.id.ButtonContinue).performClick();
		assertShop(a, "100$", "13");

		// The full teardown runs onPause, which saves progress before the static state is cleared.
		first.pause().stop().destroy();
		newProcess();
		a = open().get();
		// The single win unlocked only mission 2.
		assertTrue(mission(a, 2).isEnabled());
		assertFalse(mission(a, 3).isEnabled());
		a.findViewById(R.id.ButtonContinue).performClick();
		assertEquals(1, Game.GetCurrentLevelNumber());
		assertShop(a, "100$", "13");
	}

	@Test
	public void newGameAsksFirstAndStartsOver() {
		DranoVik a = open().get();
		mission(a, 1).performClick();
		winMission(a);
		leaveMission(a);

		a.findViewById(R.id.ButtonNew).performClick();
		AlertDialog dialog = (AlertDialog)ShadowAlertDialog.getLatestDialog();
		// The negative answer keeps progress, so one mission is still unlocked.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertEquals(1, Game.GetUnlockedLevels());
		// closed with Back, it leaves Continue to the newest mission
		a.findViewById(R.id.ButtonNew).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.getLatestDialog().onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		a.findViewById(R.id.ButtonContinue).performClick();
		assertShop(a, "100$", "13");
		leaveMission(a);

		a.findViewById(R.id.ButtonNew).performClick();
		dialog = (AlertDialog)ShadowAlertDialog.getLatestDialog();
		// The positive answer starts a new game: nothing unlocked, level 0, 0$ and 15 rockets.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, Game.GetUnlockedLevels());
		assertEquals(0, Game.GetCurrentLevelNumber());
		assertShop(a, "0$", "15");

		leaveMission(a);
		assertFalse(mission(a, 2).isEnabled());
		mission(a, 1).performClick();
		assertShop(a, "0$", "15");
	}

	@Test
	public void shopBuysWithMoneyAndGoStartsTheMission() {
		DranoVik a = open().get();
		// Gives 1400 money before the shop opens.
		Game.scoreBeforeLevel = 1400;
		mission(a, 1).performClick();
		assertEquals("1400$", text(a, R.id.TextMoney));

		a.findViewById(R.id.ButtonBuyEnergy).performClick();
		a.findViewById(R.id.ButtonBuyTorpedo).performClick();
		// Energy and a torpedo together cost 1250 and leave 150. The torpedo and energy buttons
		// then turn off while the rocket button stays on.
		assertEquals("150$", text(a, R.id.TextMoney));
		assertEquals("16", text(a, R.id.TextTorpedo));
		assertEquals("Yes", text(a, R.id.TextEnergy));
		assertFalse(a.findViewById(R.id.ButtonBuyTorpedo).isEnabled());
		assertFalse(a.findViewById(R.id.ButtonBuyEnergy).isEnabled());
		assertTrue(a.findViewById(R.id.ButtonBuyRocket).isEnabled());
		a.findViewById(R.id.ButtonBuyRocket).performClick();
		assertEquals("16", text(a, R.id.TextRocket));
		// After the rocket is bought, the mine button is off.
		assertFalse(a.findViewById(R.id.ButtonBuyMine).isEnabled());

		a.findViewById(R.id.ButtonGo).performClick();
		assertEquals(StateController.PLAY, state());
		// R.id.deep is the game view in the main layout.
		assertNotNull(a.findViewById(R.id.deep));
		assertEquals("16", text(a, R.id.btnTorpedo));
		assertEquals(16, Game.playerSub.mRocketCount);
		// The double energy bought in the shop has reached the sub.
		assertTrue(Game.playerSub.getDoubleEnergy());
	}

	@Test
	public void leavingAMissionPausesIt() {
		ActivityController<DranoVik> c = open();
		DranoVik a = c.get();
		mission(a, 1).performClick();
		a.findViewById(R.id.ButtonGo).performClick();

		// Pausing while in PLAY swaps in the pause screen.
		c.pause();
		assertEquals(StateController.PAUSE, state());
		a.findViewById(R.id.ButtonResume).performClick();
		assertEquals(StateController.PLAY, state());
		assertNotNull(a.findViewById(R.id.btnTorpedo));

		c.pause();
		a.findViewById(R.id.ButtonExit).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void controlsScreenGoesBackToTheMenu() {
		DranoVik a = open().get();
		a.findViewById(R.id.ButtonMore).performClick();
		assertEquals(StateController.CONTROLS, state());
		// The menu's rows are gone while the controls layout is showing.
		assertNull(a.findViewById(R.id.missionLayout));

		a.findViewById(R.id.ButtonBack).performClick();
		assertEquals(StateController.MENU, state());
		assertNotNull(a.findViewById(R.id.missionLayout));
	}
}
