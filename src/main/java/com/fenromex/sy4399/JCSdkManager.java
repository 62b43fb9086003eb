/*
 * Routes the game's SDK calls to the JCSdkFN singleton. Each method forwards its arguments
 * unchanged when Config.SDK_SOURCE equals Config.SDK_FN and does nothing otherwise. Lua listener
 * ids, login and payment, role tracking, UI panels and activity lifecycle events all pass through
 * this one check, so any other SDK_SOURCE turns all of them into no-ops at once. isSdkInit and
 * getPlatformId are the two exceptions, as each returns a value under every source.
 */
package com.fenromex.sy4399;

import android.content.Intent;

public class JCSdkManager {
	
	/**
	 * Hands the activity from JCNativeJava to the SDK; under any other source no SDK setup happens
	 * at all.
	 */
	public static void init() {
		if(Config.SDK_SOURCE == Config.SDK_FN) {
			JCSdkFN.getInstance().initFNSDK(JCNativeJava.getGameActivity());
		}
	}
	
	/**
	 * Returns the SDK's own id under SDK_FN and the fixed string "1" under any other source.
	 */
	public static String getPlatformId() {
		if(Config.SDK_SOURCE == Config.SDK_FN) {
			return JCSdkFN.getInstance().getFNSDKPid();
		}
		return "1";
	}
	
	/**
	 * Not gated on SDK_SOURCE, so it queries JCSdkFN whatever source is configured.
	 */
	public static boolean isSdkInit() {
		return JCSdkFN.getInstance().isFNSDKInit();
	}
	
	/**
	 * Each set*LuaListener passes a Lua function id for JCSdkFN to keep; under other sources the
	 * id is dropped.
	 */
	public static void setInitLuaListener(int luaFuncId) {
		if(Config.SDK_SOURCE == Config.SDK_FN) {
			JCSdkFN.getInstance().setInitLuaListener(luaFuncId);
		}
	}
	
	public static void setUserLuaListener(int luaFuncId) {
		if(Config.SDK_SOURCE == Config.SDK_FN) {
			JCSdkFN.getInstance().setUserLuaListener(luaFuncId);
		}
	}
	
	public static void setUpdateLuaListener(int luaFuncId) {
		if(Config.SDK_SOURCE == Config.SDK_FN) {
			JCSdkFN.getInstance().setUpdateLuaListener(luaFuncId);
		}
	}
	
	public static void setPayLuaListener(int luaFuncId) {
		if(Config.SDK_SOURCE == Config.SDK_FN) {
			JCSdkFN.getInstance().setPayLuaListener(luaFuncId);
		}
	}
	
	public static void setExitDialogLuaListener(int luaFuncId) {
		if(Config.SDK_SOURCE == Config.SDK_FN) {
			JCSdkFN.getInstance().setExitDialogLuaListener(luaFuncId);
		}
	}
	
	public static void setReleaseLuaListener(int luaFuncId) {
		if(Config.SDK_SOURCE == Config.SDK_FN) {
			JCSdkFN.getInstance().setReleaseLuaListener(luaFuncId);
		}
	}
	
	public static void setVerifyLuaListener(int luaFuncId) {
		if(Config.SDK_SOURCE == Config.SDK_FN) {
			JCSdkFN.getInstance().setVerifyLuaListener(luaFuncId);
		}
	}
	
	/**
	 * login, logout and switchUser return nothing, so the caller gets no result from these calls.
	 */
	public static void login() {
		if(Config.SDK_SOURCE == Config.SDK_FN) {
			JCSdkFN.getInstance().login();
		}
	}
	
	public static void logout() {
		if(Config.SDK_SOURCE == Config.SDK_FN) {
			JCSdkFN.getInstance().logout();
		}
	}
	
	public static void switchUser() {
		if(Config.SDK_SOURCE == Config.SDK_FN) {
			JCSdkFN.getInstance().switchUser();
		}
	}
	
	/**
	 * All eight values pass through in the same order. No check is made here on money,
	 * productCount or rate.
	 */
	public static void pay(String productName, String productDesc, int money, int productCount, int rate,
			 String productId, String coinName, String callbackInfo) {
		if(Config.SDK_SOURCE == Config.SDK_FN) {
			JCSdkFN.getInstance().pay(productName, productDesc, money, productCount, rate, 
					productId, coinName, callbackInfo);
		}
	}
	
