package com.renvadex.review.movie;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Song metadata for API 19 and up, where a picked uri may be a document uri: that one is looked up
 * in MediaStore by its media id, any other uri is queried as it is. Null when nothing is found.
 */
public final class KitkatUtil {
    public static String getSongTitle(Context context, Uri uri) {
        return querySong(context, uri, MediaStore.Audio.AudioColumns.TITLE);
    }

    public static String getSongArtist(Context context, Uri uri) {
        return querySong(context, uri, MediaStore.Audio.AudioColumns.ARTIST);
    }

    private static String querySong(Context context, Uri uri, String column) {
        Uri target = uri;
        String selection = null;
        String[] args = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String[] parts = DocumentsContract.getDocumentId(uri).split(":");
            target = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            selection = MediaStore.Audio.Media._ID + "=?";
            args = new String[] { parts[parts.length - 1] };
        }
        try (Cursor cursor = context.getContentResolver().query(target, new String[] { column }, selection, args, null)) {
            if (cursor == null || !cursor.moveToFirst()) return null;
            return cursor.getString(cursor.getColumnIndexOrThrow(column));
        } catch (Exception e) {
            return null;
        }
    }
}
