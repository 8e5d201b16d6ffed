/*
 * Calls the methods that player activities offer Unity scripts and checks their effect through the
 * library singletons: d.y() for session state, achievements and the current activity, Config.j()
 * for the server type, and SessionMListener for the callback object name. These singletons outlive
 * each test, so setup first stops the session, clears the current activity and loads two fresh
 * achievements, and only then builds both activities, whose start turns the session online again.
 */
package net.meldatix.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.util.Log;

import com.sessionm.api.AchievementActivity;
import com.sessionm.api.SessionM.ActivityType;
import com.sessionm.api.ext.SessionM;
import com.sessionm.core.AchievementImpl;
import com.sessionm.core.Config;
import com.sessionm.core.d;
import com.sessionm.unity.SessionMListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The calls that Unity scripts make on the player activities. */
@RunWith(RobolectricTestRunner.class)
public class SessionMCallsTest {
    /**
     * JUnit makes a new instance per test, so these objects start unclaimed every time; first is
     * custom and worth 10, second is not.
     */
    private final AchievementImpl first = new AchievementImpl("a1", "First", "Well done", 10, true);
    private final AchievementImpl second = new AchievementImpl("a2", "Second", "Again", 20, false);
    private final SessionM sessionM = SessionM.getInstance();
    private MyMainUnityPlayerActivity main;
    private MyNativeUnityPlayerActivity nativePlayer;

    @Before
    public void startPlayersWithAchievementsFromTheServer() {
        // Stopping first undoes the session a previous test left online, and receiveAchievements
        // replaces the whole list with this instance's two objects.
        d.y().stopSession();
        sessionM.dismissActivity();
        d.y().receiveAchievements(first, second);
        main = Robolectric.buildActivity(MyMainUnityPlayerActivity.class).setup().get();
        nativePlayer = Robolectric.buildActivity(MyNativeUnityPlayerActivity.class).setup().get();
    }

    private AchievementActivity currentAchievementActivity() {
        return (AchievementActivity) sessionM.getCurrentActivity();
    }

    @Test
    public void callbackGameObjectNameGoesToTheListener() {
        MyMainUnityPlayerActivity.setCallbackGameObjectName("Main");
        assertEquals("Main", SessionMListener.getInstance().getCallbackGameObjectName());
        MyNativeUnityPlayerActivity.setCallbackGameObjectName("Native");
        assertEquals("Native", SessionMListener.getInstance().getCallbackGameObjectName());
    }

    @Test
    public void presentedActivityBecomesCurrent() {
        main.presentActivity(ActivityType.ACHIEVEMENT);
        // ACHIEVEMENT picks the first unclaimed achievement in list order, here first rather than
        // second.
        assertSame(first, currentAchievementActivity().getAchievement());
        nativePlayer.presentActivity(ActivityType.PORTAL);
        assertEquals(ActivityType.PORTAL, sessionM.getCurrentActivity().getType());
    }

    @Test
    public void activitiesAreAvailableOnline() {
        assertTrue(main.isActivityAvailable(ActivityType.ACHIEVEMENT));
        assertTrue(nativePlayer.isActivityAvailable(ActivityType.ACHIEVEMENT));
    }

    @Test
    public void availabilityNeedsAnOnlineSessionAndForAchievementsAnUnclaimedOne() {
        // An empty list means no unclaimed achievement, so only ACHIEVEMENT becomes unavailable;
        // PORTAL needs just an online session.
        d.y().receiveAchievements();
        assertFalse(nativePlayer.isActivityAvailable(ActivityType.ACHIEVEMENT));
        assertTrue(nativePlayer.isActivityAvailable(ActivityType.PORTAL));
        d.y().stopSession();
        // create() alone never reaches onStart, so the session stays STOPPED and even PORTAL is
        // unavailable.
        assertFalse(Robolectric.buildActivity(MyNativeUnityPlayerActivity.class).create().get()
                .isActivityAvailable(ActivityType.PORTAL));
    }

    @Test
    public void unclaimedAchievementsAreCounted() {
        assertEquals(2, main.getUnclaimedAchievementCount());
        assertEquals(2, nativePlayer.getUnclaimedAchievementCount());
    }

