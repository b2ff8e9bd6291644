/*
 * Stand-in for the ad SDK's utilities (package com.braronia), which no registry serves: only the
 * apply com.braronia.ReEngagementService calls.
 */
package com.braronia;

import android.content.SharedPreferences;

public final class AdUtils {
    private AdUtils() {
    }

    public static void apply(SharedPreferences.Editor editor) {
        editor.apply();
    }
}
