/*
 * Builds and binds the like and share button row of a product page. Creation wires one click
 * listener to both buttons. Binding stores the CellTag on each button, picks the share icon (an
 * animated coin when a money-back event applies) and shows the like state and count. It sends
 * impression logs once per prdLike object. Clicks log a tracking event and forward to the
 * CellClickListener with PRD_LIKE and a sub-action code; startLikeAnimation plays the like
 * overlay.
 */
package com.renvadex.subfragment.product.cell;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.StringResources2;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.lockscreen.LockScreenInstance;
import com.renvadex.subfragment.product.FadeOutScaleAnimation;
import com.renvadex.subfragment.product.util.LikeHelper;
import com.renvadex.toucheffect.TouchEffectLinearLayout;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.Log20BodyField;
import com.renvadex.tracker.Log20Tracker;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;
import com.renvadex.util.StringUtil;

import org.json.JSONObject;

/**
 * ProductLikeShareCell
 * 좋아요, 친구 추천하기
 *
 */
public abstract class ProductLikeShareCell {
    public static View createLikeShareView(Context context, JSONObject parentData, Object obj, CellCreator.CellClickListener cellClickListener) {

        // Layout inflating
        View likeShareView = LayoutInflater.from(context).inflate(LayoutIds.pcell_cell_prd_like_share_b, null);

        try {
            // Both buttons share this listener and are told apart by view id. The CellTag it reads
            // from the clicked view is placed there only by bindLikeShareView, so clicks rely on a
            // bind having run.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        CellCreator.CellTag cellTag = (CellCreator.CellTag)v.getTag();

						// 좋아요 버튼 클릭
						if(v.getId() == ViewIds.like_layout){
                            TrackingLog trackingLog = new TrackingLog("click.atf.like");

                            // The like path reads prdLogData from the parentData captured at
                            // creation, while the share path below reads it from the bound
                            // cellTag.data.
                            JSONObject prdLogData = parentData.optJSONObject("prdLogData");
                            if (prdLogData != null) {
                                trackingLog.putIntField(Log20BodyField.BUNDLE_CATALOG_GROUP_NO, prdLogData.optInt("bundle_catalog_group_no"));
                                trackingLog.putJsonField(Log20BodyField.PRD_TYPE_VARS, prdLogData.optJSONObject("prd_type_vars"));
                            }

                            ClickTracker.trackClickWithLog(v, trackingLog);

                            // The like branch passes 0 and the share branch passes 2, both under
                            // the PRD_LIKE cell type, so the listener tells them apart by this
                            // last argument.
                            cellClickListener.onCellClick(cellTag, PCellType.PRD_LIKE.ordinal(), 0);
                        }

                        // 친구 추천하기 버튼 클릭
                        if(v.getId() == ViewIds.share_layout){

                            String referralCode = "";
                            JSONObject flags = cellTag.data.optJSONObject("flags");
                            if (flags != null) {
                                referralCode = flags.optString("referralCode");
                            }

                            TrackingLog trackingLog = new TrackingLog("click.atf.share");

                            // label_type is "Y" when a referralCode is present and "N" otherwise;
                            // bindLikeShareView uses the same rule for the share impression log.
                            if (StringUtil.isNotEmpty(referralCode)) {
                                trackingLog.putStringField(Log20BodyField.label_type, "Y");
                            } else {
                                trackingLog.putStringField(Log20BodyField.label_type, "N");
                            }

                            // prdTypeVars 내려가야 하는 case 여기
                            JSONObject prdLogData = cellTag.data.optJSONObject("prdLogData");
                            if (prdLogData != null) {
                                trackingLog.putJsonField(Log20BodyField.PRD_TYPE_VARS, prdLogData.optJSONObject("prd_type_vars"));
                            }

                            ClickTracker.trackClickWithLog(v, trackingLog);

                            cellClickListener.onCellClick(cellTag, PCellType.PRD_LIKE.ordinal(), 2);

                            // After the click is forwarded, moneyBack's shareAggregateApiUrl, if
                            // present and non-empty, is passed to LikeHelper.fetchLikeCount.
                            JSONObject moneyBack = parentData.optJSONObject("moneyBack");
                            if (moneyBack != null) {
                                String shareAggregateApiUrl = moneyBack.optString("shareAggregateApiUrl"); // 지인공유 카운트
                                if (!TextUtils.isEmpty(shareAggregateApiUrl)) {
                                    LikeHelper.fetchLikeCount(shareAggregateApiUrl);
                                }
                            }

                        }
                    } catch (Exception e) {
                        AppLog.logException("ProductCellPrdLikeShareB", e);
                    }
                }
            };
            likeShareView.findViewById(ViewIds.like_layout).setOnClickListener(onClickListener);
            likeShareView.findViewById(ViewIds.share_layout).setOnClickListener(onClickListener);
            // This tag lets bindLikeShareView fetch the same CellTag and hand it to both buttons.
            likeShareView.setTag(new CellCreator.CellTag(likeShareView, (JSONObject)obj, 0, 0, 0, 0, 0));
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }

        return likeShareView;
    }

    public static void startLikeAnimation(View cell) {
        try {
            // The overlay image is made visible before the fade-out starts, so the animation has
            // something to show.
            cell.findViewById(ViewIds.btn_like_img_for_animation).setVisibility(View.VISIBLE);
            FadeOutScaleAnimation.startFadeOut(cell.findViewById(ViewIds.btn_like_img_for_animation));//좋아요 애니메이션 시작
        } catch (Exception e) {
            AppLog.logException("ProductCellPrdLikeShareB", e);
        }
    }

    public static void bindLikeShareView(Context context, JSONObject jsonObject, Object obj, View likeShare, int position, CellCreator.CellClickListener cellClickListener) {
        CellCreator.CellTag cellTag = (CellCreator.CellTag) likeShare.getTag();

        // obj becomes the tag data from which the share click reads its flags and prdLogData,
        // while jsonObject drives everything drawn below.
        cellTag.position = position;
        cellTag.data = (JSONObject)obj;

        try {
            TouchEffectLinearLayout like_layout = (TouchEffectLinearLayout)likeShare.findViewById(ViewIds.like_layout);
            TouchEffectLinearLayout share_layout = (TouchEffectLinearLayout)likeShare.findViewById(ViewIds.share_layout);

            like_layout.setTag(cellTag);
            share_layout.setTag(cellTag);
            share_layout.setContentDescription(context.getResources().getString(StringResources2.accessibility_pdp_btn_share));

            ImageView shareIcon = likeShare.findViewById(ViewIds.share_icon);

            String referralCode = "";
            JSONObject flags = jsonObject.optJSONObject("flags");
            if (flags != null) {
                referralCode = flags.optString("referralCode");
            }

            // All three must hold for the coin icon: a moneyBack entry, a lock-screen setting that
            // ensureLoaded reports as true, and a non-empty referralCode.
            if (jsonObject.has("moneyBack") // 적립금 이벤트 응답값 있고
                    && LockScreenInstance.getInstance().ensureLoaded() // 화면잠금 사용여부 true이고
                    && StringUtil.isNotEmpty(referralCode) // referralCode를 들고 있을 때
                    ) {
                // 적립금 아이콘 노출
                Glide.with(context).asGif().load(DrawableIds.share_coin).into(shareIcon);
                // The "start" tag marks that the GIF restart was already tried, so later binds
                // skip it. The != compares references, which match because both sides are the same
                // interned literal.
                if (shareIcon.getTag() != "start") {
                    shareIcon.setTag("start");
                    Drawable shareDrawable = shareIcon.getDrawable();
                    // This acts only if the drawable in the view is already a GifDrawable;
                    // stopping it and then starting from the first frame replays the animation
                    // from the beginning.
                    if (shareDrawable instanceof GifDrawable) {
                        GifDrawable gifDrawable = (GifDrawable) shareDrawable;
                        gifDrawable.stop();
                        if (!gifDrawable.isRunning()) {
                            gifDrawable.startFromFirstFrame();
                        }
                    }
                }
            } else {
                // 적립금 아이콘 미노출
                Glide.with(context).load(DrawableIds.ic_share_new).into(shareIcon);
            }

            JSONObject prdLike = jsonObject.optJSONObject("prdLike");
            if(prdLike != null){
                like_layout.setSelected("Y".equalsIgnoreCase(prdLike.optString("likeYn")));

                // The count shows only when likeCnt is neither "0" nor empty. For example, "1234"
                // is displayed through addThousandsSeparators, while the accessibility text keeps
                // the raw "1234".
                if(!"0".equals(prdLike.optString("likeCnt")) && !"".equals(prdLike.optString("likeCnt"))){
                    likeShare.findViewById(ViewIds.like_count).setVisibility(View.VISIBLE);
                    String likeCount = prdLike.optString("likeCnt");
                    ((TextView) likeShare.findViewById(ViewIds.like_count)).setText(CellCreator.addThousandsSeparators(likeCount));
                    String strLikeCount = ((TextView) like_layout.findViewById(ViewIds.like_text)).getText().toString() + ", " + likeCount + context.getResources().getString(StringResources2.accessibility_pdp_btn_like_suffix);
                    // The description is the like label, ", ", the raw count and a suffix, with
                    // "선택됨, " in front when the button is selected.
                    like_layout.setContentDescription(like_layout.isSelected()? "선택됨, " + strLikeCount : strLikeCount);
                } else{
                    likeShare.findViewById(ViewIds.like_count).setVisibility(View.GONE);
                }

                // The early return only skips the impression logs; the selected state and the
                // count above are already applied.
                if("Y".equals(prdLike.optString("KEY_ALREADY_IMPRESSION_LOG_SENT"))){
                    return;
                }

                Log20Tracker.trackCellSimple(new TrackingLog("impression.atf.like"));

                TrackingLog share_log = new TrackingLog("impression.atf.share");

                if (StringUtil.isNotEmpty(referralCode)) {
                    share_log.putStringField(Log20BodyField.label_type, "Y");
                } else {
                    share_log.putStringField(Log20BodyField.label_type, "N");
                }

                Log20Tracker.trackCellSimple(share_log);

                // The marker is written into the prdLike JSON itself, so the logs go out once per
                // data object and are sent again only when new data arrives without it.
                prdLike.put("KEY_ALREADY_IMPRESSION_LOG_SENT", "Y");
            } else{
                // With no prdLike the button is unselected, the count hidden, and no impression
                // logs are sent.
                like_layout.setSelected(false);

                likeShare.findViewById(ViewIds.like_count).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }

    }
}
