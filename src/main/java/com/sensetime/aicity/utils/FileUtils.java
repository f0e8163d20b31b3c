/*
 * Checks whether external storage is mounted and creates folders and empty files there.
 * createNewFile reports a failed creation as null instead of throwing.
 */
package com.sensetime.aicity.utils;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/** File helpers PhotoUtils uses to save pictures on the external storage. */
public class FileUtils {

    public static boolean isSdcardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static void createDirFile(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            // mkdirs also creates any missing parent folders.
            dir.mkdirs();
        }
    }

    /** The new (or existing) file, or null when it cannot be created. */
    public static File createNewFile(String path) {
        File file = new File(path);
        try {
            // An existing file is returned untouched with its contents; null comes only from a
            // creation that fails or throws.
            if (!file.exists() && !file.createNewFile()) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return file;
    }
}
