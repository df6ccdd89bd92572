// Stand-in for the Unity engine: the activity that hosts the game. Unity is not rebuilt here;
// this is a plain Activity so that GameMainActivity can run under Robolectric.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
