package com.prime31;

/**
 * Stand-in for the Unity engine's native player activity (the engine is not rebuilt here): a
 * plain Activity that the bridge's native player activity extends.
 */
public class UnityPlayerNativeActivity extends android.app.Activity {
}
