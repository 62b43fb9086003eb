package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Stand-in for the cocos2d-x engine's activity. There is no engine and no GL thread here, so
 * runOnGLThread runs the Runnable at once on the calling thread.
 */
public class Cocos2dxActivity extends Activity {

    public void runOnGLThread(Runnable runnable) {
        // Unlike cocos2d-x, which queues the Runnable for the GL thread, this returns only after
        // it has run.
        runnable.run();
    }
}
