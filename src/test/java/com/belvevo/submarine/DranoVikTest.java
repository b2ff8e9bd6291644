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
		Game.playerSub = null;
		Game.persistedStateLoaded = false;
		Game.SetUnlockedLevels(0);
	}

	/** Starts the app from its splash, as a user does, and returns the main activity. */
	static ActivityController<DranoVik> open() {
		Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return Robolectric.buildActivity(DranoVik.class, shadowOf(screen).getNextStartedActivity()).setup();
	}

	static Button mission(DranoVik a, int number) {
		int[] rows = {R.id.missionLayout, R.id.missionLayout2, R.id.missionLayout3};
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
		assertEquals("28", mission(a, 28).getText().toString());
		assertFalse(mission(a, 2).isEnabled());

		mission(a, 1).performClick();
		assertEquals(StateController.BUY, state());
		assertEquals(0, Game.GetCurrentLevelNumber());
		assertEquals("15", text(a, R.id.TextTorpedo));
	}

	@Test
	public void progressSurvivesARestart() {
		ActivityController<DranoVik> first = open();
		Game.playerSub.mTorpedosCount = 9;
		for (int i = 0; i < 3; i++) Game.MoveToNextLevel();
		first.pause().stop().destroy();
		newProcess();
		Game.savedTorpedosBeforeLevel = 0;

		DranoVik a = open().get();
		assertTrue(mission(a, 4).isEnabled());
		assertFalse(mission(a, 5).isEnabled());
		// Continue plays the newest unlocked mission with the saved ammunition
		a.findViewById(R.id.ButtonContinue).performClick();
		assertEquals(3, Game.GetCurrentLevelNumber());
		assertEquals("9", text(a, R.id.TextTorpedo));
	}

	@Test
	public void newGameAsksFirst() {
		DranoVik a = open().get();
		Game.SetUnlockedLevels(3);
		a.SetMenuView();

		a.findViewById(R.id.ButtonNew).performClick();
		AlertDialog dialog = (AlertDialog)ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertEquals(3, Game.GetUnlockedLevels());

		a.findViewById(R.id.ButtonNew).performClick();
		dialog = (AlertDialog)ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, Game.GetUnlockedLevels());
		assertEquals(0, Game.GetCurrentLevelNumber());
		assertEquals(StateController.BUY, state());
	}

	@Test
	public void shopBuysWithMoneyAndGoStartsTheMission() {
		DranoVik a = open().get();
		Game.scoreBeforeLevel = 1400;
		mission(a, 1).performClick();
		assertEquals("1400$", text(a, R.id.TextMoney));

		a.findViewById(R.id.ButtonBuyEnergy).performClick();
		a.findViewById(R.id.ButtonBuyTorpedo).performClick();
		assertEquals("150$", text(a, R.id.TextMoney));
		assertEquals("16", text(a, R.id.TextTorpedo));
		assertEquals("Yes", text(a, R.id.TextEnergy));
		assertFalse(a.findViewById(R.id.ButtonBuyTorpedo).isEnabled());
		assertFalse(a.findViewById(R.id.ButtonBuyEnergy).isEnabled());
		assertTrue(a.findViewById(R.id.ButtonBuyRocket).isEnabled());
		a.findViewById(R.id.ButtonBuyRocket).performClick();
		assertEquals("16", text(a, R.id.TextRocket));
		assertFalse(a.findViewById(R.id.ButtonBuyMine).isEnabled());

		a.findViewById(R.id.ButtonGo).performClick();
		assertEquals(StateController.PLAY, state());
		assertNotNull(a.findViewById(R.id.deep));
		assertEquals("16", text(a, R.id.btnTorpedo));
		assertEquals(16, Game.playerSub.mRocketCount);
		assertTrue(Game.playerSub.getDoubleEnergy());
	}

	@Test
	public void leavingAMissionPausesIt() {
		ActivityController<DranoVik> c = open();
		DranoVik a = c.get();
		mission(a, 1).performClick();
		a.findViewById(R.id.ButtonGo).performClick();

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
		assertNull(a.findViewById(R.id.missionLayout));

		a.findViewById(R.id.ButtonBack).performClick();
		assertEquals(StateController.MENU, state());
		assertNotNull(a.findViewById(R.id.missionLayout));
	}
}
