/*
 * In the app's main process, installs a push callback that builds and posts its own notification
 * for each incoming push. The handler logs the push fields, prefixes the content with ">>>", and
 * posts the notification through NotificationManager. Tapping it starts wlhd in a new task.
 */
package com.fenromex.sy4399;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zaldevio.rlsz.am.R;
import com.tencent.android.tpush.XGNotifaction;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.XGPushNotifactionCallback;

import java.util.List;

public class JCXGPushListener extends Application{
	
	/**
	 * Returns true if this process's pid is in the running list under the package name, which
	 * holds only for the app's main process. A null list would throw.
	 */
	public boolean isMainProcess() {
	        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
	        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
	        int mainPid = android.os.Process.myPid();
	        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
	            if (info.pid == mainPid) {
	                return getPackageName().equals(info.processName);
	            }
	        }
	        return false;
	    }

	    @Override
	    public void onCreate() {
	        super.onCreate();
	        // Each process of the app creates this Application, and the check limits callback
	        // registration to the main one.
	        if (isMainProcess()) {
	        	XGPushManager.setNotifactionCallback(new XGPushNotifactionCallback() {
					@Override
					public void handleNotify(XGNotifaction xGNotifaction) {
						String title = xGNotifaction.getTitle();
						String content = xGNotifaction.getContent();
						String customContent = xGNotifaction.getCustomContent();
						int ntfyId = xGNotifaction.getNotifyId();
						
						Log.i("cocos2d-x debug-info", "====XGPUsh title：" + title);
						Log.i("cocos2d-x debug-info", "====XGPUsh ntfyId：" + ntfyId);
						Log.i("cocos2d-x debug-info", "====XGPUsh content：" + content);
						Log.i("cocos2d-x debug-info", "====XGPUsh customContent：" + customContent);
					
						Context ct = getApplicationContext();
						String testContent = ">>>"+content;
						NotificationManager manager = (NotificationManager)ct.getSystemService(Context.NOTIFICATION_SERVICE);
				        // Ticker and body text are the content with ">>>" in front, so an empty
				        // content still shows ">>>".
				        Notification notification = new Notification(R.drawable.icon, testContent,System.currentTimeMillis());
				        // DEFAULT_ALL turns on default sound, vibration and lights.
				        // FLAG_AUTO_CANCEL removes the notification once it is tapped.
				        notification.defaults = Notification.DEFAULT_ALL;
				        notification.flags = Notification.FLAG_AUTO_CANCEL;
				        
				        Intent intent = new Intent(ct, wlhd.class); 
				        // NEW_TASK is required to start an activity from an application context.
				        // CLEAR_TOP brings an existing wlhd forward by clearing activities above
				        // it.
				        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TOP);
				        PendingIntent pi = PendingIntent.getActivity(ct.getApplicationContext(), 0, intent, 0);
				        notification.setLatestEventInfo(ct.getApplicationContext(), title, testContent, pi);
				        // Posted under the push's id plus 7523, e.g. id 5 gives 7528, so a later
				        // push with the same id replaces the earlier notification.
				        manager.notify(ntfyId+7523, notification);
					
					}
				});
				
	        }
	    }

}
