/*
 * Reads the app's startup configuration. initConfig copies the app id from manifest metadata into
 * DQSDKService static fields. It then asks getChannelName, which scans the installed APK for a
 * META-INF/gamechannel entry, for the channel. The first non-empty result is saved to the "config"
 * SharedPreferences, and later launches reuse that saved agent. getUserAgent separately reads the
 * default WebView user agent.
 */
package com.game.dqsdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.game.dqsdk.DQSDKService;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtil {
    /**
     * 获取useragent
     */
    public static String getUserAgent(Context context) {
        // A WebView must be built on the UI thread; this one exists only to read its default
        // user-agent string.
        WebView webview = new WebView(context);
        webview.layout(0, 0, 0, 0);
        WebSettings settings = webview.getSettings();
        String ua = settings.getUserAgentString();
        DebugLog.log(ua);
        return ua;
    }

    /**
     * 读取AndroidManifest中的配置和渠道代理商
     */
    public static void initConfig(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            SharedPreferences spref = context.getSharedPreferences("config",
                    Context.MODE_PRIVATE);
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle data = info.metaData;
            if (data != null) {
                //初始化的时候读取AndroidManifest配置文件,并放入指定变量中
                DQSDKService.appId = "" + data.getInt("DQ_APPID");
                DQSDKService.agent = "default";
                DQSDKService.currentAppId = DQSDKService.appId;
                String channel = ChannelUtil.getChannelName(context);

                // getChannelName falls back to "default" rather than empty, so in practice this
                // branch is taken and that fallback can itself be stored.
                if (channel != null && !"".equals(channel)) {
                    // spagent就是代理名称,如果SharedPreferences中存在的话,就不会用上面生成的channel覆盖掉设置好的spagent
                    String spagent = spref.getString("spagent", "");
                    if (spagent == null || "".equals(spagent)) {
                        //如果shareprefrences里的代理商为空,则写入代理商
                        Editor editor = spref.edit();
                        editor.putString("spagent", channel);
                        // commit writes synchronously, so the saved agent is on disk before the
                        // method returns.
                        editor.commit();
                        DQSDKService.agent = channel;
                    } else {
                        //spref 里,代理商已设置,优先使用.
                        DQSDKService.agent = spagent;
                    }
                }
            }
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取渠道信息的函数
     */
    public static String getChannelName(Context context) {
        DebugLog.log("获取配置");
        String apkPath = context.getApplicationInfo().sourceDir;
        ZipFile apkFile = null;
        // Returned as is when no channel entry exists, since splitting "default" yields one part.
        String channel = "default";
        try {
            apkFile = new ZipFile(apkPath);
            Enumeration<? extends ZipEntry> enumeration = apkFile.entries();
            // 读到第二个渠道条目时停止
            int i = 0;
            while (enumeration.hasMoreElements()) {
                ZipEntry ze = enumeration.nextElement();

                // channel holds the name of the last matching entry read, so when two exist the
                // second one wins.
                if (ze.getName().startsWith("META-INF/gamechannel")) {
                    channel = ze.getName();
                    i++;
                }
                if (i == 2) {
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closed in finally so the APK handle is released even if scanning throws.
            if (null != apkFile) {
                try {
                    apkFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if ("".equals(channel) || null == channel) {
            return channel;
        } else {

            String[] chanels = channel.split("_");
            // 没有下划线后的部分时返回原值
            if (chanels.length <= 1 || "".equals(chanels[1])) {
                return channel;
            } else {
                // For example "META-INF/gamechannel_abc" gives "abc", and
                // "META-INF/gamechannel_a_b" gives "a".
                return chanels[1];
            }
        }
    }
}
