/*
 * Both decodeBitmap forms read the picture twice: first only its size, then its pixels at the
 * power-of-two scale chosen by sampled. Each result goes through keep. saveBitmap writes to a
 * path. saveCapturedImage copies a camera file into a new gallery entry made by UrlHelper.
 */
package xj;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.skplanet.ec2sdk.util.UrlHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import wj.BitmapManager;
import wj.ImageOptions;

/**
 * Pictures to send: decoded no larger than MAX_SIDE pixels on their long side (kept by
 * BitmapManager), written as JPEG, and a camera picture copied into the device's gallery.
 */
public final class ImageFiles {
    static final int MAX_SIDE = 2048;

    private ImageFiles() {
    }

    public static Bitmap decodeBitmap(Uri uri, Context context) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // This pass fills only outWidth and outHeight; the stream can't be read again, so the uri
        // is opened a second time below.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // decodeStream gives null for data that is no picture; keep passes null through.
            return keep(BitmapFactory.decodeStream(in, null, sampled(bounds)));
        }
    }

    public static Bitmap decodeBitmap(String path, Context context) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // If the file can't be read, the sizes stay at zero or below, the sample stays 1 and the
        // second decode gives null.
        BitmapFactory.decodeFile(path, bounds);
        return keep(BitmapFactory.decodeFile(path, sampled(bounds)));
    }

    /** Writes the picture as JPEG; false when there is none or it can't be written. */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        // The result of mkdirs is not checked; a folder that can't be made shows up as an
        // IOException when the file is opened.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // The picture is written as JPEG at quality 90; compress reports whether that worked.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Copies the camera's picture (a file) into the device's gallery under its file name. */
    public static void saveCapturedImage(Context context, Uri captured, ImageOptions options) throws IOException {
        File file = new File(captured.getPath());
        Uri target = UrlHelper.createMediaUri(context.getContentResolver(), "", file.getName(), "image/jpeg");
        // A null uri means no gallery entry could be made, so the copy can't start.
        if (target == null) {
            throw new IOException("no gallery entry for " + file.getName());
        }
        try (InputStream in = new FileInputStream(file);
             OutputStream out = context.getContentResolver().openOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }

    private static BitmapFactory.Options sampled(BitmapFactory.Options bounds) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Example: a 5000×3000 picture has side 5000. 5000/1 and 5000/2 = 2500 are above 2048, so
        // the loop doubles to 4. 5000/4 = 1250 stops it, and the picture decodes at 1250×750.
        int side = Math.max(bounds.outWidth, bounds.outHeight);
        options.inSampleSize = 1;
        while (side / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        return options;
    }

    private static Bitmap keep(Bitmap bitmap) {
        // Before BitmapManager.createInstance has run, the instance is null and pictures are
        // returned without being kept.
        if (bitmap != null && BitmapManager.getInstance() != null) {
            BitmapManager.getInstance().add(bitmap);
        }
        return bitmap;
    }
}
