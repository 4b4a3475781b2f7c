/*
 * Builds and binds the rows of a product review list, where each row shows a star rating, optional
 * meta and option lines, evaluation chips, author and date, review text that expands and
 * collapses, and either one thumbnail or a swipeable pager of images and videos. createSnapshotRow
 * inflates a row once and installs the expand/collapse handler, and bindReviewRow then fills that
 * same recycled view for each data item. Per-row state lives in the row's own JSON object
 * ("reviewOpened", "laidOutYn"). The CellTag on the root view is the single object the click
 * handlers and the posted layout check read, so rebinding changes what they see.
 * updateReviewLayout applies the open or closed state once the text has been measured.
 */
package com.renvadex.subfragment.product.cell;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.StringResources2;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.cell.PuiUtil;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.intro.Intro;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.popupbrowser.PopupBrowserManager;
import com.renvadex.subfragment.product.ImpressionLogger;
import com.renvadex.subfragment.product.util.ProductUtil;
import com.renvadex.toucheffect.TouchEffectRelativeLayout;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.Log20BodyField;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AlertHelper;
import com.renvadex.util.AppLog;
import com.renvadex.util.DisplayUtil;
import com.renvadex.util.StringUtil;
import com.renvadex.video.shareplayer.ShareExoPlayerUtil;
import com.renvadex.video.shareplayer.view.BaseSharePlayerLayout;
import com.renvadex.video.shareplayer.view.ShareExoPlayerViewPager;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ReviewSnapshotRowHelper {
    /**
     * Star views in display order, which must match the loop in bindReviewRow: entry i is lit when
     * the rating is greater than i.
     */
    public static final int[] STAR_IDS = { ViewIds.star1, ViewIds.star2, ViewIds.star3, ViewIds.star4, ViewIds.star5 };

    /**
     * Thin entry point used by the click handlers; it only forwards to showAlertDialog.
     */
    public static void showAlert(String message) {
        showAlertDialog(message);
    }

    /**
     * Called from the runnable posted in bindReviewRow after the text has been laid out, and
     * forwards unchanged to updateReviewLayout.
     */
    public static void refreshReviewLayout(
            final Context context,
            final View view,
            final TouchEffectRelativeLayout review_text,
            final TextView text2,
            final CellCreator.CellTag tag
    ) {
        updateReviewLayout(context, view, review_text, text2, tag);
    }

    /**
     * Shows a one-button dialog on Intro.instance rather than on a caller's context, so it needs
     * no context argument and can be called from any click handler in this class.
     */
    public static void showAlertDialog(String message) {
        AlertHelper alert = new AlertHelper(Intro.instance, "알림", message);
        // Not cancelable, so the user can only leave the dialog through the confirm button below.
        alert.setCancelable2(false);
        alert.setPositiveButton("확인", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    AppLog.logException("ProductCellReviewSnapshotRow", e);
                }
            }
        });
        alert.show(Intro.instance);
    }

    /**
     * Inflates one row and attaches a CellTag holding the row JSON with position and the other
     * counters at zero. The tag is set on the root, on review_text and on review_more, so all
     * three hold the same object. bindReviewRow later swaps tag.data on that object, which keeps
     * this listener working on whatever row the view currently shows.
     */
    static public View createSnapshotRow(final Context context, JSONObject baseAttrInfoJson, Object data, final CellCreator.CellClickListener listener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(LayoutIds.pcell_cell_review_snapshot_row, null);
        final CellCreator.CellTag tag = new CellCreator.CellTag(view, (JSONObject) data, 0, 0, 0, 0, 0);
        view.setTag(tag);
        try {
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Logged on every toggle, whichever direction it goes, with a fixed "-"
                        // button name.
                        TrackingLog trackingLog = new TrackingLog(ProductUtil.replaceReviewTab("click.{{tab}}.thumbnail_on_review_more"));
                        trackingLog.putStringField(Log20BodyField.BTN_NAME, "-");
                        ClickTracker.track(v, trackingLog);
                        // Reads the tag from the clicked view, which is the shared CellTag, so
                        // data.data is the row currently bound, not the row present when the view
                        // was created.
                        CellCreator.CellTag data = (CellCreator.CellTag) v.getTag();
                        TextView text2_more = (TextView) view.findViewById(ViewIds.text2_more);
                        JSONArray jsonArray = data.data.optJSONArray("imgList");
                        // A missing key counts as collapsed, so a fresh row starts closed and the
                        // first click opens it.
                        boolean isShowFullReview = "Y".equals(data.data.optString("reviewOpened", "N"));
                        JSONObject rowData = data.data;
                        // The new state is written back into the row JSON so that a later
                        // bindReviewRow or updateReviewLayout on a recycled view restores the same
                        // open or closed state.
                        if (isShowFullReview) {
                            // 접기
                            rowData.put("reviewOpened", "N");
                            ((TextView) view.findViewById(ViewIds.text2)).setMaxLines(4);
                            // Collapsing restores the 4-line cap and the expand arrow. This must
                            // stay in step with the collapsed branch of updateReviewLayout, which
                            // sets the same values.
                            text2_more.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.arrow_small_expand, 0);
                            text2_more.setText(context.getString(StringResources2.review_view_more));
                            // In collapsed mode the thumbnail shows only if there are images to
                            // show; the full pager is always hidden.
                            if (jsonArray != null && jsonArray.length() > 0 && data.data.optBoolean("disableReviewEval", true)) {
                                // The thumbnail only reappears when there are images and
                                // "disableReviewEval" is true or absent (default true), the same
                                // condition bindReviewRow uses to populate the thumbnail.
                                view.findViewById(ViewIds.review_thumbnail_area).setVisibility(View.VISIBLE);
                            }
                            // Collapsed rows never show the full pager, so thumbnail and pager are
                            // never visible together.
                            view.findViewById(ViewIds.imgContainer).setVisibility(View.GONE);
                        } else {
                            // 더보기
                            rowData.put("reviewOpened", "Y");
                            ((TextView) view.findViewById(ViewIds.text2)).setMaxLines(Integer.MAX_VALUE);
                            // Expanding lifts the line cap and swaps to the fold arrow and
                            // collapse label. The thumbnail is hidden in favour of the pager
                            // below.
                            text2_more.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.arrow_small_fold, 0);
                            text2_more.setText(context.getString(StringResources2.review_view_collapse));
                            view.findViewById(ViewIds.review_thumbnail_area).setVisibility(View.GONE);
                            if (jsonArray != null && jsonArray.length() > 0 && data.data.optBoolean("disableReviewEval", true)) {
                                // The pager is only shown when images exist under the same flag
                                // test, so a text-only review expands without an empty image area.
                                view.findViewById(ViewIds.imgContainer).setVisibility(View.VISIBLE);
                            }
                        }
                        TextView text2 = ((TextView) view.findViewById(ViewIds.text2));
                        // Forces a redraw after the line limit and visibilities changed inside the
                        // click.
                        text2.invalidate();
                        view.invalidate();
                    } catch (Exception e4F) {
                        AppLog.logException("ProductCellReviewSnapshotRow", e4F);
                    }
                }
            };

            ((TextView) view.findViewById(ViewIds.text2)).setText(tag.data.optString("subject").trim());

            // The same listener is attached to both the text block and the separate "more"
            // control, so tapping either toggles the row.
            view.findViewById(ViewIds.review_text).setTag(tag);
            view.findViewById(ViewIds.review_text).setOnClickListener(clickListener);
            view.findViewById(ViewIds.review_more).setTag(tag);
            view.findViewById(ViewIds.review_more).setOnClickListener(clickListener);

        } catch (Exception e) {
            AppLog.logException("ProductCellReviewSnapshotRow", e);
        }
        return view;
    }

    /**
     * Reads the "meta" object from the JSON passed in; bindReviewRow passes the row data itself.
     * The group is hidden when meta is missing, empty, has no title, or is not blind and has an
     * empty "data" list.
     */
    public static void bindMetaData(JSONObject baseAttrInfoJson, View view) {
        JSONObject metaData = baseAttrInfoJson.optJSONObject("meta");
        Group meta_data_container = view.findViewById(ViewIds.metaData_container);
        TextView meta_data_title = view.findViewById(ViewIds.metaDataTitleTextView);
        TextView meta_data_info = view.findViewById(ViewIds.metaDataInfoTextView);

        if (metaData == null || metaData.length() == 0 || metaData.optString("title").isEmpty()) {
            meta_data_container.setVisibility(View.GONE);
        } else {
            try {
                meta_data_container.setVisibility(View.VISIBLE);
                meta_data_title.setText(metaData.optString("title"));
                // For blind meta, a lock icon is shown at the start of the info line and no text
                // is set here. Otherwise any lock icon is cleared and the list is joined.
                if (!metaData.optBoolean("metaBlind")) {
                    JSONArray metaDataList = metaData.optJSONArray("data");
                    if (metaDataList != null && metaDataList.length() > 0) {
                        meta_data_info.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                        // org.json's join quotes string elements, so ["S","M"] joins to "S"/"M"
                        // with quotes, and the replace strips them to S/M.
                        meta_data_info.setText(metaDataList.join("/").replace("\"", ""));
                    } else {
                        meta_data_container.setVisibility(View.GONE);
                    }
                } else {
                    meta_data_info.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableIds.ic_lock, 0, 0, 0);
                }
            } catch (Exception e) {
                AppLog.logThrowable(e);
            }
        }
    }

    /**
     * Decides whether the review offers the expand toggle, then applies the stored open or closed
     * state. It needs text2 to be laid out, because getLineCount depends on the measured layout,
     * which is why bindReviewRow calls it directly only after layout or from a posted runnable.
     */
    public static void updateReviewLayout(Context context, View view, TouchEffectRelativeLayout review_text, TextView text2, CellCreator.CellTag tag) {
        try {
            JSONArray imgList = tag.data.optJSONArray("imgList");
            // A row is expandable if it has images, if the text runs past 4 lines, or if it was
            // marked expandable before. The "laidOutYn" flag makes that sticky, so a rebind that
            // measures a capped line count still keeps the toggle.
            if ((imgList != null && imgList.length() > 0) || text2.getLineCount() > 4 || "Y".equals(tag.data.optString("laidOutYn"))) {
                review_text.setClickable(true);
                // Touch feedback is enabled only when the block is clickable, so tapping plain
                // short text gives no pressed effect.
                review_text.touchEffect.effectOn = true;
                review_text.touchEffect.calcDispatchDrawRect = true;
                view.findViewById(ViewIds.review_more).setVisibility(View.VISIBLE);
                view.findViewById(ViewIds.text2_more).setVisibility(View.VISIBLE);
                // Records the result in the row JSON. Because "Y" is the only value ever written,
                // a non-empty "laidOutYn" in bindReviewRow means this method has run for the row.
                tag.data.put("laidOutYn", "Y");
                text2.setEllipsize(TextUtils.TruncateAt.END);
                // Stores the row position on the text view.
                text2.setTag(tag.position);
            } else {
                review_text.setClickable(false);
                review_text.touchEffect.effectOn = false;
                review_text.touchEffect.calcDispatchDrawRect = false;
                view.findViewById(ViewIds.review_more).setVisibility(View.GONE);
                view.findViewById(ViewIds.text2_more).setVisibility(View.GONE);
                // Short reviews are shown without an ellipsis, since nothing is cut.
                text2.setEllipsize(null);
            }

            TextView text2_more = (TextView) view.findViewById(ViewIds.text2_more);

            boolean isShowFullReview = "Y".equals(tag.data.optString("reviewOpened", "N"));
            // Mirrors the click handler in createSnapshotRow but sets the state from the JSON
            // instead of flipping it. For example, "reviewOpened" = "Y" gives unlimited lines, the
            // fold arrow, no thumbnail and, if images qualify, the pager.
            if (isShowFullReview) {
                // 접기
                ((TextView) view.findViewById(ViewIds.text2)).setMaxLines(Integer.MAX_VALUE);
                text2_more.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.arrow_small_fold, 0);
                text2_more.setText(context.getString(StringResources2.review_view_collapse));
                view.findViewById(ViewIds.review_thumbnail_area).setVisibility(View.GONE);
                if (imgList != null && imgList.length() > 0 && tag.data.optBoolean("disableReviewEval", true)) {
                    view.findViewById(ViewIds.imgContainer).setVisibility(View.VISIBLE);
                }
            } else {
                // 더보기
                ((TextView) view.findViewById(ViewIds.text2)).setMaxLines(4);
                text2_more.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.arrow_small_expand, 0);
                text2_more.setText(context.getString(StringResources2.review_view_more));
                if (imgList != null && imgList.length() > 0 && tag.data.optBoolean("disableReviewEval", true)) {
                    view.findViewById(ViewIds.review_thumbnail_area).setVisibility(View.VISIBLE);
                }
                view.findViewById(ViewIds.imgContainer).setVisibility(View.GONE);
            }
        } catch (Exception e4F) {
            AppLog.logException("ProductCellReviewSnapshotRow", e4F);
        }
    }

    /**
     * Fills a view made by createSnapshotRow with one review. The root tag is reused and its data
     * and position are replaced, so every listener that reads the tag follows the new row. Work is
     * split into two try blocks. A failure in the first, covering rating, meta, option and chips,
     * returns early and skips author, text, images and the impression log. A failure in the second
     * only skips what remains of it.
     */
    static public void bindReviewRow(final Context context, JSONObject baseAttrInfoJson, Object data, final View view, int position,
                                               final CellCreator.CellClickListener listener) {
        final CellCreator.CellTag tag = (CellCreator.CellTag) view.getTag();
        tag.data = (JSONObject) data;
        tag.position = position;

        int evl_point;
        try {
            // A missing rating becomes 0. For evlPnt = 3, stars 0 to 2 are on and 3 and 4 off; 0
            // leaves all five off and anything above 5 lights all five.
            evl_point = tag.data.optInt("evlPnt", 0);
            for (int starIdx = 0; starIdx < STAR_IDS.length; starIdx++) {
                ImageView v = (ImageView) view.findViewById(STAR_IDS[starIdx]);
                if (evl_point > starIdx) {
                    v.setImageResource(DrawableIds.tiny_star_on);
                } else {
                    v.setImageResource(DrawableIds.tiny_star_off);
                }
            }

            bindMetaData(tag.data, view);

            // 옵션
            TextView optionTitle = (TextView) view.findViewById(ViewIds.optionTitleTextView);
            TextView optionInfo = (TextView) view.findViewById(ViewIds.optionInfoTextView);
            Group option_container = view.findViewById(ViewIds.option_container);
            // The option line appears only when "optionNm" is present and non-empty; "optionText"
            // is the label and falls back to a fixed label when empty.
            if(tag.data.has("optionNm") && !"".equals(tag.data.optString("optionNm"))) {
                optionTitle.setText(tag.data.optString("optionText"));
                optionInfo.setText(tag.data.optString("optionNm"));
                option_container.setVisibility(View.VISIBLE);
                optionInfo.setVisibility(View.VISIBLE);
                optionInfo.setContentDescription(tag.data.optString("optionNm"));
                int padding = PuiUtil.dpToPx(102);
                // The option text is wrapped to the screen width minus the 102dp given to the
                // label and margins, e.g. a 1080-pixel screen minus whatever dpToPx(102) returns.
                int maxWidth = ScreenInfo.shared().getWidthPx() - padding;
                DisplayUtil.wrapText(optionInfo, maxWidth);
                if(tag.data.optString("optionText").isEmpty()) {
                	optionTitle.setText("선택 옵션");
                }
            } else {
                option_container.setVisibility(View.GONE);
            }

            // 리뷰 평가 속성
            LinearLayout ll = (LinearLayout) view.findViewById(ViewIds.icon_container);
            // Cleared first because a recycled row still holds the previous review's chips.
            ll.removeAllViews();
            JSONArray list = tag.data.optJSONArray("evlList");

            if (list != null && list.length() > 0) {
                ll.setVisibility(View.VISIBLE);

                float dp = 4;
                Resources r = context.getResources();
                // 4dp in pixels for the right margin after each chip, e.g. 12 px at a display
                // density of 3.
                int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
                // One LayoutParams instance is shared by every chip in this row.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.rightMargin = px;

                for (int i = 0; i < list.length(); i++) {
                    JSONObject evlInfo = list.optJSONObject(i);
                    String evlAttrVal = evlInfo.optString("evlAttrVal");
                    // Entries with an empty "evlAttrVal" produce no chip, so the container can end
                    // up visible but empty if every entry is blank.
                    if (evlAttrVal.length() > 0) {
                        String textColorCode = evlInfo.optString("textColor", "");
                        LinearLayout ll_box = (LinearLayout) LayoutInflater.from(context).inflate(LayoutIds.pcell_cell_review_row_eval_item, null);
                        ll_box.setLayoutParams(params);

                        //	제목
                        TextView mark_text = (TextView) ll_box.findViewById(ViewIds.mark_text);
                        mark_text.setText(evlInfo.optString("evlAttrVal"));
                        if (!"".equals(textColorCode)) {
                            // A non-empty "textColor" must be a format Color.parseColor accepts,
                            // such as "#RRGGBB". An invalid value throws and ends the first try
                            // block.
                            mark_text.setTextColor(Color.parseColor(textColorCode));
                        }

                        String iconText = evlInfo.optString("name", "");
                        TextView name_text = (TextView) ll_box.findViewById(ViewIds.name_text);
                        if (iconText.length() > 0) {
                            // The optional name gets a trailing space so it sits apart from the
                            // value text beside it.
                            name_text.setText(iconText + " ");
                            name_text.setVisibility(View.VISIBLE);
                        } else {
                            name_text.setVisibility(View.GONE);
                        }

                        ll.addView(ll_box);
                    }
                }
            } else {
                ll.setVisibility(View.GONE);
            }
        } catch (Exception e4F) {
            AppLog.logException("ProductCellReviewSnapshotRow", e4F);
            // Returning here skips the second block, leaving author, text, thumbnails and the
            // impression log from whatever row this view showed before.
            return;
        }

        try {
            String memNckNm;
            // The profile nickname is preferred, and the member id is the fallback when the
            // nickname is missing or empty.
            boolean nullMemNckNm = "".equals(tag.data.optString("profileNckNm", ""));
            if (!nullMemNckNm) {
                memNckNm = tag.data.optString("profileNckNm", "");
            } else {
                memNckNm = tag.data.optString("memId","");
            }

            ((TextView) view.findViewById(ViewIds.text4)).setText(memNckNm);
            ((TextView) view.findViewById(ViewIds.text5)).setText(tag.data.optString("createDt", ""));
            // One accessibility description covers the rating, author and date, so a screen reader
            // reads them as a single item.
            view.findViewById(ViewIds.star_layout).setContentDescription("별점 " + evl_point +", 작성자 "+ memNckNm +", 작성일 "+tag.data.optString("createDt", ""));
            final TouchEffectRelativeLayout review_text = (TouchEffectRelativeLayout) view.findViewById(ViewIds.review_text);
            final TextView text2 = (TextView) view.findViewById(ViewIds.text2);

            // Reset to the collapsed cap with no ellipsis before setting the text, so the line
            // count read later is not shaped by the previous row's state.
            text2.setMaxLines(4);
            text2.setEllipsize(null);
            text2.setText(tag.data.optString("subject").trim());

            // A review without text hides the whole text block, toggle included.
            if (!"".equals(tag.data.optString("subject").trim())) {
                review_text.setVisibility(View.VISIBLE);
            } else {
                review_text.setVisibility(View.GONE);
            }

            // The synchronous path needs both a finished layout and a row already marked by
            // updateReviewLayout. Any other case, including a view just recycled for a new row,
            // waits for a posted check.
            if (ViewCompat.isLaidOut(text2) && !"".equals(tag.data.optString("laidOutYn"))) {
                updateReviewLayout(context, view, review_text, text2, tag);
            } else {
                // The runnable reads the tag from review_text when it runs, so a rebind before
                // then makes it work on the newer row.
                review_text.setTag(tag);
                review_text.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            TextView text2 = ((TextView) review_text.findViewById(ViewIds.text2));
                            // The runnable acts only if text2 has been laid out by the time it
                            // runs. If not, it does nothing and the toggle is not updated until
                            // the next bind.
                            if (ViewCompat.isLaidOut(text2)) {
                                text2.removeCallbacks(this);
                                CellCreator.CellTag tag = (CellCreator.CellTag) review_text.getTag();
                                refreshReviewLayout(context, view, review_text, text2, tag);
                            }
                        } catch (Exception e4F) {
                            AppLog.logException("ProductCellReviewSnapshotRow", e4F);
                        }
                    }
                });
            }

            // 리뷰 썸네일 영역
            final View imgContainer = view.findViewById(ViewIds.imgContainer);
            final ShareExoPlayerViewPager imgContainerScroll = (ShareExoPlayerViewPager) view.findViewById(ViewIds.imgContainerScroll);

            final JSONArray imgList = tag.data.optJSONArray("imgList");

            if (imgList != null && imgList.length() > 0) {
                // Images are used only when "disableReviewEval" is true or absent. With it false,
                // both image areas are hidden just as if there were no images.
                if (tag.data.optBoolean("disableReviewEval", true)) {
                    final JSONObject firstImg = imgList.optJSONObject(0);
                    GlideImageView thumbImgView = ((GlideImageView) view.findViewById(ViewIds.review_thumbnail));
                    thumbImgView.setDefaultImageResId(DrawableIds.thum_default);
                    thumbImgView.setImageUrl(firstImg.optString("imgUrl"));
                    // The thumbnail is scaled as 64dp on a 360dp-wide screen. Multiplying before
                    // dividing keeps integer precision: a 1080-pixel screen at density 3 gives
                    // 1080 * 192 / 1080 = 192 px square.
                    int imgWidth = ScreenInfo.shared().getWidthPx() * (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, context.getResources().getDisplayMetrics())
                            / (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 360, context.getResources().getDisplayMetrics());
                    thumbImgView.getLayoutParams().width = imgWidth;
                    thumbImgView.getLayoutParams().height = imgWidth;

                    // Any "viewType" other than "img" is treated as video and gets the play
                    // overlay.
                    if ("img".equals(firstImg.optString("viewType"))) {
                        // 이미지
                        view.findViewById(ViewIds.review_play).setVisibility(View.GONE);
                    } else {
                        // 비디오
                        view.findViewById(ViewIds.review_play).setVisibility(View.VISIBLE);
                    }
                    // The thumbnail carries the first image's JSON so its click handler can read
                    // that image's "linkUrl".
                    view.findViewById(ViewIds.review_thumbnail_area).setTag(imgList.optJSONObject(0));
                    view.findViewById(ViewIds.review_thumbnail_area).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                TrackingLog trackingLog = new TrackingLog(ProductUtil.replaceReviewTab("click.{{tab}}.thumbnail_on_review_detail"));
                                JSONObject rowData = tag.data;
                                if(rowData != null) {
                                    int rowIndex = rowData.optInt("REVIEW_ROW_INDEX", 0);
                                    // The logged position is 1-based: "REVIEW_ROW_INDEX" 0, also
                                    // the default when missing, is logged as 1.
                                    trackingLog.putIntField(Log20BodyField.POSITION_L2, rowIndex + 1);
                                }
                                ClickTracker.track(v, trackingLog);
                                JSONObject data = (JSONObject) v.getTag();
                                // Opens the first image's "linkUrl" in the popup browser, brought
                                // to the front first. Without a link it shows the generic error
                                // alert.
                                if (data.optString("linkUrl").length() > 0) {
                                    PopupBrowserManager.getInstance().bringContainerToFront();
                                    PopupBrowserManager.getInstance().openAppUrl(Intro.instance, data.optString("linkUrl"));
                                } else {
                                    showAlert("처리 중 에러가 발생하였습니다.\n잠시 후 다시 시도해 주세요.");
                                }
                            } catch (Exception e4F) {
                                AppLog.logException("ProductCellReviewSnapshotRow", e4F);
                            }
                        }
                    });

                    // Initial visibility follows the stored state: collapsed shows the single
                    // thumbnail, expanded shows the pager, and the click handler swaps them later.
                    boolean isShowFullReview = "Y".equals(tag.data.optString("reviewOpened", "N"));
                    view.findViewById(ViewIds.review_thumbnail_area).setVisibility(isShowFullReview ? View.GONE : View.VISIBLE);
                    imgContainer.setVisibility(isShowFullReview ? View.VISIBLE : View.GONE);


                    // The pager is the screen width minus 32dp tall, e.g. a 1080-pixel screen
                    // loses the pixels dpToPx(32) returns.
                    int pagerHeight = ScreenInfo.shared().getWidthPx() - PuiUtil.dpToPx(32);
                    imgContainerScroll.getLayoutParams().height = pagerHeight;

                    // With more than one image, a "1/N" counter and a "more" hint are shown; with
                    // 3 images the counter starts at "1/3". A single image shows neither.
                    if (imgList.length() > 1) {
                        TextView img_index_text = (TextView) view.findViewById(ViewIds.img_index_text);
                        img_index_text.setText("1/" + Integer.toString(imgList.length()));
                        img_index_text.setVisibility(View.VISIBLE);
                        view.findViewById(ViewIds.review_thumbnail_more).setVisibility(View.VISIBLE);
                    } else {
                        view.findViewById(ViewIds.img_index_text).setVisibility(View.GONE);
                        view.findViewById(ViewIds.review_thumbnail_more).setVisibility(View.GONE);
                    }

                    // A new adapter is built on every bind and captures this row's imgList, so
                    // pages always come from the current review.
                    imgContainerScroll.setAdapter(new PagerAdapter() {
                        @Override
                        public void destroyItem(ViewGroup container, int position, Object object) {
                            try {
                                // Pages are the inflated views themselves, so destroying one just
                                // removes that view.
                                container.removeView((View) object);
                            } catch (Exception e4F) {
                                AppLog.logException("ProductCellReviewSnapshotRow", e4F);
                            }
                        }

                        @Override
                        public Object instantiateItem(ViewGroup container, final int position) {
                            LayoutInflater inflater = LayoutInflater.from(context);
                            final View v = inflater.inflate(LayoutIds.pcell_cell_review_row_img_item, null);
                            try {
                                final JSONObject item = imgList.optJSONObject(position);
                                if (item != null) {
                                    String imageUrl = item.optString("imgUrl");
                                    if ("img".equals(item.optString("viewType"))) {
                                        // 이미지
                                        v.findViewById(ViewIds.play1).setVisibility(View.GONE);
                                    } else {
                                        // 비디오
                                        v.findViewById(ViewIds.play1).setVisibility(View.VISIBLE);
                                        // Video pages also start the shared player for this pager
                                        // position, using the page's player layout and the item
                                        // JSON.
                                        ShareExoPlayerUtil.playVideoAtIndex(context, view, imgContainerScroll, position, (BaseSharePlayerLayout)v.findViewById(ViewIds.productVideoPlayer), item, true, false, false, false, true);
                                    }
                                    GlideImageView imgView = (GlideImageView) v.findViewById(ViewIds.img1);
                                    imgView.setDefaultImageResId(DrawableIds.thum_default);
                                    imgView.setImageUrl(imageUrl);
                                    imgView.setContentDescription("포토리뷰 화면으로 이동합니다.");
                                    v.setTag(item);
                                    v.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                TrackingLog trackingLog = new TrackingLog(ProductUtil.replaceReviewTab("click.{{tab}}.thumbnail_on_review_detail"));
                                                JSONObject rowData = tag.data;
                                                if(rowData != null) {
                                                    int rowIndex = rowData.optInt("REVIEW_ROW_INDEX", 0);
                                                    trackingLog.putIntField(Log20BodyField.POSITION_L2, rowIndex + 1);
                                                }
                                                ClickTracker.track(v, trackingLog);
                                                JSONObject data = (JSONObject) v.getTag();
                                                // Page clicks try targets in order: "detailApi" as
                                                // an app link, then "linkUrl" in the popup browser,
                                                // otherwise the generic error alert.
                                                if (StringUtil.isNotEmpty(data.optString("detailApi"))) {
                                                    HbComponentManager.getInstance().openAppLink(data.optString("detailApi"));
                                                } else if (data.optString("linkUrl").length() > 0) {
                                                    PopupBrowserManager.getInstance().bringContainerToFront();
                                                    PopupBrowserManager.getInstance().openAppUrl(Intro.instance, data.optString("linkUrl"));
                                                } else {
                                                    showAlert("처리 중 에러가 발생하였습니다.\n잠시 후 다시 시도해 주세요.");
                                                }
                                            } catch (Exception e4F) {
                                                AppLog.logException("ProductCellReviewSnapshotRow", e4F);
                                            }
                                        }
                                    });
                                    container.addView(v);
                                }
                            } catch (Exception e4F) {
                                AppLog.logException("ProductCellReviewSnapshotRow", e4F);
                            }
                            return v;
                        }

                        @Override
                        public int getCount() {
                            // The page count is the image count, which matches the "1/N" counter
                            // set above.
                            return imgList.length();
                        }

                        @Override
                        public boolean isViewFromObject(View v, Object obj) {
                            // Identity check, since instantiateItem returns the page view itself
                            // as the key object.
                            return (v == obj);
                        }
                    });

                    imgContainerScroll.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            try {
                                TextView img_index_text = (TextView) view.findViewById(ViewIds.img_index_text);
                                img_index_text.setText(Integer.toString((position + 1)) + "/" + Integer.toString(imgList.length()));

                                TrackingLog trackingLog = new TrackingLog(ProductUtil.replaceReviewTab("impression.{{tab}}.thumbnail_on_review_detail"));
                                JSONObject rowData = tag.data;
                                if(rowData != null) {
                                    int rowIndex = rowData.optInt("REVIEW_ROW_INDEX", 0);
                                    trackingLog.putIntField(Log20BodyField.POSITION_L2, rowIndex + 1);
                                }
                                ClickTracker.track(view, trackingLog);
                            } catch (Exception e4F) {
                                AppLog.logException("ProductCellReviewSnapshotRow", e4F);
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                } else {
                    // Reviews whose images are not used still hide both areas, so a recycled view
                    // cannot show the previous row's pictures.
                    imgContainer.setVisibility(View.GONE);
                    view.findViewById(ViewIds.review_thumbnail_area).setVisibility(View.GONE);
                }
            } else {
                imgContainer.setVisibility(View.GONE);
                view.findViewById(ViewIds.review_thumbnail_area).setVisibility(View.GONE);
            }
            // Sent at the end of every bind that reaches this point, with the raw row JSON passed
            // to the impression logger.
            TrackingLog trackingLog = new TrackingLog(ProductUtil.replaceReviewTab("impression.{{tab}}.review"));
            trackingLog.putStringField(Log20BodyField.SEND_IMPRESSION, "Y");
            ImpressionLogger.Companion.logImpression(context, (JSONObject) data, trackingLog);
        } catch (Exception e4F) {
            AppLog.logException("ProductCellReviewSnapshotRow", e4F);
        }
    }
}
