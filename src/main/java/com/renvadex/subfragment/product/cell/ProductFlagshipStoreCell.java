/*
 * Builds the flagship-store header of a product page from parentData's flagshipStore: a trimmed
 * title, an optional icon loaded by URL, and an optional link row. Tapping the cell opens linkUrl
 * through HbComponentManager. The bind method only refreshes the position in the CellTag.
 */
package com.renvadex.subfragment.product.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.util.StringUtil;
import com.renvadex.view.GlideImageView;

import org.json.JSONObject;

/**
 * 플래그십 스토어 영역
 */
public abstract class ProductFlagshipStoreCell {

    public static View createFlagshipStoreView(Context context, JSONObject parentData, Object obj, CellCreator.CellClickListener cellClickListener) {

        // 플래그십 스토어 - 상단 타이틀
        // Layout inflating
        View flagshipStore = LayoutInflater.from(context).inflate(LayoutIds.pcell_cell_flagship_store, null);
        flagshipStore.setTag(new CellCreator.CellTag(flagshipStore, (JSONObject) obj, 0, 0, 0, 0, 0));

        // Flagship store
        JSONObject flagship_store = parentData.optJSONObject("flagshipStore");
        // No try covers this part, so parentData must hold a flagshipStore object. Otherwise
        // optJSONObject gives null and this call throws out of the method.
        String title = flagship_store.optString("title", "").trim();
        String imgUrl = flagship_store.optString("imgUrl", "");

        // In case of deleting [linkText/linkUrl] fields, exclude "linkLayer"
        ((TextView) flagshipStore.findViewById(ViewIds.title)).setText(title);
        GlideImageView flagship_icon = (GlideImageView) flagshipStore.findViewById(ViewIds.flagshipIcon);
        // An empty imgUrl hides the icon with GONE, so it takes no space.
        if(StringUtil.isNotEmpty(imgUrl)) {
            flagship_icon.setVisibility(View.VISIBLE);
            flagship_icon.setImageUrl(imgUrl);
        } else {
            flagship_icon.setVisibility(View.GONE);
        }

        // The check uses the raw linkUrl while the stored value is trimmed. A whitespace-only
        // linkUrl therefore shows the link row, yet the click finds an empty tag and opens
        // nothing.
        if (StringUtil.isNotEmpty(flagship_store.optString("linkUrl"))) {
            flagshipStore.findViewById(ViewIds.linkLayer).setVisibility(View.VISIBLE);

            final String linkUrl = flagship_store.optString("linkUrl", "").trim();
            String linkText = flagship_store.optString("linkText", "").trim();

            ((TextView) flagshipStore.findViewById(ViewIds.linkText)).setText(linkText);
            View cellRoot = flagshipStore.findViewById(ViewIds.cellRoot);
            // The whole cellRoot, not just the link text, is the tap target, and it reads the URL
            // back from its own tag.
            cellRoot.setTag(linkUrl);
            cellRoot.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                try {
                    ClickTracker.trackClick(view);
                    String sUrl = (String)view.getTag();
                    if (StringUtil.isNotEmpty(sUrl)) {
                        HbComponentManager.getInstance().openUrl(sUrl);
                    }

                } catch (Exception e) {
                    AppLog.logException("ProductCellFlagshipStore", e);
                }
                }
            });

        } else {
            // Without a link the row is removed and cellRoot gets no listener.
            flagshipStore.findViewById(ViewIds.linkLayer).setVisibility(View.GONE);
        }

        return flagshipStore;
    }

    public static void bindFlagshipStoreView(Context context, JSONObject parentData, Object obj, View flagShipStore, int position, CellCreator.CellClickListener cellClickListener) {
        CellCreator.CellTag cellTag = (CellCreator.CellTag) flagShipStore.getTag();
        cellTag.position = position;
    }
}
