/*
 * Stand-in for the AppFireworks tracker SDK's module listener, which no registry serves: only the
 * callbacks com.belvevo.submarine.Screen overrides.
 */
package com.appfireworks.android.listener;

public interface AppModuleListener {
    void onModuleLoaded();

    void onModuleFailed();

    void onModuleClosed();
}
