/*
 * Runs as a background task that encodes a string with ContentEncoder and writes the bytes to the
 * "k.store" file. It creates the parent folders if they are missing and replaces any earlier
 * contents. Failures are reported through ErrorReporter when it is set, and the stream is closed
 * in every case.
 */
package app.storage;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 把内容编码后写到 k.store 文件
 */
public final class KeyStoreWriter
        implements Runnable {

    public final Context context;
    public final String content;

    public KeyStoreWriter(Context context, String content) {
        this.context = context;
        this.content = content;
    }

    @Override
    public void run() {
        FileOutputStream outputStream = null;
        try {
            String storePath = StorageUtil.getPath(context, "k.store");
            File file = new File(storePath);
            File parentFile = file.getParentFile();
            // Without the folders, opening the output stream would fail on first use.
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            // FileOutputStream without append mode truncates the file, so each run replaces what
            // was stored.
            outputStream = new FileOutputStream(file);
            byte[] contentBytes = ContentEncoder.encode(content);
            outputStream.write(contentBytes);
        } catch (Throwable e) {
            e.printStackTrace();
            if (null != ErrorReporter.instance) {
                ErrorReporter.instance.report(e, 1, "AI", "stf");
            }
        } finally {
            // Null when the failure came before the stream was opened, so there is nothing to
            // close.
            if (null != outputStream) {
                try {
                    outputStream.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
