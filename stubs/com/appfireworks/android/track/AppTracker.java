/*
 * Stand-in for the AppFireworks tracker SDK, which no registry serves: only the members
 * com.belvevo.submarine.Screen calls. No network can be reached here, so a session's module
 * always fails to load; pause and resume have nothing to do.
 */
package com.appfireworks.android.track;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appfireworks.android.listener.AppModuleListener;

public final class AppTracker {
    private AppTracker() {
    }

    /**
     * Reports the module as failed. The report is posted to the main looper, so the caller's
     * onCreate finishes before the listener hears of it.
     */
    public static void startSession(Context context, String apiKey, final AppModuleListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onModuleFailed();
            }
        });
    }

    public static void pause(Context context) {
    }

    public static void resume(Context context) {
    }
}
