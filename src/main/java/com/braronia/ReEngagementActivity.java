/*
 * Shows an ad for the impression id passed in the launching intent's extras, then moves the user
 * on to an activity of this same package. onCreate puts up a progress dialog and gives an
 * AdController a listener. When the listener reports completion, close, failure, pause or an
 * already-completed ad, it dismisses the dialog and calls launchActivity. launchActivity starts
 * the matching activity and finishes this one. The progressDialog field is shared between onCreate
 * and those callbacks.
 */
package com.braronia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import java.util.List;

/**
 * Invisible activity to display re-engagement ad and launch the required activity
 * when ad is completed or dismissed.
 */
public class ReEngagementActivity extends Activity {

    /**
     * Assigned only in onCreate, before the listener exists, so the callbacks can dismiss it; it
     * stays null when the intent has no extras.
     */
    private ProgressDialog progressDialog;

    /**
     * Launch the last activity of this package that matches the re-engagement
     * action and category, then close this activity.
     */
    private void launchActivity() {
        PackageManager pm = getPackageManager();
        // The action and category come from decoded values, and setPackage limits the query to
        // activities of this package.
        Intent intent = new Intent(AdController.decode(""), null);
        intent.addCategory(AdEncryption.decode(""));
        intent.setPackage(getPackageName());
        List<ResolveInfo> infoList = pm.queryIntentActivities(intent, 0);

        AdLog.i("", AdController.decode("") + infoList.size());
        Class activityToLaunch = null;

        // Each class that loads overwrites the previous choice, so the last resolvable match wins.
        // With matches A then B, B is launched; a class that fails to load is skipped silently.
        for (ResolveInfo info : infoList) {
            try {
                activityToLaunch = Class.forName(info.activityInfo.name);
            } catch (Exception e) {
            }
        }

        // With no match, or no loadable one, nothing is started, but the activity still finishes.
        if (activityToLaunch != null) {
            startActivity(new Intent(this, activityToLaunch));
        }

        finish();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();
            // Without extras, no dialog is shown, no ad is loaded, and nothing here calls finish.
            if (null != bundle) {
                String impressionId = bundle.getString(AdEncryption.decode(""));
                AdLog.d("", AdController.decode("") + impressionId);
                // The final true makes the dialog indeterminate.
                progressDialog = ProgressDialog.show(this, "", AdEncryption.decode(""), true);
                AdListener listener = new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        progressDialog.dismiss();

                    }

                    @Override
                    public void onAdCached() {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdCompleted() {
                        progressDialog.dismiss();
                        launchActivity();
                    }

                    @Override
                    public void onAdClosed() {
                        progressDialog.dismiss();
                        launchActivity();
                    }

                    @Override
                    public void onAdFailed() {
                        progressDialog.dismiss();
                        launchActivity();
                    }

                    @Override
                    public void onAdProgress() {

                    }

                    // Already-completed and paused ads end the same way as completion, closing and
                    // failure: the dialog is dismissed and the user moves on.
                    @Override
                    public void onAdAlreadyCompleted() {
                        progressDialog.dismiss();
                        launchActivity();

                    }

                    @Override
                    public void onAdPaused() {
                        progressDialog.dismiss();
                        launchActivity();

                    }

                    @Override
                    public void onAdResumed() {

                    }
                };
                AdController adController = new AdController(this, impressionId, listener);
                adController.loadAd();
            }
        } catch (Exception ignore) {
        }

    }

}
