/*
 * Maps the FN SDK adapter calls onto the Sjyx channel SDK. Init, login and pay each run on the UI
 * thread, store the calling activity in mActivity, and turn Sjyx callbacks into FN listener calls.
 * A successful login caches uid and name, which the later log and setExtData calls reuse. Pay
 * first gets an FN order id from SsjjFNLogManager and sends the part before the first underscore
 * as the bill number. The lifecycle, exit and ext-data calls pass the mActivity stored by the most
 * recent init, login or pay.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dordavex7.common.ApiListenerInfo;
import com.dordavex7.common.InitListener;
import com.dordavex7.common.LoginMessageInfo;
import com.dordavex7.common.Sjyx;
import com.dordavex7.common.UserApiListenerInfo;
import com.dordavex7.pay.SjyxPaymentInfo;
import com.dordavex7.user.LoginInfo;
import com.lanvelor.fnsdk.core.SsjjFNAdapter;
import com.lanvelor.fnsdk.core.SsjjFNException;
import com.lanvelor.fnsdk.core.SsjjFNLogManager;
import com.lanvelor.fnsdk.core.SsjjFNSplashManager;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNOrderListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;

import org.json.JSONException;
import org.json.JSONObject;

public class FNAdapter49you extends SsjjFNAdapter {

	/**
	 * Set by setUserListener; receives login results, logouts raised by Sjyx, and logouts raised
	 * through logout().
	 */
	private SsjjFNUserListener mUserListener;
	
	private Activity mActivity;
	/**
	 * Holds the latest FN order id from pay; only its text before the first '_' is sent to Sjyx.
	 */
	private String mFNSDKOrderId = "";
	/**
	 * Set on login success and replaced by logLoginFinish when that is given a non-blank uid; used
	 * as the uid in the FN log calls.
	 */
	private String mUid;
	private String mUserName;
	
	/**
	 * Copies this channel's FN ids into the shared FNConfig, where toUser reads the platform and
	 * game ids.
	 */
	FNAdapter49you()
	{
		FNConfig.fn_gameId = FNConfig49you.fn_gameId;
		FNConfig.fn_platformId = FNConfig49you.fn_platformId;
		FNConfig.fn_platformTag = FNConfig49you.fn_platformTag;
	}
    
	@Override
	public boolean isSurportFunc(String funcName)
	{
		return isIn(funcName);
	}
	
	@Override
	public void init(final Activity activity, final SsjjFNInitListener initListener)
	{
		// mActivity is assigned inside the runnable, so it stays unset until the UI thread runs
		// this.
		activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				mActivity = activity;
				SsjjFNLogManager.getInstance().logAppOpen(activity);
				SsjjFNSplashManager.showSplash(activity);
				Sjyx.applicationInit(activity);
				// fail(msg) is forwarded as onFailed(msg); Success(msg) becomes onSucceed() and
				// its message is dropped.
				Sjyx.initInterface(activity, FNConfig49you.appId,FNConfig49you.appKey,FNConfig49you.agent, FNConfig49you.isShowFloatBar, new InitListener(){
					@Override
					public void fail(String msg)
					{
						initListener.onFailed(msg);
					}

					@Override
					public void Success(String msg)
					{
						initListener.onSucceed();
					}
				});
				
				// A logout raised by the channel SDK is passed on to the FN user listener.
				Sjyx.setUserListener(new UserApiListenerInfo(){
					@Override
					public void onLogout(Object obj) {
						mUserListener.onLogout();
						
					}
				});
				
			}
		});
	}
	
	@Override
	public void setUserListener(SsjjFNUserListener listener)
	{
		mUserListener = listener;
	}
	
	@Override
	public void login(final Activity activity)
	{
		activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				
				SsjjFNLogManager.getInstance().logBeforeLogin();
				
				mActivity = activity;
				
				LoginInfo loginInfo = new LoginInfo();
				loginInfo.setAppid(FNConfig49you.appId);
				loginInfo.setAppkey(FNConfig49you.appKey);
				loginInfo.setAgent(FNConfig49you.agent);
				loginInfo.setServer_id("");
				if(FNConfig49you.isLandScape){
					loginInfo.setOritation("landscape");
				}else{
					loginInfo.setOritation("portrait");
				}
				
				// A null obj produces no callback. A result of "success" builds the user, caches
				// uid and name, and reports success. Any other result reports data.getMessage() as
				// the failure.
				Sjyx.login(activity, loginInfo, new ApiListenerInfo(){
					public void onSuccess(Object obj) {

		                 super.onSuccess(obj);
		                 if(obj != null){
		                 
		                	 	LoginMessageInfo data = (LoginMessageInfo) obj;
	                        	String result = data.getResult();
	                        	if ("success".equals(result)) {
	                        		SsjjFNUser fnuser = toUser(data);
	                        		mUid = fnuser.uid;
	                        		mUserName = fnuser.name;
	                        		if(mUserListener != null)
	                        			mUserListener.onLoginSucceed(fnuser);
	                        	} else {
	                        		String msg = data.getMessage();
	                        		if(mUserListener != null)
	                        			mUserListener.onLoginFailed(msg);
	                        	}
		 
                        }
		                 
		            }

				});
			}
		});
	}
	/**
	 * Copies the login fields and the FN platform and game ids into a JSON string stored in
	 * user.ext. With Android's org.json, a null field value leaves that key out. If a put throws,
	 * the error is printed and the user is still returned with uid and name. Example: name "a" and
	 * uid "7" give ext containing "userName":"a","uid":"7" plus "fnpid":"102" and "fngid".
	 */
	private SsjjFNUser toUser(LoginMessageInfo data) {
		String userName = data.getUserName();
		String uid = data.getUid();
		String timeStamp = data.getTimestamp();
		String sign = data.getSign();
		String token = data.getToken();
		
		JSONObject json = new JSONObject();

		try {
			json.put("userName", userName);
			json.put("uid", uid);
			json.put("timeStamp", timeStamp);
			json.put("sign", sign);
			json.put("token", token);
			json.put("fnpid", FNConfig.fn_platformId);
			json.put("fngid", FNConfig.fn_gameId);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		SsjjFNUser user = new SsjjFNUser();
		user.uid = uid;
		user.name = userName;
		user.ext = json.toString();
		
		return user;
	}
	
	/**
	 * Intentionally empty; account switching is not forwarded to Sjyx.
	 */
	@Override
	public void switchUser(Activity activity)
	{
	}
	
	@Override
	public void pay(final Activity activity, final SsjjFNProduct productInfo, final SsjjFNPayListener listener)
	{
		activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				mActivity = activity;
				
				// Example: callbackInfo "abc", serverId "3" and uid "9" give "c__abcs__3u__9",
				// which is then wrapped as {"callback":"c__abcs__3u__9"} and sent as the order's
				// extra info.
				String callbackInfo = "c__" + productInfo.callbackInfo + "s__" + productInfo.serverId + "u__" + productInfo.uid;
				
				JSONObject json = new JSONObject();
				try {
					json.put("callback", callbackInfo);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				String extraInfo = json.toString();
				
				// An order exception is reported to the pay listener on the UI thread with a
				// failure prefix. onCompleted does nothing, so only the returned id is used.
				mFNSDKOrderId = SsjjFNLogManager.getInstance().getOrderId(productInfo, extraInfo, new SsjjFNOrderListener() {

					@Override
					public void onException(final SsjjFNException e)
					{
						Log.d("fnsdk", "order fail: " + e.getMessage());
						activity.runOnUiThread(new Runnable()
						{
							public void run()
							{
								listener.onFailed("下单失败！\n" + e.getMessage());
							}
						});
					}
					
					@Override
					public void onCompleted(Bundle values)
					{
					}
				});
				
				try{
					Integer.valueOf(productInfo.price);
				}catch(NumberFormatException e){
					e.printStackTrace();
				}
				
				// Example: "12345_678" gives prefix "12345". An id with no underscore, or an empty
				// one, is used whole, since split always returns at least one element.
				String [] datas = mFNSDKOrderId.split("_");
				String prefix = datas[0];
		    			
		    	SjyxPaymentInfo payInfo= new SjyxPaymentInfo();
		    	//必填
		    	payInfo.setAppId(FNConfig49you.appId);
		    	payInfo.setAppKey(FNConfig49you.appKey);
		    	payInfo.setAgent(FNConfig49you.agent);
		    	payInfo.setServerId(productInfo.serverId);
		    	payInfo.setRolename(productInfo.roleName);
		    	payInfo.setLevel(productInfo.level);
		    	payInfo.setRoleid(productInfo.roleId);
		    	payInfo.setGameuid(productInfo.uid);
		    	payInfo.setProductname(productInfo.productName);
		    	payInfo.setAmount(productInfo.price);
		    	payInfo.setBillNo(prefix);
				payInfo.setExtraInfo(prefix);
		    	
		    	payInfo.setUid("");
		    	
//		    	引入币字段
		    	payInfo.setMultiple(productInfo.rate);
//		    	游戏币名称
		    	payInfo.setGameMoney(productInfo.coinName);
		    	
		    	// The fusion layer answers "fail" for a failed payment; any other non-null result
		    	// counts as success.
		    	Sjyx.payment(activity, payInfo, new ApiListenerInfo(){
		    		
		    		public void onSuccess(Object obj) {

		                 super.onSuccess(obj);
		                 
		                 if(obj != null){
		                	 if(listener != null){
		                		 if("fail".equals(obj))
		                			 listener.onFailed(obj.toString());
		                		 else
		                			 listener.onSucceed();
		                	 }
		                 }
		                 
		            }

		    	});
				
			}
		});
	}
	
	@Override
	public void logLoginFinish(String uid)
	{
		// A null or blank uid keeps the cached mUid, but the uid passed in is still logged as
		// given.
		if(uid != null && uid.trim().length() > 0)
			mUid = uid;
		
		SsjjFNLogManager.getInstance().logLoginFinish(uid);
	}
	
	@Override
	public void logSelectServer(String roleLevel, String userName, String serverId)
	{
		// The userName argument is forwarded, but the uid always comes from the cached mUid.
		SsjjFNLogManager.getInstance().logSelectServer(roleLevel, mUid, userName, serverId);
	}
	
	@Override
	public void logCreateRole(String roleId, String roleName, String serverId, String serverName)
	{
		// The FN log receives roleName, mUid and serverId; the Sjyx report uses fixed level "1"
		// and the remaining fixed fields.
		SsjjFNLogManager.getInstance().logCreateRole(roleName, mUid, serverId);
    	
		// 创建角色
    	Sjyx.setExtData(mActivity, "" ,"createRole", roleId, roleName, "1", serverId, serverName,"0","1", "无帮派");
	}
	
	@Override
	public void logRoleLevel(String roleLevel, String serverId)
	{
		// Sjyx receives mUid as role id and gameName+mUserName as role name. For example, user
		// "abc" becomes the gameName followed by "abc", with the server name fixed to
		// gameName+"1区".
		SsjjFNLogManager.getInstance().logRoleLevel(roleLevel, mUid, serverId);
		
		// 级别
    	Sjyx.setExtData(mActivity, "" ,"levelUp", mUid, FNConfig49you.gameName+mUserName, roleLevel, serverId, FNConfig49you.gameName+"1区", "0","1", "无帮派");
	}
	
	/**
	 * Reports to Sjyx only; no FN log entry is written for entering the game.
	 */
	@Override
	public void logEnterGame(String roleId, String roleName, String roleLevel, String serverId, String serverName)
	{
    	// 进入游戏。
    	Sjyx.setExtData(mActivity, "" ,"enterServer", roleId, roleName, roleLevel, serverId, serverName,"0","1", "无帮派");
	}
	
	@Override
	public void logout(Activity activity)
	{
		// Only notifies the FN listener; Sjyx itself is not told to log out.
		if (mUserListener != null) {
			mUserListener.onLogout();
		}
	}
	
	@Override
	public void exit(SsjjFNExitListener listener)
	{
		// Calls Sjyx exit and then application destroy, and only afterwards tells the listener
		// that exit completed.
		Sjyx.exit(mActivity);
		Sjyx.applicationDestroy(mActivity);
		if (listener != null) {
			listener.onCompleted();
		}
	}
	
	@Override
	public void showPlatformExitDialog(SsjjFNExitDialogListener listener)
	{
		// No channel dialog is shown; the listener is told to exit immediately.
		if (listener != null) {
			listener.onExit();
		}
	}
	
	@Override
   	public void onStop()
   	{
		// Like the other lifecycle hooks below, this forwards to Sjyx with the stored mActivity
		// rather than an activity passed in.
		Sjyx.onstop(mActivity);
   	}
	
	@Override
	public void onResume()
	{
		Sjyx.onResume(mActivity);
	}
	
	@Override
	public void onPause()
	{
		Sjyx.onPause(mActivity);
	}
	
	@Override
	public void onRestart()
	{
		Sjyx.onRestart(mActivity);
	}
	
	@Override
	public void onDestroy()
	{
		Sjyx.onDestroy(mActivity);
	}
	
	@Override
    public void onNewIntent(Intent intent)
	{
		// The only lifecycle forward that passes no activity, just the new intent.
		Sjyx.onNewIntent(intent);
    }
    
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Sjyx.onActivityResult(mActivity, requestCode, resultCode, data);
	}
	
}
