/*
 * Builds and binds one product row of a search result list. createListCell inflates the layout
 * once and attaches click listeners that read their data from view tags only when clicked.
 * updateListCell rebinds the recycled view to a new product JSON, updates the CellTag it shares
 * with those listeners, and calls the bind helpers that show or hide each region based on which
 * JSON fields are present. createListCell must run first, because updateListCell casts the cell's
 * tag to CellTag and updates it in place. Like toggles go through requestLikeToggle, which writes
 * the confirmed state back into the product JSON and redraws only while the row still shows that
 * product.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvadex.Mobile11stApplication;
import com.renvadex.cell.CellCreator;
import com.renvadex.cell.CellPopupDialogAd;
import com.renvadex.intro.Intro;
import com.renvadex.setting.AppLoginActivity;
import com.renvadex.util.StringUtil;
import com.renvadex.util.DiscountUtil;
import com.renvadex.util.AppLog;
import com.renvadex.util.DisplayUtil;
import com.renvadex.view.GlideImageView;
import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.accesslog.AccessLogger;
import com.renvadex.data.DataManager;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.lockscreen.LockScreenInstance;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.retrofit.ApiCalls;
import com.renvadex.tracker.AnalyticsTracker;
import com.renvadex.tracker.ClickTracker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A holder for static helpers only; being abstract it cannot be instantiated directly, and every
 * member is called through the class name.
 */
public abstract class SearchProductCellHelper {
    /**
     * Log tag returned by getLogTag and read directly by highlightText; since it is a non-final
     * static, reassigning it changes the tag for every caller.
     */
    public static String cellTag = "CellSearchProductV2";
	public static String getLogTag() {
		return cellTag;
	}
    /**
     * Sends an add or remove like request for the product held in tag and applies targetYn ("Y" or
     * "N") to that product's likeBtn JSON once the server confirms it.
     */
    public static void requestLikeToggle(final CellCreator.CellTag tag, String strUrl, final String targetYn){
        // The product JSON is captured before the async call, so the response updates the product
        // that was clicked even if the row has since been rebound to another one.
        final JSONObject requestData = tag.data;
        // When ensureLoaded returns false, no request is sent and the login screen opens instead;
        // the click handler still flips the view's selected state after this returns.
        if(LockScreenInstance.getInstance().ensureLoaded() == false){
            //로그인
            String url = DataManager.getInstance().getUrl("login");
            Intent intent = new Intent(Intro.instance, AppLoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("URL", url);
            // Started for result from Intro.instance with request code 79; the "login" result
            // branch below uses the same intent and code.
            Intro.instance.startActivityForResult(intent, 79);
            return;
        }

        ApiCalls.requestCached(strUrl, 1, true, new Callback() {

            @Override
            public void onFailure(Call call, Throwable t) {
                AppLog.logThrowable(t);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try{
                    // Non-success HTTP responses are dropped without logging, so the view keeps
                    // the selected state the click handler gave it.
                    if(response.isSuccessful() == false) return;
                    // The body is cast to String and parsed here; a body that is not a String, or
                    // is malformed JSON, throws and lands in the catch below.
                    final JSONObject respdata = new JSONObject((String)response.body());
                    // "already" is treated like "success", so adding an existing like or removing
                    // a missing one still stores targetYn.
                    if("success".equals(respdata.optString("resultCd","")) || "already".equals(respdata.optString("resultCd","") )) {
                        // Writing into the shared product JSON means a later updateListCell for
                        // this product reads the new likeYn and draws the matching heart.
                        requestData.optJSONObject("likeBtn").put("likeYn",targetYn);
                        // Redraws the view only while the tag is still bound to the same row.
                        // updateListCell reassigns tag.view and tag.data on every rebind.
                        if (tag.data == requestData) {
                            ViewGroup likeView = (ViewGroup) tag.view.findViewById(ViewIds.likeLayer);
                            setLikeState(likeView,(ImageView)likeView.findViewById(ViewIds.likeIcon),targetYn, true);
                        }

                    }else if("login".equals(respdata.optString("resultCd","") )){
                        //로그인
                        String url = DataManager.getInstance().getUrl("login");
                        Intent intent = new Intent(Intro.instance, AppLoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("URL", url);
                        Intro.instance.startActivityForResult(intent, 79);
                    }else{
                        //fail
                        return;
                    }
                }catch (final Exception e){
                    // Covers parse errors, cast failures and a likeBtn that is not a JSON object;
                    // in each case nothing is redrawn.
                    AppLog.logException(getLogTag(), e);
                }
            }
        });

    }

    /**
     * Makes the ad badge open an ad popup; a null view is ignored, so layouts without the badge
     * are fine.
     */
    public static void bindClickListeners(View adIcon) {
        if (adIcon == null) return;
        adIcon.setOnClickListener(
            new View.OnClickListener() {

                public void onClick(View v) {
                    try {
                        // Each clickable region in this class reports its own area code to
                        // ClickTracker; this badge uses -7.
                        ClickTracker.trackClickArea(v, -7);
                        // The tag is the adInfo object that bindBadges stores on this view, so the
                        // popup always reflects the product currently bound to the row.
                        new CellPopupDialogAd((JSONObject)v.getTag());
                    } catch (Exception e) {
                        AppLog.logException(getLogTag(),e);
                    }
                }
            });
    }

    /**
     * Inflates a row and wires every click listener once; the listeners hold no product data
     * themselves and look it up from view tags that updateListCell and the bind helpers replace on
     * each rebind.
     */
    public static View createListCell(final Context context, JSONObject data, CellCreator.CellClickListener cellClickListener) {
        // Inflating with no parent means the root's layout_* attributes from XML are not applied
        // until the list attaches the view.
        View cellView = LayoutInflater.from(context).inflate(LayoutIds.cell_search_product_v2, null, false);

        View productClickLayout = cellView.findViewById(ViewIds.productLayout);
        productClickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackClick(v);
                try {
                    // This tag is the CellTag that updateListCell sets on productLayout; clicking
                    // before the first update gives a null tag, and the resulting exception is
                    // logged.
                    CellCreator.CellTag tag = (CellCreator.CellTag) v.getTag();
                    HbComponentManager.getInstance().openUrl(tag.data.optString("prdDtlUrl"));
                    // Tracking URLs from adClickTrcUrl are sent after the detail page open is
                    // requested, using the context captured at creation.
                    AccessLogger.getInstance().sendTrackingUrls(context, tag.data.optJSONArray("adClickTrcUrl"));
                } catch (Exception e) {
                    AppLog.logException("CellSearchProduct", e);
                }
            }
        });
        // The initial tag carries only the view and the first data; updateListCell replaces view,
        // data and position on this same object every bind.
        cellView.setTag(new CellCreator.CellTag(cellView, data, 0, 0, 0, 0, 0));

