package com.fenromex.sy4399;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

public class JCUtils {

    public static void toast(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }

    public static void reportError(String msg) {
        Log.e(Config.TAG, "error: " + msg);
    }

    /**
     * Shows a dialog with a single button that runs the listener; it can't be cancelled.
     */
    public static void showDialogAlert(Context context, String title, String message,
                                       DialogInterface.OnClickListener listener) {
        // context must be an Activity, and the call must run on the UI thread.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, listener)
                .create().show();
    }

    /**
     * Turns the \\uXXXX escapes of server text into their characters; other text is kept.
     */
    public static String convertUnicode(String text) {
        // text must not be null.
        StringBuilder sb = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (c == '\\' && i + 6 <= text.length() && text.charAt(i + 1) == 'u') {
                try {
                    sb.append((char) Integer.parseInt(text.substring(i + 2, i + 6), 16));
                    i += 6;
                    continue;
                } catch (NumberFormatException e) {
                    // not an escape: kept as it is
                }
            }
            sb.append(c);
            i++;
        }
        return sb.toString();
    }
}
