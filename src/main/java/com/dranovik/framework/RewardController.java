/*
 * Stores the Activity passed to setActivity in a static field shared by all callers.
 */
package com.dranovik.framework;

import android.app.Activity;

public class RewardController {
	private static Activity activity;

	public static void setActivity(Activity act) {
		activity = act;
	}

	public static void ShowReward() {
	}
}
