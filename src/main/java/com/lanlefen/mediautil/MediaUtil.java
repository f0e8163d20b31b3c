/*
 * Saves an image byte buffer into the shared DCIM/<folderName> album under the given name,
 * choosing the method by API level. On Android 10 and later it inserts a MediaStore row with name,
 * image/png type and relative path, then writes the bytes to the returned content Uri. On older
 * versions it creates the folder, writes the file directly and asks the media scanner to index it.
 * Any exception while writing is caught and dropped, so the caller receives neither a result nor
 * an error.
 */
package com.lanlefen.mediautil;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

// Mediautil 在 Android 10 上兼容问题
public class MediaUtil {

    public static final String TAG = "MediaUtil";

    public static void saveImage(Activity activity, byte[] imgBuffer, String name, String folderName) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Uri imageUri;
            ContentValues values = new ContentValues();
            ContentResolver resolver = activity.getContentResolver();
            //设置文件名
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
            //设置文件类型  根据自己的需求
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            //android Q中不再使用DATA字段，而用RELATIVE_PATH代替
            //RELATIVE_PATH是相对路径不是绝对路径
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM+"/"+folderName);
            // insert returns the Uri of the new row; the bytes go to that Uri, not to a file path.
            imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            OutputStream out = null;
            try {
                out = resolver.openOutputStream(imageUri);
                out.write(imgBuffer);//写入流到相册
                if(out != null){
                    out.flush();
                    out.close();
                }
            } catch (Exception e) {
            }
        } else {
            // Example: folderName "Trips" and name "a.png" give <DCIM>/Trips/a.png; mkdirs creates
            // missing parents and does nothing if the folder exists.
            File imageSaveDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + File.separator + folderName);
            imageSaveDir.mkdirs();
            String imageFilePath = imageSaveDir + File.separator + name;
            File imageFile = new File(imageFilePath);

            FileOutputStream outS = null;
            try {
                outS = new FileOutputStream(imageFile);
                outS.write(imgBuffer);
                if(outS != null){
                    outS.flush();
                    outS.close();
                }
            } catch (Exception e) {
            }

            // Without this scan the file exists on disk, but apps reading MediaStore may not list
            // it.
            MediaScannerConnection.scanFile(activity, new String[]{imageSaveDir.toString() + File.separator + name}, null, null);
        }
    }
}
