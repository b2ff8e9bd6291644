/*
 * Single instance created on first getInstance call, holding the current screen state as one of
 * five integer codes and starting at MENU. Each setter simply overwrites the state.
 */
package com.dranovik.framework;

import android.app.Activity;

public class StateController {
	public static final int MENU = 0;
	public static final int PLAY = 1;
	public static final int BUY = 2;
	public static final int CONTROLS = 3;
	public static final int PAUSE = 4;

	/**
	 * Volatile, so a state written on one thread is seen by getState on another.
	 */
	private volatile int state;

	private Activity activity;

	private static StateController instance;

	private StateController() {
		state = MENU;
	}

	public void init(Activity a) {
		this.activity = a;
	}

	public static StateController getInstance() {
		if (instance == null) {
			instance = new StateController();
		}
		return instance;

	}

	public void setStateMenu() {
		state = MENU;
	}

	public void setStatePlay() {
		state = PLAY;
	}

	public void setStateBuy() {
		state = BUY;

	}

	public void setStateControls() {
		state = CONTROLS;
	}

	public void setStatePause() {
		state = PAUSE;
	}

	public int getState() {
		return state;
	}

}
