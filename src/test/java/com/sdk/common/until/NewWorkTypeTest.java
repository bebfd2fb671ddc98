/*
 * Checks how NewWorkType classifies the active network under Robolectric. Each test builds the
 * ConnectivityManager's active NetworkInfo and its NetworkCapabilities through activate, sometimes
 * also the radio type or the API level. It then reads both the enum from getNetWorkType and the
 * text from getNetWordTypeStr. The API level and the proxy property are JVM-wide, so restore puts
 * them back after every test.
 */
package com.sdk.common.until;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.sdk.common.until.NewWorkType.NetWordType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NewWorkTypeTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    /**
     * Read when JUnit builds the instance for a test, before that test has changed it.
     */
    private final int sdkInt = Build.VERSION.SDK_INT;

    @After
    public void restore() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdkInt);
        System.clearProperty("http.proxyHost");
    }

    /** Makes a connected network of the type and subtype the active one, validated or not. */
    private void activate(int type, int transport, int subtype, String subtypeName, boolean validated) {
        // The connected NetworkInfo carries the legacy type and subtype, and the capabilities
        // carry the transport, plus VALIDATED only when asked.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, true);
        info.setSubtype(subtype, subtypeName);
        shadowOf(cm).setActiveNetworkInfo(info);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(transport);
        if (validated) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // The capabilities attach to whichever network is now active, so they match the info set
        // just above.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }

    private void mobile(int subtype, String subtypeName) {
        activate(ConnectivityManager.TYPE_MOBILE, NetworkCapabilities.TRANSPORT_CELLULAR, subtype, subtypeName, true);
    }

    private void belowApi30() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.Q);
    }

    @Test
    public void noValidatedNetworkIsInvalid() {
        // With no active network, both forms read invalid.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(NetWordType.NETWORKTYPE_INVALID, NewWorkType.getNetWorkType(context));
        assertEquals("INVALID", NewWorkType.getNetWordTypeStr(context));

        // A connected Wi-Fi without VALIDATED still counts as invalid, so validation decides, not
        // connection.
        activate(ConnectivityManager.TYPE_WIFI, NetworkCapabilities.TRANSPORT_WIFI, 0, "", false);
        assertEquals(NetWordType.NETWORKTYPE_INVALID, NewWorkType.getNetWorkType(context));
    }

    @Test
    public void wifiComesBeforeTheProxy() {
        // With a proxy host set, Wi-Fi still reads WIFI while mobile reads WAP, so the Wi-Fi check
        // comes before the proxy check.
        System.setProperty("http.proxyHost", "proxy.example");
        activate(ConnectivityManager.TYPE_WIFI, NetworkCapabilities.TRANSPORT_WIFI, 0, "", true);
        assertEquals("WIFI", NewWorkType.getNetWordTypeStr(context));

        mobile(TelephonyManager.NETWORK_TYPE_LTE, "LTE");
        assertEquals("WAP", NewWorkType.getNetWordTypeStr(context));
    }

    @Test
    public void api30AndAboveIs5G() {
        // At the run's default API level, which this test takes to be 30 or above, even an EDGE
        // subtype reads as 5G.
        mobile(TelephonyManager.NETWORK_TYPE_EDGE, "EDGE");
        assertEquals("5G", NewWorkType.getNetWordTypeStr(context));
    }

    @Test
    public void belowApi30TheRadioDecides() {
        // Q is API 29, so the checks below run under the pre-30 rules.
        belowApi30();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A radio reporting NR wins over an LTE subtype.
        shadowOf(tm).setNetworkType(TelephonyManager.NETWORK_TYPE_NR);
        mobile(TelephonyManager.NETWORK_TYPE_LTE, "LTE");
        assertEquals(NetWordType.NETWORKTYPE_5G, NewWorkType.getNetWorkType(context));

        shadowOf(tm).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        // With the radio on LTE, the subtype picks the generation: GPRS gives 2G, HSPA+ 3G and LTE
        // 4G.
        mobile(TelephonyManager.NETWORK_TYPE_GPRS, "GPRS");
        assertEquals("2G", NewWorkType.getNetWordTypeStr(context));
        mobile(TelephonyManager.NETWORK_TYPE_HSPAP, "HSPA+");
        assertEquals("3G", NewWorkType.getNetWordTypeStr(context));
        mobile(TelephonyManager.NETWORK_TYPE_LTE, "LTE");
        assertEquals("4G", NewWorkType.getNetWordTypeStr(context));
        // TD_SCDMA with the subtype name WCDMA reads 3G.
        mobile(TelephonyManager.NETWORK_TYPE_TD_SCDMA, "WCDMA");
        assertEquals("3G", NewWorkType.getNetWordTypeStr(context));

        // IWLAN fits no generation: the enum is UNKNOWN and the text matches the subtype name
        // given here.
        mobile(TelephonyManager.NETWORK_TYPE_IWLAN, "IWLAN");
        assertEquals(NetWordType.NETWORKTYPE_UNKNOWN, NewWorkType.getNetWorkType(context));
        assertEquals("IWLAN", NewWorkType.getNetWordTypeStr(context));
    }
}
