// Stand-in for AndroidImagePicker's ImagesGridActivity: a grid of the device's pictures (MediaStore);
// tapping one crops its centre square, scales it to the picker's cropSize and hands it to the crop
// listeners, then closes. Single choice; no camera cell. Views are made in code.
package com.pizidea.imagepicker.ui.activity;

import android.app.Activity;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.pizidea.imagepicker.AndroidImagePicker;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ImagesGridActivity extends Activity {
    private final List<Uri> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadImages();
        int cell = getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new BaseAdapter() {
            public int getCount() {
                return images.size();
            }

            public Object getItem(int position) {
                return images.get(position);
            }

            public long getItemId(int position) {
                return position;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(ImagesGridActivity.this);
                view.setLayoutParams(new AbsListView.LayoutParams(cell, cell));
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                view.setImageBitmap(decode(images.get(position), cell));
                return view;
            }
        });
        // A tap always picks just that picture; the picker's select mode and camera setting are
        // never read here.
        grid.setOnItemClickListener((parent, view, position, id) -> pick(images.get(position)));
        setContentView(grid);
    }

    private void loadImages() {
        String[] columns = {MediaStore.Images.Media._ID};
        try (Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                images.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c.getLong(0)));
            }
        } catch (SecurityException e) {
            images.clear();
        }
    }

    /** Decodes the picture at a power-of-two reduction that keeps its shorter side at least minSide. */
    private Bitmap decode(Uri uri, int minSide) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        read(uri, opts);
        int shorter = Math.min(opts.outWidth, opts.outHeight);
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = 1;
        while (shorter / (opts.inSampleSize * 2) >= minSide) {
            opts.inSampleSize *= 2;
        }
        return read(uri, opts);
    }

    private Bitmap read(Uri uri, BitmapFactory.Options opts) {
        InputStream in = null;
        try {
            in = getContentResolver().openInputStream(uri);
            return in == null ? null : BitmapFactory.decodeStream(in, null, opts);
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (in != null) in.close();
            } catch (Exception ignored) {
            }
        }
    }

    private void pick(Uri uri) {
        AndroidImagePicker picker = AndroidImagePicker.getInstance();
        int size = Math.max(1, picker.cropSize);
        Bitmap source = decode(uri, size);
        if (source != null) {
            int side = Math.min(source.getWidth(), source.getHeight());
            Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2,
                    (source.getHeight() - side) / 2, side, side);
            picker.notifyImageCropComplete(Bitmap.createScaledBitmap(square, size, size, true), size / (float) side);
        }
        finish();
    }
}
