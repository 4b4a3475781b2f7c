/*
 * Data-binding implementation of a scroll image box item that shows an image, a title and a
 * description from an item JSON object and shows or hides a video player based on an extra JSON
 * object. The two setters store their object, set a dirty bit and request a rebind;
 * executeBindings later reads and clears the bits under the object's lock and updates only the
 * views whose inputs changed. Bit 0x1 means extraJson changed, 0x2 means itemJson changed and 0x4,
 * set by invalidateAll, means everything is refreshed.
 */
package com.renvadex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.renvadex.ViewIds;
import com.renvadex.productDetail.ImageUrlBinder;
import com.renvadex.video.ScrollImageBoxVideoPlayer;
import com.renvadex.view.GlideImageView;

import org.json.JSONObject;

public class ScrollVideoCardBinding extends CellPuiContentsScrollImageBoxItemBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewIdMap;
    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        // Slot 5 holds the card container; slots 0 to 4 are filled by mapBindings for the root and
        // the four bound views, which is why six slots are requested.
        viewIdMap.put(ViewIds.cardContainer, 5);
    }


    public long dirtyFlags;
    @NonNull
    public final FrameLayout rootLayout;

    public ScrollVideoCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap));
    }

    public ScrollVideoCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the card container, the image, two text views and the video player
        // from slots 5, 1, 4, 3 and 2, in that order.
        super(bindingComponent, root, 0, (CardView) bindings[5],
                (GlideImageView) bindings[1], (TextView) bindings[4],
                (TextView) bindings[3], (ScrollImageBoxVideoPlayer) bindings[2]);

        // Replaced with 0x4 by invalidateAll at the end of the constructor.
        this.dirtyFlags = -1L;
        // Tags are cleared on the views this binding writes to, after the superclass has stored
        // them in these fields.
        this.image.setTag(null);
        this.title.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.desc.setTag(null);
        this.videoPlayer.setTag(null);

        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Binds the item texts and image, and hides the video player when the
     * extra data has an empty movie URL.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Bits are copied and cleared under the lock, so a setter that runs during the rest of
        // this method leaves its bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        JSONObject extraName = this.extraJson;
        JSONObject itemJson = this.itemJson;

        // Mask 0x5 means extraJson changed or a full refresh; for example after only setExtraJson
        // the flags are 0x1, so this part runs and the item part below is skipped.
        long extraNameLong = dirtyFlags & 0x5L;
        // 0 is View.VISIBLE, so the player is shown whenever the comparison below is false,
        // including when extraJson is null and the compared value is null.
        int videoPlayerVisibilityInt = 0;
        java.lang.String itemJsonImageUrlJavaLangStringEmpty = null;

        if (extraNameLong != 0) {
            // read extraName.movieUrl == ""
            boolean equalsVideoPlayerBoolean = "".equals((extraName != null) ? extraName.optString("movieUrl") : null);
            if (extraNameLong != 0) {
                if (equalsVideoPlayerBoolean) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            if (equalsVideoPlayerBoolean) {
                videoPlayerVisibilityInt = View.GONE;
            }
        }
        // Mask 0x6 means itemJson changed or a full refresh; with itemJson null the three strings
        // stay null but the views are still written.
        long itemJsonLong = dirtyFlags & 0x6L;
        java.lang.String itemJsonTitleJavaLangStringEmpty;
        java.lang.String itemJsonSubTitleJavaLangStringEmpty;
        if (itemJsonLong != 0 && itemJson != null) {
            itemJsonTitleJavaLangStringEmpty = itemJson.optString("title");
            itemJsonSubTitleJavaLangStringEmpty = itemJson.optString("subTitle");
            itemJsonImageUrlJavaLangStringEmpty = itemJson.optString("imageUrl");
        } else {
            itemJsonTitleJavaLangStringEmpty = null;
            itemJsonSubTitleJavaLangStringEmpty = null;
        }
        if (itemJsonLong != 0) {
            ImageUrlBinder.bindImageUrl(this.image, itemJsonImageUrlJavaLangStringEmpty);
            TextViewBindingAdapter.setText(this.title, itemJsonTitleJavaLangStringEmpty);
            TextViewBindingAdapter.setText(this.desc, itemJsonSubTitleJavaLangStringEmpty);
        }
        // Visibility is written only under the same mask as the check above, so a change to
        // itemJson alone, flags 0x2, leaves the player as it was.
        if ((dirtyFlags & 0x5L) != 0) {
            this.videoPlayer.setVisibility(videoPlayerVisibilityInt);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * Marks all bindings dirty and requests a rebind.
     *
     * @see #executeBindings()
     */
    @Override
    public void invalidateAll() {

        synchronized(this) {
            // Assigns rather than ORs, but 0x4 is in both masks read by executeBindings, so every
            // view is refreshed.
            this.dirtyFlags = 0x4L;
        }
        this.requestRebind();

    }

    @Override
    public boolean setVariable(int variableId, Object variable) {

        // An id of 13 or 4 with a value that is not a JSONObject fails the cast with a
        // ClassCastException; any other id returns false.
        boolean variableSet = true;

        // variable ids: 13 = extraName, 4 = itemJson
        if (13 == variableId) {
            setExtraJson((org.json.JSONObject) variable);
        } else if (4 == variableId) {
            setItemJson((org.json.JSONObject) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItemJson(@Nullable org.json.JSONObject ItemJson) {
        // The object is stored before the bit is set, so the pass triggered by requestRebind reads
        // the new value.
        this.itemJson = ItemJson;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setExtraJson(@Nullable org.json.JSONObject ExtraName) {
        this.extraJson = ExtraName;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
