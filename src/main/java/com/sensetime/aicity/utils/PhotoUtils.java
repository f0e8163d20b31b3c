/*
 * Static image helpers for an Android app. They launch the camera or gallery, decode Bitmaps from
 * files, content URIs and assets with optional down-sampling, and shrink images by matrix scaling,
 * sample rate or JPEG quality. They also draw rounded shapes, apply a colour-curve and vignette
 * filter, and write Bitmaps to external storage and MediaStore. Two pieces of state are shared:
 * mCurrentPhotoPath, which createImageFile writes, and the soft-reference thumbnail cache that
 * getPhotoThumbnail fills and prunes. The camera path runs takePicture, then createImageFile, then
 * a FileProvider URI, then startActivityForResult; the caller keeps the returned path to read the
 * photo once the result arrives.
 */
package com.sensetime.aicity.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.core.content.FileProvider;

import com.sensetime.base_module.base.BaseActivity;
import com.sensetime.base_module.base.BaseApplication;

import com.blankj.utilcode.util.LogUtils;
import app.base.fragment.BaseFragment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PhotoUtils {
    /**
     * Result codes passed to startActivityForResult; selectPhoto uses the ALBUM code and
     * takePicture the CAMERA code, so onActivityResult must compare against these.
     */
    public static final int INTENT_REQUEST_CODE_CAMERA = 1;
    public static final int INTENT_REQUEST_CODE_ALBUM = 2;
    public static final int INTENT_REQUEST_CODE_CROP = 3;

    /**
     * These two groups reuse the values 1, 2 and 3 from the group above, so codes from different
     * groups cannot be told apart in onActivityResult.
     */
    public final static int REQUESTCODE_TAKE_CAMERA = 1;
    public final static int REQUESTCODE_TAKE_LOCAL = 2;
    public final static int REQUESTCODE_TAKE_LOCATION = 3;

    // 用来上传头像的
    public final static int REQUESTCODE_UPLOADAVATAR_CAMERA = 1;
    public final static int REQUESTCODE_UPLOADAVATAR_LOCATION = 2;
    public final static int REQUESTCODE_UPLOADAVATAR_CROP = 3;

    public static final String PHOTO_THUMBNAIL_DIR = "photo/thumbnail/";

    /**
     * Set by createImageFile to the new file's absolute path with a "file:" prefix, so it is not a
     * plain filesystem path.
     */
    public static String mCurrentPhotoPath;

    /**
     * Absolute directory under the external storage root that savePhotoToSDCard writes into; it
     * ends with a separator so a file name can be appended directly.
     */
    public static final String IMAGE_PATH;
    /**
     * Maps asset file names to thumbnails; soft references let the garbage collector reclaim them
     * under memory pressure, after which getPhotoThumbnail reloads from assets.
     */
    public static Map<String, SoftReference<Bitmap>> mPhotoThumbnailCache;
    static {
        IMAGE_PATH = Environment.getExternalStorageDirectory().toString()
                + File.separator + ".Northwind" + File.separator + "Images"
                + File.separator;
        mPhotoThumbnailCache = new HashMap<String, SoftReference<Bitmap>>();


    }
    public static String MyAvatarDir = "/sdcard/recommendguest/avatar/";
    public static Bitmap CompressionPhoto(float pixelSize,String path,int p)
    {
        // A file that cannot be decoded yields null here, and that null is returned instead of
        // being passed on to the scaling overload.
        Bitmap bitmap= BitmapFactory.decodeFile(path);
        return bitmap == null ? null : CompressionPhoto(pixelSize, bitmap, p);
    }
    /**
     * Returns true only when both sides are strictly greater than 60 px; for example 61x61 is
     * large, 60x200 is not, and a null bitmap gives false via the null Bundle.
     */
    public static boolean bitmapIsLarge(Bitmap bm)
    {

        int minSize=60;
        Bundle bundle=PhotoUtils.getBitmapWidthAndHeight(bm);

        if(bundle!=null)
        {
            int width=bundle.getInt("width");
            int height=bundle.getInt("height");

            if(width>minSize&&height>minSize)
                return true;
        }

        return false;
    }
    public static Bitmap CompressionPhoto(float pixelSize,Bitmap bitmap,int p)//图片压缩缩放。
    {
        // Each axis is scaled so it ends up pixelSize/p pixels long, which makes the output
        // square; for example pixelSize 200, p 1 and a 400x300 bitmap give scales 0.5 and 0.667,
        // producing 200x200.
        float width=pixelSize/(bitmap.getWidth()*p);
        float height=pixelSize/(bitmap.getHeight()*p);
        Matrix matrix=new Matrix();
        matrix.postScale(width, height);
        try {
            // On any exception from createBitmap, such as a zero-size result, the unscaled input
            // bitmap is returned instead.
            Bitmap outBitmap=Bitmap.createBitmap(bitmap, 0, 0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);
            return  outBitmap;
        } catch (Exception e) {
            return bitmap;
        }



    }
    /**
     * 压缩 bitmap 质量, 直到大小不超过 size (KB), 返回Bitmap 类型.
     */
    public static Bitmap compassQuality(Bitmap bm, int size) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        int options = 100;

        bm.compress(Bitmap.CompressFormat.JPEG, options, baos);

        // Size is compared in whole KB with integer division, and quality drops 10 points per pass
        // starting from 100. It stops at 0, where the result can still be larger than size.
        while (baos.toByteArray().length / 1024 > size && options > 0) {

            baos.reset();

            options -= 10;

            bm.compress(Bitmap.CompressFormat.JPEG, options, baos);

        }

        // Decoding the final JPEG bytes yields a new Bitmap that carries the quality loss; the
        // input bitmap itself is left unchanged.
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());

        bm = BitmapFactory.decodeStream(isBm, null, null);

        return bm;

    }

    /**
     * 只有当 图片size 大于 1M 才进行质量压缩
     */
    public static Bitmap compassSize(Bitmap bm, int width, int height) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // Starting at quality 100 lets the size check below see the largest encoding first.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        // 大于 1M 时只再压缩一次，质量直接设为 50.

        if (baos.toByteArray().length / 1024 > 1024) {

            baos.reset();

            bm.compress(Bitmap.CompressFormat.JPEG, 50, baos);

        }

        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());

        BitmapFactory.Options newOpts = new BitmapFactory.Options();

        newOpts.inJustDecodeBounds = true;

        // With inJustDecodeBounds set, this decode only fills outWidth and outHeight and returns
        // null; the real decode comes later from a fresh stream.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);

        newOpts.inJustDecodeBounds = false;

        int w = newOpts.outWidth;

        int h = newOpts.outHeight;

        int be = 1;

        // The sample rate comes from the longer side; for example 2000x1000 with width 480 gives
        // 2000/480 = 4. A square image matches neither branch and keeps be = 1.
        if (w > h && w > width) {
            be = w / width;
        } else if (w < h && h > height) {
            be = newOpts.outHeight / height;
        }

        // Integer division yields 0 when the side is smaller than the target, so be is clamped to
        // 1, meaning no down-sampling.
        if (be <= 0) {

            be = 1;

        }

        newOpts.inSampleSize = be;// 设置采样率

        newOpts.inJustDecodeBounds = false;// 不仅设置可以读取图片

        // A new ByteArrayInputStream is needed because the bounds pass already consumed isBm.
        bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, newOpts);

        return bitmap;

    }

    /**
     * 根据外部要求 对图片进行处理。如果 width = 0，height = 0 ,不进行图片等比压缩处理，
     *
     * @param filePath
     * @param width    期望值
     * @param height   期望值
     */
    public static Bitmap createBitmap(String filePath, int width, int height) {
        // Any exception during decoding is swallowed and the method returns null.
        try {

            BitmapFactory.Options opt = new BitmapFactory.Options();

            opt.inJustDecodeBounds = true;

            if (width == 0 && height == 0) {

                opt.inJustDecodeBounds = false;

                return BitmapFactory.decodeFile(filePath, opt);
            }

            // 先只读取原图尺寸
            BitmapFactory.decodeFile(filePath, opt);

            int o_w = opt.outWidth;

            int o_h = opt.outHeight;

            double ratio = 0;

            // When the image is at least the requested size, one side is fixed and the other is
            // derived from the ratio. For example, 4000x3000 asked as 800x600 takes the else
            // branch: ratio 5, height 600.
            if (o_w >= width && o_h >= height) {

                // A zero width, or a portrait or square image with a non-zero height, is fitted by
                // height; otherwise it is fitted by width.
                if (width == 0 || (height != 0 && o_w <= o_h)) {
                    ratio = o_h / (double) height;
                    width = (int) (o_w / ratio);

                } else {
                    ratio = o_w / (double) width;
                    height = (int) (o_h / ratio);
                }
            } else {
                // An image smaller than requested keeps its own size and ratio stays 0, so the
                // decode below uses inSampleSize 1, which is full resolution.
                height = o_h;
                width = o_w;
            }

            BitmapFactory.Options opts = new BitmapFactory.Options();

            // Adding 1 to the truncated ratio makes the sample rate round up; ratio 5 gives 6.
            opts.inSampleSize = (int) ratio + 1;
            opts.inJustDecodeBounds = false;
            opts.outHeight = height;
            opts.outWidth = width;
            return BitmapFactory.decodeFile(filePath, opts);

        } catch (Exception e) {
        }

        return null;
    }

    public static File createImageFile(Activity ac) throws IOException {

        // 创建照片名字

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        String imageFileName = new StringBuilder().append("JPEG_").append(timeStamp).append("_").toString();

        // The app-specific pictures directory on external storage; a file created here is what
        // takePicture hands to the camera through FileProvider.
        File storageDir = ac.getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        // createTempFile inserts a unique sequence between prefix and suffix, so two calls within
        // the same second still get distinct files.
        File image = File.createTempFile(imageFileName, /* prefix */

                ".jpg", /* suffix */

                storageDir /* directory */
        );

        // 保存照片路径

        mCurrentPhotoPath = new StringBuilder().append("file:").append(image.getAbsolutePath()).toString();

        return image;
    }

    /**
     * @return null if file error
     */
    public static Bitmap getBitmapFromFile(String file) {

        // Decodes at full resolution with no sampling; use createBitmap or compassSize when memory
        // matters.
        return BitmapFactory.decodeFile(file);
    }

    /**
     * @return null if uri error;
     */
    public static Bitmap getBitmapFromUri(ContentResolver contentresolver, Uri uri) {

        // try-with-resources closes the stream on every path; an unreadable URI surfaces as an
        // IOException and becomes null.
        try (InputStream is = contentresolver.openInputStream(uri)) {

            return BitmapFactory.decodeStream(is);

        } catch (IOException e) {

            return null;

        }
    }

    public static Bundle getBitmapWidthAndHeight(Bitmap bitmap) {

        if (bitmap != null) {

            // Packs the size under the keys "width" and "height", which bitmapIsLarge reads back.
            int wh[] = {bitmap.getWidth(), bitmap.getHeight()};

            Bundle bundle = new Bundle();

            bundle.putInt("width", wh[0]);

            bundle.putInt("height", wh[1]);

            return bundle;

        }

        return null;

    }

    /**
     * 获取指定Font的字符高度
     *
     * @param textPaint Paint
     * @return 返回指定FontMetrics的字符高度
     */
    public static float getFontHeight(Paint textPaint) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // The ascent is negative, so subtracting it adds its magnitude; for ascent -28 and descent
        // 7 the height is 35.
        return fm.descent - fm.ascent;
    }

    /**
     * @return 返回指定FontMetrics的字符行间距
     */
    public static float getFontLeading(Paint textPaint) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Adds the leading to the ascent magnitude; for leading 0 and ascent -28 this gives 28.
        return fm.leading - fm.ascent;
    }

    public static float getFontlength(Paint textPaint, String text) {
        return textPaint.measureText(text);
    }

    /**
     * get file path if the path is not exist , create the dir
     */
    public static String getPath(String fileName) {

        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "AssistantNorthwind");

        // canExecute is false for a directory that does not exist, so the directory is created on
        // first use; only the directory is made, never the returned file.
        if (!file.canExecute()) {

            file.mkdirs();

        }

        file = new File(file, fileName);

        return file.toString();

    }

    /**
     * return null if file is not exist
     */
    public static Bitmap getPhotoThumbnail(Context context, String photoName) {
        // A cache entry whose reference has been cleared or whose bitmap was recycled is removed
        // so the asset is decoded again.
        if (mPhotoThumbnailCache.containsKey(photoName)) {
            SoftReference<Bitmap> softReference = mPhotoThumbnailCache.get(photoName);
            if (softReference.get() != null && !softReference.get().isRecycled()) {
                return mPhotoThumbnailCache.get(photoName).get();
            } else {
                mPhotoThumbnailCache.remove(photoName);
            }
        }
        InputStream is = null;
        try {
            is = context.getAssets().open(PHOTO_THUMBNAIL_DIR + photoName);
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            if (bitmap != null) {
                mPhotoThumbnailCache.put(photoName, new SoftReference<Bitmap>(bitmap));
            } else {
                // The thrown exception is caught by the handler below, so an asset that does not
                // decode returns null just like a missing one.
                throw (new FileNotFoundException(photoName + "is not find"));
            }
            return bitmap;
        } catch (Exception e) {

        } finally {
            // The stream is closed on every path, including the cache-miss failure path.
            if (is != null) {

                try {

                    is.close();

                } catch (IOException e) {

                }

            }

        }

        return null;

    }

    public static Bitmap getRoundBitmap(Context context, int color) {

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Sizes are given in dp and converted to pixels; at density 2.0 the bar is 24x8 px with a
        // 4 px corner radius.
        int mWidth = Math
                .round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, metrics));
        int mHeight = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, metrics));
        int corner = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, metrics));

        Bitmap outBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        Canvas cas = new Canvas(outBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        RectF rf = new RectF(0, 0, mWidth, mHeight);
        cas.drawRoundRect(rf, corner, corner, paint);
        return outBitmap;
    }


    public static Bitmap lomoFilter(Bitmap bmp) {

        int width = bmp.getWidth();
        int height = bmp.getHeight();
        int[] pixels = new int[width * height];

        bmp.getPixels(pixels, 0, width, 0, 0, width, height);
        // Q15 fixed-point ratio of the shorter side to the longer one; for 400x300 it is
        // 32768*300/400 = 24576, which is 0.75.
        int rate = (width > height ? 32768 * height / width
                : 32768 * width / height);
        int centx = width >> 1;
        int centy = height >> 1;
        // Squared distance from the centre to a corner; pixels closer than 20% of it (dist2) keep
        // full brightness.
        int dx = (centx * centx + centy * centy);
        float dist = 0.19999999f;
        int dist2 = (int) (dx * dist);
        int dist3 = dx - dist2;
        int index = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                index = y * width + x;
                int r = pixels[index] >> 16 & 255;
                int g = pixels[index] >> 8 & 255;
                int b = pixels[index] & 255;
                int r1 = r < 128 ? r : 256 - r;
                // Red follows a cubic S-curve: below 128 it becomes r³/16384 (64 becomes 16), and
                // above it is mirrored from 255, which raises contrast.
                r1 = r1 * r1 * r1 / 64 / 256;
                r = r < 128 ? r1 : 255 - r1;
                int g1 = g < 128 ? g : 256 - g;
                // Green follows a gentler quadratic S-curve: 64 becomes 32, mirrored above 128.
                g1 = g1 * g1 / 128;
                g = g < 128 ? g1 : 255 - g1;
                // Blue is compressed into 37..164 (255 becomes 164), which gives a warm tint.
                b = 37 + b / 2;
                int gx = centx - x;
                int gy = centy - y;
                int gx2;
                int gy2;
                // The longer axis offset is scaled by the Q15 ratio, so the squared distance is
                // measured in shorter-side units and never exceeds dx.
                if (width > height) {
                    gx2 = gx * rate >> 15;
                    gy2 = gy;
                } else {
                    gx2 = gx;
                    gy2 = gy * rate >> 15;
                }
                int gigt = gx2 * gx2 + gy2 * gy2;
                if (gigt > dist2) {
                    // The shift binds after the subtraction, so this is ((dx - gigt) << 8) /
                    // dist3. At gigt = dist2 it is 256, which squares to 65536 and after >> 16 is
                    // a factor of 1.0. It falls toward 0 as gigt nears dx.
                    int idx = (dx - gigt << 8) / dist3;
                    idx = idx * idx;
                    r = r * idx >> 16;
                    g = g * idx >> 16;
                    b = b * idx >> 16;
                    r = r > 255 ? 255 : (r < 0 ? 0 : r);
                    g = g > 255 ? 255 : (g < 0 ? 0 : g);
                    b = b > 255 ? 255 : (b < 0 ? 0 : b);
                }
                // Color.rgb sets alpha to 255, so any transparency in the source is lost.
                pixels[index] = Color.rgb(r, g, b);

            }
        }
        // The result is RGB_565: it has no alpha channel and fewer bits per colour than the input.
        Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        newBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return newBitmap;

    }

    /**
     * @param filePath 文件的完整路径
     * @return 外部存储未挂载时返回 false，否则返回 true。
     */
    public static boolean saveImgToGallery(String filePath) {
        // Returns true whenever storage is mounted, even if the insert below throws, because the
        // exception is only printed.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATE_TAKEN, new Date().toString());
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                // Registers the existing file path with MediaStore without copying the image; the
                // MIME type is always recorded as PNG whatever the file holds.
                values.put(MediaStore.Images.Media.DATA, filePath);
                BaseApplication.getInstance().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else
            return false;
    }

    /**
     * 保存图片到 sdcard
     *
     * @param bitmap
     * @return 保存成功后，返回文件路径
     */
    public static String savePhotoToSDCard(Bitmap bitmap) {

        // Quality 100 means no extra JPEG quality reduction.
        return savePhotoToSDCard(bitmap, 100);

    }

    public static void selectPhoto(Activity ac) {
        // The gallery's choice arrives in onActivityResult with INTENT_REQUEST_CODE_ALBUM and the
        // picked image URI as the intent data.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        ac.startActivityForResult(intent, INTENT_REQUEST_CODE_ALBUM);
    }

    public static <T> String takePicture(T t) {
        BaseActivity ac = null;
        // A fragment is resolved to its host activity, which is needed for the package manager and
        // FileProvider calls below.
        if (t instanceof Activity)
            ac = (BaseActivity) t;
        else if (t instanceof BaseFragment)
            ac = (BaseActivity) ((BaseFragment) t).getActivity();

        String filePath = null;
        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // If no app can handle ACTION_IMAGE_CAPTURE, no intent is sent and null is returned.
        if (imageCaptureIntent.resolveActivity(ac.getPackageManager()) != null) {

            File photoFile = null;

            try {

                photoFile = createImageFile(ac);

            } catch (IOException ex) {
            }

            if (photoFile != null) {
                // The camera writes into the file through a content URI; the authority is the
                // package name plus ".fileProvider", which must match the provider declared in the
                // manifest.
                imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        FileProvider.getUriForFile(ac,
                                Utility.getPackageName(ac) + ".fileProvider",
                                photoFile
                        ));
                // Starting from the fragment itself routes the result to the fragment's
                // onActivityResult rather than the activity's.
                if (t instanceof BaseActivity)
                    ((BaseActivity) t).startActivityForResult(imageCaptureIntent, INTENT_REQUEST_CODE_CAMERA);
                else if (t instanceof BaseFragment)
                    ((BaseFragment) t).startActivityForResult(imageCaptureIntent, INTENT_REQUEST_CODE_CAMERA);
                // The returned path has no "file:" prefix, unlike mCurrentPhotoPath; the file
                // stays empty until the camera returns a result.
                filePath = photoFile.getAbsolutePath();
                LogUtils.e("filePath:", filePath);
                return filePath;

            }

        }
        return null;

    }

    /**
     * 生成圆角图片
     *
     * @param bitmap 需要生成圆角的图片
     * @return 返回圆角图片
     */

    public static Bitmap toRoundCorner(Bitmap bitmap, int pixels) {

        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();

        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);

        // Clears the canvas to fully transparent so everything outside the rounded rectangle stays
        // see-through.
        canvas.drawARGB(0, 0, 0, 0);

        paint.setColor(0xff424242);

        // Only the alpha of this opaque rectangle matters; it serves as the mask for the next
        // draw.
        canvas.drawRoundRect(rectF, pixels, pixels, paint);

        // SRC_IN keeps source pixels only where the destination is already opaque, so the bitmap
        // shows only inside the rounded rectangle.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;

    }

    public static String savePhotoToSDCard(Bitmap bitmap, int photoCompressPer) {

        // Returns null without writing anything when FileUtils reports no SD card.
        if (!FileUtils.isSdcardExist()) {

            return null;

        } else {

            FileUtils.createDirFile(IMAGE_PATH);

            // A random UUID name keeps repeated saves from overwriting each other.
            String fileName = new StringBuilder().append(UUID.randomUUID().toString()).append(".jpg").toString();

            String filePath = new StringBuilder().append(IMAGE_PATH).append(fileName).toString();

            if (FileUtils.createNewFile(filePath) == null) {

                return null;

            }

            FileOutputStream fileOutputStream = null;

            try {

                fileOutputStream = new FileOutputStream(filePath);

                bitmap.compress(Bitmap.CompressFormat.JPEG, photoCompressPer, fileOutputStream);

                // The path is returned once compression has been started, but the finally block
                // still runs after this. If flush or close throws there, its return null overrides
                // this path.
                return filePath;

            } catch (FileNotFoundException e) {

                return null;

            } finally {

                if (fileOutputStream != null) {

                    try {

                        fileOutputStream.flush();

                        fileOutputStream.close();

                    } catch (IOException e) {

                        return null;

                    }

                }

            }

        }

    }

}
