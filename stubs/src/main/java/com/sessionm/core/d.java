/*
 * Every SessionM class here reads and writes this one instance through y(), so they all share its
 * session state, its ordered achievement list and its current activity; lookups return the first
 * match in list order.
 */
package com.sessionm.core;

import com.sessionm.api.AchievementData;
import com.sessionm.api.Activity;
import com.sessionm.api.SessionM;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for SessionM's core (no SessionM server is reached): the one session, kept in memory.
 * receiveAchievements() puts in, in order, the achievements that SessionM's server would send.
 */
public class d {
    private static final d instance = new d();

    private SessionM.State state = SessionM.State.STOPPED;
    private final List<AchievementImpl> achievements = new ArrayList<AchievementImpl>();
    private Activity currentActivity;

    public static d y() {
        return instance;
    }

    /** The achievement store; here the session itself. */
    public d x() {
        return this;
    }

    /** The achievement with this identifier, or null. */
    public AchievementData g(String identifier) {
        for (AchievementImpl achievement : achievements) {
            if (achievement.a().equals(identifier)) {
                return achievement;
            }
        }
        return null;
    }

    public void receiveAchievements(AchievementImpl... sent) {
        achievements.clear();
        achievements.addAll(Arrays.asList(sent));
    }

    public void startSession() {
        state = SessionM.State.STARTED_ONLINE;
    }

    public void stopSession() {
        state = SessionM.State.STOPPED;
    }

    public SessionM.State getSessionState() {
        return state;
    }

    public AchievementImpl getUnclaimedAchievement() {
        for (AchievementImpl achievement : achievements) {
            if (!achievement.isClaimed()) {
                return achievement;
            }
        }
        return null;
    }

    public int getUnclaimedAchievementCount() {
        int count = 0;
        for (AchievementImpl achievement : achievements) {
            if (!achievement.isClaimed()) {
                count++;
            }
        }
        return count;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }
}
