/*
 * Checks the re-engagement pair under Robolectric. The service, started with an impression extra,
 * must record a true flag in shared preferences. The activity, created with the same extra, must
 * dismiss its progress dialog and finish once the stubbed ad load's failure is delivered.
 */
package com.braronia;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ReEngagementTest {
	@Test
	public void serviceRequestsAnAdAndTheActivityMovesOnWhenItFails() {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent().putExtra("", "impression");
		Robolectric.buildService(ReEngagementService.class, intent).create().startCommand(0, 1);
		assertTrue(app.getSharedPreferences("", Context.MODE_PRIVATE).getBoolean("", false));

		ReEngagementActivity activity = Robolectric.buildActivity(ReEngagementActivity.class,
				new Intent(app, ReEngagementActivity.class).putExtra("", "impression")).create().get();
		// Taken before idling, while the dialog opened during create is still the latest; idling
		// then delivers the failure.
		ProgressDialog progress = (ProgressDialog)ShadowDialog.getLatestDialog();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(progress.isShowing());
		assertTrue(activity.isFinishing());
	}
}
