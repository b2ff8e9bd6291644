/*
 * Stand-in for the ad SDK's listener (package com.braronia), which no registry serves: exactly the
 * callbacks com.braronia.ReEngagementActivity's listener implements.
 */
package com.braronia;

public interface AdListener {
    void onAdLoaded();

    void onAdCached();

    void onAdClicked();

    void onAdCompleted();

    void onAdClosed();

    void onAdFailed();

    void onAdProgress();

    void onAdAlreadyCompleted();

    void onAdPaused();

    void onAdResumed();
}
