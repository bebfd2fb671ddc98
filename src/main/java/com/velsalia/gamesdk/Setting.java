/*
 * Reads the pay key and app token strings from the application's manifest meta-data. Both stay
 * null when there is no meta-data or a key is absent.
 */
package com.velsalia.gamesdk;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class Setting
{
    public String app_pay_key;

    public String app_token;

    public void Init(Activity activity) {
        PackageManager pm = activity.getPackageManager();

        try
        {
            ApplicationInfo info = pm.getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null)
            {
                app_pay_key = info.metaData.getString("pay_key_token");
                app_token = info.metaData.getString("app_token");
            }
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // A failed package lookup is only printed, leaving both fields null.
            e.printStackTrace();
        }
    }
}
