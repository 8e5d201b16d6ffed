/*
 * Counts through the shared session, keeping no state.
 */
package com.sessionm.api;

import com.sessionm.core.d;

/**
 * Stand-in for the SessionM user: counts the session's unclaimed achievements.
 */
public class User {
    public int getUnclaimedAchievementCount() {
        return d.y().getUnclaimedAchievementCount();
    }
}
