/*
 * Checked, so callers must catch or declare it.
 */
package com.sessionm.api;

/**
 * Stand-in for the SessionM error thrown when an achievement activity is used in the wrong state.
 */
public class AchievementActivityIllegalStateException extends Exception {
    public AchievementActivityIllegalStateException(String message) {
        super(message);
    }
}
