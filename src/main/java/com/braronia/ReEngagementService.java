/*
 * On each start command, reads an impression id from the intent extras, sets a boolean flag in
 * private shared preferences, and asks an AdController to load a re-engagement ad.
 * AdWakeLock.release runs on every path: a null intent, a failure, or a successful request.
 */
package com.braronia;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Service that requests a re-engagement ad.
 */
public class ReEngagementService extends Service {

    /**
     * Handles the intent received and request re-engagement ad
     *
     * @param intent Intent received
     */
    private void handleIntent(final Intent intent) {
        if (null != intent) {
            try {
                Bundle bundle = intent.getExtras();
                // A missing extras bundle throws here; the catch swallows it and the finally still
                // releases the wake lock.
                String impressionId = bundle.getString(AdJSInterface.decode(""));
                AdLog.d("", AdRequest.decode("") + impressionId);

                SharedPreferences.Editor editor = getApplicationContext()
                        .getSharedPreferences(AdJSInterface.decode(""), MODE_PRIVATE)
                        .edit();
                editor.putBoolean(AdRequest.decode(""), true);
                // The edit is written through AdUtils.apply rather than a direct commit.
                AdUtils.apply(editor);

                AdController adController = new AdController(getApplicationContext(), impressionId);
                adController.loadReEngagement();

            } catch (Exception ignore) {
            } finally {
                AdWakeLock.release();
            }
        } else {
            AdWakeLock.release();
        }
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    @Override
    @SuppressWarnings("all")
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        handleIntent(intent);
        // START_STICKY lets the system restart the service with a null intent, which takes the
        // else branch.
        return START_STICKY;
    }
}
