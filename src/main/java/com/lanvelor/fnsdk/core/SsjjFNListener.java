package com.lanvelor.fnsdk.core;

/**
 * Callback type of a platform call made through invoke.
 */
public interface SsjjFNListener {
}
