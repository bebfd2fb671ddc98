/*
 * Stand-in for the channel SDK's configuration, which can't be had here: a sample app id.
 */
package com.bstsdk.usrcck.units;

public class BstConfig {
    public static String APP_ID = "sample_app_id";
}
