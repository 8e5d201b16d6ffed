/*
 * Read-only; AchievementImpl implements it.
 */
package com.sessionm.api;

/**
 * Stand-in for a SessionM achievement as the SDK hands it out.
 */
public interface AchievementData {
    String getName();

    String getMessage();

    int getMpointValue();

    boolean isCustom();
}
