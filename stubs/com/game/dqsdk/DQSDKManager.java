// Stand-in for the DQ SDK's manager: the SDK's own sign-in and data service is not rebuilt here,
// so this only logs what the game hands it.
package com.game.dqsdk;

import android.util.Log;

import org.json.JSONObject;

public class DQSDKManager {
    public void submitExtendData(int type, JSONObject data) {
        Log.i("DQSDKManager", "submitExtendData " + type + " " + data);
    }
}
