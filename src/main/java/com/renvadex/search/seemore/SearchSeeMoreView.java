/*
 * Builds and drives a product "see more" panel for search results: it inflates a fixed layout,
 * fills each section from a product's JSON cell data, and routes taps on its buttons through one
 * shared click listener. bindProductView is the entry point; it records the panel's root in a
 * static field, calls the bind helpers in turn, and tags each tappable view with the same CellTag
 * so the listener can read the product data back. Like toggles go through sendLikeRequest, which
 * writes the new state into the cell's moreLayerInfo and then redraws the like button on whatever
 * root view was bound last. Every static member is shared by all instances.
 */
package com.renvadex.search.seemore;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.accesslog.AccessLogger;
import com.renvadex.cell.CellCreator;
import com.renvadex.cell.each.CellActions;
import com.renvadex.cell.each.ProductGridCell3;
import com.renvadex.data.DataManager;
import com.renvadex.intro.Intro;
import com.renvadex.lockscreen.LockScreenInstance;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.retrofit.ApiCalls;
import com.renvadex.setting.AppLoginActivity;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.DisplayUtil;
import com.renvadex.util.Logger;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchSeeMoreView extends FrameLayout{
    /**
     * Set by each bindProductView call, so it always points at the most recently bound panel; the
     * async like response redraws through this field rather than through the view that was tapped.
     */
    public static View rootView;
    /**
     * Five star view ids in display order, handed to CellActions.updateStars with the product's
     * rating grade.
     */
    public static final int[] starRatingIds = {ViewIds.star1, ViewIds.star2, ViewIds.star3, ViewIds.star4, ViewIds.star5};
    /**
     * The four price rows the panel can show; bindSalePrices fills rows by index and hides the
     * rest, so this length caps how many prices appear.
     */
    public static final int[] priceLayoutIds = {ViewIds.priceLayout1, ViewIds.priceLayout2, ViewIds.priceLayout3, ViewIds.priceLayout4};

    /**
     * One listener shared by all panels; it tells buttons apart by view id and finds the product
     * through the CellTag set on each view in bindProductView.
     */
    public static View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // A view without a CellTag fails here or on the next line, and the exception is
                // only logged by the catch at the end.
                CellCreator.CellTag tag = (CellCreator.CellTag)v.getTag();
                TrackingLog trackingLog = new TrackingLog(tag.data, tag.position, -1);

                if(trackingLog.getLogObject() != null) {
                    // The area falls back to "unknown", so a log object with area "search" yields
                    // "click.search.product_detail" and one without it yields
                    // "click.unknown.product_detail".
                    trackingLog.eventName = "click." + trackingLog.getLogObject().optString("area", "unknown") + ".product_detail";
                    ClickTracker.sendClickLog(v, trackingLog);
                }
                else
                    ClickTracker.sendViewClickLog(v);

                // Read before the id checks, though only the like, catalog, seller and brand
                // branches use it; a tap on the root view matches no branch and ends after
                // logging.
                JSONObject moreLayerInfo = tag.data.optJSONObject("moreLayerInfo");

                int clickId = v.getId();

                if (clickId == ViewIds.likeLayout) {
                    JSONObject likeBtnInfo = moreLayerInfo.optJSONObject("likeBtn");

                    // The selected state comes from updateLikeButton, so a liked item sends the
                    // remove URL with "N" and an unliked one the add URL with "Y".
                    if (v.isSelected())
                        requestLikeChange(tag, likeBtnInfo.optString("removeLikeUrl"), "N");
                    else
                        requestLikeChange(tag, likeBtnInfo.optString("addLikeUrl"), "Y");

                } else if (clickId == ViewIds.catalogLayout) {
                    // The panel is dismissed before the URL opens, the same order the seller,
                    // brand and detail branches use.
                    CellActions.dismissPopup(tag);

                    HbComponentManager.getInstance().openUrl(moreLayerInfo.optJSONObject("catalog").optString("url"));

                    // The catalog tracking call is made only when the product carries this key,
                    // and its result is only written to the debug log.
                    if (tag.data.has("catalogClickTrackUrl")) {
                        ApiCalls.requestCached(tag.data.optString("catalogClickTrackUrl"), 1, true, new Callback() {
                            @Override
                            public void onResponse(Call call, Response response) {
                                Logger.logDebug("SearchSeeMoreView", (String) response.body());
                            }

                            @Override
                            public void onFailure(Call call, Throwable t) {
                                Logger.logDebug("SearchSeeMoreView", t.getMessage());
                            }
                        });
                    }
                } else if (clickId == ViewIds.sellerLayout) {
                    CellActions.dismissPopup(tag);

                    HbComponentManager.getInstance().openUrl(moreLayerInfo.optJSONObject("seller").optString("url"));
                } else if (clickId == ViewIds.brandLayout) {
                    CellActions.dismissPopup(tag);

                    HbComponentManager.getInstance().openUrl(moreLayerInfo.optJSONObject("brandFilterBtn").optString("url"));
                } else if (clickId == ViewIds.closeBtn) {
                    CellActions.dismissPopup(tag);
                } else if (clickId == ViewIds.goDetailBtn) {
                    CellActions.dismissPopup(tag);

                    HbComponentManager.getInstance().openUrl(tag.data.optString("prdDtlUrl"));

                    // Ad click tracking URLs are sent only for the detail button, after the detail
                    // page is opened.
                    AccessLogger.getSharedInstance().sendTrackingUrls(v.getContext(), tag.data.optJSONArray("adClickTrcUrl"));
                }
            } catch(Exception e) {
                Logger.logException("SearchSeeMoreView", e);
            }
        }
    };

    /**
     * Returns the panel bound last, which may be null before any bind.
     */
    public static View getSeeMoreRootView() {
        return rootView;
    }

    /**
     * Passes straight through to sendLikeRequest.
     */
    public static void requestLikeChange(final CellCreator.CellTag tag, final String url, final String likeYn) {
        sendLikeRequest(tag, url, likeYn);
    }

    /**
     * Passes straight through to updateLikeButton.
     */
    public static void refreshLikeButton(View moreBtnView, String likeYn, String likeCount) {
        updateLikeButton(moreBtnView, likeYn, likeCount);
    }

    /**
     * When ensureLoaded reports true, posts the add or remove URL and, on a "success" result code,
     * updates the cached like state and count and redraws the button; any other path opens the
     * login screen and closes the panel.
     */
    public static void sendLikeRequest(final CellCreator.CellTag tab, final String url, final String likeYn) {
        if (LockScreenInstance.getInstance().ensureLoaded() == true) {
            ApiCalls.requestCached(url, 1, true, new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        // A non-2xx response or a result code other than "success" leaves the JSON
                        // and the button unchanged.
                        if (response.isSuccessful()) {
                            String responseMsg = (String) response.body();
                            JSONObject json = new JSONObject(responseMsg);
                            String resultCode = json.optString("resultCd");

                            if("success".equals(resultCode)) {
                                JSONObject moreLayerInfo = tab.data.optJSONObject("moreLayerInfo");

                                // The shared moreLayerInfo inside the tag's data is changed in
                                // place, so later binds of this same cell show the new like state
                                // even before storeMoreLayerInfo runs.
                                moreLayerInfo.optJSONObject("likeBtn").put("likeYn", likeYn);
                                moreLayerInfo.optJSONObject("likeBtn").put("likeCount", json.optString("likeCnt"));

                                CellActions.storeMoreLayerInfo(tab, moreLayerInfo);

                                // The redraw targets the static root, not the tapped view, so if
                                // another panel was bound in the meantime that panel's like button
                                // is the one changed.
                                refreshLikeButton(SearchSeeMoreView.getSeeMoreRootView(), likeYn, json.optString("likeCnt"));
                            }
                        }
                    } catch (Exception e) {
                        Logger.logThrowable(e);
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {

                }
            });
        } else {
            // Not logged in: open the login screen instead
            String loginUrl = DataManager.getInstance().getUrl("login");
            // The login activity is launched from the static Intro instance, not from the panel's
            // context, and its result is delivered to that activity.
            Intent i = new Intent(Intro.instance, AppLoginActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            i.putExtra("URL", loginUrl);
            Intro.instance.startActivityForResult(i, 79);

            // The panel is closed after the login screen starts so it is not left behind it.
            CellActions.dismissPopup(tab);
        }
    }

    /**
     * The layout's selected flag doubles as the like state that the click listener reads, so it
     * must change together with the icon.
     */
    public static void updateLikeButton(View rootView, String likeYn, String likeCnt) {
        ViewGroup likeBtnLayout = (ViewGroup)rootView.findViewById(ViewIds.likeLayout);
        ImageView likeIcon = (ImageView)likeBtnLayout.findViewById(ViewIds.likeIcon);
        TextView likeText = (TextView)likeBtnLayout.findViewById(ViewIds.likeText);

        if ("Y".equals(likeYn)) {
            likeBtnLayout.setSelected(true);
            likeIcon.setImageResource(DrawableIds.ic_like_15_on);
        } else {
            likeBtnLayout.setSelected(false);
            likeIcon.setImageResource(DrawableIds.ic_like_15);
        }

        try {
            // Thousands separators are stripped before parsing; "1,234" becomes "1234", which
            // exceeds 999 and shows "999+", while "999" stays as given.
            String tempStr = likeCnt.replaceAll(",", "");
            if (Integer.parseInt(tempStr) > 999) {
                likeCnt = "999+";
            }
        } catch (Exception e) {
            Logger.logThrowable(e);
        }

        likeText.setText(likeCnt);
    }

    /**
     * Each constructor inflates the same layout, so the panel's children exist as soon as the
     * object is built.
     */
    public SearchSeeMoreView(Context context) {
        super(context);

        inflateLayout(context);
    }

    public SearchSeeMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflateLayout(context);
    }

    public SearchSeeMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflateLayout(context);
    }

    public final void inflateLayout(Context context) {
        int layoutId = LayoutIds.cell_search_product_seemore;

        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as the root attaches the inflated views under this FrameLayout, which is
        // why bindProductView can find them with findViewById.
        inflater.inflate(layoutId, this);
    }

    /**
     * Needs moreLayerInfo in the data, since has and optString are called on it directly; without
     * it the method throws before any button gets its tag or listener.
     */
    public void bindProductView(Context context, CellCreator.CellTag tagObj) {
        JSONObject dataObj = tagObj.data;
        JSONObject moreLayerInfo = dataObj.optJSONObject("moreLayerInfo");

        // Overwrites the shared static root so later like responses refresh this panel.
        rootView = findViewById(ViewIds.rootView);

        String prdNm = dataObj.optString("prdNm").trim();
        TextView textView = (TextView)rootView.findViewById(ViewIds.prdNm);
        textView.setText(prdNm);

        bindImages(rootView, tagObj);

        CellActions.updateStars(rootView, dataObj.optInt("buySatisfyGrd", 0), starRatingIds);
        CellActions.setReviewCount(rootView, dataObj.optString("reviewCount"));

        // Without a likeBtn entry the like button keeps whatever state an earlier bind left on it.
        if (moreLayerInfo.has("likeBtn")) {
            updateLikeButton(rootView, moreLayerInfo.optJSONObject("likeBtn").optString("likeYn"), moreLayerInfo.optJSONObject("likeBtn").optString("likeCount"));
        }

        bindSalePrices(rootView, tagObj, dataObj.optJSONArray("salePrices"));

        bindDeliveryInfo(rootView, moreLayerInfo.optString("deliveryDesc"));

        bindPointList(rootView, moreLayerInfo.optJSONArray("pointList"));

        bindOption(rootView, moreLayerInfo.optJSONObject("optionTextInfo"));

        bindCatalog(rootView, moreLayerInfo.optJSONObject("catalog"));

        bindSeller(rootView, moreLayerInfo.optJSONObject("seller"));

        bindSellerPromotion(rootView, moreLayerInfo.optJSONObject("syrupMembership"));

        bindBrand(rootView, moreLayerInfo.optJSONObject("brandFilterBtn"));

        // Each tappable view gets the same CellTag; the listener relies on this to find the
        // product data and moreLayerInfo.
        findViewById(ViewIds.closeBtn).setTag(tagObj);
        findViewById(ViewIds.closeBtn).setOnClickListener(itemClickListener);
        findViewById(ViewIds.goDetailBtn).setTag(tagObj);
        findViewById(ViewIds.goDetailBtn).setOnClickListener(itemClickListener);
        findViewById(ViewIds.likeLayout).setTag(tagObj);
        findViewById(ViewIds.likeLayout).setOnClickListener(itemClickListener);
        findViewById(ViewIds.catalogLayout).setTag(tagObj);
        findViewById(ViewIds.catalogLayout).setOnClickListener(itemClickListener);
        findViewById(ViewIds.sellerLayout).setTag(tagObj);
        findViewById(ViewIds.sellerLayout).setOnClickListener(itemClickListener);
        findViewById(ViewIds.brandLayout).setTag(tagObj);
        findViewById(ViewIds.brandLayout).setOnClickListener(itemClickListener);
        // The root gets the listener but no tag here, so a tap on it only works if the layout
        // already carries a CellTag there.
        findViewById(ViewIds.rootView).setOnClickListener(itemClickListener);
    }

    public final void bindDeliveryInfo(View rootView, String deliveryDesc) {
        TextView deliveryInfoTextView = (TextView) rootView.findViewById(ViewIds.deliveryInfo);

        // Both null and an empty string hide the delivery line.
        if(deliveryDesc != null && !"".equals(deliveryDesc)) {
            deliveryInfoTextView.setText(deliveryDesc);

            deliveryInfoTextView.setVisibility(VISIBLE);
        } else {
            deliveryInfoTextView.setVisibility(GONE);
        }
    }

    public final void bindBrand(View rootView, JSONObject commonInfoObj) {
        View etcLayout = rootView.findViewById(ViewIds.etcLayout);
        View brandLayout = rootView.findViewById(ViewIds.brandLayout);

        // The etc section is hidden first and shown only together with the brand row, so it stays
        // hidden whenever brand info is missing.
        etcLayout.setVisibility(GONE);

        if(commonInfoObj != null) {
            TextView brandTitleTextView = (TextView) rootView.findViewById(ViewIds.brandTitle);
            TextView brandCountTextView = (TextView) rootView.findViewById(ViewIds.brandCount);

            // The brand name is wrapped in single quotes and the count gets a fixed suffix.
            brandTitleTextView.setText("'" + commonInfoObj.optString("brandName") + "'");
            brandCountTextView.setText(commonInfoObj.optString("count") + "개 상품");

            brandLayout.setVisibility(VISIBLE);
            etcLayout.setVisibility(VISIBLE);
        } else {
            brandLayout.setVisibility(GONE);
        }

    }

    public final void bindOption(View rootView, JSONObject commonInfoObj) {
        View optionLayout = rootView.findViewById(ViewIds.optionLayout);

        if(commonInfoObj != null) {

            TextView optionTitleTextView = (TextView) rootView.findViewById(ViewIds.optionTitle);
            TextView optionDescTextView = (TextView) rootView.findViewById(ViewIds.optionDesc);

            optionTitleTextView.setText(commonInfoObj.optString("title"));
            optionDescTextView.setText(commonInfoObj.optString("desc"));

            optionLayout.setVisibility(VISIBLE);
        } else {
            optionLayout.setVisibility(GONE);
        }
    }

    public final void bindPointList(View rootView, JSONArray commonInfoArray) {
        TextView pointListTextView = (TextView) rootView.findViewById(ViewIds.pointList);

        // Null and an empty array both hide the points line.
        if(commonInfoArray != null && commonInfoArray.length() > 0) {
            String pointListStr = "";

            // Items are joined with " / ", so ["A","B"] gives "A / B" before the suffix is added.
            for(int i = 0; i < commonInfoArray.length(); i++) {
                if (i != 0) {
                    pointListStr += " / ";
                }

                pointListStr += commonInfoArray.optString(i);
            }

            pointListTextView.setText(pointListStr.concat(" 적립"));
            pointListTextView.setVisibility(VISIBLE);
        } else {
            pointListTextView.setVisibility(GONE);
        }
    }

    public final void bindSalePrices(View rootView, CellCreator.CellTag tagObj, JSONArray priceArray) {
        if(priceArray != null && priceArray.length() > 0) {
            JSONObject priceObj = null;
            View layout = null;
            TextView priceTextView = null;
            TextView priceCountTextView = null;
            TextView unitTextView = null;
            TextView priceWonTiltView = null;
            // At most priceLayoutIds.length (4) rows are filled. With 6 prices only the first 4
            // show. Layouts past the array length are hidden.
            int size = Math.min(priceArray.length(), priceLayoutIds.length);
            // Rows from the price count up to four are hidden; with two prices, rows 2 and 3 go.
            for(int i = size; i < priceLayoutIds.length; i++) {
                rootView.findViewById(priceLayoutIds[i]).setVisibility(GONE);
            }
            for(int i = 0; i < size; i++) {
                priceObj = priceArray.optJSONObject(i);
                layout = rootView.findViewById(priceLayoutIds[i]);
                priceTextView = (TextView)layout.findViewById(ViewIds.priceText);
                priceCountTextView = (TextView)layout.findViewById(ViewIds.priceCount);
                unitTextView = (TextView)layout.findViewById(ViewIds.unitText);
                priceWonTiltView = (TextView)layout.findViewById(ViewIds.priceWonTilt);

                // An empty name hides the label, leaving only the amount in that row.
                if(!"".equals(priceObj.optString("name"))) {
                    priceTextView.setText(priceObj.optString("name"));
                    priceTextView.setVisibility(VISIBLE);
                }else{
                    priceTextView.setVisibility(GONE);
                }
                priceCountTextView.setText(priceObj.optString("price"));

                // The unit and the tilted price views may be absent from a row, so each is set
                // only when found; the unit falls back to a fixed text when the product has no
                // unitTxt.
                if(unitTextView != null) {
                    if (tagObj.data.has("unitTxt")) {
                        unitTextView.setText(tagObj.data.optString("unitTxt"));
                    } else {
                        unitTextView.setText("원");
                    }
                }

                if(priceWonTiltView != null) {
                    DisplayUtil.setTextById(tagObj.data.optString("optPrcText"), layout, ViewIds.priceWonTilt);
                }

                layout.setVisibility(VISIBLE);
            }
        } else {
            // With no price list, every row is hidden and then the first row is shown again with
            // finalPrc and no label.
            for(int i = 0; i < priceLayoutIds.length; i++) {
                rootView.findViewById(priceLayoutIds[i]).setVisibility(GONE);
            }

            View layout = rootView.findViewById(priceLayoutIds[0]);
            TextView priceTextView = (TextView)layout.findViewById(ViewIds.priceText);
            TextView priceCountTextView = (TextView)layout.findViewById(ViewIds.priceCount);
            TextView unitTextView = (TextView)layout.findViewById(ViewIds.unitText);
            TextView priceWonTiltView = (TextView)layout.findViewById(ViewIds.priceWonTilt);

            priceTextView.setVisibility(GONE);
            priceCountTextView.setText(tagObj.data.optString("finalPrc"));

            if(unitTextView != null) {
                if (tagObj.data.has("unitTxt")) {
                    unitTextView.setText(tagObj.data.optString("unitTxt"));
                } else {
                    unitTextView.setText("원");
                }
            }

            if(priceWonTiltView != null) {
                DisplayUtil.setTextById(tagObj.data.optString("optPrcText"), layout, ViewIds.priceWonTilt);
            }

            layout.setVisibility(VISIBLE);
        }
    }

    public final void bindImages(View rootView, CellCreator.CellTag tagObj) {
        JSONObject dataObj = tagObj.data;

        String adultProduct = dataObj.optString("adultProduct");
        // An adult item shows the marker view and skips loading the product image entirely.
        if("Y".equals(adultProduct)) {
            rootView.findViewById(ViewIds.img19).setVisibility(VISIBLE);
        } else {
            rootView.findViewById(ViewIds.img19).setVisibility(GONE);

            // The size token in the image URL is swapped, so ".../450x450/a.jpg" becomes
            // ".../300x300/a.jpg"; URLs without that token pass through unchanged.
            String imgUrl = dataObj.optString("img1").replace("450x450", "300x300");

            GlideImageView img = (GlideImageView)rootView.findViewById(ViewIds.img);
            img.setImageUrl(DataManager.getInstance().getImageUrl(imgUrl));
        }

        // The sold-out marker is applied on both branches, adult or not.
        ProductGridCell3.applySoldOutVisibility(rootView, ViewIds.img_sold_out, dataObj);
    }

    public final void bindCatalog(View rootView, JSONObject commonInfoObj) {
        View catalogLayout = rootView.findViewById(ViewIds.catalogLayout);

        if(commonInfoObj != null) {
            TextView minPriceTextView = (TextView) rootView.findViewById(ViewIds.min);
            TextView maxPriceTextView = (TextView) rootView.findViewById(ViewIds.max);
            TextView moreUrlTextView = (TextView) rootView.findViewById(ViewIds.moreUrl);
            TextView modelNameTextView = (TextView) rootView.findViewById(ViewIds.modelName);

            minPriceTextView.setText(commonInfoObj.optString("minPrice"));
            maxPriceTextView.setText(commonInfoObj.optString("maxPrice"));
            moreUrlTextView.setText(String.format("%s개 상품", commonInfoObj.optString("count")));
            modelNameTextView.setText(String.format("/ %s", commonInfoObj.optString("name")));

            catalogLayout.setVisibility(VISIBLE);
        } else {
            catalogLayout.setVisibility(GONE);
        }
    }

    public final void bindSeller(View rootView, JSONObject commonInfoObj) {
        View sellerLayout = rootView.findViewById(ViewIds.sellerLayout);

        if (commonInfoObj != null) {
            ImageView typeIconImageView = (ImageView) rootView.findViewById(ViewIds.headOfficeIcon);
            TextView sellerNameTextView = (TextView) rootView.findViewById(ViewIds.sellerName);

            // The head office icon shows for "Y" in any letter case.
            if("Y".equalsIgnoreCase(commonInfoObj.optString("headOfficeYN"))) {
                typeIconImageView.setVisibility(VISIBLE);
            } else {
                typeIconImageView.setVisibility(GONE);
            }

            // An empty seller name hides the whole name row, not just the text.
            if(!"".equals(commonInfoObj.optString("sellerName"))) {
                sellerNameTextView.setText(commonInfoObj.optString("sellerName"));
                rootView.findViewById(ViewIds.sellerNameLayout).setVisibility(VISIBLE);
            } else {
                rootView.findViewById(ViewIds.sellerNameLayout).setVisibility(GONE);
            }

            JSONObject csInfo = commonInfoObj.optJSONObject("csInfo");
            View csLayout = rootView.findViewById(ViewIds.csLayout);

            if(csInfo != null) {
                TextView csTitleTextView = (TextView) rootView.findViewById(ViewIds.csTitle);
                TextView csDescTextView = (TextView) rootView.findViewById(ViewIds.csDescription);

                csTitleTextView.setText(csInfo.optString("title"));

                // The " / " separator is added only when both title and desc are non-empty; title
                // "T" with desc "D" shows "T" then " / D", while an empty title shows "D" alone.
                if("".equals(csInfo.optString("title")) || "".equals(csInfo.optString("desc"))) {
                    csDescTextView.setText(csInfo.optString("desc"));
                } else {
                    csDescTextView.setText(String.format(" / %s", csInfo.optString("desc")));
                }

                csLayout.setVisibility(VISIBLE);
            } else {
                csLayout.setVisibility(GONE);
            }

            sellerLayout.setVisibility(VISIBLE);
        } else {
            sellerLayout.setVisibility(GONE);
        }
    }

    public final void bindSellerPromotion(View rootView, JSONObject commonInfoObj) {
        View sellerPromotionLayout = rootView.findViewById(ViewIds.sellerPromotionLayout);

        // The promotion block is optional in the layout, so when it is absent the method does
        // nothing.
        if(sellerPromotionLayout == null) return;

        if(commonInfoObj != null) {
            final String title = commonInfoObj.optString("title");
            final String linkUrl = commonInfoObj.optString("linkUrl");
            final String hasCardYn = commonInfoObj.optString("hasCardYn");
            final String buttonText = commonInfoObj.optString("buttonText");

            TextView sellerPromotionTitleTextView = (TextView) sellerPromotionLayout.findViewById(ViewIds.sellerPromotionTitle);

            if(sellerPromotionTitleTextView != null) {
                sellerPromotionTitleTextView.setText(title);
            }

            TextView sellerPromotionLinkTextView = (TextView)sellerPromotionLayout.findViewById(ViewIds.sellerPromotionLinkText);

            if(sellerPromotionLinkTextView != null) {
                sellerPromotionLinkTextView.setText(buttonText);

                // hasCardYn chooses the trailing icon: the arrow for "Y", the card-down icon
                // otherwise.
                if("Y".equals(hasCardYn)) {
                    sellerPromotionLinkTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.arrow_13, 0);
                } else {
                    sellerPromotionLinkTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.card_down_11, 0);
                }
            }

            sellerPromotionLayout.findViewById(ViewIds.sellerPromotionWrap).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ClickTracker.sendViewClickLog(v);

                        // This click has no CellTag, so the panel is dismissed with null before
                        // the promotion link opens.
                        CellActions.dismissPopup(null);

                        HbComponentManager.getInstance().openUrl(linkUrl);
                    } catch(Exception e) {
                        Logger.logException("SearchSeeMoreView", e);
                    }
                }
            });

            sellerPromotionLayout.setVisibility(VISIBLE);
        } else {
            sellerPromotionLayout.setVisibility(GONE);
        }
    }
}
