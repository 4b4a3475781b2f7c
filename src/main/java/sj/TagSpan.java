/*
 * Supplies the pages of the picture edit pager from the path list. getCount follows filePaths, and
 * getItem builds an ImageSender for a position the first time it is asked. It gives that editor
 * the position's file name and resized path, plus the shared ratio, crop flag and listeners. It
 * then keeps the editor in a map by position, so getEditor and loadPage reach the same instance
 * later.
 */
package sj;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The pages of the picture edit screen, one ImageSender a picture, each made once and kept so the
 * screen can reach every page's editor (and its pictures) at any time.
 */
public class TagSpan extends FragmentStatePagerAdapter {
    public interface ItemListener {
        void onImageShown(int dir, Bitmap bitmap);

        void onLoadError(String errorMessage);
    }

    public interface ActionListener {
        void onEditRequested();
    }

    private final Context context;
    private ArrayList filePaths;
    private ArrayList fileNames;
    private final ArrayList resizedPaths;
    private final boolean useRatio;
    private final float ratio;
    private final boolean forceCrop;
    private final ImageSender.BitmapListener bitmapListener;
    private final ItemListener itemListener;
    private final ActionListener actionListener;
    private final ImageSender.EditListener editListener;
    /**
     * Editors by page position. getItem fills this lazily and nothing removes entries, so a
     * position keeps its first editor even after the path or name lists are replaced.
     */
    private final Map<Integer, ImageSender> editors = new HashMap<>();
    private int currentPosition;

    public TagSpan(Context context, FragmentManager fm, ArrayList filePaths, ArrayList fileNames, ArrayList resizedPaths,
                   boolean useRatio, float ratio, boolean forceCrop, ImageSender.BitmapListener bitmapListener,
                   ItemListener itemListener, ActionListener actionListener, ImageSender.EditListener editListener) {
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the shown page reach the resumed state;
        // the other pages stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        this.filePaths = filePaths;
        this.fileNames = fileNames;
        this.resizedPaths = resizedPaths;
        this.useRatio = useRatio;
        this.ratio = ratio;
        this.forceCrop = forceCrop;
        this.bitmapListener = bitmapListener;
        this.itemListener = itemListener;
        this.actionListener = actionListener;
        this.editListener = editListener;
    }

    @Override
    public int getCount() {
        // The count follows filePaths alone, so fileNames and resizedPaths must hold at least as
        // many items, or getItem throws IndexOutOfBoundsException for the extra positions.
        return filePaths.size();
    }

    @NonNull
    @Override
    public ImageSender getItem(int position) {
        // A repeated request for a position returns the cached editor rather than building a new
        // one.
        ImageSender editor = editors.get(position);
        if (editor == null) {
            editor = new ImageSender();
            editor.position = position;
            editor.fileName = (String) fileNames.get(position);
            editor.resizedPath = (String) resizedPaths.get(position);
            // With useRatio true and ratio 1.5 the editor gets 1.5; with useRatio false it gets 0
            // whatever ratio holds.
            editor.ratio = useRatio ? ratio : 0f;
            editor.forceCrop = forceCrop;
            editor.bitmapListener = bitmapListener;
            editor.itemListener = itemListener;
            editor.actionListener = actionListener;
            editor.editListener = editListener;
            editors.put(position, editor);
        }
        return editor;
    }

    public ImageSender getEditor(int position) {
        // Out-of-range positions give null instead of an exception. With 3 pages, -1 and 3 return
        // null, while 0 to 2 build or reuse an editor.
        return position >= 0 && position < getCount() ? getItem(position) : null;
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
    }

    /** Decodes and shows a page's picture. */
    public void loadPage(int position) {
        // A position outside the pages does nothing; otherwise the editor loads with the adapter's
        // context.
        ImageSender editor = getEditor(position);
        if (editor != null) {
            editor.load(context);
        }
    }

    public void setFilePaths(ArrayList filePaths) {
        // Replacing the list changes only getCount; editors already in the map keep the name and
        // path they were built with.
        this.filePaths = filePaths;
    }

    public void setFileNames(ArrayList fileNames) {
        this.fileNames = fileNames;
    }
}
