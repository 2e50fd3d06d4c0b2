/*
 * Writes debug messages to the Android log under the fixed tag DQSDK.
 */
package com.game.dqsdk.util;

import android.util.Log;

public class DebugLog {
    public static void log(String msg) {
        Log.d("DQSDK", msg);
    }
}