    @Test
    public void unclaimedAchievementJsonDescribesTheFirst() throws Exception {
        // Expected to describe the first unclaimed achievement in list order, a1, with its
        // identifier added to the AchievementData fields.
        JSONObject json = new JSONObject(main.getUnclaimedAchievementJSON());
        assertEquals("First", json.getString("name"));
        assertEquals("Well done", json.getString("message"));
        assertEquals(10, json.getInt("mpointValue"));
        assertEquals("a1", json.getString("identifier"));
        assertTrue(json.getBoolean("isCustom"));
        assertEquals(main.getUnclaimedAchievementJSON(), nativePlayer.getUnclaimedAchievementJSON());
    }

    @Test
    public void unclaimedAchievementJsonIsNullWhenNoneIsUnclaimed() {
        d.y().receiveAchievements();
        // With nothing unclaimed the result is expected to be null, not an empty object.
        assertNull(main.getUnclaimedAchievementJSON());
        assertNull(nativePlayer.getUnclaimedAchievementJSON());
    }

    @Test
    public void stoppedSessionHasNothingAvailable() {
        main.stopSession();
        assertFalse(main.isActivityAvailable(ActivityType.PORTAL));
    }

    @Test
    public void customAchievementIsPresentedThenClaimedOrCancelled() {
        // Presenting by identifier makes a2 current even though a1 comes first; claiming then
        // clears the current activity and leaves only a1 unclaimed.
        main.notifyCustomAchievementPresented("a2");
        assertSame(second, currentAchievementActivity().getAchievement());
        main.notifyCustomAchievementClaimed();
        assertNull(sessionM.getCurrentActivity());
        assertEquals(1, main.getUnclaimedAchievementCount());

        main.notifyCustomAchievementPresented("a1");
        // Cancelling clears the current activity but claims nothing, so the count stays 1.
        main.notifyCustomAchievementCancelled();
        assertNull(sessionM.getCurrentActivity());
        assertEquals(1, main.getUnclaimedAchievementCount());
    }

    @Test
    public void customAchievementErrorsAreLoggedNotThrown() {
        // Two expected failures: an unknown identifier, and a2 after it is claimed, which
        // notifyPresented rejects; each should log one error under SessionM.Unity and throw
        // nothing.
        main.notifyCustomAchievementPresented("unknown");
        second.claim();
        main.notifyCustomAchievementPresented("a2");
        assertNull(sessionM.getCurrentActivity());
        int errors = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SessionM.Unity")) {
            errors += item.type == Log.ERROR ? 1 : 0;
        }
        assertEquals(2, errors);

        main.presentActivity(ActivityType.PORTAL);
        // The current PORTAL activity is not an AchievementActivity, so claiming is expected to
        // leave it in place.
        main.notifyCustomAchievementClaimed();
        assertEquals(ActivityType.PORTAL, sessionM.getCurrentActivity().getType());
    }

    @Test
    public void serverUrlsSelectTheServerTypeInAnyCase() {
        // Only "production" in any letter case is expected to select am; "staging" and unknown
        // names both select an.
        main.setServerUrls("staging");
        assertEquals(Config.ServerType.an, Config.j().getServerType());
        main.setServerUrls("Elsewhere");
        assertEquals(Config.ServerType.an, Config.j().getServerType());
        main.setServerUrls("PRODUCTION");
        assertEquals(Config.ServerType.am, Config.j().getServerType());
    }

    @Test
    public void preparingTheMenuDismissesTheCurrentActivity() {
        main.presentActivity(ActivityType.PORTAL);
        main.invalidateOptionsMenu();
        // The menu is prepared from a task posted to the main looper, so the looper is idled
        // before checking that the activity was dismissed.
        shadowOf(getMainLooper()).idle();
        assertNull(sessionM.getCurrentActivity());
        nativePlayer.presentActivity(ActivityType.PORTAL);
        nativePlayer.invalidateOptionsMenu();
        shadowOf(getMainLooper()).idle();
        assertNull(sessionM.getCurrentActivity());
    }
}
