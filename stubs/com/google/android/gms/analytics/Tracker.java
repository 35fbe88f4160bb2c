package com.google.android.gms.analytics;

import java.util.Map;

/**
 * Stand-in for Google's analytics tracker, which is not rebuilt here: hits go nowhere.
 */
public class Tracker {

    public void setScreenName(String screenName) {
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
    }

    /**
     * Drops the hit; the library sends it.
     */
    public void send(Map<String, String> hit) {
    }
}
