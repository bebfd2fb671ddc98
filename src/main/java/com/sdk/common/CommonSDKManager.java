/*
 * The calls that the game's Unity scripts make on a channel's SDK manager. SDKManager fills them in
 * for its channel.
 */
package com.sdk.common;

public abstract class CommonSDKManager {
    protected String _platformType;
    protected String _notifyUrl;

    public void Init() {
        GameSDKBase.Log("Init " + _platformType + ", notify url " + _notifyUrl);
    }

    public abstract void Login(String param);

    public abstract void LoginRapidly();

    public abstract void Pay(int amount, int diamond, String productName, int serId,
                             String roleId, String orderId, String extended);

    public abstract void Logout();

    public abstract void SendRoleInfo(String infoJson);

    public abstract void QuitGame();
}