        View imgPrdSchInfoText = cellView.findViewById(ViewIds.imgPrdSchInfoText);
        imgPrdSchInfoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ClickTracker.trackClickArea(v, -4);
                    // bindSearchInfoViews sets this tag to the product JSON only when both text
                    // and url exist; otherwise the view is hidden and cannot be clicked.
                    JSONObject data = (JSONObject) v.getTag();
                    if (data.has("imgPrdSchInfo")) {
                        JSONObject prdExJson = data.optJSONObject("imgPrdSchInfo");

                        if (prdExJson != null) {
                            String linkUrl = prdExJson.optString("url", "");

                            // An empty url opens nothing and sends no analytics or click tracking.
                            if (!"".equals(linkUrl)) {
                                AnalyticsTracker.sendClick("experiment_click", linkUrl);
                                HbComponentManager.getInstance().openAppLink(linkUrl);
                                AccessLogger.getInstance().logUrl(context, prdExJson.optString("clickTrcUrl"));
                            }
                        }
                    }
                } catch (Exception e) {
                    AppLog.logException(getLogTag(), e);
                }
            }
        });

        View priceComparisonLayer = cellView.findViewById(ViewIds.priceComparisonLayer);
        priceComparisonLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ClickTracker.trackClickArea(v, -5);
                    JSONObject data = (JSONObject) v.getTag();
                    if (data.has("priceComparison")) {
                        // If priceComparison is present but not a JSON object, optJSONObject
                        // returns null and the exception is caught and logged.
                        JSONObject priceComparisonJson = data.optJSONObject("priceComparison");
                        String linkUrl = priceComparisonJson.optString("url", "");
                        if (!"".equals(linkUrl)) {
                            HbComponentManager.getInstance().openAppLink(linkUrl);
                            AccessLogger.getInstance().logUrl(context, priceComparisonJson.optString("clickTrcUrl"));
                        }
                    }
                } catch (Exception e) {
                    AppLog.logException(getLogTag(), e);
                }
            }
        });

        View likeBtn = cellView.findViewById(ViewIds.likeLayer);
        likeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // The like layer's tag is the row's CellTag, set by updateListCell only when
                    // the product has likeBtn.
                    CellCreator.CellTag cellTag = (CellCreator.CellTag) v.getTag();
                    if(cellTag == null || cellTag.data == null || !cellTag.data.has("likeBtn")) return;
                    JSONObject likeBtnJSON = cellTag.data.optJSONObject("likeBtn");
                    // The current selected state picks the direction: unselected sends addLikeUrl
                    // with "Y", selected sends removeLikeUrl with "N". The view flips immediately
                    // instead of waiting for the server reply.
                    if (v.isSelected() == false) {
                        requestLikeToggle(cellTag, likeBtnJSON.optString("addLikeUrl"),"Y");
                        v.setSelected(true);
                        ClickTracker.trackEvent("search_add_like",v,-2);
                    } else {
                        requestLikeToggle(cellTag,likeBtnJSON.optString("removeLikeUrl"),"N");
                        v.setSelected(false);
                        ClickTracker.trackEvent("search_remover_like",v,-3);
                    }
                } catch (Exception e) {
                    AppLog.logException(getLogTag(), e);
                }
            }
        });

        View attrText = cellView.findViewById(ViewIds.attrText);
        attrText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    ClickTracker.trackClickArea(v, -6);
                    // bindAttributes sets this tag to the product JSON, so the specifications url
                    // followed here belongs to the product currently shown.
                    JSONObject data = (JSONObject) v.getTag();
                    JSONObject spec = data.optJSONObject("specifications");
                    if (spec != null) {
                        String linkUrl = spec.optString("url");
                        if (StringUtil.isNotEmpty(linkUrl)) {
                            HbComponentManager.getInstance().openUrl(linkUrl);
                            AccessLogger.getInstance().logUrl(context, spec.optString("clickTrcUrl"));
                        }
                    }
                } catch (Exception e) {
                    AppLog.logException(getLogTag(), e);
                }
            }
        });

        View reviewLayout = cellView.findViewById(ViewIds.reviewLayout);
        reviewLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    ClickTracker.trackClickArea(v, -8);
                    // bindReviews sets this tag on every bind, including when the layout is
                    // hidden.
                    JSONObject data = (JSONObject) v.getTag();
                    JSONObject review = data.optJSONObject("reviews");
                    if (review != null) {
                        String linkUrl = review.optString("url");
                        if (StringUtil.isNotEmpty(linkUrl)) {
                            HbComponentManager.getInstance().openUrl(linkUrl);
                            AccessLogger.getInstance().logUrl(context, review.optString("clickTrcUrl"));
                        }
                    }
                } catch (Exception e) {
                    AppLog.logException(getLogTag(), e);
                }
            }
        });

        // The ad badge listener is attached once here; bindBadges swaps the adInfo tag it reads on
        // each bind.
        View adIcon = cellView.findViewById(ViewIds.ad_icon);
        bindClickListeners(adIcon);

        return cellView;
    }

    // 스타일 검색 안내, 가격 비교 영역 바인딩
    public static void bindSearchInfoViews(final Context context, View cellView, JSONObject data) {
        // The image-search hint shows only when imgPrdSchInfo has both non-empty text and url.
        // isImgPrdSchInfo becomes true if the hint or the price comparison shows, and it then
        // controls the two surrounding containers.
        final TextView imgPrdSchInfoText = (TextView) cellView.findViewById(ViewIds.imgPrdSchInfoText);
        boolean isImgPrdSchInfo = false;
        if (imgPrdSchInfoText != null) {
            if (data.has("imgPrdSchInfo")) {
                JSONObject imgPrdSchInfo = data.optJSONObject("imgPrdSchInfo");
                if (imgPrdSchInfo != null) {
                    String text = imgPrdSchInfo.optString("text", "");
                    String url = imgPrdSchInfo.optString("url", "");
                    if (!"".equals(text) && !"".equals(url)) {
                        imgPrdSchInfoText.setText(text);
                        // The product JSON is stored as the tag so the listener from
                        // createListCell can read imgPrdSchInfo.url at click time.
                        imgPrdSchInfoText.setTag(data);

                        // version defaults to 1; only exactly 3 gets the bold text, left icon, 4dp
                        // padding and violet color, and any other value gets regular text, a right
                        // icon, no padding and gray. Both branches set all four attributes so a
                        // recycled view does not keep the other style.
                        if (data.optInt("version", 1) == 3) {
                            //version 3 디자인
                            imgPrdSchInfoText.setTypeface(Typeface.DEFAULT_BOLD);
                            imgPrdSchInfoText.setCompoundDrawablePadding(Mobile11stApplication.dp4);
                            Drawable d = context.getResources().getDrawable(DrawableIds.ic_stylefinder_16_p);
                            imgPrdSchInfoText.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
                            imgPrdSchInfoText.setTextColor(Color.parseColor("#9393ef"));
                        } else {
                            //그 외 버전 디자인
                            imgPrdSchInfoText.setTypeface(Typeface.DEFAULT);
                            imgPrdSchInfoText.setCompoundDrawablePadding(0);
                            Drawable d = context.getResources().getDrawable(DrawableIds.stylesearch);
                            imgPrdSchInfoText.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);
                            imgPrdSchInfoText.setTextColor(Color.parseColor("#666666"));
                        }

                        imgPrdSchInfoText.setVisibility(View.VISIBLE);
                        isImgPrdSchInfo = true;
                    } else {
                        imgPrdSchInfoText.setVisibility(View.GONE);
                    }
                } else {
                    imgPrdSchInfoText.setVisibility(View.GONE);
                }
            } else {
                imgPrdSchInfoText.setVisibility(View.GONE);
            }
        }

        //가격 비교 레이어
        final View priceComparisonLayer = cellView.findViewById(ViewIds.priceComparisonLayer);
        if (priceComparisonLayer != null) {
            if (data.has("priceComparison")) {
                JSONObject priceComparisonJson = data.optJSONObject("priceComparison");
                // A missing countText view hides the whole price comparison layer even when the
                // data is present.
                final TextView countText = (TextView) cellView.findViewById(ViewIds.countText);
                if (countText != null) {
                    String text = priceComparisonJson.optString("countText", "");
                    String url = priceComparisonJson.optString("url", "");
                    if (!"".equals(text) && !"".equals(url)) {
                        countText.setText(text);
                        priceComparisonLayer.setTag(data);
                        priceComparisonLayer.setVisibility(View.VISIBLE);
                        // The same flag is reused on purpose: a price comparison shown alone is
                        // enough to reveal the containers.
                        isImgPrdSchInfo = true;
                    } else {
                        priceComparisonLayer.setVisibility(View.GONE);
                    }
                } else {
                    priceComparisonLayer.setVisibility(View.GONE);
                }
            } else {
                priceComparisonLayer.setVisibility(View.GONE);
            }
        }

        //표시되는 영역이 있을 때만 상하단 영역 표시
        if (isImgPrdSchInfo) {
            // Example: hint hidden and price comparison shown gives true, so addDisplayContainer
            // and attrBottomLayout both become visible.
            View searchInfoLayer = cellView.findViewById(ViewIds.addDisplayContainer);
            if (searchInfoLayer != null) {
                searchInfoLayer.setVisibility(View.VISIBLE);
            }
            View specLayer = cellView.findViewById(ViewIds.attrBottomLayout);
            if (specLayer != null) {
                specLayer.setVisibility(View.VISIBLE);
            }
        } else {
            // Both regions hidden: the containers are set GONE explicitly because a recycled row
            // may have had them visible.
            View searchInfoLayer = cellView.findViewById(ViewIds.addDisplayContainer);
            if (searchInfoLayer != null) {
                searchInfoLayer.setVisibility(View.GONE);
            }
            View specLayer = cellView.findViewById(ViewIds.attrBottomLayout);
            if (specLayer != null) {
                specLayer.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Shows deliveryDescription when non-empty and hides the view otherwise; tv_delivery is
     * expected to exist, since there is no null check.
     */
    public static void bindDeliveryText(View cellView , String deliveryDescription) {
        if (StringUtil.isNotEmpty(deliveryDescription)) {
            TextView tv_delivery = (TextView) cellView.findViewById(ViewIds.tv_delivery);
            tv_delivery.setVisibility(View.VISIBLE);
            tv_delivery.setText(deliveryDescription);
        } else{
            cellView.findViewById(ViewIds.tv_delivery).setVisibility(View.GONE);
        }
    }

    // 뱃지 영역 채우기
    public static void bindBadges(View cellView, JSONObject prd) {
        // At most one badge shows, in priority order: md label when mdText is non-empty, then the
        // ad badge when adInfo exists with a non-empty adTitle, then the deal badge when dealPrdYN
        // is "Y" in any case, else none. Example: mdText "BEST" plus a titled adInfo shows only
        // the md label.
        try {
            boolean isAd = prd.has("adInfo");
            String isDealProduct = prd.optString("dealPrdYN");   //딜 상품 여부
            String mdText = prd.optString("mdText");

            View adIconView = cellView.findViewById(ViewIds.ad_icon);
            View dealIconView = cellView.findViewById(ViewIds.deal_icon);

            TextView mdLabelView = (TextView)cellView.findViewById(ViewIds.md_label);

            if (StringUtil.isNotEmpty(mdText)) {
                if(mdLabelView != null) {
                    mdLabelView.setText(mdText);
                    mdLabelView.setVisibility(View.VISIBLE);
                }
                if(adIconView != null)adIconView.setVisibility(View.GONE);
                if(dealIconView != null) dealIconView.setVisibility(View.GONE);
            } else if(adIconView != null && isAd && !"".equals(prd.optJSONObject("adInfo").optString("adTitle"))) {
                if(mdLabelView != null) mdLabelView.setVisibility(View.GONE);
                adIconView.setVisibility(View.VISIBLE);
                // The ad badge's click listener reads this adInfo tag to build its popup.
                adIconView.setTag(prd.optJSONObject("adInfo"));
                if(dealIconView != null) dealIconView.setVisibility(View.GONE);
            } else if(dealIconView != null && "Y".equalsIgnoreCase(isDealProduct)){
                if(mdLabelView != null) mdLabelView.setVisibility(View.GONE);
                if(adIconView != null) adIconView.setVisibility(View.GONE);
                dealIconView.setVisibility(View.VISIBLE);
            } else {
                if(mdLabelView != null) mdLabelView.setVisibility(View.GONE);
                if(adIconView != null) adIconView.setVisibility(View.GONE);
                if(dealIconView != null) dealIconView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    // words를 foregroundColor를 change한 SpannableString 반환
    public static SpannableString highlightText(String text, String words) {
        // Returns text with every non-overlapping occurrence of words colored #d6d6d6. The empty
        // check matters: with empty words, indexOf would keep returning pos and pos would never
        // advance, so the loop below would not end.
        SpannableString ss = new SpannableString(text);

        if ("".equals(text) || "".equals(words)) return ss;

        try {
            List<Integer> stringIndexList = new ArrayList<>();

            // text 에 포함되어 있는 words의 모든 위치를 stringIndexList에 담음
            int pos = 0;
            // Each search starts just past the previous match, and the loop stops once -1 is
            // appended. Example: text "• a • b", words "•": from 0 finds 0, next pos 1; from 1
            // finds 4, next pos 5; from 5 gets -1. The list is [0, 4, -1].
            do {
                stringIndexList.add(text.indexOf(words, pos));
                pos =  stringIndexList.get(stringIndexList.size() - 1) + words.length();
            } while (stringIndexList.get(stringIndexList.size() - 1) != -1);

            for (int i = 0; i < stringIndexList.size(); i++) {
                // The list always ends with -1, so that entry is skipped; for the example above,
                // spans cover [0,1) and [4,5).
                if (stringIndexList.get(i) != -1) { // stringIndexList에 담겨있는 단어의 위치가 -1이 아닐경우만
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#d6d6d6")), stringIndexList.get(i), stringIndexList.get(i) + words.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } catch (Exception e) {
            AppLog.logException(cellTag, e);
        }

        return ss;
    }

	/**
	 * "Y" selects the layer and shows heart_sel; any other value, including "" from a missing
	 * likeYn, clears selection and shows heart_nor.
	 */
	public static void setLikeState(View likeLayer, ImageView likeBtn, String yn, boolean animated) {
		if(likeLayer == null || likeBtn==null) return;

		if("Y".equals(yn)){
			likeLayer.setSelected(true);
			likeBtn.setImageResource(DrawableIds.heart_sel);
		}else{
			likeLayer.setSelected(false);
			likeBtn.setImageResource(DrawableIds.heart_nor);
		}
	}

    /**
     * Shows the satisfaction score and review count separately and hides each one when its string
     * is empty, clearing the text so a recycled row shows nothing stale.
     */
    public static void bindSatisfaction(View cell, JSONObject data){
		String satisfactionScore = data.optString("satisfactionScore");
		String satisfactionPerfectScore = data.optString("satisfactionPerfectScore");

		if(StringUtil.isEmpty(satisfactionScore)){
			cell.findViewById(ViewIds.scoreContainer).setVisibility(View.GONE);
			((TextView)cell.findViewById(ViewIds.satisfactionScore)).setText("");
			((TextView)cell.findViewById(ViewIds.satisfactionPerfectScore)).setText("");
		} else{
			// The perfect score gets a "/" prefix; for example, score "4.8" and perfect "5" show
			// as "4.8" and "/5".
			cell.findViewById(ViewIds.scoreContainer).setVisibility(View.VISIBLE);
			((TextView)cell.findViewById(ViewIds.satisfactionScore)).setText(satisfactionScore);
			((TextView)cell.findViewById(ViewIds.satisfactionPerfectScore)).setText("/" + satisfactionPerfectScore);
		}

		String reviewCountText = data.optString("reviewCountText");

		if(StringUtil.isEmpty(reviewCountText)){
			cell.findViewById(ViewIds.reviewContainer).setVisibility(View.GONE);
			((TextView)cell.findViewById(ViewIds.review_text)).setText("");
		} else{
			cell.findViewById(ViewIds.reviewContainer).setVisibility(View.VISIBLE);
			((TextView)cell.findViewById(ViewIds.review_text)).setText(reviewCountText);
		}

		// The divider bar shows only when both score and review count are shown.
		if(!StringUtil.isEmpty(satisfactionScore) && !StringUtil.isEmpty(reviewCountText)) {
			cell.findViewById(ViewIds.review_bar).setVisibility(View.VISIBLE);
		} else{
			cell.findViewById(ViewIds.review_bar).setVisibility(View.GONE);
		}

        View reviewLayout = cell.findViewById(ViewIds.reviewLayout);

        // reviewLayout is hidden only when both are empty. In updateListCell, bindReviews runs
        // later and sets this layout's visibility again, so its result is the one that stays.
        if(reviewLayout != null && StringUtil.isEmpty(satisfactionScore) && StringUtil.isEmpty(reviewCountText) ) {
            reviewLayout.setVisibility(View.GONE);
        } else {
            if(reviewLayout != null) {
                reviewLayout.setVisibility(View.VISIBLE);
            }
        }
	}

    /**
     * Shows up to two review snippets from reviews.items. Exactly one item shows the first slot,
     * exactly two show both, and any other count (0, 3 or more) hides the whole review layout.
     */
    public static void bindReviews(final Context context, View cellView, JSONObject data) {
        View reviewLayout = cellView.findViewById(ViewIds.reviewLayout);
        // The tag is set before any visibility check so the review click listener always sees the
        // current product.
        reviewLayout.setTag(data);

        if (data.has("reviews")) {
            reviewLayout.setVisibility(View.VISIBLE);
            View reviewWrap1 = reviewLayout.findViewById(ViewIds.reviewWrap1);
            View reviewWrap2 = reviewLayout.findViewById(ViewIds.reviewWrap2);

            JSONObject reviewObj = data.optJSONObject("reviews");
            JSONArray reviewArray = reviewObj.optJSONArray("items");
            if (reviewArray.length() == 1) {
                reviewWrap1.setVisibility(View.VISIBLE);
                reviewWrap2.setVisibility(View.GONE);

                TextView reviewAttribute1 = (TextView)reviewWrap1.findViewById(ViewIds.reviewAttribute1);
                TextView reviewText1 = (TextView)reviewWrap1.findViewById(ViewIds.reviewText1);
                JSONObject review = reviewArray.optJSONObject(0);
                reviewAttribute1.setText(review.optString("attribute"));
                reviewText1.setText(review.optString("text"));
            } else if (reviewArray.length() == 2) {
                reviewWrap1.setVisibility(View.VISIBLE);
                reviewWrap2.setVisibility(View.VISIBLE);

                JSONObject review1 = reviewArray.optJSONObject(0);
                JSONObject review2 = reviewArray.optJSONObject(1);

                TextView reviewAttribute1 = (TextView)reviewWrap1.findViewById(ViewIds.reviewAttribute1);
                TextView reviewText1 = (TextView)reviewWrap1.findViewById(ViewIds.reviewText1);
                TextView reviewAttribute2 = (TextView)reviewWrap2.findViewById(ViewIds.reviewAttribute2);
                TextView reviewText2 = (TextView)reviewWrap2.findViewById(ViewIds.reviewText2);
                reviewAttribute1.setText(review1.optString("attribute"));
                reviewText1.setText(review1.optString("text"));
                reviewAttribute2.setText(review2.optString("attribute"));
                reviewText2.setText(review2.optString("text"));
            } else {
                // For example, three items hide the layout entirely, even though reviews is
                // present.
                reviewLayout.setVisibility(View.GONE);
            }
        } else {
            reviewLayout.setVisibility(View.GONE);
        }
    }

    public static void bindAttributes(final Context context, View cellView, JSONObject data) {
        // version defaults to 1, so products without a version never show the attribute line.
        final int version = data.optInt("version", 1);
        final JSONObject specJSON = data.optJSONObject("specifications");
        View attrLayout = cellView.findViewById(ViewIds.attrLayout);

        // Attributes need version 2 or higher, a specifications object and the layout;
        // addDisplayLine is shown exactly when the attribute layer is hidden.
        if (version >= 2 && specJSON != null && attrLayout != null) {
            JSONArray specArray = specJSON.optJSONArray("items");
            final TextView attrTextView = (TextView) attrLayout.findViewById(ViewIds.attrText);
            attrTextView.setTag(data);

            if (specArray != null && specArray.length() > 0) {
                attrLayout.setVisibility(View.VISIBLE);
                if (cellView.findViewById(ViewIds.addDisplayLine) != null) {
                    cellView.findViewById(ViewIds.addDisplayLine).setVisibility(View.GONE);
                }

                // Items are joined with bullets, and each item after the first gets two spaces
                // before its bullet. Example: ["A","B"] gives "• A" and then "• A" + " " + " • B",
                // which is "• A  • B".
                int size = specArray.length();
                String text = "";
                for (int i = 0; i < size; i++) {
                    if (i > 0) {
                        text += " ";
                    }
                    if (i == 0) {
                        text += "•" + " " + specArray.optString(i);
                    } else {
                        text += " " + "•" + " " + specArray.optString(i);
                    }
                }
                if (!"".equals(text)) {
                    attrTextView.setText(text);
                    // The width allowed is the screen width minus horizontal padding on both
                    // sides. highlightText then runs on the text read back from the view, so the
                    // bullet spans match the text that wrapText left there.
                    DisplayUtil.wrapText(attrTextView, ScreenInfo.shared().getWidthPx() - (2 * Mobile11stApplication.horizontalPadding));
                    attrTextView.setText(highlightText(attrTextView.getText().toString(), "•"));
                } else {
                    attrTextView.setText("");
                }
            } else {
                attrLayout.setVisibility(View.GONE);
                if (cellView.findViewById(ViewIds.addDisplayLine) != null) {
                    cellView.findViewById(ViewIds.addDisplayLine).setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (attrLayout != null) {
                attrLayout.setVisibility(View.GONE);
            }

            if (cellView.findViewById(ViewIds.addDisplayLine) != null) {
                cellView.findViewById(ViewIds.addDisplayLine).setVisibility(View.VISIBLE);
            }
        }
    }

	/**
	 * Rebinds a recycled row to data. It needs the CellTag that createListCell stored on the cell
	 * and changes that same object, which the click listeners and any in-flight like request
	 * share.
	 */
	public static void updateListCell(Context context, JSONObject data, View cell, int position) {
		CellCreator.CellTag cellTag = (CellCreator.CellTag)cell.getTag();
		// The tag is updated in place, not replaced; requestLikeToggle's check tag.data ==
		// requestData relies on this to detect that the row now shows another product.
		cellTag.view = cell;
		cellTag.data= data;
		cellTag.position = position;
        cell.findViewById(ViewIds.productLayout).setTag(cellTag);

        String strImg1 = data.optString("img1");
        // When adultProduct is "Y", the adult overlay is shown and no image URL is set on the
        // image view.
        if ("Y".equals(data.optString("adultProduct"))) {
            //성인이미지
            cell.findViewById(ViewIds.img19).setVisibility(View.VISIBLE);
        } else {
            cell.findViewById(ViewIds.img19).setVisibility(View.GONE);

            // String.replace swaps every "450x450" for "300x300"; for example, ".../450x450/a.jpg"
            // becomes ".../300x300/a.jpg". URLs without the token stay unchanged.
            strImg1 = strImg1.replace("450x450", "300x300");
            ((GlideImageView) cell.findViewById(ViewIds.img)).setDefaultImageResId(DrawableIds.thum_default);
            ((GlideImageView) cell.findViewById(ViewIds.img)).setImageUrl(DataManager.getInstance().resolveImageUrl(strImg1));
        }
        bindBadges(cell, data);
        ((TextView) cell.findViewById(ViewIds.title)).setText(data.optString("prdNm"));
        // 136dp is reserved on the right; at density 3 that is 408px, so a 1080px-wide screen
        // leaves 1080 − 2×dp8 − 408 px for the title, and one more pixel is taken off before
        // wrapping.
        int rightWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 136, context.getResources().getDisplayMetrics());
		int titleWidthPx = ScreenInfo.shared().getWidthPx() - (Mobile11stApplication.dp8 * 2) - rightWidth;
		DisplayUtil.wrapText(((TextView) cell.findViewById(ViewIds.title)), titleWidthPx-1);

		((TextView) cell.findViewById(ViewIds.price)).setText(data.optString("finalPrc"));
		// Satisfaction sets reviewLayout visibility first; bindReviews near the end of this method
		// decides it for good.
		bindSatisfaction(cell,data);
		DisplayUtil.setTextById(data.optString("optPrcText"), cell, ViewIds.priceWonTilt);
		DiscountUtil.bindDiscount(cell, data);
        bindDeliveryText(cell, data.optString("deliveryDescription"));

        String todayInfo = data.optString("sendTodayInfo");
        TextView tv_today_info = (TextView) cell.findViewById(ViewIds.tv_today_info);
        String todayTimeInfo = data.optString("sendTodayTimeInfo");
        TextView tv_today_time_info = (TextView) cell.findViewById(ViewIds.tv_today_time_info);
        // Both same-day shipping texts must be non-empty; if either one is missing, both are
        // hidden.
        if(StringUtil.isNotEmpty(todayInfo) && StringUtil.isNotEmpty(todayTimeInfo)) {
            tv_today_info.setVisibility(View.VISIBLE);
            tv_today_time_info.setVisibility(View.VISIBLE);
            tv_today_info.setText(todayInfo);
            tv_today_time_info.setText(todayTimeInfo);
        } else{
            tv_today_info.setVisibility(View.GONE);
            tv_today_time_info.setVisibility(View.GONE);
        }

        bindAttributes(context,cell,data);

        ProductGridCell3.applySoldOutVisibility(cell, ViewIds.img_sold_out, data);
        // When unitTxt is present, even as an empty string, it replaces the default "원" unit
        // label.
        if (data.has("unitTxt")) {
            ((TextView) cell.findViewById(ViewIds.won)).setText(data.optString("unitTxt"));
        } else {
            ((TextView) cell.findViewById(ViewIds.won)).setText("원");
        }

        // 가격비교, 스타일 검색 안내 영역
        bindSearchInfoViews(context, cell, data);

        // The like layer gets the row's CellTag only when likeBtn exists; otherwise it is hidden,
        // so its possibly stale tag cannot be clicked.
        if(data.has("likeBtn")){
			final ViewGroup likeLayer = (ViewGroup) cell.findViewById(ViewIds.likeLayer);
			ImageView likeBtn = (ImageView) likeLayer.findViewById(ViewIds.likeIcon);
			JSONObject likeJSON =  data.optJSONObject("likeBtn");
			// The stored likeYn sets the heart on each bind, including the value written back by a
			// confirmed like request.
			setLikeState(likeLayer, likeBtn, likeJSON.optString("likeYn"), false);
			likeLayer.setTag(cellTag);
			likeLayer.setVisibility(View.VISIBLE);
		}else{
			cell.findViewById(ViewIds.likeLayer).setVisibility(View.GONE);
		}

        // Runs after bindSatisfaction, so its visibility choice for reviewLayout is the one that
        // stays.
        bindReviews(context, cell, data);
        int pad = Mobile11stApplication.dp4;
        // Vertical padding is set on every bind, so each row gets the same 4dp top and bottom
        // spacing.
        cell.setPadding(0, pad, 0, pad);
	}
}
