/*
 * Builds and binds the product list cell that holds a description expand/collapse toggle.
 * createDescriptionMoreView inflates the cell once, wraps the item JSON in a CellCreator.CellTag
 * and wires the toggle click. bindDescriptionMoreView refreshes the row's visibility, label and
 * icon each time the row is bound. Both methods read the "ProductCellSnapshotMoreHide" flag kept
 * in the shared data object, and the click handler rewrites it, so a later bind sees the value
 * left by the last click.
 */
package com.renvadex.subfragment.product.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.subfragment.product.ImpressionLogger;
import com.renvadex.tracker.AnalyticsTracker;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.Log20BodyField;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;

import org.json.JSONObject;

public abstract class DescriptionMoreCell {
    public static View createDescriptionMoreView(final Context activity, final JSONObject data, Object itemTag, final CellCreator.CellClickListener listener) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        final View view = layoutInflater.inflate(LayoutIds.pcell_cell_snapshot_more_c, null);
        final CellCreator.CellTag tag = new CellCreator.CellTag(view, (JSONObject) itemTag, 0, 0, 0, 0, 0);
        // The exposure event is sent from creation, so it fires once per created view rather than
        // on every bind.
        AnalyticsTracker.sendClick("상품설명더보기노출", "상품설명더보기노출");
        int defaultMin = 10;
        // The item's "dispImgCnt" is kept in the tag's minHeight field. It falls back to 10 when
        // the key is absent or not a number.
        tag.minHeight = ((JSONObject) itemTag).optInt("dispImgCnt", defaultMin);
        view.setTag(tag);
        view.findViewById(ViewIds.more_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ClickTracker.trackClick(v
                            , new TrackingLog("click.detail.description_more", Log20BodyField.SEND_IMPRESSION, "Y"));

                    // The tag is read back from the view at click time rather than captured, so
                    // the listener gets whatever CellTag the view holds at that moment.
                    final CellCreator.CellTag tag = (CellCreator.CellTag) view.getTag();
                    final TextView moreText =  view.findViewById(ViewIds.more_text);
                    final ImageView moreIcon =  view.findViewById(ViewIds.more_icon);
                    // A "Y" flag sends 1 to the listener, stores "N" and shows the collapse text
                    // with the expand_less_r icon. Any other value, including a missing key, sends
                    // 0, stores "Y" and shows the expand text with expand_more_r.
                    if ("Y".equals(data.optString("ProductCellSnapshotMoreHide"))) {
                        // The listener is called before the flag is rewritten, so it still sees
                        // the old value in data.
                        listener.onCellClick(tag, PCellType.SNAPSHOT_MORE.ordinal(), 1);
                        data.put("ProductCellSnapshotMoreHide", "N");
                        moreText.setText("상품설명 접기");
                        moreText.setContentDescription("상품설명 접기 버튼");
                        moreIcon.setImageResource(DrawableIds.expand_less_r);
                    } else {
                        listener.onCellClick(tag, PCellType.SNAPSHOT_MORE.ordinal(), 0);
                        data.put("ProductCellSnapshotMoreHide", "Y");
                        moreText.setText("상품설명 더보기");
                        moreText.setContentDescription("상품설명 더보기 버튼");
                        moreIcon.setImageResource(DrawableIds.expand_more_r);
                    }
                } catch (Exception e) {
                    // data.put declares JSONException, and any failure in the handler is only
                    // logged, so the flag, label and icon can be left partly updated.
                    AppLog.logException("ProductCellSnapshotMore", e);
                }
            }
        });
        return view;
    }
    public static void bindDescriptionMoreView(final Context activity, final JSONObject data, Object itemTag, final View view, final int position, final CellCreator.CellClickListener listener) {
        // A "Y" for "ProductCellSnapshotNoMore" hides the whole toggle row and skips both the
        // label update and the impression log.
        if ("Y".equals(data.optString("ProductCellSnapshotNoMore"))) {
            view.findViewById(ViewIds.more_root).setVisibility(View.GONE);
        }
        else {
            view.findViewById(ViewIds.more_root).setVisibility(View.VISIBLE);

            String open = "상품설명 더보기";
            String close = "상품설명 접기";
            String openContentDisc = "상품설명 더보기 버튼";
            String closeContentDisc = "상품설명 접기 버튼";
            final TextView moreText = view.findViewById(ViewIds.more_text);
            final ImageView moreIcon = view.findViewById(ViewIds.more_icon);
            // Here a "Y" flag picks the collapse text and expand_less_r icon; any other value
            // picks the expand ones.
            if("Y".equals(data.optString("ProductCellSnapshotMoreHide"))){
                moreText.setText(close);
                moreText.setContentDescription(closeContentDisc);
                moreIcon.setImageResource(DrawableIds.expand_less_r);
            } else {
                moreText.setText(open);
                moreText.setContentDescription(openContentDisc);
                moreIcon.setImageResource(DrawableIds.expand_more_r);
            }

            TrackingLog trackingLog = new TrackingLog("impression.detail.description_more", Log20BodyField.SEND_IMPRESSION, "Y");
            // The impression is logged through ImpressionLogger on every bind of a visible toggle,
            // with the event name passed along with the log.
            ImpressionLogger.Companion.logImpressionSection(activity, data, trackingLog, trackingLog.eventName);
        }
        // This check runs after the branch above, so an item whose "images" array is missing or
        // empty hides the row even when NoMore is not "Y". itemTag must be a JSONObject, or the
        // cast throws.
        if (((JSONObject) itemTag).optJSONArray("images") == null || ((JSONObject) itemTag).optJSONArray("images").length() == 0) {
            view.findViewById(ViewIds.more_root).setVisibility(View.GONE);
        }
    }
}