	/**
	 * Each log* method forwards one player milestone (login, server choice, role creation, game
	 * entry, level) as strings, unchanged.
	 */
	public static void logLoginFinish(String uid) {
		if(Config.SDK_SOURCE == Config.SDK_FN) {
			JCSdkFN.getInstance().logLoginFinish(uid);
		}
	}
	
	public static void logSelectServer(String roleLevel, String userName, String serverId) {
		if(Config.SDK_SOURCE == Config.SDK_FN) {
			JCSdkFN.getInstance().logSelectServer(roleLevel, userName, serverId);
		}
	}
	
	public static void logCreateRole(String roleId, String roleName, String serverId, String serverName) {
		if(Config.SDK_SOURCE == Config.SDK_FN) {
			JCSdkFN.getInstance().logCreateRole(roleId, roleName, serverId, serverName);
		}
	}
	
	public static void logEnterGame(String roleId, String roleName, String roleLevel, String serverId,
			String serverName) {
		if(Config.SDK_SOURCE == Config.SDK_FN) {
			JCSdkFN.getInstance().logEnterGame(roleId, roleName, roleLevel, serverId, serverName);
		}
	}
	
	public static void logRoleLevel(String roleLevel, String serverId) {
		if(Config.SDK_SOURCE == Config.SDK_FN) {
			JCSdkFN.getInstance().logRoleLevel(roleLevel, serverId);
		}
	}

	/**
	 * The show* and hide* methods only open or hide SDK screens and return nothing.
	 */
	public static void showUserCenter() {
		if(Config.SDK_SOURCE == Config.SDK_FN) {
			JCSdkFN.getInstance().showUserCenter();
		}
	}
	
	public static void showBBS() {
		if(Config.SDK_SOURCE == Config.SDK_FN) {
			JCSdkFN.getInstance().showBBS();
		}
	}
	
	public static void showGameCenter() {
		if(Config.SDK_SOURCE == Config.SDK_FN) {
			JCSdkFN.getInstance().showGameCenter();
		}
	}
	
	public static void showFloatBar() {
		if(Config.SDK_SOURCE == Config.SDK_FN) {
			JCSdkFN.getInstance().showFloatBar();
		}
	}
	
	public static void hideFloatBar() {
		if(Config.SDK_SOURCE == Config.SDK_FN) {
			JCSdkFN.getInstance().hideFloatBar();
		}
	}
	

	/**
	 * Only forwards the call; under another source the app does not exit through this method.
	 */
	public static void releaseSDKAndExitApp() {
		if(Config.SDK_SOURCE == Config.SDK_FN) {
			JCSdkFN.getInstance().releaseSDKAndExitApp();
		}
	}
	
	public static void showExitDialog() {
		if(Config.SDK_SOURCE == Config.SDK_FN) {
			JCSdkFN.getInstance().showExitDialog();
		}
	}
	
	public static void checkUpdate() {
		if(Config.SDK_SOURCE == Config.SDK_FN) {
			JCSdkFN.getInstance().checkUpdate();
		}
	}
	
	/**
	 * The intent is forwarded exactly as received.
	 */
	public static void onNewIntent(Intent intent) {
		if(Config.SDK_SOURCE == Config.SDK_FN) {
			JCSdkFN.getInstance().onNewIntent(intent);
		}
	}
	
	/**
	 * All three values are passed through unchanged.
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(Config.SDK_SOURCE == Config.SDK_FN) {
			JCSdkFN.getInstance().onActivityResult(requestCode, resultCode, data);
		}
	}
	
	/**
	 * Lifecycle forwarders share the Activity callback names; each reaches the SDK only under
	 * SDK_FN.
	 */
	public static void onStart() {
		if(Config.SDK_SOURCE == Config.SDK_FN) {
			JCSdkFN.getInstance().onStart();
		}
	}
	
	public static void onResume() {
		if(Config.SDK_SOURCE == Config.SDK_FN) {
			JCSdkFN.getInstance().onResume();
		}
	}
	
	public static void onStop() {
		if(Config.SDK_SOURCE == Config.SDK_FN) {
			JCSdkFN.getInstance().onStop();
		}
	}
	
	public static void onRestart() {
		if(Config.SDK_SOURCE == Config.SDK_FN) {
			JCSdkFN.getInstance().onRestart();
		}
	}
	
	public static void onPause() {
		if(Config.SDK_SOURCE == Config.SDK_FN) {
			JCSdkFN.getInstance().onPause();
		}
	}
	
	public static void onDestroy() {
		if(Config.SDK_SOURCE == Config.SDK_FN) {
			JCSdkFN.getInstance().onDestroy();
		}
	}
	
}
