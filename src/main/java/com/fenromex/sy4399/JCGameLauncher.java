/*
 * Bridges the game's Lua scripts and the Android device. It reports device, network, screen,
 * carrier and battery data, shows an offline dialog, and runs registered Lua callbacks by the
 * integer ids the script side hands in. Lua callbacks are always posted to the GL thread with
 * runOnGLThread, while dialogs are built on the UI thread. All state is static: init() must create
 * the key-callback table before any key call, and the no-argument checkNetwork does nothing until
 * the two-argument form has run once. Battery values arrive through BatteryReceiver, are cached,
 * and are pushed to the Lua id set by setBatteryLuaFunc.
 */
package com.fenromex.sy4399;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.zaldevio.rlsz.am.R;
import com.fenromex.sy4399.net.JCOnlineUpdate;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import org.cocos2dx.lib.Cocos2dxActivity;

public class JCGameLauncher {
	public static final int KEY_BACK = 0;
	public static final int KEY_MENU = 1;
	public static final int KEYEVENT_NUM = 2;
	/**
	 * Indexed by KEY_BACK or KEY_MENU. An entry of 0 means no Lua function is registered for that
	 * key, and every slot holds 0 right after init().
	 */
	private static int [] mKeyEventListenerList; 
	
	public static void init() {
		// Replaces the whole array, so calling init again drops every registered key callback.
		// Until this runs the array is null and any key call throws.
		mKeyEventListenerList = new int [KEYEVENT_NUM];
	}
	
	/**
	 * Set only by the two-argument checkNetwork; it keeps the no-argument form silent until the
	 * game has asked for a network check at least once.
	 */
	private static boolean isFirstChecked = false;
	public static void checkNetwork() {		
		if(!isFirstChecked) return;
		//是否拥有网络
		if(!PhoneTools.isNetConnected(JCNativeJava.getGameActivity())){			 
			   JCNativeJava.getGameActivity().runOnUiThread(new Runnable(){
				   public void run(){
					 Cocos2dxActivity theActivity = JCNativeJava.getGameActivity();
					 new AlertDialog.Builder(theActivity).
					   setTitle(theActivity.getResources().
							   getString(R.string.net_detect_title)).
					   setMessage(theActivity.getResources().
							   getString(R.string.net_detect_failed)).
					   setPositiveButton(theActivity.getResources().
							   getString(R.string.net_detect_setting),
							 new DialogInterface.OnClickListener(){
						 public void onClick(DialogInterface dialog,
								 int which){
							 // Devices above API 10 open the general settings screen; API 10 and
							 // below open the wireless settings screen instead.
							 if(android.os.Build.VERSION.SDK_INT>android.os.Build.VERSION_CODES.GINGERBREAD_MR1)
								 {
								   JCNativeJava.getGameActivity().startActivity(
										 new Intent(
												 android.provider.
												 Settings.
												 ACTION_SETTINGS));
								 }
								 else{
								 JCNativeJava.getGameActivity().startActivity(
										 new Intent(
												 android.provider.Settings.ACTION_WIRELESS_SETTINGS));
								 }
						 }}).setNeutralButton(theActivity.getResources()
								 .getString(R.string.net_detect_retry),
								 new DialogInterface.OnClickListener(){
							 public void onClick(DialogInterface dialog,
									 int which){
								 // In this dialog, Retry only dismisses when the network is back.
								 // It runs no further check and calls no Lua function.
								 if(PhoneTools.isNetConnected(JCNativeJava.getGameActivity())){
									 dialog.dismiss();
								 }
							 }
						 }).setNegativeButton(theActivity.getResources()
								 .getString(R.string.net_detect_quit),
								 new DialogInterface.OnClickListener(){
							 public void onClick(DialogInterface dialog, int which){
								 // Quit is routed to whatever Lua function is registered for the
								 // back key, so the script sees it exactly as a back-key press
								 // with "KEY_BACK".
								 JCGameLauncher.executeKeyEventLuaFunc(KEY_BACK);
							 }
						 })
								 .create().show();
					 
				   }
			    });
		
	} 
			 
    }
	
