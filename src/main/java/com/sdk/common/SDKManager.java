/*
 * Connects a Unity game's login, payment, role-report and exit calls to GameSDK through one lazily
 * created instance. It keeps two pieces of state between calls. The cached user makes a repeat
 * Login report success at once without calling GameSDK. The last role JSON reported is kept so
 * that Logout can send it again as type 8 before GameSDK.Logout runs. OnLogout and OnLoginSuccess
 * pass their results on to UnityHelper.
 */
package com.sdk.common;

import android.util.Log;

import com.velsalia.gamesdk.GameSDK;
import com.sdk.common.Core.UnityHelper;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKManager extends CommonSDKManager {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static SDKManager _instance = null;

    private String _userData = null;
    private String _jsonData = "";

    /**
     * Returns "0" before OnLoginSuccess stores a user, and again after OnLogout clears it.
     */
    public String GetUserId() { return (_userData != null) ? _userData : "0"; }

    public SDKManager() {
        _platformType = "pf_velsalia";
        _notifyUrl = "http://payment.example/pay/channel/360/pay_proxy.php";
    }

    public static SDKManager getInstance() {
        if (_instance == null) _instance = new SDKManager();
        return _instance;
    }
    public String GetUserData()
    {
        return _jsonData;
    }
    @Override
    public void Init() {
        super.Init();
        GameSDK.UnityCallInit(); // 初始化SDK
    }

    @Override
    public void Login(String param) {
        // A user cached from an earlier login is reported again without going through GameSDK.
        if(_userData != null){
            OnLoginSuccess(_userData);
        }else{
            GameSDK.Login();
        }

    }
    @Override
    public void LoginRapidly()
    {
        // Passes the cached user even when it is null, in which case Unity receives "uid:,token:".
        OnLoginSuccess(_userData);
    }
    @Override
    public void Pay(int amount, int diamond, /*金额，充值数量*/
                    String productName, int serId, /*商品名字*/
                    String roleId, String orderId,/*角色Id，订单Id,(回调通知时会原样返回)*/
                    String extended/*扩展信息(回调通知时会原样返回)*/) {
        GameSDK.Pay(amount, diamond, productName, serId, roleId, orderId, extended);
    }

    @Override
    public void Logout() {
        // The replay only happens when role data has been recorded, and clearing it afterwards
        // stops a second Logout from sending it again.
        if(!_jsonData.equals(""))
        {
            try {
                GameSDK.ReportData(8,_jsonData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            _jsonData = "";
        }
        Log.e("[SDK/E]", "Logout");
        GameSDK.Logout();
    }

    public void OnLogout() {
        _userData = null;
        GameSDK.SetIsLogin(false);
        UnityHelper.OnLogout("");
    }

    @Override
    public void SendRoleInfo(String infoJson) {
        int type=0;
        try {
            JSONObject jsonObject = new JSONObject(infoJson);

            type = jsonObject.getInt("type");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // A type 8 report with no recorded role data is dropped. Otherwise type 8 clears _jsonData
        // and any other type stores the JSON. For example, type 2 stores it and a later type 8
        // sends it and clears it. The store runs even if ReportData threw.
        if(type == 8 && _jsonData.equals("")) return;
        try {
            GameSDK.ReportData(type,infoJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        _jsonData = ((type == 8) ? "" : infoJson);
    }

    public void OnLoginSuccess(String user) {
        _userData = user;
        // For example, user "123" gives "uid:123,token:" followed by the value of
        // GameSDK.AppToken().
        UnityHelper.OnLoginSuccess((_userData != null) ? String.format(Locale.ENGLISH, "uid:%s,token:%s", _userData, GameSDK.AppToken()) : "uid:,token:");
    }

    @Override
    public void QuitGame() {
        GameSDK.ExitGame();
    }

}
