package com.fenromex.sy4399;

import android.util.Log;

/**
 * Stand-in for the native Lua side of the game: each call from Java to Lua is written to the log
 * under the tag "JCNativeCPP".
 */
public class JCNativeCPP {
    public static final String TAG = "JCNativeCPP";

    public static void callLuaFunctionWithString(int luaFuncId, String value) {
        Log.i(TAG, "callLuaFunctionWithString(" + luaFuncId + ", " + value + ")");
    }

    public static void releaseLuaFunction(int luaFuncId) {
        Log.i(TAG, "releaseLuaFunction(" + luaFuncId + ")");
    }
}
