/*
 * Wraps the FN SDK singleton for the Cocos2d-x game. The game registers Lua function ids, calls
 * initFNSDK with its activity, then drives login, pay, role logging, exit and update through the
 * other methods. Each SDK callback becomes a fixed string that callLua queues for its Lua id on
 * the GL thread. The uid from the last login or switch, and the role fields from the log calls,
 * are kept and copied into every pay product, so the log calls must come before pay for the
 * product to carry role data. The methods that open SDK screens take the activity from
 * JCNativeJava, so it must be set first.
 */
package com.fenromex.sy4399;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUpdateListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;
import com.lanvelor.fnsdk.platform.FNConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The FN SDK for the game activity. Each SDK callback goes to the Lua listener set for it, as a
 * string, on the GL thread; -1 means no listener.
 */
public class JCSdkFN {
	/**
	 * Made on the first getInstance call and kept for the rest of the process.
	 */
	private static JCSdkFN sInstance;

	/**
	 * Each id stays -1 until its setter runs, so a callback that arrives before then is logged and
	 * nothing more.
	 */
	private int mInitLua = -1;
	private int mUserLua = -1;
	private int mUpdateLua = -1;
	private int mPayLua = -1;
	private int mExitDialogLua = -1;
	private int mReleaseLua = -1;
	private int mVerifyLua = -1;

	/**
	 * Only the init success callback sets this, and nothing resets it, so isFNSDKInit stays true
	 * after the first success.
	 */
	private boolean mIsInit = false;
	/**
	 * Set on login and on switch, and set to "" on logout; pay sends it as the product uid, so a
	 * pay made before login carries "".
	 */
	private String mUid = "";
	/**
	 * The role fields start as "" and are overwritten by the log calls; pay copies whatever they
	 * hold at the moment it runs.
	 */
	private String mRoleId = "";
	private String mRoleName = "";
	private String mRoleLevel = "";
	private String mServerId = "";

	public static JCSdkFN getInstance() {
		if (sInstance == null) {
			sInstance = new JCSdkFN();
		}
		return sInstance;
	}

	private static Activity activity() {
		return JCNativeJava.getGameActivity();
	}

	/**
	 * Every message is logged, even with no listener. The Lua call is posted to the GL thread,
	 * which needs the game activity to be set whenever the id is not -1.
	 */
	private static void callLua(final int luaFuncId, final String msg) {
		JCNativeJava.log("JCSdkFN to lua " + luaFuncId + ": " + msg);
		if (luaFuncId == -1) {
			return;
		}
		JCNativeJava.getGameActivity().runOnGLThread(new Runnable() {
			public void run() {
				JCNativeCPP.callLuaFunctionWithString(luaFuncId, msg);
			}
		});
	}

	public void setInitLuaListener(int luaFuncId) {
		mInitLua = luaFuncId;
	}

	public void setUserLuaListener(int luaFuncId) {
		mUserLua = luaFuncId;
	}

	public void setUpdateLuaListener(int luaFuncId) {
		mUpdateLua = luaFuncId;
	}

	public void setPayLuaListener(int luaFuncId) {
		mPayLua = luaFuncId;
	}

	public void setExitDialogLuaListener(int luaFuncId) {
		mExitDialogLua = luaFuncId;
	}

	public void setReleaseLuaListener(int luaFuncId) {
		mReleaseLua = luaFuncId;
	}

	public void setVerifyLuaListener(int luaFuncId) {
		mVerifyLua = luaFuncId;
	}

	public void initFNSDK(Activity activity) {
		SsjjFNSDK.getInstance().init(activity, new SsjjFNInitListener() {
			@Override
			public void onSucceed() {
				mIsInit = true;
				callLua(mInitLua, "success");
			}

			@Override
			public void onFailed(String msg) {
				// The SDK's failure text is dropped; Lua only sees "fail".
				callLua(mInitLua, "fail");
			}
		});
		// On a login or a switch the uid is stored first, then the user listener is told, then the
		// verify JSON goes out, so any pay made after the event uses the new uid.
		SsjjFNSDK.getInstance().setUserListener(new SsjjFNUserListener() {
			@Override
			public void onLoginSucceed(SsjjFNUser user) {
				mUid = user.uid;
				callLua(mUserLua, "login_success");
				verify(user);
			}

			@Override
			public void onLoginFailed(String msg) {
				callLua(mUserLua, "login_fail");
			}

			@Override
			public void onLoginCancel() {
				callLua(mUserLua, "login_cancel");
			}

			@Override
			public void onSwitchUser(SsjjFNUser user) {
				mUid = user.uid;
				callLua(mUserLua, "switch_success");
				verify(user);
			}

			@Override
			public void onLogout() {
				// Cleared so that a later pay carries "" instead of the previous account's uid.
				mUid = "";
				callLua(mUserLua, "logout");
			}

			@Override
			public void onLogoutException(String msg) {
				callLua(mUserLua, "logout_fail");
			}
		});
	}

