/*
 * Runs the game as a Cocos2d-x activity. onCreate registers the activity with JCNativeJava before
 * JCGameLauncher.init runs, so code started there can already reach it. It also registers a
 * battery receiver, which onDestroy removes again. The back and menu keys are consumed and handed
 * to JCGameLauncher, and other keys take the default path. Every lifecycle callback calls super
 * first and then JCSdkManager. onDestroy is the exception: it unregisters the receiver and
 * notifies JCSdkManager before calling super.
 */
package com.fenromex.sy4399;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game activity: hands itself to the bridges, watches the battery, and forwards its
 * lifecycle to the SDK and the back and menu keys to Lua.
 */
public class wlhd extends Cocos2dxActivity {
    private JCGameLauncher.BatteryReceiver mBatteryReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JCNativeJava.setGameActivity(this);
        JCGameLauncher.init();
        mBatteryReceiver = new JCGameLauncher.BatteryReceiver();
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
        // state as soon as it is registered.
        registerReceiver(mBatteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            JCGameLauncher.executeKeyEventLuaFunc(JCGameLauncher.KEY_BACK);
            // Returning true stops the default back action from running; Lua decides what happens
            // instead.
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            JCGameLauncher.executeKeyEventLuaFunc(JCGameLauncher.KEY_MENU);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        JCSdkManager.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        JCSdkManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();
        JCSdkManager.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        JCSdkManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JCSdkManager.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        JCSdkManager.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        JCSdkManager.onRestart();
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered before super.onDestroy so that it does not outlive the
        // activity.
        unregisterReceiver(mBatteryReceiver);
        JCSdkManager.onDestroy();
        super.onDestroy();
    }
}
