/*
 * Bridges a Unity player activity to the SessionM and Chartboost libraries by forwarding Android
 * lifecycle callbacks to both and by offering public methods that read and drive SessionM
 * achievements. Every instance method except stopSession works through the single sessionM field.
 * The lifecycle order is deliberate: SessionM is told about start and resume after the superclass
 * runs, and about pause before it. On stop, Chartboost goes first, then the superclass, then
 * SessionM. getUnclaimedAchievementJSON reuses getAchievementJSON to turn the pending achievement
 * into a string for the Unity side.
 */
package net.meldatix.bridge;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.unity.CBPlugin;
import com.prime31.UnityPlayerActivity;
import com.sessionm.api.AchievementActivity;
import com.sessionm.api.AchievementActivityIllegalStateException;
import com.sessionm.api.AchievementData;
import com.sessionm.api.Activity;
import com.sessionm.api.SessionM.ActivityType;
import com.sessionm.api.ext.SessionM;
import com.sessionm.c.a;
import com.sessionm.core.AchievementImpl;
import com.sessionm.core.Config;
import com.sessionm.core.d;
import com.sessionm.unity.SessionMListener;

public class MyMainUnityPlayerActivity extends UnityPlayerActivity {
    private final static String TAG = "SessionM.Unity";
    /**
     * Fetched once when the activity is constructed and shared by the query methods and the
     * lifecycle forwarding below.
     */
    private final SessionM sessionM = SessionM.getInstance();
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The Chartboost plugin is handed this activity only after the superclass has finished its
        // own setup.
        super.onCreate(savedInstanceState);
        
        //Initialize the ChartBoost SDK
        CBPlugin.onCreate(this);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * Builds a string with five keys (name, message, mpointValue, identifier, isCustom) from one
     * achievement; getUnclaimedAchievementJSON calls it only with non-null data.
     */
    static String getAchievementJSON(final AchievementData achievementData) {
        a achievementJSON = a.aA();
        achievementJSON.put("name", achievementData.getName());
        achievementJSON.put("message", achievementData.getMessage());
        achievementJSON.put("mpointValue", achievementData.getMpointValue());
        // The cast means any AchievementData that is not an AchievementImpl throws
        // ClassCastException here.
        achievementJSON.put("identifier", ((AchievementImpl)achievementData).a());
        achievementJSON.put("isCustom", achievementData.isCustom());
        
        return achievementJSON.toString();
    }
    
    /**
     * Static, so it can be called without an activity instance; the name is stored on the
     * SessionMListener singleton.
     */
    public static final void setCallbackGameObjectName(final String callbackGameObjectName) {
        // The guard keeps the log string from being built unless DEBUG logging is on for TAG.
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
    
    public void stopSession()
    {
    	// Unlike the other methods, this does not go through the sessionM field.
    	d.y().stopSession();
    }
    
    /**
     * Any state other than STARTED_ONLINE gives false. When online, only ACHIEVEMENT is checked
     * further; every other type counts as available. For example, online with ACHIEVEMENT and no
     * unclaimed achievement gives false.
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
     * Returns null when nothing is unclaimed, so callers must handle a null string.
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
    
    public void notifyCustomAchievementPresented(String achievementId) {
        // The lookup result is cast to AchievementImpl; a null result is only logged below and
        // nothing is presented.
        AchievementImpl achievement = (AchievementImpl)d.y().x().g(achievementId);
        
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, this + ".notifyCustomAchievementPresented()" + ", id: " + achievementId + ", achievement: " + achievement);
        }
        
        if (achievement == null) {
            Log.e(TAG, this + ".notifyCustomAchievementPresented(): Null achievement");
        }
        else {
            AchievementActivity activity = new AchievementActivity(achievement);
            
            // The illegal-state exception is caught and logged, so the caller never sees it.
            try {
                activity.notifyPresented();
            }
            catch (AchievementActivityIllegalStateException e) {
                Log.e(TAG, this + ".notifyCustomAchievementPresented()", e);
            }
        }
    }
    
    public void notifyCustomAchievementCancelled() {
        // instanceof is false for null, so with no current activity, or a non-achievement one, the
        // method silently does nothing.
        Activity activity = sessionM.getCurrentActivity();
        
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, this + ".notifyCustomAchievementCancelled()" + ", activity: " + activity);
        }
        
        if (activity instanceof AchievementActivity) {
            AchievementActivity achievementActivity = (AchievementActivity)activity;
            try {
                achievementActivity.notifyDismissed(AchievementActivity.AchievementDismissType.CANCELLED);
            }
            catch (AchievementActivityIllegalStateException e) {
                Log.e(TAG, this + ".notifyCustomAchievementCancelled()", e);
            }
        }
    }
    
    /**
     * Same path as notifyCustomAchievementCancelled but reports the CLAIMED dismiss type.
     */
    public void notifyCustomAchievementClaimed() {
        Activity activity = sessionM.getCurrentActivity();
        
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, this + ".notifyCustomAchievementClaimed()" + ", activity: " + activity);
        }
        
        if (activity instanceof AchievementActivity) {
            AchievementActivity achievementActivity = (AchievementActivity)activity;
            
            try {
                achievementActivity.notifyDismissed(AchievementActivity.AchievementDismissType.CLAIMED);
            }
            catch (AchievementActivityIllegalStateException e) {
                Log.e(TAG, this + ".notifyCustomAchievementClaimed()", e);
            }
        }
    }
    
    /**
     * Matching is case-insensitive, for example "staging" selects ServerType.an. Any other text
     * leaves the config unchanged. A null argument throws NullPointerException on the
     * equalsIgnoreCase call.
     */
    public void setServerUrls(String serverUrl) {
        Config config = Config.j();
        if (serverUrl.equalsIgnoreCase("Staging")) {
        	config.a(Config.ServerType.an);
        } else if (serverUrl.equalsIgnoreCase("Production")) {
        	config.a(Config.ServerType.am);
        }
    }
    
    @Override
    public void onStart() {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, this + ".onStart()");
        }
        
        // The superclass starts before SessionM and Chartboost see the activity.
        super.onStart();
        
        sessionM.onActivityStart(this);
        
        // Start the ChartBoost session
        Chartboost.sharedChartboost().onStart(this);
        // The Chartboost session is started only after Chartboost has been given the activity
        // through onStart.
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
        
        // The reverse of onResume: SessionM is told about the pause before the superclass pauses.
        sessionM.onActivityPause(this);
        
        super.onPause();
    }
    
    @Override
    public void onStop() {
    	// Chartboost is stopped first, then the superclass, and SessionM is notified last.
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
     * Runs each time the options menu is prepared, so an open SessionM activity is closed before
     * the menu appears.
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
