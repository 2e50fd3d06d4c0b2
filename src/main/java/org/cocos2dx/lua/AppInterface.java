/*
 * Routes each Lua call by function name to a registered handler and passes along the singleton
 * that holds the activity given to init. An unknown name returns an empty string.
 */
package org.cocos2dx.lua;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/** The bridge that Lua calls through cocos2d-x's LuaJavaBridge. */
public class AppInterface {
    private static final AppInterface instance = new AppInterface();

    public Activity _activity;
    private final Map<String, IHandler> handlers = new HashMap<>();

    private AppInterface() {
        handlers.put("SendUserInfo", new SendUserInfo());
    }

    static void init(Activity activity) {
        instance._activity = activity;
    }

    public static String call(String fun, String arg, String key) throws Exception {
        IHandler handler = instance.handlers.get(fun);
        // A null lookup means no handler is registered under that name, so the call answers with
        // an empty string instead of throwing.
        return handler == null ? "" : handler.handle(instance, fun, arg, key);
    }
}
