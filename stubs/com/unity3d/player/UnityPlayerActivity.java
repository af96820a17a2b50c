package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for Unity's player activity: the engine is not rebuilt here. It only gives
 * MainActivity the Activity lifecycle it extends.
 */
public class UnityPlayerActivity extends Activity {
}
