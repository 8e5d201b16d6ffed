/*
 * Checks the launcher activity against the manifest's own launch intent: it must start
 * MyMainUnityPlayerActivity with the same extras and without animation, finish itself, and merge
 * both player activities' preference files into the package's own file. Each test seeds the files
 * through prefs, then calls launch and reads the results back.
 */
package net.meldatix.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher copies player prefs, starts the main player activity and finishes. */
@RunWith(RobolectricTestRunner.class)
public class ProxyLaunchTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private SharedPreferences prefs(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private MyProxyUnityPlayerActivity launch() {
        // Needs a launcher entry in the manifest, because without one getLaunchIntentForPackage
        // returns null; level 3 is expected back on the started intent.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        launchIntent.putExtra("level", 3);
        return Robolectric.buildActivity(MyProxyUnityPlayerActivity.class, launchIntent).setup().get();
    }

    @Test
    public void launchCopiesPrefsStartsMainPlayerWithExtrasAndFinishes() {
        prefs("net.meldatix.bridge.MyMainUnityPlayerActivity").edit()
                .putInt("score", 7).putFloat("volume", 0.5f).putString("name", "main")
                .putBoolean("muted", true).commit();
        // Both files hold "name"; expecting "native" means the native file is copied after the
        // main one and overwrites it.
        prefs("net.meldatix.bridge.MyNativeUnityPlayerActivity").edit().putString("name", "native").commit();

        MyProxyUnityPlayerActivity proxy = launch();

        Intent started = shadowOf(proxy).getNextStartedActivity();
        assertEquals(MyMainUnityPlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(3, started.getIntExtra("level", 0));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NO_ANIMATION) != 0);
        assertTrue(proxy.isFinishing());

        SharedPreferences own = prefs("net.meldatix.bridge");
        assertEquals(7, own.getInt("score", 0));
        assertEquals(0.5f, own.getFloat("volume", 0f), 0f);
        assertEquals("native", own.getString("name", null));
        // Int, float and string values are expected to be copied, but this boolean is not.
        assertFalse(own.contains("muted"));
    }

    @Test
    public void prefsAreNotCopiedWhenThePackageHasItsOwn() {
        // Any value already in the package's own file is expected to stop copying altogether, so
        // "name" never arrives.
        prefs("net.meldatix.bridge").edit().putInt("score", 1).commit();
        prefs("net.meldatix.bridge.MyMainUnityPlayerActivity").edit().putInt("score", 7).putString("name", "main").commit();

        launch();

        assertEquals(1, prefs("net.meldatix.bridge").getInt("score", 0));
        assertFalse(prefs("net.meldatix.bridge").contains("name"));
    }
}
