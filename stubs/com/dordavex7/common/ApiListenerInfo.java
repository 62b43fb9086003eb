package com.dordavex7.common;

/**
 * Stand-in for the channel SDK's result listener.
 */
public class ApiListenerInfo {
    public void onSuccess(Object obj) {
    }
}
