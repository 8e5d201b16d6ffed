/*
 * Only onActivityStart changes state, by putting the shared session online; resume, pause and stop
 * merely log, so the session stays online after an activity stops.
 */
package com.sessionm.api;

import android.util.Log;

import com.sessionm.core.AchievementImpl;
import com.sessionm.core.d;

/**
 * Stand-in for the SessionM SDK's entry point (no SessionM server is reached). It works on the one
 * in-memory session of com.sessionm.core.d; lifecycle calls log a line under the tag "SessionM".
 */
public class SessionM {
    public enum ActivityType { ACHIEVEMENT, PORTAL }

    public enum State { STOPPED, STARTED_ONLINE }

    private static final String TAG = "SessionM";
    private final User user = new User();

    protected SessionM() {
    }

    private static void log(String call, android.app.Activity activity) {
        Log.i(TAG, call + "(" + activity.getClass().getSimpleName() + ")");
    }

    public void onActivityStart(android.app.Activity activity) {
        log("onActivityStart", activity);
        d.y().startSession();
    }

    public void onActivityResume(android.app.Activity activity) {
        log("onActivityResume", activity);
    }

    public void onActivityPause(android.app.Activity activity) {
        log("onActivityPause", activity);
    }

    public void onActivityStop(android.app.Activity activity) {
        log("onActivityStop", activity);
    }

    public State getSessionState() {
        return d.y().getSessionState();
    }

    public AchievementData getUnclaimedAchievement() {
        return d.y().getUnclaimedAchievement();
    }

    public User getUser() {
        return user;
    }

    /** Online only; ACHIEVEMENT needs an unclaimed achievement, whose activity becomes current. */
    public void presentActivity(ActivityType activityType) {
        d session = d.y();
        if (session.getSessionState() != State.STARTED_ONLINE) {
            return;
        }
        if (activityType == ActivityType.ACHIEVEMENT) {
            AchievementImpl achievement = session.getUnclaimedAchievement();
            if (achievement != null) {
                session.setCurrentActivity(new AchievementActivity(achievement));
            }
        } else {
            session.setCurrentActivity(new Activity(activityType));
        }
    }

    public Activity getCurrentActivity() {
        return d.y().getCurrentActivity();
    }

    public void dismissActivity() {
        d.y().setCurrentActivity(null);
    }
}
