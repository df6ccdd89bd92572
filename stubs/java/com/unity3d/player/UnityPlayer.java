// Stand-in for the Unity engine: the bridge from Java to the game's scripts. Each message that
// would reach a script is written as one log line, so a run and a test see what Unity received.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("UnityPlayer", "UnitySendMessage(" + gameObject + ", " + methodName + ", " + message + ")");
    }
}