	/**
	 * Hands the signed-in user to the game so that it can check the login with its server.
	 */
	private void verify(SsjjFNUser user) {
		// Sends a JSON object with the keys uid, name and ext to the verify listener; org.json's
		// put leaves out a key whose value is null.
		JSONObject json = new JSONObject();
		try {
			json.put("uid", user.uid);
			json.put("name", user.name);
			json.put("ext", user.ext);
		} catch (JSONException e) {
			// The exception is only printed, and whatever JSON was built up to that point is still
			// sent.
			e.printStackTrace();
		}
		callLua(mVerifyLua, json.toString());
	}

	public String getFNSDKPid() {
		return FNConfig.fn_platformId;
	}

	public boolean isFNSDKInit() {
		return mIsInit;
	}

	public void login() {
		SsjjFNSDK.getInstance().login(activity());
	}

	public void logout() {
		SsjjFNSDK.getInstance().logout(activity());
	}

	public void switchUser() {
		SsjjFNSDK.getInstance().switchUser(activity());
	}

	/**
	 * money and productCount become decimal strings, so money 6 gives a price of "6"; rate is
	 * passed as an int.
	 */
	public void pay(String productName, String productDesc, int money, int productCount, int rate,
			String productId, String coinName, String callbackInfo) {
		SsjjFNProduct info = new SsjjFNProduct();
		info.uid = mUid;
		info.productName = productName;
		info.productDesc = productDesc;
		info.price = "" + money;
		info.productCount = "" + productCount;
		info.rate = rate;
		info.productId = productId;
		info.coinName = coinName;
		info.callbackInfo = callbackInfo;
		info.serverId = mServerId;
		info.roleId = mRoleId;
		info.roleName = mRoleName;
		info.level = mRoleLevel;
		SsjjFNSDK.getInstance().pay(activity(), info, new SsjjFNPayListener() {
			@Override
			public void onSucceed() {
				callLua(mPayLua, "success");
			}

			@Override
			public void onFailed(String errorMsg) {
				// Only "fail" reaches Lua; errorMsg is dropped.
				callLua(mPayLua, "fail");
			}

			@Override
			public void onCancel() {
				callLua(mPayLua, "cancel");
			}
		});
	}

	public void logLoginFinish(String uid) {
		SsjjFNSDK.getInstance().logLoginFinish(uid);
	}

	/**
	 * Keeps the level and the server for later pay products; userName is only passed on.
	 */
	public void logSelectServer(String roleLevel, String userName, String serverId) {
		mRoleLevel = roleLevel;
		mServerId = serverId;
		SsjjFNSDK.getInstance().logSelectServer(roleLevel, userName, serverId);
	}

	/**
	 * The role id and name hold whatever this call or logEnterGame set most recently.
	 */
	public void logCreateRole(String roleId, String roleName, String serverId, String serverName) {
		mRoleId = roleId;
		mRoleName = roleName;
		mServerId = serverId;
		SsjjFNSDK.getInstance().logCreateRole(roleId, roleName, serverId, serverName);
	}

	/**
	 * Overwrites all four role fields that pay reads.
	 */
	public void logEnterGame(String roleId, String roleName, String roleLevel, String serverId, String serverName) {
		mRoleId = roleId;
		mRoleName = roleName;
		mRoleLevel = roleLevel;
		mServerId = serverId;
		SsjjFNSDK.getInstance().logEnterGame(roleId, roleName, roleLevel, serverId, serverName);
	}

	public void logRoleLevel(String roleLevel, String serverId) {
		mRoleLevel = roleLevel;
		mServerId = serverId;
		SsjjFNSDK.getInstance().logRoleLevel(roleLevel, serverId);
	}

