/*
 * Holds just its type, and is not an Android Activity.
 */
package com.sessionm.api;

/**
 * Stand-in for an activity that SessionM presents.
 */
public class Activity {
    private final SessionM.ActivityType type;

    public Activity(SessionM.ActivityType type) {
        this.type = type;
    }

    public SessionM.ActivityType getType() {
        return type;
    }

    @Override
    public String toString() {
        return "Activity(" + type + ")";
    }
}
