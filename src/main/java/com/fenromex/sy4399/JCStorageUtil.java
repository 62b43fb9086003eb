package com.fenromex.sy4399;

import android.content.Context;

import java.io.File;

/**
 * Finds the folder the game unpacks into: external app storage first, then internal storage.
 */
public class JCStorageUtil {
    private static JCStorageUtil sInstance;
    private final Context mContext;

    private JCStorageUtil(Context context) {
        // Keeps the application context so the singleton holds no activity.
        mContext = context.getApplicationContext();
    }

    public static JCStorageUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new JCStorageUtil(context);
        }
        return sInstance;
    }

    /**
     * The game's folder on the first storage with at least Config.UNZIP_SIZE MB free, or "" when
     * there is none.
     */
    public String getGameDir() {
        // MB to bytes, for example 200 gives 209,715,200. The long factors keep the product from
        // overflowing int.
        long needed = Config.UNZIP_SIZE * 1024L * 1024L;
        for (File dir : new File[] {mContext.getExternalFilesDir(null), mContext.getFilesDir()}) {
            // getExternalFilesDir gives null when external storage is unavailable. mkdirs creates
            // a missing folder before space is checked.
            if (dir != null && (dir.isDirectory() || dir.mkdirs()) && dir.getUsableSpace() >= needed) {
                return dir.getAbsolutePath();
            }
        }
        return "";
    }
}
