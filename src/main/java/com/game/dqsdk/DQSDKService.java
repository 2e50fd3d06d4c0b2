/*
 * Process-wide static strings for the app id, the channel agent and the current app id; each stays
 * null until something assigns it.
 */
package com.game.dqsdk;

public class DQSDKService {
    public static String appId;
    public static String agent;
    public static String currentAppId;
}
