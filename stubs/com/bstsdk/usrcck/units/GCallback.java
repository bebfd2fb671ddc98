/*
 * Stand-in for the channel SDK's callback interface, which can't be had here: the answers that the
 * SDK gives the game.
 */
package com.bstsdk.usrcck.units;

import org.json.JSONException;

public interface GCallback {
    void sdk_init_success();

    void sdk_init_fail();

    void sdk_login_success(String login_data) throws JSONException;

    void sdk_login_fail(int code, String message);

    void sdk_logout();

    void relogin();

    void sdk_recharge_success(String orderId);

    void sdk_recharge_fail(int code, String message);

    void exit_app();

    void show_float_view(String message);

    void show_sdk_webview();

    void show_sdk_webview_width(int width);

    void hide_sdk_loginwindow();

    void close_sdk_rechargewindow();

    void js_create_order_success_callback(String orderId);
}
