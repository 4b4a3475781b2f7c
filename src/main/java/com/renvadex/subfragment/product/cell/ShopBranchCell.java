/*
 * Builds a product cell for choosing among store branches listed in "townShopBranch.shopLayer" and
 * shows the chosen branch's name, address and phone. The chosen index lives in the shared data
 * under "SELECTED_JIJUM_INDEX". Creation resets it to 0 and shows the first branch, a pick in the
 * popup list rewrites it, and bindShopBranchView reads it back to refill the fields. The selected
 * branch object is also kept as the tag of tel_layout, and its map link as the tag of more_layout,
 * where the dial and map click handlers read them.
 */
package com.renvadex.subfragment.product.cell;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvadex.LayoutIds;
import com.renvadex.StringResources2;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.cell.CellPopupDialog;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.intro.Intro;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ShopBranchCell {
    public static View createShopBranchView(final Context activity, final JSONObject data, Object itemTag, final CellCreator.CellClickListener listener) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        final View view = layoutInflater.inflate(LayoutIds.pcell_cell_snapshot_jijum_b, null);
        view.setTag(new CellCreator.CellTag(view, (JSONObject) itemTag, 0, 0, 0, 0, 0));
        // Opens a popup listing every branch, placed near list_text. The popup is rebuilt on each
        // click, so the list and the highlighted entry follow the current data.
        final View.OnClickListener showListClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackClick(v);
                try {
                    final JSONObject townShopBranch = data.optJSONObject("townShopBranch");
                    CellPopupDialog dialog = new CellPopupDialog(Intro.instance, LayoutIds.pcell_cell_dum_popup);
                    int[] position = new int[2];
                    // v is the clicked list_layout, so list_text must sit inside it. Its window
                    // position, minus the status bar height, becomes the popup's padding before it
                    // is shown.
                    v.findViewById(ViewIds.list_text).getLocationInWindow(position);

                    ViewGroup container = (LinearLayout) dialog.findViewById(ViewIds.sorting_popup_item_container)
                            .findViewById(ViewIds.sorting_popup_item_container);

                    // A missing "townShopBranch" or "shopLayer" throws here and is caught below,
                    // so no popup appears.
                    JSONArray shopLayerJSONArray = townShopBranch.optJSONArray("shopLayer");
                    for (int i = 0; i < shopLayerJSONArray.length(); i++) {
                        final JSONObject shopLayerJSONObject = shopLayerJSONArray.optJSONObject(i);

                        LayoutInflater inflater = LayoutInflater.from(activity);
                        View item = inflater.inflate(LayoutIds.cell_search_sorting_popup_item, null, true);
                        container.addView(item, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        // The index is copied into a final local so each item's click listener
                        // keeps its own value instead of reading the loop variable.
                        final int index = i;
                        ((TextView) item.findViewById(ViewIds.popupselect1)).setText(shopLayerJSONObject.optString("shopBranchNm"));
                        // The value is -1 when no index is stored, so no item is marked. The
                        // lookup is repeated for each item but gives the same result every time.
                        int selectIndex = -1;
                        if (data.has("SELECTED_JIJUM_INDEX"))
                            selectIndex = data.optInt("SELECTED_JIJUM_INDEX");
                        // The stored branch is highlighted, and its name is copied into the
                        // popup's "selected" header field.
                        if (selectIndex == i) {
                            ((TextView) dialog.findViewById(ViewIds.selected)).setText(shopLayerJSONObject.optString("shopBranchNm"));
                            item.findViewById(ViewIds.popupselect1).setSelected(true);
                        }
                        item.findViewById(ViewIds.popupselect1).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View itemView) {
                                ClickTracker.trackClick(itemView);
                                try {
                                    // Storing the index in data lets a later bind show this branch
                                    // again after the view is recycled.
                                    data.put("SELECTED_JIJUM_INDEX", index);
                                    ((TextView) view.findViewById(ViewIds.list_text)).setText(shopLayerJSONObject.optString("shopBranchNm"));
                                    ((TextView) view.findViewById(ViewIds.address)).setText(shopLayerJSONObject.optString("address"));
                                    ((TextView) view.findViewById(ViewIds.tel)).setText(shopLayerJSONObject.optString("tel"));
                                    // The dial listener reads this tag and the map click reads the
                                    // URL on more_layout, so both are refreshed together with the
                                    // texts.
                                    view.findViewById(ViewIds.tel_layout).setTag(shopLayerJSONObject);
                                    view.findViewById(ViewIds.more_layout).setTag(shopLayerJSONObject.optString("mapLinkUrl"));
                                    view.findViewById(ViewIds.address_layout).setVisibility(View.VISIBLE);
                                    view.findViewById(ViewIds.tel_layout).setVisibility(View.VISIBLE);
                                    ((TextView) view.findViewById(ViewIds.jijum)).setText(shopLayerJSONObject.optString("shopBranchNm"));
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    AppLog.logException("ProductCellSnapshotJijum", e);
                                }
                            }
                        });
                    }
                    // The status bar height is subtracted because getLocationInWindow measures
                    // from the top of the window, status bar included.
                    dialog.bindPadding(position[0], position[1] - ScreenInfo.shared().getStatusBarHeight());
                    dialog.show();
                } catch (Exception e) {
                    AppLog.logException("ProductCellSnapshotJijum", e);
                }
            }
        };
        view.findViewById(ViewIds.more_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.trackClick(view);
                // The tag holds the map URL of the branch last shown, set at creation, on a pick
                // or on bind.
                String url = (String)view.getTag();
                // The URL is placed as is inside a JSON payload with a fixed title and handed to
                // HbComponentManager to open in a popup browser.
                String appLink = "app://popupBrowser/open/{\"url\":\"" + url
                        + "\",\"title\":\"지점정보\",\"showTitle\":true,\"controls\":\"\"}";
                HbComponentManager.getInstance().openUrl(appLink);
            }
        });
        View.OnClickListener tellClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.trackClick(view);
                try {
                    JSONObject shopBranchJSONObject = (JSONObject) view.getTag();
                    String tel = shopBranchJSONObject.optString("tel");
                    if (tel.length() > 0) {
                        // Everything from the first '~' on is dropped, then every non-digit is
                        // removed. For example, "02-123-4567~8" becomes "02-123-4567", then
                        // "021234567", and is dialed as "tel:021234567". ACTION_DIAL only fills in
                        // the dialer; it does not place the call.
                        if (tel.contains("~"))
                        {
                            tel = (String)tel.subSequence(0, tel.indexOf('~'));
                        }
                        String phoneno = tel.replaceAll("[^0-9]", "");
                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                        callIntent.setData(Uri.parse("tel:" + phoneno));

                        Intro.instance.startActivity(callIntent);
                    }
                } catch (ActivityNotFoundException e1) {
                    // Without an app that handles ACTION_DIAL, a short toast is shown. A null tag,
                    // when no branch has been set yet, ends in the NullPointerException branch and
                    // is only logged.
                    AppLog.logThrowable(e1);
                    Toast.makeText(Intro.instance
                            , StringResources2.phone_not_support_call
                            , Toast.LENGTH_SHORT).show();
                } catch (NullPointerException e2) {
                    AppLog.logThrowable(e2);
                }
            }
        };
        view.findViewById(ViewIds.list_layout).setOnClickListener(showListClickListener);
        try {
            JSONObject townShopBranch = data.optJSONObject("townShopBranch");
            // Only the first branch is shown at creation, and index 0 is written back so that bind
            // and the popup agree with it. A missing branch list is caught and logged.
            JSONObject shopLayerJSONObject = townShopBranch.optJSONArray("shopLayer").optJSONObject(0);
            data.put("SELECTED_JIJUM_INDEX", 0);
            ((TextView) view.findViewById(ViewIds.list_text)).setText(shopLayerJSONObject.optString("shopBranchNm"));
            ((TextView) view.findViewById(ViewIds.address)).setText(shopLayerJSONObject.optString("address"));
            ((TextView) view.findViewById(ViewIds.tel)).setText(shopLayerJSONObject.optString("tel"));
            view.findViewById(ViewIds.tel_layout).setTag(shopLayerJSONObject);
            view.findViewById(ViewIds.more_layout).setTag(shopLayerJSONObject.optString("mapLinkUrl"));
            view.findViewById(ViewIds.address_layout).setVisibility(View.VISIBLE);
            view.findViewById(ViewIds.tel_layout).setVisibility(View.VISIBLE);
        } catch (Exception ez) {
            AppLog.logException("ProductCellSnapshotJijum", ez);
        }
       // This is attached outside the try, so the dial handler is set even when the initial fill
       // failed.
       view.findViewById(ViewIds.tel_layout).setOnClickListener(tellClickListener);
        return view;
    }
    public static void bindShopBranchView(final Context activity, final JSONObject data, Object itemTag, final View view, final int position, final CellCreator.CellClickListener listener) {
        ((CellCreator.CellTag) view.getTag()).position = position;

        // There is no try here. A missing "townShopBranch" or "shopLayer", or a stored index
        // outside the array, leads to a null reference that throws to the caller. optInt gives 0
        // when no index is stored.
        JSONObject townShopBranch = data.optJSONObject("townShopBranch");
        JSONArray shopLayerJSONArray = townShopBranch.optJSONArray("shopLayer");
        JSONObject shopLayerJSONObject = shopLayerJSONArray.optJSONObject(data.optInt("SELECTED_JIJUM_INDEX"));

        ((TextView) view.findViewById(ViewIds.list_text)).setText(shopLayerJSONObject.optString("shopBranchNm"));
        ((TextView) view.findViewById(ViewIds.address)).setText(shopLayerJSONObject.optString("address"));

        String tel = shopLayerJSONObject.optString("tel");
        // The tel text view is shown only for a non-empty phone number; tel_layout below is made
        // visible either way.
        if (tel.length() > 0) {
            view.findViewById(ViewIds.tel).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(ViewIds.tel)).setText(shopLayerJSONObject.optString("tel"));
        }
        else
            view.findViewById(ViewIds.tel).setVisibility(View.GONE);
        view.findViewById(ViewIds.tel_layout).setTag(shopLayerJSONObject);
        view.findViewById(ViewIds.more_layout).setTag(shopLayerJSONObject.optString("mapLinkUrl"));
        view.findViewById(ViewIds.address_layout).setVisibility(View.VISIBLE);
        view.findViewById(ViewIds.tel_layout).setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(ViewIds.jijum)).setText(shopLayerJSONObject.optString("shopBranchNm"));
    }
}
