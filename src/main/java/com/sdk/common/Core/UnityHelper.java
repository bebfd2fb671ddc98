/*
 * Sends the SDK's answers to the game: each one calls the method of the same name on the game
 * object that the game's Unity scripts listen on.
 */
package com.sdk.common.Core;

import com.unity3d.player.UnityPlayer;

public class UnityHelper {
    private static final String GAME_OBJECT = "SDKManager";

    public static void OnInitSuccess(String data) { UnityPlayer.UnitySendMessage(GAME_OBJECT, "OnInitSuccess", data); }

    public static void OnInitSDKError() { UnityPlayer.UnitySendMessage(GAME_OBJECT, "OnInitSDKError", ""); }

    public static void OnLoginSuccess(String data) { UnityPlayer.UnitySendMessage(GAME_OBJECT, "OnLoginSuccess", data); }

    public static void OnLoginFailed(String data) { UnityPlayer.UnitySendMessage(GAME_OBJECT, "OnLoginFailed", data); }

    public static void OnLogout(String data) { UnityPlayer.UnitySendMessage(GAME_OBJECT, "OnLogout", data); }

    public static void OnPaySuccess(String orderId) { UnityPlayer.UnitySendMessage(GAME_OBJECT, "OnPaySuccess", orderId); }

    public static void OnPayFailed() { UnityPlayer.UnitySendMessage(GAME_OBJECT, "OnPayFailed", ""); }

    public static void OnQuitGame(String data) { UnityPlayer.UnitySendMessage(GAME_OBJECT, "OnQuitGame", data); }
}