	public void showUserCenter() {
		SsjjFNSDK.getInstance().showUserCenter(activity());
	}

	public void showBBS() {
		SsjjFNSDK.getInstance().showBBS(activity());
	}

	public void showGameCenter() {
		SsjjFNSDK.getInstance().showGameCenter(activity());
	}

	public void showFloatBar() {
		SsjjFNSDK.getInstance().showFloatBar(activity());
	}

	public void hideFloatBar() {
		SsjjFNSDK.getInstance().hideFloatBar(activity());
	}

	/**
	 * Exits the SDK, tells Lua, then ends the game.
	 */
	public void releaseSDKAndExitApp() {
		// The released message is queued for the GL thread before finish() ends the activity.
		SsjjFNSDK.getInstance().exit(new SsjjFNExitListener() {
			@Override
			public void onCompleted() {
				callLua(mReleaseLua, "released");
				activity().finish();
			}
		});
	}

	/**
	 * The platform's exit dialog where it has one, else a plain one; Lua gets "exit" or "cancel".
	 */
	public void showExitDialog() {
		// Both dialog paths share this one listener, so Lua gets the same "exit" or "cancel"
		// strings from either.
		final SsjjFNExitDialogListener listener = new SsjjFNExitDialogListener() {
			@Override
			public void onExit() {
				callLua(mExitDialogLua, "exit");
			}

			@Override
			public void onCancel() {
				callLua(mExitDialogLua, "cancel");
			}
		};
		// When the platform offers its own exit dialog, that dialog is shown and the plain one is
		// not.
		if (SsjjFNSDK.getInstance().isSurportFunc(SsjjFNTag.FUNC_showPlatformExitDialog)) {
			SsjjFNSDK.getInstance().showPlatformExitDialog(listener);
			return;
		}
		// An AlertDialog has to be shown on the UI thread, so the build is posted there.
		activity().runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(activity())
						.setMessage("确定退出吗？")
						.setPositiveButton("退出", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								listener.onExit();
							}
						})
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								listener.onCancel();
							}
						})
						.show();
			}
		});
	}

	public void checkUpdate() {
		// Each update outcome reaches Lua as the callback's own name; onException drops its text.
		SsjjFNSDK.getInstance().checkAndUpdateVersion(activity(), new SsjjFNUpdateListener() {
			@Override
			public void onNotSDCard() {
				callLua(mUpdateLua, "onNotSDCard");
			}

			@Override
			public void onNotNewVersion() {
				callLua(mUpdateLua, "onNotNewVersion");
			}

			@Override
			public void onNormalUpdateLoading() {
				callLua(mUpdateLua, "onNormalUpdateLoading");
			}

			@Override
			public void onNetWorkError() {
				callLua(mUpdateLua, "onNetWorkError");
			}

			@Override
			public void onForceUpdateLoading() {
				callLua(mUpdateLua, "onForceUpdateLoading");
			}

			@Override
			public void onException(String exception) {
				callLua(mUpdateLua, "onException");
			}

			@Override
			public void onCheckVersionFailure() {
				callLua(mUpdateLua, "onCheckVersionFailure");
			}

			@Override
			public void onCancelNormalUpdate() {
				callLua(mUpdateLua, "onCancelNormalUpdate");
			}

			@Override
			public void onCancelForceUpdate() {
				callLua(mUpdateLua, "onCancelForceUpdate");
			}
		});
	}

	/**
	 * Plain forwards of the activity's events to the SDK; each one must be called from the
	 * matching activity callback.
	 */
	public void onNewIntent(Intent intent) {
		SsjjFNSDK.getInstance().onNewIntent(intent);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		SsjjFNSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	public void onStart() {
		SsjjFNSDK.getInstance().onStart();
	}

	public void onResume() {
		SsjjFNSDK.getInstance().onResume();
	}

	public void onStop() {
		SsjjFNSDK.getInstance().onStop();
	}

	public void onRestart() {
		SsjjFNSDK.getInstance().onRestart();
	}

	public void onPause() {
		SsjjFNSDK.getInstance().onPause();
	}

	public void onDestroy() {
		SsjjFNSDK.getInstance().onDestroy();
	}
}
