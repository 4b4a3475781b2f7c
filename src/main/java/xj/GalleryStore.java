package xj;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat gallery's state while it is open: the MediaStore cursor of the device's images and
 * the ids of the images picked, at most MAX_SELECTION, in the order picked.
 */
public final class GalleryStore {
    public static final int MAX_SELECTION = 10;

    private static Cursor cursor;
    private static final List<Long> selected = new ArrayList<>();

    private GalleryStore() {
    }

    public static synchronized void setCursor(Cursor newCursor) {
        cursor = newCursor;
    }

    public static synchronized Cursor getCursor() {
        return cursor;
    }

    public static synchronized int getSelectedCount() {
        return selected.size();
    }

    public static synchronized boolean isSelected(long id) {
        return selected.contains(id);
    }

    /** Picks or unpicks an image; false when the pick would pass the limit. */
    public static synchronized boolean toggle(long id) {
        if (selected.remove(Long.valueOf(id))) {
            return true;
        }
        if (selected.size() >= MAX_SELECTION) {
            return false;
        }
        selected.add(id);
        return true;
    }

    /** The ids of the images picked, in the order picked. */
    public static synchronized List<Long> getSelectedIds() {
        return new ArrayList<>(selected);
    }

    public static synchronized void clear() {
        cursor = null;
        selected.clear();
    }
}
