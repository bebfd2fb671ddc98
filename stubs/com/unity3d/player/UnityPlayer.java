/*
 * Stand-in for the Unity engine's player, which can't be had here. UnitySendMessage writes each
 * message to Android's log under the tag "Unity", so that a run shows what reached the game.
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("Unity", gameObject + "." + methodName + "(" + message + ")");
    }
}
