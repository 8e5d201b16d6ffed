/*
 * Calls only log their name and the activity class, whereas Chartboost's SDK manages ads.
 */
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Chartboost ad SDK (no ad service is reached): each call logs one line under
 * the tag "Chartboost" naming the call and the activity.
 */
public class Chartboost {
    private static final String TAG = "Chartboost";
    private static final Chartboost instance = new Chartboost();

    public static Chartboost sharedChartboost() {
        return instance;
    }

    public static void log(String call, Activity activity) {
        Log.i(TAG, call + (activity == null ? "" : "(" + activity.getClass().getSimpleName() + ")"));
    }

    public void onStart(Activity activity) {
        log("onStart", activity);
    }

    public void startSession() {
        log("startSession", null);
    }

    public void onStop(Activity activity) {
        log("onStop", activity);
    }

    public void onDestroy(Activity activity) {
        log("onDestroy", activity);
    }
}
