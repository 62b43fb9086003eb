/*
 * A thread whose run calls AuthActivity.access$2900 with the activity held by the AuthActivity$10
 * it is given.
 */
package com.alipay.sdk.auth;

class AuthActivity$10$1 extends Thread {
    final /* synthetic */ AuthActivity$10 outer;

    AuthActivity$10$1(AuthActivity$10 authActivity$10) {
        this.outer = authActivity$10;
    }

    @Override
    public void run() {
        // This runs on the new thread only when start is called; calling run directly runs it on
        // the caller's thread.
        AuthActivity.access$2900(this.outer.activity);
    }
}
