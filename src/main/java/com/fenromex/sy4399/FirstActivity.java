/*
 * Entry activity that decides how to start the game activity wlhd, then finishes itself. A second
 * instance that is not the task root just finishes. If the launch intent carries
 * FLAG_ACTIVITY_BROUGHT_TO_FRONT, wlhd is restarted on top of a cleared stack. Otherwise it needs
 * a non-empty game directory, and then one of two things happens: when JCNativeJava.isGameInit()
 * is true, wlhd is scheduled through AlarmManager; otherwise wlhd is started directly. An empty
 * directory path shows an error dialog whose button ends the process.
 */
package com.fenromex.sy4399;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.zaldevio.rlsz.am.R;
import com.tencent.bugly.crashreport.CrashReport;

public class FirstActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //检测当前任务是否在根任务中，避免多次启动
        if (!isTaskRoot()) {
            finish();
        } else {
            // Start time used only by the TimeCost log lines, each of which measures from here.
            long t = System.currentTimeMillis();
            // Runs only on the root-task path, so a duplicate instance that finishes does no
            // crash-report setup.
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
            //Intent中有FLAG_ACTIVITY_BROUGHT_TO_FRONT标记时，重启游戏
            if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
                Intent intent = new Intent(FirstActivity.this, wlhd.class);
                // With CLEAR_TOP, an existing wlhd in the task has the activities above it removed
                // instead of a second copy being stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Log.i("TimeCost", ">>FirstActivity cost time 1:" + (System.currentTimeMillis() - t));
                startActivity(intent);
                finish();
            } else {
                JCUtils.toast(this, getResources().getString(R.string.starting_now), Toast.LENGTH_LONG);
                String path = JCStorageUtil.getInstance(this).getGameDir();
                // An empty path sends control to the error branch below, and the activity is not
                // finished there.
                if (path.length() > 0) {
                    JCLibsUtil.getInstance().init(this);
                    if (JCNativeJava.isGameInit()) {
                        Intent intent = new Intent();
                        intent.setClass(getApplicationContext(), wlhd.class);
                        Log.i("TimeCost", ">>FirstActivity cost time 2:" + (System.currentTimeMillis() - t));
                        // The fixed request code, together with FLAG_CANCEL_CURRENT, cancels any
                        // earlier pending intent with the same code and target, so repeated
                        // launches leave only one scheduled start.
                        int mPendingIntentId = 20150708;
                        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), mPendingIntentId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                        // The RTC alarm fires 500 ms after the current wall-clock time and does
                        // not wake the device; this activity has already finished by then.
                        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 500, mPendingIntent);
                    } else {
                        Intent intent = new Intent(this, wlhd.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                    // Reached by both start paths, so this launcher never stays on the back stack
                    // once the game is started.
                    finish();
                } else {
                    Log.i("TimeCost", ">>FirstActivity cost time 3:" + (System.currentTimeMillis() - t));
                    JCUtils.reportError("get memory path failed");
                    // The dialog's only action calls System.exit(0), so the process ends rather
                    // than returning to this activity.
                    JCUtils.showDialogAlert(this, "ERROR", getResources().getString(R.string.path_error), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            System.exit(0);
                        }
                    });
                }
            }
        }
    }
}
