/*
 * Stand-in for the ad SDK's wake lock holder (package com.braronia), which no registry serves:
 * only the release com.braronia.ReEngagementService calls. The stand-in never takes a wake lock,
 * so there is nothing to release.
 */
package com.braronia;

public final class AdWakeLock {
    private AdWakeLock() {
    }

    public static void release() {
    }
}
