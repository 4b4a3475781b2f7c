/*
 * Declares the data-binding holder for a scroll image box item. It holds views for a card, an
 * image, a title, a description and a video player, plus two JSON objects for the layout. inflate
 * goes through ViewDataBinding with the default binding component, and a concrete subclass
 * supplies the abstract setters.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvadex.LayoutIds;
import com.renvadex.video.ScrollImageBoxVideoPlayer;
import com.renvadex.view.GlideImageView;

import org.json.JSONObject;

public abstract class CellPuiContentsScrollImageBoxItemBinding extends ViewDataBinding {

    public final GlideImageView image;

    @NonNull
    public final TextView title;
    @NonNull
    public final ScrollImageBoxVideoPlayer videoPlayer;

    @NonNull
    public final CardView cardView;

    /**
     * obj, view and i go straight to ViewDataBinding; the remaining arguments are stored as child
     * view references.
     */
    public CellPuiContentsScrollImageBoxItemBinding(Object obj, View view, int i, CardView cardView, GlideImageView image, TextView desc, TextView title, ScrollImageBoxVideoPlayer videoPlayer) {
        super(obj, view, i);
        this.cardView = cardView;
        this.image = image;
        this.desc = desc;
        this.title = title;
        this.videoPlayer = videoPlayer;
    }

    public static CellPuiContentsScrollImageBoxItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflateWith(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public static CellPuiContentsScrollImageBoxItemBinding inflateWith(@NonNull LayoutInflater layoutInflater, Object obj) {
        // Passes no parent and no attach, so the returned binding's root is detached.
        return ViewDataBinding.inflateInternal(layoutInflater, LayoutIds.cell_pui_contents_scroll_image_box_item, null, false, obj);
    }

    /**
     * These setters are abstract, so each concrete binding decides how itemJson and extraJson are
     * applied.
     */
    public abstract void setItemJson(JSONObject itemJson);
    public abstract void setExtraJson(JSONObject extraJson);
    public JSONObject itemJson;
    public final TextView desc;

    public JSONObject extraJson;
}