	/**
	 * Calls pass_luaFuncId with "ok" when connected, otherwise shows a dialog. Each id is released
	 * right after its call, so each can fire at most once. Retry calls this method again, which
	 * calls pass_luaFuncId once the network is back, or opens a new dialog while still offline.
	 */
	public static void checkNetwork(final int pass_luaFuncId, final int quit_luaFuncId) {
		
		// Arms the no-argument checkNetwork for every later call, whatever the result of this
		// check.
		isFirstChecked = true;
		boolean isConnected=PhoneTools.isNetConnected(JCNativeJava.getGameActivity());
		//是否拥有网络
		if(isConnected){	
			JCNativeJava.getGameActivity().runOnGLThread(
					new Runnable(){
						public void run(){
							JCNativeCPP.callLuaFunctionWithString(pass_luaFuncId, "ok");
							JCNativeCPP.releaseLuaFunction(pass_luaFuncId);
						}
					});
		}
		else
		{
		   JCNativeJava.getGameActivity().runOnUiThread(new Runnable(){
			   public void run(){
				 Cocos2dxActivity theActivity = JCNativeJava.getGameActivity();
				 new AlertDialog.Builder(theActivity).
				   setTitle(theActivity.getResources().
						   getString(R.string.net_detect_title)).
				   setMessage(theActivity.getResources().
						   getString(R.string.net_detect_failed)).
				   setPositiveButton(theActivity.getResources().
						   getString(R.string.net_detect_setting),
						 new DialogInterface.OnClickListener(){
					 public void onClick(DialogInterface dialog,
							 int which){
						 if(android.os.Build.VERSION.SDK_INT>android.os.Build.VERSION_CODES.GINGERBREAD_MR1)
							 {
							   JCNativeJava.getGameActivity().startActivity(
									 new Intent(
											 android.provider.
											 Settings.
											 ACTION_SETTINGS));
							 }
							 else{
							 JCNativeJava.getGameActivity().startActivity(
									 new Intent(
											 android.provider.Settings.ACTION_WIRELESS_SETTINGS));
							 }
					 }}).setNeutralButton(theActivity.getResources()
							 .getString(R.string.net_detect_retry),
							 new DialogInterface.OnClickListener(){
						 public void onClick(DialogInterface dialog,
								 int which){
							 if(PhoneTools.isNetConnected(JCNativeJava.getGameActivity())){
								 dialog.dismiss();
							 }
							 checkNetwork(pass_luaFuncId,quit_luaFuncId);
						 }
					 }).setNegativeButton(theActivity.getResources()
							 .getString(R.string.net_detect_quit),
							 new DialogInterface.OnClickListener(){
						 public void onClick(DialogInterface dialog, int which){
								JCNativeJava.getGameActivity().runOnGLThread(
										new Runnable(){
											public void run(){
												JCNativeCPP.callLuaFunctionWithString(quit_luaFuncId, "quit");
												JCNativeCPP.releaseLuaFunction(quit_luaFuncId);
											}
										});
						 }
					 })
							 .create().show();
				 
			   }
		    });
		}
		
    }
	
	/**
	 * A keyCode of 2 or more is ignored. Passing 0 as luaFuncId clears the slot, because
	 * executeKeyEventLuaFunc skips zero entries.
	 */
	public static void setKeyEventLuaFunc(int keyCode, int luaFuncId) {
		if(keyCode < KEYEVENT_NUM) {
			mKeyEventListenerList[keyCode] = luaFuncId;
		}
	}
	
	/**
	 * The registered id is never released here, so it fires on every key event. The Lua function
	 * receives "KEY_BACK" for code 0 and "KEY_MENU" for any other code.
	 */
	public static void executeKeyEventLuaFunc(final int  keyCode) {
		Log.i(Config.TAG, "executeKeyEventLuaFunc 0");
		Log.i(Config.TAG, "executeKeyEventLuaFunc lua = "+ mKeyEventListenerList[keyCode]);
		if (mKeyEventListenerList[keyCode]!=0){
			JCNativeJava.getGameActivity().runOnGLThread(
				new Runnable(){
					public void run(){
						
						String info="";
						if (keyCode == KEY_BACK) info = "KEY_BACK";
						else info = "KEY_MENU";
						// The id is read again inside the Runnable on the GL thread, so a
						// registration changed between posting and running is the one that gets
						// called.
						JCNativeJava.log("callLuaFunctionWithString lua = "+ mKeyEventListenerList[keyCode]);
						JCNativeCPP.callLuaFunctionWithString(mKeyEventListenerList[keyCode], info);
					}
				});
		}
	}
	
	/**
	 * -1 marks that no exit handler is set. Once set, the id is kept and reused on every
	 * tryExitGame, never released.
	 */
	private static int mLuaExitGameFunc = -1;
	public static void setExitGameLuaFunc(int luaFuncId) {
		mLuaExitGameFunc = luaFuncId;
	}
	
	/**
	 * Only notifies Lua, passing "ExitGame"; nothing in this method ends the process.
	 */
	public static void tryExitGame() {
		if (mLuaExitGameFunc != -1) {
			JCNativeJava.getGameActivity().runOnGLThread(
					new Runnable(){
						public void run(){
							JCNativeCPP.callLuaFunctionWithString(mLuaExitGameFunc, "ExitGame");
						}
					});
		}
	}
	
	/**
	 * Cancels the online update only while JCOnlineUpdate reports state 1; any other state is left
	 * alone.
	 */
	public static void exitGame() {
		if (JCOnlineUpdate.getState() == 1)  
			JCOnlineUpdate.cancelUpdate();
	}
	
