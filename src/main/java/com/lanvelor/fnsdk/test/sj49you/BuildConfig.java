package com.lanvelor.fnsdk.test.sj49you;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
