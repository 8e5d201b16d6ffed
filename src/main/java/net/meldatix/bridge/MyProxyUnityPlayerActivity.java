package net.meldatix.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.Intent;
import android.os.Bundle;

import java.util.Iterator;
import java.util.Map;

/**
 * Launcher step that copies player prefs, starts the first player activity with this intent's
 * extras, and always finishes itself.
 */
public class MyProxyUnityPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String[] playerActivities = new String[] {
            "net.meldatix.bridge.MyMainUnityPlayerActivity",
            "net.meldatix.bridge.MyNativeUnityPlayerActivity"
        };

        // If the current package "<PackageName>" has no player prefs yet, copy them
        // from the player activities.
        copyPlayerPrefs(this, playerActivities);

        try {
            // Select the activity class from which to launch.
            Class unityPlayerClass = Class.forName(playerActivities[0]);

            // Start the selected Unity activity.
            Intent intent = new Intent(this, unityPlayerClass);
            // Suppresses the transition so the hop through this activity is not animated.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

            // Carry over the parameters from this proxy activity to the Unity activity.
            final Bundle intentExtras = getIntent().getExtras();

            if (intentExtras != null) {
                intent.putExtras(intentExtras);
            }

            startActivity(intent);
        } catch (ClassNotFoundException e) {
            // If the class is missing, nothing is started, yet finally still calls finish().
            e.printStackTrace();
        }
        finally {
            // No matter what, kill THIS activity.
            finish();
        }
    }

    /**
     * Copies the player prefs of the provided player activities to the current package
     * "<PackageName>" if that package has none yet.
     *
     * @param context  the context
     * @param playerActivities  the package-qualified Unity player activity class names
     */
    protected static void copyPlayerPrefs(Context context, String[] playerActivities) {
        // If the shared preferences for the current package are non-existent or empty...
        if (context.getSharedPreferences(context.getPackageName(), MODE_PRIVATE).getAll().isEmpty()) {
            // One editor is shared across all sources. When a key appears in several, the later
            // array entry overwrites the earlier one.
            SharedPreferences.Editor playerPrefs = context.getSharedPreferences(context.getPackageName(), MODE_PRIVATE).edit();

            // Copy the int, float and string player prefs of every non-empty set of preferences.
            for (String playerActivity : playerActivities) {
                // If the shared preferences for the player activity are non-empty...
                if (!context.getSharedPreferences(playerActivity, MODE_PRIVATE).getAll().isEmpty()) {
                    // Copy all shared preferences from this activity to the package qualified name.
                    Map unityPlayerPrefs = context.getSharedPreferences(playerActivity, MODE_PRIVATE).getAll();

                    Iterator it = unityPlayerPrefs.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry entry = (Map.Entry)it.next();
                        Object value = entry.getValue();

                        // Only Integer, Float and String values are copied. Boolean, Long and
                        // string-set prefs are dropped.
                        final Class classType = value.getClass();

                        if (classType == Integer.class) {
                            playerPrefs.putInt((String)entry.getKey(), (Integer)value);
                        }
                        else if (classType == Float.class) {
                            playerPrefs.putFloat((String)entry.getKey(), (Float)value);
                        }
                        else if (classType == String.class) {
                            playerPrefs.putString((String)entry.getKey(), (String)value);
                        }
                    }

                    // commit() writes synchronously, so the copied prefs are saved before this
                    // method returns.
                    playerPrefs.commit();
                }
            }
        }
    }

}
