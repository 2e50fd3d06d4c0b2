/*
 * Starts AppActivity under Robolectric and checks the static state it leaves in DQSDKService. It
 * also checks the Lua path from AppInterface.call through the SendUserInfo handler to
 * DQSDKManager. Effects of a bridge call are asserted only after the main looper is idled, so each
 * test idles it before it reads the logs.
 */
package org.cocos2dx.lua;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.game.dqsdk.DQSDKService;
import com.game.dqsdk.util.ChannelUtilTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void startReadsAppIdFromTheManifest() {
        Robolectric.setupActivity(AppActivity.class);
        // With no gamechannel entry in the APK, the agent is default, while both app ids are
        // expected to be 10001.
        assertEquals("10001", DQSDKService.appId);
        assertEquals("10001", DQSDKService.currentAppId);
        assertEquals("default", DQSDKService.agent);
    }

    @Test
    public void firstChannelEntryIsKeptAsTheAgent() throws Exception {
        ChannelUtilTest.useApkWith("META-INF/gamechannel_abc");
        Robolectric.setupActivity(AppActivity.class);
        assertEquals("abc", DQSDKService.agent);
        ChannelUtilTest.useApkWith("META-INF/gamechannel_xyz");
        Robolectric.setupActivity(AppActivity.class);
        // The second start keeps abc, so an agent that is already set is not replaced by a later
        // channel entry.
        assertEquals("abc", DQSDKService.agent);
    }

    @Test
    public void luaSendUserInfoSubmitsEnterGameData() throws Exception {
        Robolectric.setupActivity(AppActivity.class);
        String arg = "{\"server_name\":\"s1\",\"role_name\":\"hero\",\"user_level\":\"7\",\"sub_type\":\"2\"}";
        // The bridge returns an empty string at once, and the submission shows up only after the
        // looper idles.
        assertEquals("", AppInterface.call("SendUserInfo", arg, ""));
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of("进入游戏"), logs("AppActivity"));
        // Sub type 2 submits type 1 with the keys renamed, so server_name becomes service,
        // role_name becomes role and user_level becomes grade.
        assertEquals(List.of("submitExtendData 1 {\"service\":\"s1\",\"role\":\"hero\",\"grade\":\"7\"}"),
                logs("DQSDKManager"));
        // With the manager cleared, the handler logs a failure under its own tag instead of
        // submitting.
        AppActivity.sdkmanager = null;
        AppInterface.call("SendUserInfo", arg, "");
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of("submitExtendData failed"), logs("SendUserInfo"));
    }

    @Test
    public void otherSubTypeMissingKeyOrBrokenJsonSendNothing() throws Exception {
        Robolectric.setupActivity(AppActivity.class);
        // The cases are sub type 3, a missing user_level key and unparseable JSON, and each one
        // still returns an empty string.
        for (String arg : new String[] {
                "{\"server_name\":\"s1\",\"role_name\":\"hero\",\"user_level\":\"7\",\"sub_type\":\"3\"}",
                "{\"server_name\":\"s1\",\"role_name\":\"hero\",\"sub_type\":\"1\"}",
                "{broken"}) {
            assertEquals("", AppInterface.call("SendUserInfo", arg, ""));
        }
        shadowOf(getMainLooper()).idle();
        // No case reaches the manager, so nothing is logged under its tag.
        assertTrue(logs("DQSDKManager").isEmpty());
    }
}
