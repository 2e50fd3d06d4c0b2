/*
 * The contract for one Lua-callable function, which receives the bridge, the function name, its
 * argument and its key.
 */
package org.cocos2dx.lua;

interface IHandler {
    String handle(AppInterface app, String fun, String arg, String key) throws Exception;
}
