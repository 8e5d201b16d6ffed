/*
 * Drives each player activity through its whole lifecycle under Robolectric and checks the exact,
 * ordered list of Chartboost and SessionM calls it made, read back from the log lines those
 * library classes write under their tags. Any extra, missing or reordered call fails the
 * comparison.
 */
package net.meldatix.bridge;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Each player activity forwards its lifecycle to Chartboost and SessionM, in order. */
@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {

    /**
     * Keeps log order and skips all other tags, so lines logged by the framework or by the
     * activity itself cannot break the match.
     */
    private static List<String> sdkCalls() {
        List<String> calls = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals("Chartboost") || item.tag.equals("SessionM")) {
                calls.add(item.tag + " " + item.msg);
            }
        }
        return calls;
    }

    private static void assertLifecycleForwarded(Class<? extends Activity> type) {
        Robolectric.buildActivity(type).setup().pause().stop().destroy();

        String name = "(" + type.getSimpleName() + ")";
        // startSession has no suffix because it is logged without an activity; setup() covers
        // create through resume, and pause, stop and destroy follow.
        assertEquals(Arrays.asList(
                "Chartboost CBPlugin.onCreate" + name,
                "SessionM onActivityStart" + name,
                "Chartboost onStart" + name,
                "Chartboost startSession",
                "SessionM onActivityResume" + name,
                "SessionM onActivityPause" + name,
                "Chartboost onStop" + name,
                "SessionM onActivityStop" + name,
                "Chartboost onDestroy" + name), sdkCalls());
    }

    @Test
    public void mainPlayerActivityForwardsLifecycle() {
        assertLifecycleForwarded(MyMainUnityPlayerActivity.class);
    }

    @Test
    public void nativePlayerActivityForwardsLifecycle() {
        assertLifecycleForwarded(MyNativeUnityPlayerActivity.class);
    }
}
