/*
 * Static bridge between the Unity game and the BstSDKManager. InitSDK must run first: it stores
 * the activity, the Setting values and the SDK instance that the other methods dereference. The
 * SDK's init answer may come before or after Unity asks for it, so SDKCallInit and UnityCallInit
 * share _initSdk and _initByUnity, and whichever runs second reports to UnityHelper. Login, Pay,
 * Logout and ReportData read JSON from the game and user data from SDKManager, then build
 * GameRoleData and OrderInfo objects for the SDK. Results come back through BSTInitCallback.
 */
package com.velsalia.gamesdk;

import android.app.Activity;
import android.util.Base64;
import android.widget.Toast;

import com.bstsdk.usrcck.BstSDKManager;
import com.bstsdk.usrcck.model.GameRoleData;
import com.bstsdk.usrcck.model.OrderInfo;
import com.bstsdk.usrcck.units.BaseTools;
import com.bstsdk.usrcck.units.BstConfig;
import com.sdk.common.Core.UnityHelper;
import com.sdk.common.GameSDKBase;
import com.sdk.common.SDKManager;
import com.sdk.common.until.DeviceID;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class GameSDK extends GameSDKBase
{
    private static Activity _gameActivity;
    private static BstSDKManager sdkInstance;
    private static boolean _isLogin;
    private static Setting _setting;
    /**
     * Set once Unity has asked for init; until then SDKCallInit only records the outcome.
     */
    private static boolean _initByUnity;
    /**
     * Tri-state init result: -1 while the SDK has not answered, 1 on success, 0 on failure.
     */
    private static int _initSdk = -1;

    public static Activity GetActivity() {
        return _gameActivity;
    }

    public static String AppToken() {
        return _setting.app_token;
    }

    /**
     * Settings are loaded before SDK init so AppToken and Pay can read them. The callback object
     * created here later drives SDKCallInit and the login and payment notifications.
     */
    public static void InitSDK(Activity gameActivity) {
        _gameActivity = gameActivity;
        GameSDKBase.SetTag("VelsaLia");

        _setting = new Setting();
        _setting.Init(_gameActivity);

        sdkInstance = BstSDKManager.getInstance();
        sdkInstance.init(_gameActivity, new BSTInitCallback());

        Log("initSDK calling...");
    }

    public static void SetIsLogin(boolean isLogin) {
        _isLogin = isLogin;
    }

    public static void Login() {
        Log("login...");
        // The flag is set before the window opens and cleared only by Logout or a login failure.
        // After a successful login, further calls therefore do nothing.
        if (_isLogin) return;
        _isLogin = true;

        _gameActivity.runOnUiThread(new Runnable() {
            public void run() {
                // runOnUiThread posts the window call to the UI thread, where Android views must
                // be created.
                GameSDK.sdkInstance.SdkShowLogin();
            }
        });
    }

    public static void Pay(int amount, int productId, final String productBundleName, int count, String unitName, String callbackInfo, String callbackUrl) {
        try {
            LogError("total:" + amount + " productId:" + productId + " productBundleName:" + productBundleName + " Count:" + count + " unitName:" + unitName + " callbackInfo:" + callbackInfo + "callbackUrl:" + callbackUrl);
            // callbackInfo must be a JSON object with integer serverid, productid and vipLevel and
            // a long playerid. Any missing or mistyped key throws JSONException, which the outer
            // catch prints, and no recharge window opens.
            JSONObject data = new JSONObject(callbackInfo);
            int serverId = data.getInt("serverid");
            long roleId = data.getLong("playerid");
            int callbackProductId = data.getInt("productid");
            int vipLevel = data.getInt("vipLevel");

            String privateKey = _setting.app_pay_key;
            // Example: serverid 3, playerid 1001 and productid 7 give "3:1001:7:" followed by the
            // pay key, which is then Base64-encoded without line breaks. Locale.ENGLISH keeps the
            // digits ASCII whatever the device locale.
            String extrasParams = String.format(Locale.ENGLISH,"%d:%d:%d:%s", serverId, roleId, callbackProductId, _setting.app_pay_key);
            extrasParams = Base64.encodeToString(extrasParams.getBytes(), Base64.NO_WRAP);

            String playerName = "";
            String serverName = "";
            int playerLevel = 0;
            long balance = 0;
            String partyName = "";
            String partyId = "0";
            String power = "0";
            String userdata = SDKManager.getInstance().GetUserData();
            // Role details are optional: with no stored user data, or data that is not JSON, the
            // defaults above are sent. A non-numeric playerlevel or soulnum throws
            // NumberFormatException, which neither catch handles, so it leaves Pay.
            if (!StringUtil.IsNullOrEmpty(userdata)) {
                try {
                    JSONObject roleData = new JSONObject(userdata);
                    playerName = TryValue(roleData, "playername", "");
                    serverName = TryValue(roleData, "servername", "");
                    playerLevel = Integer.parseInt(TryValue(roleData, "playerlevel", "0"));
                    balance = Long.parseLong(TryValue(roleData, "soulnum", "0"));
                    partyName = TryValue(roleData, "gangname", "");
                    partyId = TryValue(roleData, "gangid", "0");
                    power = TryValue(roleData, "fightPower", "0");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            GameRoleData gameRoleData = new GameRoleData();
            gameRoleData.setServerId(String.valueOf(serverId));//设置区服ID
            gameRoleData.setServerName(serverName);//设置区服名称
            gameRoleData.setRoleId(String.valueOf(roleId));//设置角色ID
            gameRoleData.setRoleName(playerName);//设置角色名字
            gameRoleData.setRoleLevel(String.valueOf(playerLevel));//设置角色等级
            gameRoleData.setRoleBalance(String.valueOf(balance));//设置元宝数
            gameRoleData.setPartyRoleId(partyId); //设置角色的帮派ID
            gameRoleData.setRolePower(power);
            gameRoleData.setVipLevel("VIP" + vipLevel);//设置VIP等级

            gameRoleData.setRoleGender("无"); //角色性别
            gameRoleData.setPartyName(partyName);//设置角色的帮派名称
            gameRoleData.setProfessionId("0");//设置角色职业Id
            gameRoleData.setProfession("无");//设置角色的职业
            gameRoleData.setFriendList("[]");//设置角色好友

            gameRoleData.setEventName("充值");

            final OrderInfo orderInfo = new OrderInfo();
            orderInfo.setCpOrderID(DeviceID.GetOrderId());
            // The amount is divided by 100 as a float, so 650 becomes 6.5; the signature below
            // uses the undivided 650.
            orderInfo.setAmount((float)amount / 100);//设置充值金额
            orderInfo.setCount(count);
            orderInfo.setGoodsID(String.valueOf(productId));//设置商品ID
            orderInfo.setGoodsName(unitName);//商品名称
            orderInfo.setGoodsDesc(unitName);//商品描述
            orderInfo.setExtrasParams(extrasParams);//透传参数

            String timestamp = String.valueOf(System.currentTimeMillis());
            // Placeholders are filled one by one, and the key is appended after the uid value.
            // Example: amount 650 yields "amount=650&app_id=…&cporder=…&timestamp=…&uid=…" plus
            // the key, which is then MD5-hashed. The same timestamp string is passed alongside the
            // signature.
            String signature = "amount={amount}&app_id={app_id}&cporder={cporder}&timestamp={timestamp}&uid={uid}" + privateKey;
            signature = signature.replace("{amount}", amount + "");
            signature = signature.replace("{app_id}", BstConfig.APP_ID);
            signature = signature.replace("{cporder}", orderInfo.getCpOrderID());
            signature = signature.replace("{uid}", SDKManager.getInstance().GetUserId());
            signature = signature.replace("{timestamp}", timestamp);
            signature = BaseTools.md5(signature);
            sdkInstance.SdkShowRecharge(gameRoleData, orderInfo, timestamp, signature);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void Logout() {
        Log("logout...");
        _isLogin = false;
        sdkInstance.SdkLogout();
    }

    /**
     * Records the outcome and reports it to Unity only if UnityCallInit already ran; otherwise
     * UnityCallInit reports it when called.
     */
    public static void SDKCallInit(boolean success) {

            _initSdk = success ? 1 : 0;
            if (_initByUnity)
            {
                if (success) {
                    UnityHelper.OnInitSuccess("");
                } else {
                    UnityHelper.OnInitSDKError();
                }
            }

    }

    /**
     * Counterpart of SDKCallInit: a stored answer (0 or 1) is reported immediately. At -1 nothing
     * happens here, and SDKCallInit reports once the SDK answers.
     */
    public static void UnityCallInit() {
        _initByUnity = true;
        if (_initSdk >= 0)
        {
            if (_initSdk == 1)
            {
                UnityHelper.OnInitSuccess("");
            }
            else
            {
                UnityHelper.OnInitSDKError();
            }
        }
    }

    public static void ReportData(int action, String json) throws JSONException {
        LogError("ReportData... mode:" + action);
        // Nothing is uploaded while SDKManager reports the user id "0".
        if ("0".equals(SDKManager.getInstance().GetUserId())) return;

        JSONObject userData;
        String eventName = "";
        try {
            userData = new JSONObject(json);

            // Action codes map to SDK event names as follows: 1 to "2", 2 to "3", 4 to "4", 8 to
            // "99", and any other value to "1". Unparsable json is caught and the method returns
            // without uploading.
            if (action == 1) eventName = "2";
            else if (action == 2) eventName = "3";
            else if (action == 4) eventName = "4";
            else if (action == 8) eventName = "99";
            else eventName = "1";
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        String playerId = TryValue(userData, "playerid", "");
        String playerName = TryValue(userData, "playername", "");
        String playerLevel = TryValue(userData, "playerlevel", "0");
        String serverId = TryValue(userData, "serverid", "0");
        String serverName = TryValue(userData, "servername", "");
        // A missing viplevel gives "", so the SDK receives plain "VIP".
        String vipLevel = TryValue(userData, "viplevel", "");
        String balance = TryValue(userData, "soulnum", "0");
        TryValue(userData, "goldnum", "0");
        TryValue(userData, "rolecreatetime", "0");
        String partyId = TryValue(userData, "gangid", "0");
        String partyName = TryValue(userData, "gangname", "");
        String power = TryValue(userData, "fightPower", "0");

        GameRoleData gameRoleData = new GameRoleData();
        gameRoleData.setServerId(serverId);//设置区服ID
        gameRoleData.setServerName(serverName);//设置区服名称
        gameRoleData.setRoleId(playerId);//设置角色ID
        gameRoleData.setRoleName(playerName);//设置角色名字
        gameRoleData.setRoleLevel(playerLevel);//设置角色等级
        gameRoleData.setRoleBalance(balance);//设置元宝数
        gameRoleData.setPartyRoleId(partyId); //设置角色的帮派ID
        gameRoleData.setRolePower(power);
        gameRoleData.setVipLevel("VIP" + vipLevel);//设置VIP等级

        gameRoleData.setRoleGender("无"); //角色性别
        gameRoleData.setPartyName(partyName);//设置角色的帮派名称
        gameRoleData.setProfessionId("0");//设置角色职业Id
        gameRoleData.setProfession("无");//设置角色的职业
        gameRoleData.setFriendList("[]");//设置角色好友

        gameRoleData.setEventName(eventName);//设置角色事件名
        sdkInstance.SdkUploadGameRoleInfo(gameRoleData);
        LogError("ReportData complate");
    }

    /**
     * Formats epoch milliseconds as "yyyy-MM-dd HH:mm:ss" in the device's default time zone; the
     * locale only affects formatting symbols.
     */
    public static String getSimpleDate(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CANADA);
        Date date = new Date(time);
        return format.format(date);
    }

    /**
     * Returns defaultValue for a null object or absent key. Otherwise getString converts number
     * values to text, so {"playerlevel":12} yields "12".
     */
    private static String TryValue(JSONObject json, String key, String defaultValue) {
        if (json == null) return defaultValue;
        if (!json.has(key)) return defaultValue;
        try {
            return json.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * The toast is posted to the UI thread, so this can be called from any thread. An exception
     * while posting, such as a null activity before InitSDK, is printed and swallowed.
     */
    public static void Toast(final String text) {

        try {
            _gameActivity.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(_gameActivity, text, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Quitting is left to the Unity side through UnityHelper; no SDK call is made.
     */
    public static void ExitGame() {
        UnityHelper.OnQuitGame("");
    }
}
