/*
 * Stand-in for the ad SDK's logger (package com.braronia), which no registry serves: only the
 * i and d the re-engagement classes call, forwarded to android.util.Log.
 */
package com.braronia;

import android.util.Log;

public final class AdLog {
    private AdLog() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
