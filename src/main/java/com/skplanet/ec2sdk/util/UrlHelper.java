package com.skplanet.ec2sdk.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** File names, folders and gallery entries of the chat SDK's pictures. */
public final class UrlHelper {
    private UrlHelper() {
    }

    private static String dir(String name) {
        File dir = new File(AppContext.getContext().getFilesDir(), name);
        dir.mkdirs();
        return dir.getPath() + File.separator;
    }

    /** Where the chat's pictures are kept. */
    public static String getImageDir() {
        return dir("talkplus_image");
    }

    /** Where the pictures resized for sending are kept. */
    public static String getResizedDir() {
        return dir("talkplus_resized");
    }

    public static String getOriginalPrefix() {
        return getImageDir() + "original_";
    }

    public static String getEditedPrefix() {
        return getImageDir() + "edited_";
    }

    /** The shared pictures folder that saved pictures go to. */
    public static String getSaveDirectory() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        return dir.getPath() + File.separator;
    }

    /** A new picture name from the current time. */
    public static String createFileName() {
        return new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(new Date()) + ".jpg";
    }

    /** The local copy of a picture that the server names by its path. */
    public static String toLocalPath(String serverPath) {
        return getImageDir() + serverPath;
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean isGifUri(String uri) {
        return uri != null && uri.toLowerCase(Locale.US).split("\\?")[0].endsWith(".gif");
    }

    public static boolean shouldSkipLoad(String url) {
        return TextUtils.isEmpty(url);
    }

    /** A new gallery entry for a picture, under the pictures folder (and the given subfolder). */
    public static Uri createMediaUri(ContentResolver resolver, String subFolder, String displayName, String mimeType) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + (TextUtils.isEmpty(subFolder) ? "" : File.separator + subFolder));
        return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** Removes the gallery entries of that name (pictures, or videos when images is false). */
    public static int deleteMediaFile(ContentResolver resolver, String displayName, boolean images) {
        Uri table = images ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        return resolver.delete(table, MediaStore.MediaColumns.DISPLAY_NAME + "=?", new String[]{displayName});
    }
}
