package com.lanvelor.fnsdk.core.entity;

public class SsjjFNUser {
    /**
     * The id the game passes on, e.g. "rh296_bd_local" after a mode 6 login.
     */
    public String uid;
    public String name;
    /** Login data for the game server's check, as JSON. */
    public String ext;
}
