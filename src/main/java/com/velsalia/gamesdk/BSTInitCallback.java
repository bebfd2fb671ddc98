/*
 * Receives SDK events and routes them into the game. The init outcome goes to GameSDK.SDKCallInit.
 * Login, logout and payment results go to SDKManager or UnityHelper. Account switching is handed
 * back to the SDK. The remaining callbacks have empty bodies, so those events are ignored.
 */
package com.velsalia.gamesdk;

import android.util.Log;

import com.bstsdk.usrcck.BstSDKManager;
import com.bstsdk.usrcck.units.GCallback;
import com.sdk.common.Core.UnityHelper;
import com.sdk.common.SDKManager;

import org.json.JSONException;

public class BSTInitCallback implements GCallback
{
    @Override
    //初始化回调
    public void sdk_init_success()
    {
        Log.i("GCallback", "初始化成功");
        // SDKCallInit stores the outcome, so it can still be replayed if Unity asks for init after
        // this callback.
        GameSDK.SDKCallInit(true);
    }

    @Override
    //SDK 初始化失败回调
    public void sdk_init_fail()
    {
        Log.i("GCallback", "初始化失败");
        GameSDK.SDKCallInit(false);
    }

    @Override
    //登录成功回调
    public void sdk_login_success(String login_data) throws JSONException
    {
        SDKManager.getInstance().OnLoginSuccess(login_data);
    }

    @Override
    //登录失败回调
    public void sdk_login_fail(int code, String message)
    {
        GameSDK.Toast(message);
        GameSDK.LogError("登录失败 code:" + code);
        // Clearing the flag lets GameSDK.Login open the login window again; Login returns early
        // while the flag is true.
        GameSDK.SetIsLogin(false);
        UnityHelper.OnLoginFailed("");
    }

    @Override
    //注销角色
    public void sdk_logout()
    {
        SDKManager.getInstance().OnLogout();
    }

    @Override
    //切换账号登录回调
    public void relogin()
    {
        // An account switch request is answered by asking the SDK itself to run its change-account
        // flow.
        BstSDKManager.getInstance().SdkChangeAccount();
    }

    @Override
    //支付成功回调
    public void sdk_recharge_success(String orderId)
    {
        UnityHelper.OnPaySuccess(orderId);
    }

    @Override
    //支付失败回调
    public void sdk_recharge_fail(int code, String message)
    {
        // The code and message are dropped; Unity only learns that payment failed.
        UnityHelper.OnPayFailed();
    }

    @Override
    public void exit_app()
    {

    }

    @Override
    public void show_float_view(String message)
    {

    }

    @Override
    public void show_sdk_webview()
    {

    }

    @Override
    public void show_sdk_webview_width(int width)
    {

    }

    @Override
    public void hide_sdk_loginwindow()
    {

    }

    @Override
    public void close_sdk_rechargewindow()
    {

    }

    @Override
    //处理SDK Js订单请求回调
    public void js_create_order_success_callback(String orderId)
    {

    }
}
