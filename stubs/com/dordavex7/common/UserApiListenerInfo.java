package com.dordavex7.common;

/**
 * Stand-in for the channel SDK's user listener.
 */
public class UserApiListenerInfo {
    public void onLogout(Object obj) {
    }
}
