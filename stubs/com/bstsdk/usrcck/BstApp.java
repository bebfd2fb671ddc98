/*
 * Stand-in for the channel SDK's Application, which can't be had here: a plain Application.
 */
package com.bstsdk.usrcck;

import android.app.Application;

public class BstApp extends Application {
}
