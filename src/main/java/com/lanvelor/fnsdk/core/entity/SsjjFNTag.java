package com.lanvelor.fnsdk.core.entity;

/**
 * Names of the optional functions, as given to isSurportFunc: each is the name of the method.
 */
public class SsjjFNTag {
    /**
     * SpecialApiTest logs support for all eight names. A new constant is logged only if it is also
     * added to that list.
     */
    public static final String FUNC_showUserCenter = "showUserCenter";
    public static final String FUNC_showGameCenter = "showGameCenter";
    public static final String FUNC_showFloatBar = "showFloatBar";
    public static final String FUNC_hideFloatBar = "hideFloatBar";
    public static final String FUNC_logout = "logout";
    public static final String FUNC_switchUser = "switchUser";
    public static final String FUNC_showBBS = "showBBS";
    public static final String FUNC_showPlatformExitDialog = "showPlatformExitDialog";
}
