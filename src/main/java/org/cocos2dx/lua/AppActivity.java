package org.cocos2dx.lua;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.game.dqsdk.DQSDKManager;
import com.game.dqsdk.util.ChannelUtil;

/** The app's start; cocos2d-x's engine (Cocos2dxActivity) is not rebuilt, so it is a plain Activity. */
public class AppActivity extends Activity {
    static DQSDKManager sdkmanager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChannelUtil.initConfig(this);
        sdkmanager = new DQSDKManager();
        AppInterface.init(this);
    }

    static void logs(String msg) {
        Log.d("AppActivity", msg);
    }
}
