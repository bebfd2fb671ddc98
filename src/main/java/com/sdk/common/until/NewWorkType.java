/*
 * Sorts the device's active network into one NetWordType value and turns it into a short string.
 * getNetWorkType returns INVALID unless the active network has validated capabilities. It returns
 * WIFI for Wi-Fi transport and WAP when a default proxy host is set. For the remaining cases it
 * returns 5G on API R and above. Below that it checks TelephonyManager for NR, then maps the
 * mobile subtype to 2G, 3G or 4G and otherwise stays UNKNOWN. getNetWordTypeStr takes the enum
 * name's suffix, or the raw subtype name when the type is UNKNOWN.
 */
package com.sdk.common.until;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class NewWorkType
    {

        /**
         * 无网络、wap、2g、3g、wifi、4g、5g、未知
         */
    public enum NetWordType{
        NETWORKTYPE_INVALID,
        NETWORKTYPE_WAP,
        NETWORKTYPE_2G,
        NETWORKTYPE_3G,
        NETWORKTYPE_WIFI,
        NETWORKTYPE_4G,
        NETWORKTYPE_5G,
        NETWORKTYPE_UNKNOWN
    }
    /**
     * 获取当前的网络类型
     */
    public static NetWordType getNetWorkType(Context context)
    {
        // Stays UNKNOWN for a validated network that is not Wi-Fi, has no proxy and matches no
        // cellular rule, such as a non-mobile type or an unlisted subtype.
        NetWordType result = NetWordType.NETWORKTYPE_UNKNOWN;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the capabilities come back null, so the result is INVALID, as it
        // is for a connected network that is not validated.
        NetworkCapabilities capabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
        if (capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED))
        {
            // Wi-Fi is checked before the proxy, so a Wi-Fi network that has a proxy set still
            // reports WIFI.
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return NetWordType.NETWORKTYPE_WIFI;
            else if (!TextUtils.isEmpty(Proxy.getDefaultHost())) return NetWordType.NETWORKTYPE_WAP;
            
            // On API 30 and above, any validated network that is not Wi-Fi and has no proxy is
            // reported as 5G without looking at the radio.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) return NetWordType.NETWORKTYPE_5G;
            else{
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if(tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_NR) return NetWordType.NETWORKTYPE_5G;
                
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                // Only mobile-type networks are classified by subtype, and any other type leaves
                // the result as UNKNOWN.
                if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    String subtypeName = networkInfo.getSubtypeName();
                    switch (networkInfo.getSubtype())
                    {
                        case TelephonyManager.NETWORK_TYPE_EDGE:// 移动2G
                        case TelephonyManager.NETWORK_TYPE_CDMA:// 电信2G
                        case TelephonyManager.NETWORK_TYPE_1xRTT:// 电信2G
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            result = NetWordType.NETWORKTYPE_2G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:// 电信3G
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:// 3G 联通3G
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            result = NetWordType.NETWORKTYPE_3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            result = NetWordType.NETWORKTYPE_4G;
                            break;
                        default:
                            // The subtype name is the fallback for subtypes without a case, so a
                            // name of "WCDMA" still yields 3G.
                            if (subtypeName.equalsIgnoreCase("TD-SCDMA") || subtypeName.equalsIgnoreCase("WCDMA") || subtypeName.equalsIgnoreCase("CDMA2000")) {
                                result = NetWordType.NETWORKTYPE_3G;
                            }
                            break;
                    }
                }
            }
        } else {
            result = NetWordType.NETWORKTYPE_INVALID;
        }
        
        return result;
    }
    public static String getNetWordTypeStr(Context context)
    {
        NetWordType networkType = getNetWorkType(context);
        // For UNKNOWN, the string returned is whatever subtype name the system reports for the
        // active network.
        if(networkType == NetWordType.NETWORKTYPE_UNKNOWN)
        {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            return networkInfo.getSubtypeName();
        }else{
            // Splitting on "_" keeps the part after NETWORKTYPE, so NETWORKTYPE_4G becomes "4G"
            // and NETWORKTYPE_INVALID becomes "INVALID".
            return networkType.toString().split("_")[1];
        }
    }
}
