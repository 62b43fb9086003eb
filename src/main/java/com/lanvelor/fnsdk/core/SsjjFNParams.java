package com.lanvelor.fnsdk.core;

import java.util.HashMap;

/**
 * Parameters of a platform call made through invoke.
 */
public class SsjjFNParams extends HashMap<String, String> {
}
