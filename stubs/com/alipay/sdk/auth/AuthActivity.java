package com.alipay.sdk.auth;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the payment service's auth screen: on start it runs its call off the UI thread,
 * and the call ends the screen with a refusal, as no auth service is here.
 */
public class AuthActivity extends Activity {
    static final String TAG = "AuthActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AuthActivity$10(this).run();
    }

    static void access$2900(final AuthActivity activity) {
        Log.i(TAG, "auth call on " + Thread.currentThread().getName() + ": refused");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.setResult(RESULT_CANCELED);
                activity.finish();
            }
        });
    }
}
