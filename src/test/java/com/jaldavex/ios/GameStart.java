/*
 * The start: on a phone, Android starts GameProxyApplication and MainActivity and the game's Unity
 * scripts call SDKManager. Unity can't be had here, so this example does that host's part under
 * Robolectric and prints the log, where the stand-ins write what reached Unity and the channel SDK.
 * Run it with: mvn -q test -Dtest=GameStart
 */
package com.jaldavex.ios;

import com.sdk.common.SDKManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameStart {
    @Test
    public void playOneSession() {
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(MainActivity.class).setup();

        SDKManager sdk = SDKManager.getInstance();
        sdk.Init();
        sdk.Login("");
        sdk.SendRoleInfo("{\"type\":2,\"playerid\":\"7001\",\"playername\":\"Aria\",\"playerlevel\":\"12\","
                + "\"serverid\":\"3\",\"servername\":\"S3\",\"viplevel\":\"2\",\"soulnum\":\"450\"}");
        sdk.Pay(600, 101, "Gems", 60, "60 Gems",
                "{\"serverid\":3,\"playerid\":7001,\"productid\":101,\"vipLevel\":2}", "");
        sdk.Logout();
        sdk.QuitGame();
    }
}
