/*
 * Works on the session in d.y(): presenting a claimed achievement throws, and dismissing throws
 * unless this object is current.
 */
package com.sessionm.api;

import com.sessionm.core.AchievementImpl;
import com.sessionm.core.d;

/**
 * Stand-in for SessionM's achievement activity: presenting makes it current, dismissing it as
 * CLAIMED marks its achievement claimed.
 */
public class AchievementActivity extends Activity {
    public enum AchievementDismissType { CANCELLED, CLAIMED }

    private final AchievementImpl achievement;

    public AchievementActivity(AchievementImpl achievement) {
        super(SessionM.ActivityType.ACHIEVEMENT);
        this.achievement = achievement;
    }

    public AchievementData getAchievement() {
        return achievement;
    }

    public void notifyPresented() throws AchievementActivityIllegalStateException {
        if (achievement.isClaimed()) {
            throw new AchievementActivityIllegalStateException("Achievement already claimed: " + achievement.a());
        }
        d.y().setCurrentActivity(this);
    }

    public void notifyDismissed(AchievementDismissType dismissType) throws AchievementActivityIllegalStateException {
        if (d.y().getCurrentActivity() != this) {
            throw new AchievementActivityIllegalStateException("Not the current activity: " + this);
        }
        d.y().setCurrentActivity(null);
        if (dismissType == AchievementDismissType.CLAIMED) {
            achievement.claim();
        }
    }

    @Override
    public String toString() {
        return "AchievementActivity(" + achievement.a() + ")";
    }
}