	public static int getWifiLevel() {
		WifiManager wifiManager = (WifiManager)JCNativeJava.getGameActivity().getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		// WifiInfo reports signal strength of the current Wi-Fi connection in dBm, usually a
		// negative number such as -55.
		return wifiInfo.getRssi();
	}
			
	public static String getIpAddress() {
		WifiManager wifiManager = (WifiManager)JCNativeJava.getGameActivity().getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		String ip="";
        if (wifiInfo.getIpAddress() != 0)
            ip += Formatter.formatIpAddress(wifiInfo.getIpAddress()); 
        if(ip.length()>0)
        	return ip;
        try { 
            // only the first network interface is inspected
            Enumeration<NetworkInterface> en=NetworkInterface.getNetworkInterfaces();
            // If there are no interfaces, nextElement throws; the exception is caught and the
            // empty string is returned. Each non-link-local address on that interface is appended
            // to ip as text.
            NetworkInterface inf = en.nextElement(); 
            for (Enumeration<InetAddress> enumIpAddr = inf.getInetAddresses(); enumIpAddr .hasMoreElements();) 
            { 
                InetAddress in =enumIpAddr .nextElement(); 
                if (!in.isLinkLocalAddress())
                {
                	ip+=in.getHostAddress();
                } 
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // Empty when neither the Wi-Fi info nor the interface scan yields an address.
        return ip;
	}

	/**
	 * getDeviceType and getOS both return the fixed string "android", whatever the device.
	 */
	public static String getDeviceType() {
		return "android";
	}
	
	public static String getOS() {
		return "android";
	}
	
	public static String getOSVersion() {
		return android.os.Build.VERSION.RELEASE;
	}
	
	public static String getNetType() {
		return PhoneTools.getNetWorkType();
	}

	
	public static String getScreenSize() {
		WindowManager wm = JCNativeJava.getGameActivity().getWindowManager();
		Display mDisplay = wm.getDefaultDisplay();
		int W = mDisplay.getWidth();
		int H = mDisplay.getHeight();

		// Width and height in pixels joined by "*", e.g. a 1280 by 720 display gives "1280*720".
		return String.valueOf(W)+"*"+String.valueOf(H);
	}
	
	public static String getNetOperator() {
		TelephonyManager iPhoneManager = (TelephonyManager) JCNativeJava.getGameActivity().getSystemService(Context.TELEPHONY_SERVICE);
 		// Three fixed groups of operator codes map to display names. Any other nonempty code is
 		// returned unchanged, and an empty code gives "N/A".
 		String iNumeric = iPhoneManager.getSimOperator();
        String ProvidersName = "N/A";
        if (iNumeric.length() > 0) {
            if (iNumeric.equals("46000") || iNumeric.equals("46002")
               || iNumeric.equals("46007")) {
                ProvidersName = "China Mobile"; 
            } else if (iNumeric.equals("46001")) {
                ProvidersName = "China Unicom"; 
            } else if (iNumeric.equals("46003")) {
                ProvidersName = "China TeleCom"; 
            } else {
                ProvidersName = iNumeric;
            }
        }
        return ProvidersName;
	}
	
	public static String getDeviceModel() {
		return android.os.Build.MODEL;
	}	
	
	/**
	 * -1 means no battery listener. Once set, the id is reused for every change and never
	 * released.
	 */
	private static int mBatteryLua = -1;
	
	public static void setBatteryLuaFunc(int luaFuncId) {
		mBatteryLua = luaFuncId;
	}
	
	/**
	 * Last percentage computed by BatteryReceiver; it stays 0 until the first broadcast arrives.
	 */
	private static int mCurrentBattery = 0;
	
	public static int getBattery() {
		return mCurrentBattery;
	}
	
	public static class BatteryReceiver extends BroadcastReceiver {  
		  
        @Override      
        public void onReceive(Context context, Intent intent) {      
            // Only ACTION_BATTERY_CHANGED intents are handled; any other action is ignored.
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {      
                int level = intent.getIntExtra("level", 0);      
                int scale = intent.getIntExtra("scale", 100);      
                // Integer percentage, e.g. level 45 on scale 50 gives 45*100/50 = 90. A missing
                // level extra reads as 0 and a missing scale as 100.
                int cur_battery = level*100/scale;     
                // Cached before dispatch, so getBattery returns the new value even when no Lua
                // listener is set.
                mCurrentBattery = cur_battery;
                dispatchBatteryEvent(cur_battery);      
            }      
        }      
    }
	
	/**
	 * Sends the percent to Lua as a decimal string on the GL thread, e.g. 90 becomes "90".
	 */
	static void dispatchBatteryEvent(final int percent) {
		if (mBatteryLua != -1) {
			JCNativeJava.getGameActivity().runOnGLThread(
					new Runnable(){
						public void run(){
							JCNativeCPP.callLuaFunctionWithString(mBatteryLua, percent+"");
						}
					});
		}
	}
	
}
