/*
 * Hosts the Unity player and connects it to the game SDK. onCreate starts the SDK once. Every
 * later lifecycle, intent, configuration, focus, permission and activity-result event is forwarded
 * unchanged to the BstSDKManager singleton. Each override calls the superclass first, so the Unity
 * player handles the event before the SDK sees it.
 */
package com.jaldavex.ios;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.bstsdk.usrcck.BstSDKManager;
import com.velsalia.gamesdk.GameSDK;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come after super.onCreate so the activity is fully created. InitSDK stores this
        // activity, loads manifest settings and starts SDK init, whose outcome arrives later
        // through BSTInitCallback rather than as a return value.
        GameSDK.InitSDK(this);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        BstSDKManager.getInstance().onStart();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        BstSDKManager.getInstance().onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        BstSDKManager.getInstance().onPause();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        BstSDKManager.getInstance().onStop();
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        BstSDKManager.getInstance().onRestart();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        BstSDKManager.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // Android delivers intents here when this existing activity instance is reused, so the SDK
        // would otherwise never see them.
        BstSDKManager.getInstance().onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        BstSDKManager.getInstance().onActivityConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        BstSDKManager.getInstance().onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are passed on with the original request code, so the SDK can match them to
        // requests it issued itself.
        BstSDKManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Same pattern as permissions: the SDK gets every activity result, including those for
        // requests it started.
        BstSDKManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
