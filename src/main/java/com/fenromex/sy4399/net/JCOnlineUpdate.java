package com.fenromex.sy4399.net;

import com.fenromex.sy4399.JCNativeJava;

/**
 * State of the game's online update: 0 idle, 1 downloading.
 */
public class JCOnlineUpdate {
    private static int mState = 0;

    public static int getState() {
        return mState;
    }

    public static void cancelUpdate() {
        // Only the state is reset to 0. Nothing here stops a download.
        JCNativeJava.log("JCOnlineUpdate cancelUpdate, state " + mState);
        mState = 0;
    }
}
