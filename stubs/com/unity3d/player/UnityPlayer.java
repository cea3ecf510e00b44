// Stand-in for the Unity engine's UnityPlayer: there is no engine here, so messages are only logged.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {

    public static Activity currentActivity;

    /**
     * Unity would call the named method on the scene's GameObject of that name; this stub only
     * writes a log line.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.d("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
