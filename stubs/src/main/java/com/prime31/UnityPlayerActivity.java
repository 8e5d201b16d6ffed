package com.prime31;

/**
 * Stand-in for the Unity engine's player activity (the engine is not rebuilt here): a plain
 * Activity that the bridge's player activity extends.
 */
public class UnityPlayerActivity extends android.app.Activity {
}
