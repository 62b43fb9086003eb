/*
 * Single place that makes the AlertDialog.Builder used for SDK dialogs, bound to the given
 * activity.
 */
package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.app.AlertDialog;

public class SsjjFNUtility {
    public static AlertDialog.Builder getDialogBuilder(Activity activity) {
        return new AlertDialog.Builder(activity);
    }
}
