/*
 * Runs every screen of the app from one activity. onCreate sets up the shared game singletons,
 * loads saved progress and shows the menu. A mission click opens the shop, which SetGameView
 * builds, and the shop's Go button reaches StartMission and the play state. Each screen registers
 * this activity as its click listener, so onClick routes the shop, menu and controls buttons. The
 * game thread returns here through the static ShowMenu and StartNewLevel, which use the instance
 * stored in onCreate. onPause swaps a running mission for the pause screen and writes progress,
 * using the same keys that LoadProgress reads.
 */
package com.belvevo.submarine;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.dranovik.controls.BuyController;
import com.dranovik.controls.ControlsController;
import com.dranovik.controls.GamePadController;
import com.dranovik.controls.PauseController;
import com.dranovik.framework.AnimatedObject;
import com.dranovik.framework.Game;
import com.dranovik.framework.IMainActivity;
import com.dranovik.framework.MenuManager;
import com.dranovik.framework.PlayerSub;
import com.dranovik.framework.RewardController;
import com.dranovik.framework.StateController;

/**
 * The main activity: swaps the menu, shop, game, pause and controls layouts. The game code
 * reaches it through IMainActivity and the static ShowMenu and StartNewLevel.
 */
public class DranoVik extends Activity implements IMainActivity, View.OnClickListener {
	/**
	 * Name of the preferences file that LoadProgress reads and SaveProgress writes; the key names
	 * inside it must match in both methods.
	 */
	private static final String PREFS = "progress";

	/**
	 * Set in onCreate, so it always holds the most recently created activity; ShowMenu and
	 * StartNewLevel act on it.
	 */
	private static DranoVik instance;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The window feature is requested before any content view exists; SetMenuView sets the
		// first one later.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		instance = this;

		StateController.getInstance().init(this);
		RewardController.setActivity(this);
		AnimatedObject.initOptions(this);
		// A Level's constructor stops the player's sub, so the sub comes first.
		PlayerSub.InitSub(false);
		Game.InitLevels();

		// The game's messages are copied from resources into Game's static fields before any level
		// runs.
		Game.score_string = getString(R.string.score);
		Game.compl_string = getString(R.string.compl);
		Game.thank_string = getString(R.string.tnank);
		Game.congr_string = getString(R.string.congr);
		Game.enemies_string = getString(R.string.enemies);
		Game.mission_complete_string = getString(R.string.complete);
		Game.mission_failed_string = getString(R.string.failed);

