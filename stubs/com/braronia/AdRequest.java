/*
 * Stand-in for the ad SDK's AdRequest (package com.braronia), which no registry serves: only the
 * decode the re-engagement classes call. It hides nothing: it hands back its argument.
 */
package com.braronia;

public final class AdRequest {
    private AdRequest() {
    }

    public static String decode(String s) {
        return s;
    }
}
