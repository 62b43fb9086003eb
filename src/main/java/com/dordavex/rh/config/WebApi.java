package com.dordavex.rh.config;

/**
 * Static, so the uid lasts for the process and stays empty before any fusion login.
 */
public class WebApi {
    /** The fusion uid of the last fusion login. */
    public static String RH_UID = "";
}
