/*
 * A single no-argument method the game implements to carry out its own exit.
 */
package com.dc.sdk.platform;

/**
 * The game's callback for DCPlatform.exitSDK.
 */
public interface DCExitListener {

    void onGameExit();
}
