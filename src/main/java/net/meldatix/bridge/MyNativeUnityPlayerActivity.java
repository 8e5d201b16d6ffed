/*
 * Gives the native Unity player activity the same SessionM and Chartboost lifecycle forwarding and
 * achievement queries as MyMainUnityPlayerActivity, with the same call order: superclass first on
 * start and resume, SessionM first on pause, and Chartboost first on stop. Query methods read the
 * shared sessionM field, and getUnclaimedAchievementJSON serializes through getAchievementJSON.
 */
package net.meldatix.bridge;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.unity.CBPlugin;
import com.prime31.UnityPlayerNativeActivity;
import com.sessionm.api.AchievementData;
import com.sessionm.api.SessionM.ActivityType;
import com.sessionm.api.ext.SessionM;
import com.sessionm.c.a;
import com.sessionm.core.AchievementImpl;
import com.sessionm.unity.SessionMListener;

public class MyNativeUnityPlayerActivity extends UnityPlayerNativeActivity {
    private final static String TAG = "SessionM.Unity";
    /**
     * Fetched once per activity instance and used by every query and lifecycle method below.
     */
    private final SessionM sessionM = SessionM.getInstance();
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Chartboost is handed the activity after the superclass has set it up.
        CBPlugin.onCreate(this);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * Produces a string with name, message, mpointValue, identifier and isCustom for one
     * achievement.
     */
    static String getAchievementJSON(final AchievementData achievementData) {
        a achievementJSON = a.aA();
        achievementJSON.put("name", achievementData.getName());
        achievementJSON.put("message", achievementData.getMessage());
        achievementJSON.put("mpointValue", achievementData.getMpointValue());
        // Throws ClassCastException for any AchievementData that is not an AchievementImpl.
        achievementJSON.put("identifier", ((AchievementImpl)achievementData).a());
        achievementJSON.put("isCustom", achievementData.isCustom());
        
        return achievementJSON.toString();
    }
    
    /**
     * Static; the DEBUG check keeps the log string from being built when logging is off.
     */
    public static final void setCallbackGameObjectName(final String callbackGameObjectName) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "Callback game object name: " + callbackGameObjectName);
        }
        
        SessionMListener.getInstance().setCallbackGameObjectName(callbackGameObjectName);
    }
    
    public void presentActivity(final ActivityType activityType) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "Present activity: " + activityType);
        }
        
        sessionM.presentActivity(activityType);
    }
    
    /**
     * False unless the session is STARTED_ONLINE. Online, ACHIEVEMENT requires an unclaimed
     * achievement, and other types are always true; for example, online with no unclaimed
     * achievement and ACHIEVEMENT gives false.
     */
    public boolean isActivityAvailable(final ActivityType activityType) {
        boolean available = true;
        
        if (sessionM.getSessionState() == com.sessionm.api.SessionM.State.STARTED_ONLINE) {
            if (activityType == ActivityType.ACHIEVEMENT) {
                final AchievementData achievementData = sessionM.getUnclaimedAchievement();
                available = (achievementData != null);
            }
        }
        else {
            available = false;
        }
        
        return available;
    }
    
    public int getUnclaimedAchievementCount() {
        return sessionM.getUser().getUnclaimedAchievementCount();
    }
    
    /**
     * Null means no unclaimed achievement, and callers must check for it.
     */
    public String getUnclaimedAchievementJSON() {
        final AchievementData achievementData = sessionM.getUnclaimedAchievement();
        final String json;
        
        if (achievementData != null) {
            json = getAchievementJSON(achievementData);
        }
        else {
            json = null;
        }
        
        return json;
    }
    
    @Override
    public void onStart() {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, this + ".onStart()");
        }
        
        super.onStart();
        
        // SessionM sees the start after the superclass, then Chartboost is given the activity
        // before its session starts.
        sessionM.onActivityStart(this);
        
        // Start the ChartBoost session
        Chartboost.sharedChartboost().onStart(this);
        Chartboost.sharedChartboost().startSession();
    }
    
    @Override
    public void onRestart() {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, this + ".onRestart()");
        }
        
        super.onRestart();
    }
    
    @Override
    public void onResume() {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, this + ".onResume()");
        }
        
        super.onResume();
        
        sessionM.onActivityResume(this);
    }
    
    @Override
    public void onPause() {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, this + ".onPause()");
        }
        
        // SessionM is told about the pause before the superclass pauses, mirroring onResume.
        sessionM.onActivityPause(this);
        
        super.onPause();
    }
    
    @Override
    public void onStop() {
        // Order on stop: Chartboost, then the superclass, then SessionM.
        Chartboost.sharedChartboost().onStop(this);
   	
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, this + ".onStop()");
        }
        
        super.onStop();
        
        sessionM.onActivityStop(this);
    }
    
    @Override
    public void onDestroy() {
    	// Chartboost releases the activity before the superclass destroys it.
    	Chartboost.sharedChartboost().onDestroy(this);
    	
    	super.onDestroy();
    }
    
    /**
     * Closes any open SessionM activity each time the options menu is prepared.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // First dismiss the SessionM activity.
        sessionM.dismissActivity();
        // Call the parent class.
        return super.onPrepareOptionsMenu(menu);
    }
}
