/*
 * Application class that takes all its behaviour from BstApp and adds nothing.
 */
package com.velsalia.gamesdk;

import com.bstsdk.usrcck.BstApp;

public class GameProxyApplication extends BstApp {}
