/*
 * Stand-in for the channel's sign-in and billing SDK, which can't be had here. It answers on the
 * callback that init was given: init succeeds, a login signs the next player in, billing answers
 * unpaid, and a logout or an account switch signs the player out. What it gets is written to
 * Android's log under the tag "BstSDK".
 */
package com.bstsdk.usrcck;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.bstsdk.usrcck.model.GameRoleData;
import com.bstsdk.usrcck.model.OrderInfo;
import com.bstsdk.usrcck.units.GCallback;

import java.util.Arrays;

import org.json.JSONException;

public class BstSDKManager {
    private static final String TAG = "BstSDK";
    private static BstSDKManager _instance;

    private GCallback callback;
    private int lastPlayerId = 10000;

    public static BstSDKManager getInstance() {
        if (_instance == null) _instance = new BstSDKManager();
        return _instance;
    }

    public void init(Activity activity, GCallback callback) {
        this.callback = callback;
        Log.i(TAG, "init " + activity.getClass().getName());
        callback.sdk_init_success();
    }

    public void SdkShowLogin() {
        String playerId = String.valueOf(++lastPlayerId);
        Log.i(TAG, "login " + playerId);
        try {
            callback.sdk_login_success(playerId);
        } catch (JSONException e) {
            Log.e(TAG, "login answer refused", e);
        }
    }

    public void SdkShowRecharge(GameRoleData role, OrderInfo order, String timestamp, String signature) {
        Log.i(TAG, "recharge timestamp=" + timestamp + " signature=" + signature + " " + order + " " + role);
        callback.sdk_recharge_fail(-1, "not paid");
    }

    public void SdkUploadGameRoleInfo(GameRoleData role) {
        Log.i(TAG, "role " + role);
    }

    public void SdkLogout() {
        Log.i(TAG, "logout");
        callback.sdk_logout();
    }

    public void SdkChangeAccount() {
        Log.i(TAG, "change account");
        SdkLogout();
        SdkShowLogin();
    }

    public void onStart() { Log.i(TAG, "onStart"); }

    public void onResume() { Log.i(TAG, "onResume"); }

    public void onPause() { Log.i(TAG, "onPause"); }

    public void onStop() { Log.i(TAG, "onStop"); }

    public void onRestart() { Log.i(TAG, "onRestart"); }

    public void onDestroy() { Log.i(TAG, "onDestroy"); }

    public void onNewIntent(Intent intent) { Log.i(TAG, "onNewIntent " + intent); }

    public void onActivityConfigurationChanged(Configuration config) { Log.i(TAG, "onActivityConfigurationChanged " + config); }

    public void onWindowFocusChanged(boolean hasFocus) { Log.i(TAG, "onWindowFocusChanged " + hasFocus); }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions) + " " + Arrays.toString(grantResults));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode + " " + data);
    }
}
