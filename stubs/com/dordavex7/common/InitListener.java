package com.dordavex7.common;

/**
 * Stand-in for the channel SDK's init listener.
 */
public interface InitListener {
    void fail(String msg);

    void Success(String msg);
}
