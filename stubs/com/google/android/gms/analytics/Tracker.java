// Stand-in for Google Analytics' tracker (Play services are served by no registry here):
// a sent screen view goes to the log, not to the network.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private String screenName;

    public void enableAdvertisingIdCollection(boolean enabled) {
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        // The hit's contents are ignored here.
        Log.i("Tracker", "screen view " + screenName);
    }
}
