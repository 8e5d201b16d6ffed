/*
 * onCreate only logs through Chartboost.log.
 */
package com.chartboost.sdk.unity;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;

/**
 * Stand-in for Chartboost's Unity plug-in: onCreate logs one line under the tag "Chartboost".
 */
public class CBPlugin {
    public static void onCreate(Activity activity) {
        Chartboost.log("CBPlugin.onCreate", activity);
    }
}
