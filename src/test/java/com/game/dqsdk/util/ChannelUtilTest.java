/*
 * Tests, under Robolectric, the channel-name lookup from entries inside the app's APK and the
 * user-agent lookup. The shared helper writes a temporary zip of empty entries and points the
 * application's sourceDir at it, so the zip is read as the APK. The activity tests reuse this
 * helper.
 */
package com.game.dqsdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ChannelUtilTest {
    /** Points the app's sourceDir at a new zip that holds the given entries. */
    public static void useApkWith(String... entries) throws Exception {
        File zip = File.createTempFile("app", ".apk");
        zip.deleteOnExit();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String entry : entries) {
                out.putNextEntry(new ZipEntry(entry));
                out.closeEntry();
            }
        }
        // Overwrites sourceDir on the shared test application, so each call replaces the zip set
        // by any earlier call.
        RuntimeEnvironment.getApplication().getApplicationInfo().sourceDir = zip.getPath();
    }

    @Test
    public void channelNameIsTakenFromTheSecondChannelEntry() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The name is the text between the first and second underscore after gamechannel, so
        // gamechannel_abc_x yields abc.
        useApkWith("META-INF/MANIFEST.MF", "META-INF/gamechannel_abc_x");
        assertEquals("abc", ChannelUtil.getChannelName(app));
        // With three gamechannel entries, the one written second wins, so the expected name is
        // two.
        useApkWith("META-INF/gamechannel_one", "META-INF/gamechannel_two", "META-INF/gamechannel_three");
        assertEquals("two", ChannelUtil.getChannelName(app));
        // An APK with no gamechannel entry falls back to default.
        useApkWith("classes.dex");
        assertEquals("default", ChannelUtil.getChannelName(app));
    }

    @Test
    public void userAgentIsTheWebViewsAndIsLogged() {
        String ua = ChannelUtil.getUserAgent(RuntimeEnvironment.getApplication());
        assertFalse(ua.isEmpty());
        // The user agent must be the first message logged under DQSDK, so nothing else may log
        // under that tag before it.
        assertEquals(ua, ShadowLog.getLogsForTag("DQSDK").get(0).msg);
    }
}
