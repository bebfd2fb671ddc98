/*
 * Logs info and error messages to Android's log under one static tag, which SetTag changes for
 * every caller.
 */
package com.sdk.common;

import android.util.Log;

public class GameSDKBase
{
    private static String _tag = "GameSDK";

    public static void SetTag(String tag) {
        _tag = tag;
    }

    public static void Log(String message) {
        Log.i(_tag, message);
    }

    public static void LogError(String message) {
        Log.e(_tag, message);
    }
}