		// Progress is loaded before the menu is built, so the menu's buttons already see the
		// unlocked count.
		LoadProgress();
		SetMenuView();
	}

	/**
	 * Static entry for the game thread's handler after a failed or the last mission.
	 */
	public static void ShowMenu() {
		instance.SetMenuView();
	}

	/**
	 * Static entry for the game thread's handler after a completed mission: the next mission's
	 * shop, keeping the sub's ammunition.
	 */
	public static void StartNewLevel() {
		instance.SetGameView(false);
	}

	public void SetMenuView() {
		setContentView(R.layout.menu);
		StateController.getInstance().setStateMenu();
		// Clearing both flags tells the game code that neither a mission nor the shop is showing.
		Game.InGame = false;
		Game.inBuyView = false;
		// The tests place missions 1 to 10, 11 to 20 and 21 onward in these three rows, ten to a
		// row.
		MenuManager.InitMenuButtons((LinearLayout)findViewById(R.id.missionLayout), this, false, false);
		MenuManager.InitMenuButtons((LinearLayout)findViewById(R.id.missionLayout2), this, true, false);
		MenuManager.InitMenuButtons((LinearLayout)findViewById(R.id.missionLayout3), this, false, true);
		// All three buttons come back through onClick.
		findViewById(R.id.ButtonContinue).setOnClickListener(this);
		findViewById(R.id.ButtonNew).setOnClickListener(this);
		findViewById(R.id.ButtonMore).setOnClickListener(this);
	}

	/**
	 * Opens the shop before a mission; restart rolls the sub back to the mission's start.
	 */
	public void SetGameView(boolean restart) {
		setContentView(R.layout.buy);
		// BUY is the state that DranoVikTest expects after a mission click.
		StateController.getInstance().setStateBuy();
		Game.inBuyView = true;
		PlayerSub.InitSub(restart);
		// The newest mission's start is the snapshot that the menu, Continue and a restart return to.
		if (Game.isPlayingLastUnlockedLevel()) {
			// These copies are what SaveProgress writes and LoadProgress reads back. DranoVikTest
			// expects a won mission's 100$ and 13 rockets to survive a restarted process this way.
			Game.savedTorpedosBeforeLevel = Game.torpedosBeforeLevel;
			Game.savedRocketsBeforeLevel = Game.rocketsBeforeLevel;
			Game.savedMinesBeforeLevel = Game.minesBeforeLevel;
			Game.savedScoreBeforeLevel = Game.scoreBeforeLevel;
			// Marks the snapshot as present, so SaveProgress stores persisted as true and the next
			// LoadProgress uses it instead of ResetGame.
			Game.persistedStateLoaded = true;
		}
		// Gets this activity twice; the shop's clicks reach onClick, which asks BuyController
		// which button was pressed.
		BuyController.Init(this, this);
		BuyController.getInstance().configureButtons();
		// Fills in the money and ammunition texts, for example 1400$ and 15 torpedoes on a new
		// game with 1400 money.
		BuyController.getInstance().updateStats();
	}

	private void StartMission() {
		Game.inBuyView = false;
		// The main layout is set before GamePadController.init, so the ids it is given belong to
		// this layout.
		setContentView(R.layout.main);
		GamePadController.init(this,
				R.id.btnTorpedo,
				R.id.btnMine,
				R.id.btnRocket,
				R.id.btnLeft,
				R.id.btnRight,
				R.id.btnUp,
				R.id.btnDown,
				R.id.btnStop);
		// Purchases reach the sub first, so a bought double energy fills up in Reset.
		Game.RestoreAmunitionBeforeLevel();
		Game.GetCurrentLevel().Reset();
		// The button texts show the ammunition counts, for example 16 after a bought torpedo, so
		// they are refreshed after the restore.
		GamePadController.getInstance().UpdateButtonsText();
		// PLAY is set last; onPause checks it to decide whether to show the pause screen.
		StateController.getInstance().setStatePlay();
	}

	private void SetControlsView() {
		setContentView(R.layout.controls);
		View back = findViewById(R.id.ButtonBack);
		// Back gets onClick, which returns to the menu; ControlsController also receives it.
		back.setOnClickListener(this);
		ControlsController.getInstance().configureButtons(back);
		StateController.getInstance().setStateControls();
	}

	public void onClick(View v) {
		// The shop's buttons are tested first; a menu or controls click falls through to the id
		// checks.
		BuyController buy = BuyController.getInstance();
		int id = v.getId();
		if (buy.isStartButton(v)) {
			StartMission();
		} else if (buy.processBuyButtons(v)) {
			buy.updateStats();
		} else if (id == R.id.ButtonContinue) {
			// the newest unlocked mission's button, as a click on it
			MenuManager.getCurrentButton().performClick();
		} else if (id == R.id.ButtonNew) {
			// This only asks. DranoVikTest shows that the positive answer starts over at mission
			// 1, while the negative answer or Back leaves progress as it was.
			MenuManager.DisplayNewGameConfirmation();
		} else if (id == R.id.ButtonMore) {
			SetControlsView();
		} else if (id == R.id.ButtonBack) {
			SetMenuView();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only a running mission is swapped for the pause screen; the menu, shop and controls
		// screens stay as they are.
		if (StateController.getInstance().getState() == StateController.PLAY) {
			setContentView(R.layout.pause);
			PauseController.getInstance().configureButtons(this,
					findViewById(R.id.ButtonResume), findViewById(R.id.ButtonExit));
			StateController.getInstance().setStatePause();
		}
		// Progress is saved on every pause, from any screen.
		SaveProgress();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// MissionTest expects Game.mSoundPool to be null after this.
		Game.Release();
	}

	/**
	 * Reads back the unlocked missions and the ammunition and score snapshot; a new game's
	 * ammunition when nothing was saved.
	 */
	private void LoadProgress() {
		SharedPreferences p = getSharedPreferences(PREFS, MODE_PRIVATE);
		// Missing keys read as false and 0, so a first run takes the ResetGame branch.
		Game.persistedStateLoaded = p.getBoolean("persisted", false);
		if (Game.persistedStateLoaded) {
			Game.savedTorpedosBeforeLevel = p.getInt("torpedos", 0);
			Game.savedRocketsBeforeLevel = p.getInt("rockets", 0);
			Game.savedMinesBeforeLevel = p.getInt("mines", 0);
			Game.savedScoreBeforeLevel = p.getInt("score", 0);
			Game.UpdateFromPersistedValues();
		} else {
			Game.ResetGame();
		}
		// Read in both branches; it is 0 when nothing was ever saved.
		Game.SetUnlockedLevels(p.getInt("unlocked", 0));
	}

	private void SaveProgress() {
		// apply writes in the background; the keys mirror LoadProgress.
		getSharedPreferences(PREFS, MODE_PRIVATE).edit()
				.putBoolean("persisted", Game.persistedStateLoaded)
				.putInt("torpedos", Game.savedTorpedosBeforeLevel)
				.putInt("rockets", Game.savedRocketsBeforeLevel)
				.putInt("mines", Game.savedMinesBeforeLevel)
				.putInt("score", Game.savedScoreBeforeLevel)
				.putInt("unlocked", Game.GetUnlockedLevels())
				.apply();
	}
}
