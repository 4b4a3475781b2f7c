/*
 * For each picked id, in pick order, the image's MediaStore row is queried for its file path. The
 * path is split into its folder with a trailing separator and its name, e.g. "/sdcard/DCIM/a.jpg"
 * gives "/sdcard/DCIM/" and "a.jpg". Ids with no row are skipped.
 */
package xj;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.skplanet.ec2sdk.util.AppContext;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The pictures picked in the chat gallery (GalleryStore), as files, in the order picked. */
public final class MediaPicker {
    private MediaPicker() {
    }

    public static List<MediaItem> getSelectedItems() {
        List<MediaItem> items = new ArrayList<>();
        for (long id : GalleryStore.getSelectedIds()) {
            Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            // A null cursor is allowed: try-with-resources then skips closing it, and the check
            // below skips the id.
            try (Cursor c = AppContext.getContext().getContentResolver().query(uri,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
                if (c != null && c.moveToFirst()) {
                    File file = new File(c.getString(0));
                    items.add(new MediaItem(file.getParent() + File.separator, file.getName(), MediaItem.SOURCE_FILE));
                }
            }
        }
        return items;
    }
}
