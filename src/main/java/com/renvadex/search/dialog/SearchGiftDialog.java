/*
 * Modal picker that lists gift options, each row showing a text and an image loaded from a URL.
 * The constructor builds one row per SearchGiftItem and tags each row with its item. Tapping a row
 * dismisses the dialog and passes that item to the listener. After layout, each row is given full
 * weight and animated.
 */
package com.renvadex.search.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renvadex.LayoutIds;
import com.renvadex.StyleResources;
import com.renvadex.ViewIds;
import com.renvadex.databinding.SearchGiftDialogItemBinding;
import com.renvadex.global.anim.MorphAnimation;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.util.AppLog;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

public final class SearchGiftDialog extends Dialog {

    /**
     * May be null, in which case a tap only dismisses the dialog.
     */
    public final OnGiftSelectedListener listener;

    public SearchGiftDialog(Context context, List<SearchGiftItem> items, OnGiftSelectedListener listener) {
        super(context, StyleResources.LargePopup2);
        context.getClass();
        items.getClass();

        this.listener = listener;
        View view;
        setContentView(LayoutIds.search_gift_dialog);

        setCancelable(true);
        view = this.findViewById(ViewIds.item_container);
        view.getClass();
        LinearLayout itemContainer = (LinearLayout) view;

        ViewGroup.LayoutParams layoutParam = itemContainer.getLayoutParams();
        ScreenInfo.Companion screenInfo = ScreenInfo.Companion;
        // For example, a 2000 px tall screen gives the item container 1600 px, while the root
        // fills all 2000 px.
        layoutParam.height = (int) (screenInfo.shared().getHeightPx() * 0.8);

        view = this.findViewById(ViewIds.item_container_root);
        view.getLayoutParams().height = screenInfo.shared().getHeightPx();


        // Longest text length minus 2, never below 0, used as a shared minimum width in ems so the
        // rows match; texts of 8 and 3 characters give 6.
        int minMaxLength = 0;
        for(int idx1 = 0, size = items.size();idx1 < size;idx1++) {
            SearchGiftItem item = items.get(idx1);
            if(minMaxLength < item.text.length() - 2)
                minMaxLength = item.text.length() - 2;
        }

        int idx1 = 0;
        for (SearchGiftItem item : items) {
            // Throws if the index counter has wrapped past Integer.MAX_VALUE.
            if (idx1 < 0) CollectionsKt.throwIndexOverflow();
            final SearchGiftItem new_name = item;
            SearchGiftDialogItemBinding giftDialogItemBinding = SearchGiftDialogItemBinding.inflate(getLayoutInflater());
            giftDialogItemBinding.getClass();
            giftDialogItemBinding.popupSelectText.setText(new_name.text);

            // At least 5 ems, even when every text is short.
            giftDialogItemBinding.popupSelectText.setMinEms(RangesKt.coerceAtLeast(minMaxLength, 5));
            giftDialogItemBinding.icon.setImageUrl(new_name.imageUrl);

            itemContainer.addView(giftDialogItemBinding.getRoot());
            // The first row hides its top divider so the list does not open with a line.
            if (idx1 == 0) {
                giftDialogItemBinding.topDivider.setVisibility(View.GONE);
            }
            view = giftDialogItemBinding.popupSelectLayout;
            view.setTag(new_name);
            // onItemClick reads the tag set just above to find the chosen item.
            view.setOnClickListener(v -> onItemClick(this, v));

            LinearLayout item_root = giftDialogItemBinding.getRoot();
            // Posted so the change runs after the row has been added and holds the container's
            // layout params.
            item_root.post(()-> expandItem(item_root));

            idx1++;
        }
    }
    public static void onItemClick(SearchGiftDialog dialog, View view) {
        try {
            // Dismisses before notifying; any exception, including one thrown by the listener, is
            // logged rather than rethrown.
            dialog.dismiss();
            Object o = view.getTag();
            if(o instanceof SearchGiftItem) {
                OnGiftSelectedListener l = dialog.listener;
                if(l != null)
                    l.onGiftSelected((SearchGiftItem)o);
            }
        } catch (Exception e) {
            AppLog.companion.e(e);
        }
    }

    public static void expandItem(LinearLayout item_root) {
        try {
            LinearLayout.LayoutParams l = (LinearLayout.LayoutParams)item_root.getLayoutParams();
            l.getClass();
            l.weight = 1.0f;

            item_root.requestLayout();

            MorphAnimation.Companion.startMorphFull(item_root, 1, 300, true);
        } catch (Exception e) {
            AppLog.companion.e(e);
        }
    }

    public interface OnGiftSelectedListener {
        void onGiftSelected(SearchGiftItem item);
    }
}
