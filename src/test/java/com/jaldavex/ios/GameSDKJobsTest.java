/*
 * Runs the game's jobs under Robolectric. @Before clears the static state, starts MainActivity and
 * takes the SDKManager singleton. Each test then makes Unity's calls on that manager, or answers
 * on a BSTInitCallback as the channel SDK would, and reads the results back from Android's log.
 * UnityPlayer.UnitySendMessage logs what reached the game under the tag Unity, and BstSDKManager
 * logs what reached the channel SDK under BstSDK. To show that a call stopped short of the SDK, a
 * test counts the BstSDK lines before and after it.
 */
package com.jaldavex.ios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.res.Configuration;
import android.util.Base64;

import com.bstsdk.usrcck.units.BaseTools;
import com.bstsdk.usrcck.units.BstConfig;
import com.sdk.common.SDKManager;
import com.velsalia.gamesdk.BSTInitCallback;
import com.velsalia.gamesdk.GameProxyApplication;
import com.velsalia.gamesdk.GameSDK;

import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Each job as the game runs it: MainActivity started, then Unity's calls and the channel SDK's answers. */
@RunWith(RobolectricTestRunner.class)
public class GameSDKJobsTest {
    private static final String TOKEN = "sample_app_token";
    private ActivityController<MainActivity> controller;
    private SDKManager sdk;
    /**
     * Answers sent through this instance are how the tests play init failure, login failure,
     * account switch, logout from the SDK's menu and a paid order.
     */
    private final BSTInitCallback channel = new BSTInitCallback();

    @Before
    public void startGame() {
        // The reset runs before the activity is built, so the launch that each test sees starts
        // from cleared flags.
        resetStatics();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        sdk = SDKManager.getInstance();
    }

    /** The classes stay loaded between tests: each test starts as a fresh process would. */
    private static void resetStatics() {
        // Without this, a login left by an earlier test would be answered from the cache, and
        // Login would never reach the SDK.
        ReflectionHelpers.setStaticField(SDKManager.class, "_instance", null);
        ReflectionHelpers.setStaticField(GameSDK.class, "_isLogin", false);
        ReflectionHelpers.setStaticField(GameSDK.class, "_initByUnity", false);
        ReflectionHelpers.setStaticField(GameSDK.class, "_initSdk", -1);
    }

    /**
     * Gives only the message texts logged under the tag, in the order they were logged.
     */
    private static List<String> log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private static List<String> unity() { return log("Unity"); }

    private static List<String> roles() {
        // Keeps only BstSDKManager's role uploads, which it logs with the prefix "role ".
        return log("BstSDK").stream().filter(m -> m.startsWith("role ")).collect(Collectors.toList());
    }

    private static String last(List<String> list) { return list.get(list.size() - 1); }

    /**
     * Only type varies. The other fields stay fixed, so each report can be checked by its
     * eventName alone, and the pay test can swap the 450 balance.
     */
    private static String role(int type) {
        return "{\"type\":" + type + ",\"playerid\":\"7001\",\"playername\":\"Aria\",\"playerlevel\":\"12\",\"serverid\":\"3\","
                + "\"servername\":\"S3\",\"viplevel\":\"5\",\"soulnum\":\"450\",\"gangid\":\"9\",\"gangname\":\"Owls\",\"fightPower\":\"800\"}";
    }

    /**
     * The uid is read back instead of fixed, because BstSDKManager hands out the next player id on
     * each login.
     */
    private String login() {
        sdk.Login("");
        return sdk.GetUserId();
    }

