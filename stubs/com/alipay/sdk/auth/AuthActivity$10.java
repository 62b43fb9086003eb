package com.alipay.sdk.auth;

/**
 * Stand-in for the payment service's auth screen: starts the thread that runs the screen's call.
 */
class AuthActivity$10 {
    final AuthActivity activity;

    AuthActivity$10(AuthActivity activity) {
        this.activity = activity;
    }

    void run() {
        new AuthActivity$10$1(this).start();
    }
}
