package skt.tmall.mobile.photoreview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

/**
 * Frees what the views of a closing screen hold: backgrounds and image drawables, through the whole tree.
 */
public class RecycleUtils {
	public static void recursiveRecycle(View root) {
		if (root == null) return;
		root.setBackground(null);
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) recursiveRecycle(group.getChildAt(i));
			if (!(root instanceof AdapterView)) group.removeAllViews();
		}
		if (root instanceof ImageView) ((ImageView) root).setImageDrawable(null);
	}
}
