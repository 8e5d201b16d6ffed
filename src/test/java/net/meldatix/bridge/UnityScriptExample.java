/*
 * Plays one scripted game session end to end and prints each step instead of asserting. The main
 * player is built from the very intent the proxy started, so it receives the launch extras as
 * after a real launch; achievements are loaded afterwards, and the script-facing calls then run in
 * game order, each result read back through the library singletons.
 */
package net.meldatix.bridge;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.sessionm.api.SessionM.ActivityType;
import com.sessionm.api.ext.SessionM;
import com.sessionm.core.AchievementImpl;
import com.sessionm.core.Config;
import com.sessionm.core.d;
import com.sessionm.unity.SessionMListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: Android (Robolectric) launches the app, then this plays a Unity script's part and
 * prints each call to the player activity with its result. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityScriptExample {

    /**
     * Uses string concatenation, so a null result, such as the JSON when nothing is unclaimed,
     * prints as the word null.
     */
    private static void show(String call, Object result) {
        System.out.println(call + " -> " + result);
    }

    @Test
    public void playUnityScript() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        launch.putExtra("level", 1);
        MyProxyUnityPlayerActivity proxy = Robolectric.buildActivity(MyProxyUnityPlayerActivity.class, launch).setup().get();
        Intent started = shadowOf(proxy).getNextStartedActivity();
        show("launch " + launch.getComponent().getShortClassName(), "started " + started.getComponent().getShortClassName()
                + " with level " + started.getIntExtra("level", 0) + ", proxy finishing: " + proxy.isFinishing());
        MyMainUnityPlayerActivity player = Robolectric.buildActivity(MyMainUnityPlayerActivity.class, started).setup().get();

        // The player has already started, so the session is online; first-win comes first and is
        // not custom, boss is custom.
        d.y().receiveAchievements(new AchievementImpl("first-win", "First win", "You won a game", 50, false),
                new AchievementImpl("boss", "Boss beaten", "You beat the boss", 200, true));

        MyMainUnityPlayerActivity.setCallbackGameObjectName("SessionMManager");
        show("setCallbackGameObjectName(\"SessionMManager\")", SessionMListener.getInstance().getCallbackGameObjectName());
        // Letter case does not matter, and any value other than production is expected to select
        // the an server type.
        player.setServerUrls("Staging");
        show("setServerUrls(\"Staging\")", Config.j().getServerType());
        show("isActivityAvailable(ACHIEVEMENT)", player.isActivityAvailable(ActivityType.ACHIEVEMENT));
        show("getUnclaimedAchievementCount()", player.getUnclaimedAchievementCount());
        show("getUnclaimedAchievementJSON()", player.getUnclaimedAchievementJSON());
        player.presentActivity(ActivityType.PORTAL);
        show("presentActivity(PORTAL)", SessionM.getInstance().getCurrentActivity());
        // boss is second in the list but is chosen by identifier; claiming it leaves first-win, so
        // the count printed is 1.
        player.notifyCustomAchievementPresented("boss");
        show("notifyCustomAchievementPresented(\"boss\")", SessionM.getInstance().getCurrentActivity());
        player.notifyCustomAchievementClaimed();
        show("notifyCustomAchievementClaimed()", "unclaimed " + player.getUnclaimedAchievementCount());
        // Leaving STARTED_ONLINE makes every activity type unavailable, so PORTAL prints false.
        player.stopSession();
        show("stopSession()", "isActivityAvailable(PORTAL) " + player.isActivityAvailable(ActivityType.PORTAL));
    }
}