    @Test
    public void launchReadsTheManifestAndInitsTheSdk() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameProxyApplication);
        assertEquals(TOKEN, GameSDK.AppToken());
        // The first call on the channel SDK is init, given MainActivity itself, so starting the
        // activity alone inits the SDK.
        assertEquals("init com.jaldavex.ios.MainActivity", log("BstSDK").get(0));
    }

    @Test
    public void initAnswersUnityWhicheverSideCameFirst() {
        // The activity is already up, so Init alone gets exactly one answer.
        sdk.Init();
        assertEquals(List.of("SDKManager.OnInitSuccess()"), unity());

        // Here Init comes first and gets no answer until the activity's SDK init completes, then
        // exactly one more: whichever side comes second sends the answer.
        resetStatics();
        SDKManager.getInstance().Init();
        assertEquals(1, unity().size());
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(List.of("SDKManager.OnInitSuccess()", "SDKManager.OnInitSuccess()"), unity());

        // An init failure from the SDK reaches Unity as OnInitSDKError with an empty message.
        channel.sdk_init_fail();
        assertEquals("SDKManager.OnInitSDKError()", last(unity()));
    }

    @Test
    public void loginGoesToTheSdkOnceThenAnswersFromTheCache() {
        // Before any login, the cached answer has an empty uid and token.
        sdk.LoginRapidly();
        assertEquals("SDKManager.OnLoginSuccess(uid:,token:)", last(unity()));

        String uid = login();
        assertEquals("login " + uid, last(log("BstSDK")));
        assertEquals("SDKManager.OnLoginSuccess(uid:" + uid + ",token:" + TOKEN + ")", last(unity()));

        // A second Login adds no line under BstSDK, so it is answered from the cache with the same
        // uid and token.
        int sdkCalls = log("BstSDK").size();
        sdk.Login("");
        assertEquals(sdkCalls, log("BstSDK").size());
        assertEquals("SDKManager.OnLoginSuccess(uid:" + uid + ",token:" + TOKEN + ")", last(unity()));
    }

    @Test
    public void failedLoginToastsAndLetsTheNextLoginReachTheSdk() {
        GameSDK.SetIsLogin(true); // the SDK's login window is open
        channel.sdk_login_fail(3, "wrong password");
        // The SDK's message is shown as a toast as it came, while Unity gets OnLoginFailed with no
        // data.
        assertEquals("wrong password", ShadowToast.getTextOfLatestToast());
        assertEquals("SDKManager.OnLoginFailed()", last(unity()));

        // This login reaches the SDK, which shows that the failure cleared the flag set above.
        String uid = login();
        assertEquals("login " + uid, last(log("BstSDK")));
    }

    @Test
    public void roleReportsCarryTheEventOfTheirType() {
        // Before a login, the report is dropped instead of sent to the SDK.
        sdk.SendRoleInfo(role(2));
        assertTrue(roles().isEmpty());

        login();
        sdk.SendRoleInfo(role(2));
        // playerid lands as roleId, soulnum as roleBalance and gangid as partyRoleId, viplevel 5
        // becomes VIP5, and gender and profession are fixed.
        assertEquals("role GameRoleData{serverId=3, serverName=S3, roleId=7001, roleName=Aria, roleLevel=12, roleBalance=450, "
                + "partyRoleId=9, rolePower=800, vipLevel=VIP5, roleGender=无, partyName=Owls, professionId=0, profession=无, "
                + "friendList=[], eventName=3}", last(roles()));
        // Pairs of role type and the eventName it must carry: 1 gives 2, 4 gives 4, 3 gives 1 and
        // 8 gives 99, with 2 giving 3 as checked above.
        int[][] typeToEvent = {{1, 2}, {4, 4}, {3, 1}, {8, 99}};
        for (int[] pair : typeToEvent) {
            sdk.SendRoleInfo(role(pair[0]));
            assertTrue(last(roles()).endsWith("eventName=" + pair[1] + "}"));
        }
        // A second type-8 report straight after the first adds no upload, so that event reaches
        // the SDK once.
        int reports = roles().size();
        sdk.SendRoleInfo(role(8));
        assertEquals(reports, roles().size());
    }

    @Test
    public void payHandsTheSdkASignedOrderAndPassesItsAnswerOn() {
        String uid = login();
        // The balance becomes 3000000000, above the int limit of 2147483647, to show that it
        // passes through as text without being parsed.
        sdk.SendRoleInfo(role(2).replace("450", "3000000000"));
        String callbackInfo = "{\"serverid\":3,\"playerid\":7001,\"productid\":101,\"vipLevel\":2}";
        // As the assertions below show, 600 becomes amount 6.0 (divided by 100), 60 the count and
        // 101 the goods id, and "60 Gems" becomes both name and description.
        sdk.Pay(600, 101, "Gems", 60, "60 Gems", callbackInfo, "");

        // Groups: 1 is the timestamp, 2 the signature, 3 the cpOrderID, 4 the other order fields
        // and 5 the role.
        Matcher order = Pattern.compile("recharge timestamp=(\\d+) signature=(\\w+) OrderInfo\\{cpOrderID=(\\w+), (.*)\\} (GameRoleData.*)")
                .matcher(last(log("BstSDK")));
        assertTrue(order.matches());
        // extrasParams is the Base64 of serverid, playerid and productid from the callback JSON
        // plus the pay key, joined by colons.
        String extras = Base64.encodeToString("3:7001:101:sample_pay_key".getBytes(), Base64.NO_WRAP);
        assertEquals("amount=6.0, count=60, goodsID=101, goodsName=60 Gems, goodsDesc=60 Gems, extrasParams=" + extras, order.group(4));
        // The signature is the MD5 of amount, app_id, cporder, timestamp and uid in key order,
        // joined by &, with the pay key appended directly and no separator.
        String signed = "amount=600&app_id=" + BstConfig.APP_ID + "&cporder=" + order.group(3) + "&timestamp=" + order.group(1)
                + "&uid=" + uid + "sample_pay_key";
        assertEquals(BaseTools.md5(signed), order.group(2));
        // The role is the last one reported, but vipLevel comes from the order's callback JSON:
        // VIP2, not the role's VIP5.
        assertTrue(order.group(5).contains("roleName=Aria, roleLevel=12, roleBalance=3000000000, partyRoleId=9, rolePower=800, vipLevel=VIP2"));
        // BstSDKManager answers every recharge with sdk_recharge_fail, so Unity gets OnPayFailed.
        assertEquals("SDKManager.OnPayFailed()", last(unity()));

        sdk.Pay(600, 101, "Gems", 60, "60 Gems", callbackInfo, "");
        // Each order gets a new cpOrderID, so a repeated purchase is never taken for the first
        // one.
        assertNotEquals(order.group(3), last(log("BstSDK")).replaceAll(".*cpOrderID=(\\w+).*", "$1"));

        channel.sdk_recharge_success("order-1");
        assertEquals("SDKManager.OnPaySuccess(order-1)", last(unity()));

        int sdkCalls = log("BstSDK").size();
        // Callback info that is not JSON stops the order before it reaches the SDK.
        sdk.Pay(600, 101, "Gems", 60, "60 Gems", "not json", "");
        assertEquals(sdkCalls, log("BstSDK").size());
    }

    @Test
    public void logoutSendsTheLastRoleOnceThenSignsOut() {
        login();
        sdk.SendRoleInfo(role(2));
        // Logout first reports the last role again with eventName 99 and then signs out, after
        // which the user id reads "0".
        sdk.Logout();
        assertTrue(last(roles()).endsWith("eventName=99}"));
        assertEquals("logout", last(log("BstSDK")));
        assertEquals("SDKManager.OnLogout()", last(unity()));
        assertEquals("0", sdk.GetUserId());

        int reports = roles().size();
        // A second logout sends no further role report.
        sdk.Logout();
        assertEquals(reports, roles().size());
    }

    @Test
    public void accountSwitchSignsTheNextPlayerIn() {
        String first = login();
        // An account switch reaches Unity as OnLogout followed by OnLoginSuccess for a new uid.
        channel.relogin();
        List<String> unity = unity();
        assertEquals("SDKManager.OnLogout()", unity.get(unity.size() - 2));
        String next = sdk.GetUserId();
        assertNotEquals(first, next);
        assertEquals("SDKManager.OnLoginSuccess(uid:" + next + ",token:" + TOKEN + ")", last(unity));

        channel.sdk_logout(); // signed out from the SDK's own menu
        // After a logout from the SDK's side the cache no longer answers, so the next login
        // reaches the SDK.
        String again = login();
        assertEquals("login " + again, last(log("BstSDK")));
    }

    @Test
    public void quitTellsUnity() {
        sdk.QuitGame();
        assertEquals(List.of("SDKManager.OnQuitGame()"), unity());
    }

    @Test
    public void activityEventsReachTheSdk() {
        MainActivity activity = controller.get();
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // onStart and onResume already came from the @Before setup; these calls drive the other
        // events, and each one must be passed on to the SDK.
        controller.newIntent(new Intent()).configurationChange(landscape).windowFocusChanged(true);
        // 0 is PackageManager.PERMISSION_GRANTED, and the -1 below is Activity.RESULT_OK.
        activity.onRequestPermissionsResult(1, new String[] {"android.permission.CAMERA"}, new int[] {0});
        activity.onActivityResult(2, -1, null);
        controller.pause().stop().restart().destroy();

        String events = String.join("\n", log("BstSDK"));
        // Lines are matched with contains, so events logged with extra text, such as the Intent or
        // Configuration, match by their prefix.
        for (String event : new String[] {"onStart", "onResume", "onNewIntent", "onActivityConfigurationChanged",
                "onWindowFocusChanged true", "onRequestPermissionsResult 1 [android.permission.CAMERA] [0]",
                "onActivityResult 2 -1", "onPause", "onStop", "onRestart", "onDestroy"}) {
            assertTrue(event, events.contains(event));
        }
    }

    @Test
    public void simpleDateIsYearToSecond() {
        TimeZone zone = TimeZone.getDefault();
        // The zone is fixed to UTC so the expected text doesn't depend on the machine, and it is
        // restored in finally so later tests keep their own zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            // (24 + 13) h 5 min 9 s is 133509 s after the epoch, one day plus 13:05:09, so the
            // value in milliseconds formats as 1970-01-02 13:05:09.
            assertEquals("1970-01-02 13:05:09", GameSDK.getSimpleDate(((24 + 13) * 3600 + 5 * 60 + 9) * 1000L));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
