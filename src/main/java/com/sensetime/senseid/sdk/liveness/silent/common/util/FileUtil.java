/*
 * Writes a whole byte array to a path in one call, creating missing parent folders first and
 * reporting success as a boolean instead of throwing.
 */
package com.sensetime.senseid.sdk.liveness.silent.common.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes result data to a file.
 */
public final class FileUtil {

    /** Writes data to path, making its folder; false if there is nothing to write or writing fails. */
    public static boolean saveDataToFile(byte[] data, String path) {
        if (data == null || path == null) {
            return false;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        // A null parent, as for a bare file name, skips folder creation; a failing mkdirs returns
        // before any file is opened.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        // try-with-resources closes the stream on both success and IOException; an existing file
        // is overwritten, not appended to.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
