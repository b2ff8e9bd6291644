/*
 * Stand-in for the ad SDK's controller (package com.braronia), which no registry serves: only the
 * members com.belvevo.submarine.Screen and com.braronia.ReEngagement* call. No ad network can be
 * reached here, so every ad load reports failure. decode hides nothing: it hands back its argument.
 */
package com.braronia;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AdController {
    private AdListener listener;

    public AdController(Context context, String adSpaceId, AdListener listener) {
        this.listener = listener;
    }

    public AdController(Context context, String adSpaceId) {
        this(context, adSpaceId, null);
    }

    /**
     * Reports failure to the listener, posted to the main looper as a real load would report
     * later. Nothing is reported once destroyAd has been called.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener l = listener;
                if (l != null) {
                    l.onAdFailed();
                }
            }
        });
    }

    /** Nothing to load without an ad network. */
    public void loadReEngagement() {
    }

    public void destroyAd() {
        listener = null;
    }

    public static String decode(String s) {
        return s;
    }
}
