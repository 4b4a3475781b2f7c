/*
 * Fills a product detail layer from the JSON held in a CellCreator.CellTag and handles taps inside
 * it. bindData sets the static rootView first and fills the header: name, image, stars, review
 * count, badge and like state. It then hides every optional section and shows only those that the
 * data asks for, either through the typed entries in moreLayerInfo.items or, when that list is
 * missing or empty, through a fixed set of top-level fields. All tappable views share the static
 * detailClickListener, which reads the CellTag back from each view's tag. A like tap goes from
 * requestLike to requestLikeToggle and the network, and on success setLikeState redraws whatever
 * view the static rootView points to. The static isPopup flag, set at the end of bindData, makes
 * onMeasure cap the scroll area's height.
 */
package com.renvadex.search.seemore;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.accesslog.AccessLogger;
import com.renvadex.cell.CellCreator;
import com.renvadex.cell.each.CellActions;
import com.renvadex.cell.each.CellBinder;
import com.renvadex.cell.each.SearchLifeProductCell3;
import com.renvadex.cell.each.ProductGridCell3;
import com.renvadex.data.DataManager;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.hybrid.util.LayoutUtil;
import com.renvadex.intro.Intro;
import com.renvadex.lockscreen.LockScreenInstance;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.retrofit.ApiCalls;
import com.renvadex.setting.AppLoginActivity;
import com.renvadex.subfragment.product.CircularGraphView;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.util.DisplayUtil;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchSeeMoreWhiteView extends FrameLayout {
    /**
     * Five star view ids, handed to CellBinder.setStarRating together with the buySatisfyGrd grade
     * in bindData.
     */
    public final static int[] starIds = {ViewIds.star1, ViewIds.star2, ViewIds.star3, ViewIds.star4, ViewIds.star5};
    /**
     * Four price rows. Their count caps how many price entries bindSalePrices and bindPrice can
     * show, and row 0 is reused as the single finalPrc row when no price list is given.
     */
    public final static int[] priceLayoutIds = {ViewIds.priceLayout1, ViewIds.priceLayout2, ViewIds.priceLayout3, ViewIds.priceLayout4};
    /**
     * Every bindData call overwrites this with its own ViewIds.rootView child, so it always refers
     * to the most recently bound layer. It is null until the first bind.
     */
    public static View rootView = null;

    /**
     * Gives the like callback the last bound root, which is not necessarily the view whose like
     * button was tapped. It returns null before any bindData.
     */
    public static View getCurrentRootView() {
        return rootView;
    }

    /**
     * Thin entry point used by the click listener. likeYn is the state to apply once the request
     * succeeds, not the current state.
     */
    public static void requestLike(CellCreator.CellTag cellTag, String requestUrl, final String likeYn){
        requestLikeToggle(cellTag, requestUrl, likeYn);
    }

    /**
     * Delegates to setLikeState. It is called from the network callback after a successful toggle.
     */
    public static void refreshLikeState(final View dlgView, final String likeYn, final String likeCnt) {
        setLikeState(dlgView, likeYn, likeCnt);
    }

    /**
     * Sends the add or remove like request, then writes the new state into the cached JSON and
     * redraws the like row. When ensureLoaded() is false, no request is sent; it starts
     * AppLoginActivity and closes the layer instead.
     */
    public static void requestLikeToggle(final CellCreator.CellTag cellTag, final String requestUrl, final String likeYn) {
        if (LockScreenInstance.getInstance().ensureLoaded()) {
            // The UI is left alone until this callback runs, so the like button keeps its old
            // selected state while the request is in flight.
            ApiCalls.requestCached(requestUrl, 1, true, new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        // A non-2xx response, or a resultCd other than "success", ends here
                        // silently: neither the JSON nor the view changes.
                        if (response.isSuccessful()) {
                            JSONObject responseJson = new JSONObject(response.body());
                            if ("success".equals(responseJson.optString("resultCd", ""))) {
                                // optJSONObject returns the object held inside cellTag.data, so
                                // the put below changes the cached data itself, and the next
                                // bindData of this tag shows the new likeYn. If moreLayerInfo or
                                // likeBtn is absent, the NullPointerException is caught below and
                                // nothing is redrawn.
                                JSONObject moreLayerInfo = cellTag.data.optJSONObject("moreLayerInfo");
                                JSONObject likeBtn = moreLayerInfo.optJSONObject("likeBtn");
                                likeBtn.put("likeYn", likeYn);
                                CellActions.storeMoreLayerInfo(cellTag, moreLayerInfo);
                                // The count comes from the response's likeCnt, not from the cached
                                // likeCount. If likeCnt is missing, optString gives "", and
                                // setLikeState logs the parse failure and shows empty text.
                                SearchSeeMoreWhiteView.refreshLikeState(SearchSeeMoreWhiteView.getCurrentRootView(), likeYn, responseJson.optString("likeCnt"));
                            }
                        }
                    } catch(Exception e) {
                        // Catches JSON parse errors from the body as well as null lookups. Either
                        // way the like state stays as it was.
                        AppLog.logThrowable(e);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // A transport failure is only logged. Because the selected state did not
                    // change, the next tap sends the same request again.
                    AppLog.logThrowable(t);
                }
            });
        } else {
            // This branch runs when ensureLoaded() is false and passes the "login" URL from
            // DataManager to the login screen.
            String loginURL = DataManager.getInstance().getUrl("login");
            Intent intent = new Intent(Intro.instance, AppLoginActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses an AppLoginActivity already in the task and closes
            // the activities above it, rather than stacking a second copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("URL", loginURL);
            // The result is delivered to Intro.instance's onActivityResult under request code 79.
            // Intro.instance must be non-null at this point.
            Intro.instance.startActivityForResult(intent, 79);

            // The layer is closed on this path too. The like is not recorded, so the user has to
            // tap again after returning.
            CellActions.dismissPopup(cellTag);
        }
    }

    /**
     * The selected state set here is what detailClickListener reads to choose between
     * removeLikeUrl and addLikeUrl, so this method decides the direction of the next toggle. Only
     * "Y" counts as liked; null, "" or "N" all show the unliked icon.
     */
    public static void setLikeState(View rootView, final String likeYn, final String likeCnt) {
        ViewGroup likeLayout = (ViewGroup)rootView.findViewById(ViewIds.likeLayout);
        ImageView likeImg = (ImageView)likeLayout.findViewById(ViewIds.likeIcon);
        TextView  likeTxt = (TextView) likeLayout.findViewById(ViewIds.likeText);
        if("Y".equals(likeYn)){
            likeLayout.setSelected(true);
            likeImg.setImageResource(DrawableIds.ic_like_living);
        }else{
            likeLayout.setSelected(false);
            likeImg.setImageResource(DrawableIds.ic_like_15);
        }

        // Counts above 999 are shown as "999+"
        String strLikeCnt = likeCnt;
        try {
            // Commas are removed before parsing, so "1,234" becomes 1234 and is shown as "999+",
            // while "12" is shown as is. Text that cannot be parsed, such as "", is logged and
            // shown unchanged.
            int likeCntValue = Integer.parseInt(likeCnt.replaceAll(",", ""));
            if (likeCntValue > 999) {
                strLikeCnt = "999+";
            }
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
        likeTxt.setText(strLikeCnt);
    }

    /**
     * Shared by all instances, so the last bindData decides whether onMeasure caps the height. It
     * stays false until some bind sets JSON_MORELAYER_IS_POP.
     */
    public static boolean isPopup = false;
    /**
     * Inflates the layout straight into this FrameLayout, so every ViewIds lookup in bindData and
     * the binders finds its child views.
     */
    public final void inflateLayout(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(LayoutIds.cell_search_product_seemore_white, this);
    }

    /**
     * Each of the three constructors inflates, so the view has its children whether it is built in
     * code or from XML.
     */
    public SearchSeeMoreWhiteView(Context context) {
        super(context);
        inflateLayout(context);
    }

    public SearchSeeMoreWhiteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public SearchSeeMoreWhiteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    /**
     * The order matters here. rootView is set before the binders that receive it, optional
     * sections are hidden before the data turns some back on, and isPopup is set last for the next
     * measure pass. moreLayerInfo must be present; nothing here catches the NullPointerException
     * its absence would cause.
     */
    public void bindData(Context context, CellCreator.CellTag cellTag) {
        JSONObject _tmpJson = cellTag.data;
        JSONObject moreLayerInfoJson = _tmpJson.optJSONObject("moreLayerInfo");

        rootView = this.findViewById(ViewIds.rootView);

        // optString returns "" for a missing name, so trim() does not fail.
        String prdNm = _tmpJson.optString("prdNm").trim();
        ((TextView)rootView.findViewById(ViewIds.prdNm)).setText(prdNm);

        bindImage(rootView, cellTag);

        // A missing grade becomes 0 before it is passed to the star binder.
        int grd = _tmpJson.optInt("buySatisfyGrd", 0);
        CellBinder.setStarRating(rootView, grd, starIds);

        bindReviewCount(rootView, _tmpJson.optString("reviewCount"));
        bindServiceBadge(rootView, _tmpJson);

        // When likeBtn is absent, the like row keeps whatever state it had before. The cached key
        // read here is likeCount, while the server reply uses likeCnt.
        if(moreLayerInfoJson.has("likeBtn")){
            setLikeState(rootView, moreLayerInfoJson.optJSONObject("likeBtn").optString("likeYn"), moreLayerInfoJson.optJSONObject("likeBtn").optString("likeCount"));
        }

        // Resets every optional section to hidden so a rebind cannot keep sections left over from
        // the previous product. Each binder below makes only its own section visible again.
        this.findViewById(ViewIds.priceLayoutContainer).setVisibility(View.GONE);
        this.findViewById(ViewIds.graph_layout).setVisibility(View.GONE);
        this.findViewById(ViewIds.optionLayout).setVisibility(View.GONE);
        this.findViewById(ViewIds.catalogLayout).setVisibility(View.GONE);
		this.findViewById(ViewIds.sellerLayout).setVisibility(View.GONE);
        this.findViewById(ViewIds.etcLayout).setVisibility(View.GONE);
        this.findViewById(ViewIds.serviceAreaLayout).setVisibility(View.GONE);
        this.findViewById(ViewIds.package_products).setVisibility(View.GONE);
        this.findViewById(ViewIds.review_layout).setVisibility(View.GONE);
        findViewById(ViewIds.sellerLayout).setVisibility(View.GONE);


        // Each entry has a type and an info object. Unknown types are skipped, and the order of
        // the entries does not reorder the fixed sections in the layout. The deliveryDesc, option,
        // catalog and etc branches read their data from moreLayerInfo itself, not from the entry's
        // info. The price, rating, review, area and package branches call methods on info, so an
        // entry without it throws out of bindData.
        JSONArray items = moreLayerInfoJson.optJSONArray("items");
        if (items != null && items.length() > 0) {
            for (int i=0; i<items.length(); i++) {
                JSONObject obj = items.optJSONObject(i);
                String type = obj.optString("type");
                JSONObject info = obj.optJSONObject("info");
                if ("price".equals(type)) {
                    bindPrice(rootView, cellTag, info);
                } else if ("rating".equals(type)) {
                    bindRating(context, rootView, cellTag, info.optJSONArray("items"));
                } else if ("review".equals(type)) {
                    bindReviews(context, rootView, cellTag, info.optJSONArray("items"));
                } else if ("seller".equals(type)) {
                    bindSellerSummary(rootView, info);
                } else if ("area".equals(type)) {
                    bindServiceArea(rootView, info);
                } else if ("deliveryDesc".equals(type)) {
                    bindDeliveryDesc(rootView, moreLayerInfoJson.optString("deliveryDesc"));
                } else if ("option".equals(type)) {
                    bindOption(rootView, moreLayerInfoJson.optJSONObject("optionTextInfo"));
                } else if ("catalog".equals(type)) {
                    bindCatalogInfo(rootView, moreLayerInfoJson.optJSONObject("catalog"));
                } else if ("etc".equals(type)) {
                    bindEtcBrand(rootView, moreLayerInfoJson.optJSONObject("brandFilterBtn"));
                } else if ("package".equals(type)) {
                    bindPackageProducts(context, rootView, info.optJSONArray("items"));
                }
            }
        } else {
            bindSalePrices(rootView, cellTag, _tmpJson.optJSONArray("salePrices"));
            bindDeliveryInfo(rootView, moreLayerInfoJson.optString("deliveryDesc"));
            bindPointList(rootView, moreLayerInfoJson.optJSONArray("pointList"));
            bindOption(rootView, moreLayerInfoJson.optJSONObject("optionTextInfo"));
            bindCatalog(rootView, moreLayerInfoJson.optJSONObject("catalog"));
            bindSellerDetail(rootView, moreLayerInfoJson.optJSONObject("seller"));
            bindBrandFilter(rootView, moreLayerInfoJson.optJSONObject("brandFilterBtn"));
        }

        // detailClickListener finds its data only through the view's tag, so every view given the
        // listener here also gets the CellTag.
        this.findViewById(ViewIds.closeBtn).setTag(cellTag);
        this.findViewById(ViewIds.closeBtn).setOnClickListener(detailClickListener);
        this.findViewById(ViewIds.goDetailBtn).setTag(cellTag);
        this.findViewById(ViewIds.goDetailBtn).setOnClickListener(detailClickListener);

        this.findViewById(ViewIds.likeLayout).setTag(cellTag);
        this.findViewById(ViewIds.likeLayout).setOnClickListener(detailClickListener);
        this.findViewById(ViewIds.catalogLayout).setTag(cellTag);
        this.findViewById(ViewIds.catalogLayout).setOnClickListener(detailClickListener);
        this.findViewById(ViewIds.sellerLayout).setTag(cellTag);
        this.findViewById(ViewIds.sellerLayout).setOnClickListener(detailClickListener);
        this.findViewById(ViewIds.brandLayout).setTag(cellTag);
        this.findViewById(ViewIds.brandLayout).setOnClickListener(detailClickListener);

        // The background's id matches none of the listener's branches, so a tap there does nothing
        // beyond click tracking. Being clickable, however, it keeps taps from reaching views
        // behind the layer.
        this.findViewById(ViewIds.rootView).setOnClickListener(detailClickListener);


        // Read by onMeasure. Setting it after binding means the capped height applies from the
        // next measure pass.
        isPopup = _tmpJson.optBoolean("JSON_MORELAYER_IS_POP", false);
    }
    /**
     * Null or empty text hides the delivery line; otherwise the line shows the text.
     */
    public final void bindDeliveryInfo(View rootView, String deliveryInfo) {
        TextView deliveryView = (TextView)rootView.findViewById(ViewIds.deliveryInfo);
        if (deliveryInfo != null && !"".equals(deliveryInfo)) {
            deliveryView.setText(deliveryInfo);
            deliveryView.setVisibility(View.VISIBLE);
        } else {
            deliveryView.setVisibility(View.GONE);
        }
    }

    /**
     * Same as bindDeliveryInfo, except that it also unhides priceLayoutContainer, which bindData
     * hid before the items loop.
     */
    public final void bindDeliveryDesc(View rootView, String deliveryInfo) {
        findViewById(ViewIds.priceLayoutContainer).setVisibility(View.VISIBLE);
        TextView deliveryView = (TextView)rootView.findViewById(ViewIds.deliveryInfo);
        if (deliveryInfo != null && !"".equals(deliveryInfo)) {
            deliveryView.setText(deliveryInfo);
            deliveryView.setVisibility(View.VISIBLE);
        } else {
            deliveryView.setVisibility(View.GONE);
        }
    }

    /**
     * etcLayout is hidden first and shown again only when brand data exists. For example,
     * brandName "abc" with count "12" shows "'abc'" and "12개 상품".
     */
    public final void bindBrandFilter(View rootView, JSONObject info) {
        View etcLayout = rootView.findViewById(ViewIds.etcLayout);
        View brandLayout = rootView.findViewById(ViewIds.brandLayout);
        etcLayout.setVisibility(View.GONE);

        if (info != null) {
            TextView brandTitle = (TextView)rootView.findViewById(ViewIds.brandTitle);
            TextView brandCount = (TextView)rootView.findViewById(ViewIds.brandCount);

            brandTitle.setText("'" + info.optString("brandName") + "'");
            brandCount.setText(info.optString("count") + "개 상품");
            brandLayout.setVisibility(View.VISIBLE);
            etcLayout.setVisibility(View.VISIBLE);
        } else {
            brandLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The items-path twin of bindBrandFilter, with the same hiding order and text format, called
     * for "etc" entries.
     */
    public final void bindEtcBrand(View rootView, JSONObject info) {
        View etcLayout = rootView.findViewById(ViewIds.etcLayout);
        View brandLayout = rootView.findViewById(ViewIds.brandLayout);
        etcLayout.setVisibility(View.GONE);

        if (info != null) {
            TextView brandTitle = (TextView)rootView.findViewById(ViewIds.brandTitle);
            TextView brandCount = (TextView)rootView.findViewById(ViewIds.brandCount);

            brandTitle.setText("'" + info.optString("brandName") + "'");
            brandCount.setText(info.optString("count") + "개 상품");
            brandLayout.setVisibility(View.VISIBLE);
            etcLayout.setVisibility(View.VISIBLE);
        } else {
            brandLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Shown only when lifePlusInfo exists and has a type. The badge shows that type string as is.
     */
    public final void bindServiceBadge(View rootView, JSONObject data){
        TextView serviceBadge = (TextView)rootView.findViewById(ViewIds.service_badge);
        if(data.has("lifePlusInfo") && data.optJSONObject("lifePlusInfo").has("type")) {
            serviceBadge.setText(data.optJSONObject("lifePlusInfo").optString("type"));
            serviceBadge.setVisibility(View.VISIBLE);
        }else{
            serviceBadge.setVisibility(View.GONE);
        }
    }
    /**
     * A null option hides the whole option row. Missing title or desc fields become empty text.
     */
    public final void bindOption(View rootView, JSONObject option) {
        View optionLayout = rootView.findViewById(ViewIds.optionLayout);

        if (option != null) {
            TextView optionTitle = (TextView)rootView.findViewById(ViewIds.optionTitle);
            TextView optionDesc = (TextView)rootView.findViewById(ViewIds.optionDesc);

            optionTitle.setText(option.optString("title"));
            optionDesc.setText(option.optString("desc"));
            optionLayout.setVisibility(View.VISIBLE);
        } else {
            optionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Works only as a popup on a visible view. For example, on a 2000px screen the cap is 1200;
     * content measured at 1500 is fixed to 1200, and content measured at 800 goes back to
     * WRAP_CONTENT. The height is written into the existing LayoutParams without requesting
     * layout, so it takes effect on a later measure, not the one super just finished. A measured
     * height exactly equal to the cap changes nothing.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // As a popup, the scroll area is limited to 60% of the screen height
            int maxHeight = (int)(ScreenInfo.shared().getHeightPx() * 0.6);
            if(isPopup && this.getVisibility() == View.VISIBLE){
                if(this.getLayoutParams() != null && this.findViewById(ViewIds.detailScrollLayout).getMeasuredHeight() > maxHeight){
                    this.findViewById(ViewIds.detailScrollLayout).getLayoutParams().height = maxHeight;
                }else{
                    if(this.findViewById(ViewIds.detailScrollLayout).getMeasuredHeight() < maxHeight){
                        this.findViewById(ViewIds.detailScrollLayout).getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }
                }

            }
        } catch(Exception e) {
            // Errors such as a missing detailScrollLayout are logged after super.onMeasure has
            // already set this view's size, so measurement itself still completes.
            AppLog.logException("SearchSeeMoreView", e);
        }
    }

    /**
     * The container is cleared first, so rebinding does not stack duplicates. Each product cell is
     * created and then filled with its index through SearchLifeProductCell3.
     */
    public final void bindPackageProducts(Context context, View rootView, JSONArray packageProducts) {
        HorizontalScrollView horizontalScrollView = (HorizontalScrollView)rootView.findViewById(ViewIds.package_products);
        ViewGroup productContainer = rootView.findViewById(ViewIds.package_product_container);
        productContainer.removeAllViews();

        if (packageProducts != null && packageProducts.length() > 0) {
            horizontalScrollView.setVisibility(View.VISIBLE);

            for (int i = 0; i < packageProducts.length(); i++) {
                View packageSubView = SearchLifeProductCell3.createListCell(context, packageProducts.optJSONObject(i), null);
                SearchLifeProductCell3.updateListCell(context, packageProducts.optJSONObject(i), packageSubView, i);

                productContainer.addView(packageSubView);
            }
        } else {
            horizontalScrollView.setVisibility(View.GONE);
        }
    }

    /**
     * Joins the entries with " / " and appends " 적립"; for example, ["a", "b"] becomes "a / b 적립".
     * A null or empty list hides the line.
     */
    public final void bindPointList(View rootView, JSONArray pointList) {
        TextView pointListView = (TextView)rootView.findViewById(ViewIds.pointList);

        if (pointList != null && pointList.length() > 0) {
            String pointListStr = "";
            for (int i=0; i<pointList.length(); i++) {
                if (i != 0) pointListStr = pointListStr.concat(" / ");
                pointListStr += pointList.optString(i);
            }
            pointListStr = pointListStr.concat(" 적립");
            pointListView.setText(pointListStr);
            pointListView.setVisibility(View.VISIBLE);
        } else {
            pointListView.setVisibility(View.GONE);
        }
    }

    /**
     * Also unhides priceLayoutContainer. When the list is null or empty, all rows are hidden and
     * row 0 alone shows finalPrc with no label.
     */
    public final void bindSalePrices(View rootView, CellCreator.CellTag cellTag, JSONArray salePrices) {
        findViewById(ViewIds.priceLayoutContainer).setVisibility(View.VISIBLE);
        if (salePrices != null && salePrices.length() > 0) {
            // No more than four price rows exist, so extra entries are ignored. Six prices fill
            // four rows. Rows past the entry count are hidden.
            int priceLayoutSize = Math.min(salePrices.length(), priceLayoutIds.length);
            for (int i=priceLayoutSize; i<priceLayoutIds.length; i++) {
                rootView.findViewById(priceLayoutIds[i]).setVisibility(View.GONE);
            }
            for (int i=0; i<priceLayoutSize; i++) {
                JSONObject priceJson = salePrices.optJSONObject(i);

                View priceLayout = rootView.findViewById(priceLayoutIds[i]);
                TextView priceKindText = (TextView)priceLayout.findViewById(ViewIds.priceText);
                TextView priceText = (TextView)priceLayout.findViewById(ViewIds.priceCount);
                TextView unitText = (TextView)priceLayout.findViewById(ViewIds.unitText);

                // An entry with an empty or missing name hides the label and shows the price
                // alone.
                if (!"".equals(priceJson.optString("name"))) {
                    priceKindText.setText(priceJson.optString("name"));
                    priceKindText.setVisibility(View.VISIBLE);
                } else {
                    priceKindText.setVisibility(View.GONE);
                }

                priceText.setText(priceJson.optString("price"));
                // The unit view is null-checked because a row layout may lack it. The unit comes
                // from the product's unitTxt, with "원" as the default.
                if(unitText != null){
                    if(cellTag.data.has("unitTxt")){
                        unitText.setText(cellTag.data.optString("unitTxt"));
                    }else {
                        unitText.setText("원");
                    }
                }
                priceLayout.setVisibility(View.VISIBLE);
            }
        } else {
            for (int i=0; i<priceLayoutIds.length; i++) {
                rootView.findViewById(priceLayoutIds[i]).setVisibility(View.GONE);
            }

            View priceLayout = rootView.findViewById(priceLayoutIds[0]);
            TextView priceKindText = (TextView)priceLayout.findViewById(ViewIds.priceText);
            TextView priceText = (TextView)priceLayout.findViewById(ViewIds.priceCount);
            TextView unitText = (TextView)priceLayout.findViewById(ViewIds.unitText);

            priceKindText.setVisibility(View.GONE);
            priceText.setText(cellTag.data.optString("finalPrc"));
            if(unitText != null){
                if(cellTag.data.has("unitTxt")){
                    unitText.setText(cellTag.data.optString("unitTxt"));
                }else {
                    unitText.setText("원");
                }
            }
            priceLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The items-path price binder. Prices come from info.prices, each entry may carry its own
     * unitText (default "원"), and the optPrcText line is filled only in rows that have a
     * priceWonTilt view. Unlike bindSalePrices, the list branch does not hide rows past the entry
     * count.
     */
    public final void bindPrice(View rootView, CellCreator.CellTag cellTag, JSONObject priceInfo) {
        findViewById(ViewIds.priceLayoutContainer).setVisibility(View.VISIBLE);
        JSONArray priceList = priceInfo.optJSONArray("prices");
        if (priceList != null && priceList.length() > 0) {
            int priceLayoutSize = Math.min(priceList.length(), priceLayoutIds.length);
            for (int i=0; i<priceLayoutSize; i++) {
                JSONObject priceJson = priceList.optJSONObject(i);

                View priceLayout = rootView.findViewById(priceLayoutIds[i]);
                TextView priceKindText = (TextView)priceLayout.findViewById(ViewIds.priceText);
                TextView priceText = (TextView)priceLayout.findViewById(ViewIds.priceCount);
                TextView unitText = (TextView)priceLayout.findViewById(ViewIds.unitText);
                TextView priceWonTilt = (TextView)priceLayout.findViewById(ViewIds.priceWonTilt);

                if (!"".equals(priceJson.optString("name"))) {
                    priceKindText.setText(priceJson.optString("name"));
                    priceKindText.setVisibility(View.VISIBLE);
                } else {
                    priceKindText.setVisibility(View.GONE);
                }

                priceText.setText(priceJson.optString("price"));
                unitText.setText(priceJson.optString("unitText", "원"));

                if(priceWonTilt != null){
                    DisplayUtil.setTextById(cellTag.data.optString("optPrcText"), priceLayout, ViewIds.priceWonTilt);
                }

                priceLayout.setVisibility(View.VISIBLE);
            }
        } else {
            for (int i=0; i<priceLayoutIds.length; i++) {
                rootView.findViewById(priceLayoutIds[i]).setVisibility(View.GONE);
            }

            View priceLayout = rootView.findViewById(priceLayoutIds[0]);
            TextView priceKindText = (TextView)priceLayout.findViewById(ViewIds.priceText);
            TextView priceText = (TextView)priceLayout.findViewById(ViewIds.priceCount);
            TextView priceWonTilt = (TextView)priceLayout.findViewById(ViewIds.priceWonTilt);

            priceKindText.setVisibility(View.GONE);
            priceText.setText(cellTag.data.optString("finalPrc"));
            if(priceWonTilt != null){
                DisplayUtil.setTextById(cellTag.data.optString("optPrcText"), priceLayout, ViewIds.priceWonTilt);
            }
            priceLayout.setVisibility(View.VISIBLE);
        }

        // The point list comes from this price info, not from moreLayerInfo, and unlike
        // bindPointList it gets no suffix.
        TextView pointList = (TextView) rootView.findViewById(ViewIds.pointList);
        JSONArray pointListJson = priceInfo.optJSONArray("pointList");
        if (pointListJson != null && pointListJson.length() > 0) {
            String pointListStr = "";
            for (int i=0; i<pointListJson.length(); i++) {
                // ["a", "b", "c"] becomes "a / b / c".
                if (i == 0) pointListStr = pointListJson.optString(i);
                else        pointListStr = pointListStr + " / " + pointListJson.optString(i);
            }
            pointList.setText(pointListStr);
            pointList.setVisibility(View.VISIBLE);
        } else {
            pointList.setVisibility(View.GONE);
        }
    }

    /**
     * The sold-out marker is applied in both branches. Only the non-adult branch loads the product
     * image.
     */
    public final void bindImage(View rootView, CellCreator.CellTag cellTag) {
        JSONObject _tmpJson = cellTag.data;
        // Only an exact "Y" counts, so "y" or a missing field loads the normal image.
        boolean isImageAdult = "Y".equals(_tmpJson.optString("adultProduct")) ? true : false;
        if(isImageAdult) {
            rootView.findViewById(ViewIds.img19).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(ViewIds.img19).setVisibility(View.GONE);

            // Asks for a smaller size by swapping the size text, so "p_450x450.jpg" becomes
            // "p_300x300.jpg". A URL without that text is unchanged. The result then goes through
            // DataManager.resolveImageUrl.
            String imgUrl = _tmpJson.optString("img1").replace("450x450", "300x300");
            ((GlideImageView)rootView.findViewById(ViewIds.img)).setImageUrl(DataManager.getInstance().resolveImageUrl(imgUrl));
        }

        ProductGridCell3.applySoldOutVisibility(rootView, ViewIds.img_sold_out, _tmpJson);
    }

    /**
     * Rebuilds one circular graph per rating entry after clearing old ones. The rating value feeds
     * both the score label and the graph's target. The count-up animation runs only when the
     * product JSON sets JSON_MORELAYER_SHOW_ANIM.
     */
    public final void bindRating(Context context, View rootView, CellCreator.CellTag cellTag, JSONArray ratings) {
        if (ratings != null && ratings.length() > 0) {
            ViewGroup graphLayout = (ViewGroup)findViewById(ViewIds.graph_layout);
            graphLayout.setVisibility(View.VISIBLE);
            graphLayout.removeAllViews();
            for (int i=0; i<ratings.length(); i++) {

                // Inflating with the parent but without attaching gives the child the parent's
                // kind of LayoutParams, so the margin below can be set before addView.
                View _child = LayoutInflater.from(getContext()).inflate(LayoutIds.cell_search_product_seemore_white_graph, graphLayout, false);

                if (i > 0) {
                    if(_child.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams viewGrMrgPrm = (ViewGroup.MarginLayoutParams) _child.getLayoutParams();
                        // Every graph after the first is offset 27dp from its left neighbour; the
                        // first keeps the layout's margin.
                        viewGrMrgPrm.leftMargin = (int) LayoutUtil.dpToPx(27, context);
                    }
                }
                graphLayout.addView(_child);

                JSONObject json = ratings.optJSONObject(i);
                CircularGraphView graphView = (CircularGraphView)_child.findViewById(ViewIds.graph);
                TextView marking = (TextView)_child.findViewById(ViewIds.graph_main_label);
                TextView sub_label = (TextView)_child.findViewById(ViewIds.graph_sub_label);
                try {
                    // A missing or invalid color string makes parseColor throw. That is logged,
                    // and the label keeps its layout color.
                    sub_label.setTextColor(Color.parseColor(json.optString("color")));
                }catch(Exception e ){
                    AppLog.logException("SearchSeeMoreView", e);
                }
                TextView score_label = (TextView)_child.findViewById(ViewIds.graph_score_label);
                marking.setText(json.optString("title", ""));
                sub_label.setText(json.optString("comment", ""));
                score_label.setText(json.optString("rating", ""));

                graphView.updateTarget(json.optInt("rating", 0), json.optString("color"));
                if(cellTag.data.optBoolean("JSON_MORELAYER_SHOW_ANIM", false))
                    graphView.startTextAnimation(score_label, json.optInt("rating", 0), 1000);
            }
        } else {
            findViewById(ViewIds.graph_layout).setVisibility(View.GONE);
        }

    }

    /**
     * An empty or "0" count clears the review text. Any other value shows as "리뷰(…)" with the
     * count run through CellCreator.addThousandsSeparators. star_layout is null-checked because
     * the layout may lack it, and it is only ever made visible here, never hidden.
     */
    public final void bindReviewCount(View rootView, String reviewCount) {
        if(!"".equals(reviewCount) && !"0".equals(reviewCount)){
            ((TextView)rootView.findViewById(ViewIds.review_text)).setText("리뷰(" + CellCreator.addThousandsSeparators(reviewCount) + ")");
            if(rootView.findViewById(ViewIds.star_layout) != null){
                rootView.findViewById(ViewIds.star_layout).setVisibility(View.VISIBLE);
            }
        }else{
            ((TextView)rootView.findViewById(ViewIds.review_text)).setText("");
        }
    }

    /**
     * Works like bindRating: old rows are cleared, and one inflated row is added per review,
     * showing name, date and comment.
     */
    public final void bindReviews(Context context, View rootView, CellCreator.CellTag cellTag, JSONArray reviews) {
        if (reviews != null && reviews.length() > 0) {
            ViewGroup reviewLayout = (ViewGroup)findViewById(ViewIds.review_layout);
            reviewLayout.setVisibility(View.VISIBLE);
            reviewLayout.removeAllViews();
            for (int i=0; i<reviews.length(); i++) {
                View _child = LayoutInflater.from(getContext()).inflate(LayoutIds.cell_search_product_seemore_white_review, reviewLayout, false);
                reviewLayout.addView(_child);

                JSONObject json = reviews.optJSONObject(i);
                TextView id_text = (TextView)_child.findViewById(ViewIds.id_text);
                TextView date_text = (TextView)_child.findViewById(ViewIds.date_text);
                // The lookup is scoped to the child row, so it finds the row's review_text rather
                // than the header view with the same id.
                TextView review_text = (TextView)_child.findViewById(ViewIds.review_text);

                id_text.setText(json.optString("name", ""));
                date_text.setText(json.optString("date", ""));
                review_text.setText(json.optString("comment", ""));
            }
        } else {
            findViewById(ViewIds.review_layout).setVisibility(View.GONE);
        }

    }

    /**
     * The fallback-path seller binder, using sellerName and csInfo. For example, csInfo title "T"
     * with desc "D" shows "T" and " / D"; with an empty title the desc shows as "D" with no
     * separator.
     */
    public final void bindSellerDetail(View rootView, JSONObject sellerInfo) {
        View sellerLayout = rootView.findViewById(ViewIds.sellerLayout);
        if (sellerInfo != null) {
            ImageView headOfficeIcon = (ImageView)rootView.findViewById(ViewIds.headOfficeIcon);
            // The head-office icon shows for "Y" in any letter case.
            if ("Y".equalsIgnoreCase(sellerInfo.optString("headOfficeYN"))) {
                headOfficeIcon.setVisibility(View.VISIBLE);
            } else {
                headOfficeIcon.setVisibility(View.GONE);
            }

            if (!"".equals(sellerInfo.optString("sellerName"))) {
                ((TextView)rootView.findViewById(ViewIds.sellerName)).setText(sellerInfo.optString("sellerName"));
                rootView.findViewById(ViewIds.sellerNameLayout).setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(ViewIds.sellerNameLayout).setVisibility(View.GONE);
            }

            View csLayout = rootView.findViewById(ViewIds.csLayout);
            JSONObject csInfo = sellerInfo.optJSONObject("csInfo");
            if (csInfo != null) {
                TextView csTitle = (TextView)rootView.findViewById(ViewIds.csTitle);
                TextView csDesc = (TextView)rootView.findViewById(ViewIds.csDescription);
                csTitle.setText(csInfo.optString("title"));
                if (!"".equals(csInfo.optString("title")) && !"".equals(csInfo.optString("desc"))) {
                    csDesc.setText(" / " + csInfo.optString("desc"));
                } else {
                    csDesc.setText(csInfo.optString("desc"));
                }
                csLayout.setVisibility(View.VISIBLE);
            } else {
                csLayout.setVisibility(View.GONE);
            }

            sellerLayout.setVisibility(View.VISIBLE);
        } else {
            sellerLayout.setVisibility(View.GONE);
        }

    }

	
    /**
     * The items-path seller binder. It reads name, rating, title, description and imgUrl from the
     * entry's info, and hides each part whose value is empty. imgUrl goes to the image view as is,
     * without DataManager.resolveImageUrl.
     */
    public final void bindSellerSummary(View rootView, JSONObject sellerInfo) {
        View sellerLayout = rootView.findViewById(ViewIds.sellerLayout);
        if (sellerInfo != null) {
            GlideImageView sellerImg = (GlideImageView)rootView.findViewById(ViewIds.sellerImg);
            View sellerImgWrap = rootView.findViewById(ViewIds.sellerImgWrap);
            if (!"".equals(sellerInfo.optString("imgUrl"))) {
                sellerImg.setImageUrl(sellerInfo.optString("imgUrl"));
                sellerImgWrap.setVisibility(View.VISIBLE);
            } else {
                sellerImgWrap.setVisibility(View.GONE);
            }

            ImageView headOfficeIcon = (ImageView)rootView.findViewById(ViewIds.headOfficeIcon);
            if ("Y".equalsIgnoreCase(sellerInfo.optString("headOfficeYN"))) {
                headOfficeIcon.setVisibility(View.VISIBLE);
            } else {
                headOfficeIcon.setVisibility(View.GONE);
            }

            if (!"".equals(sellerInfo.optString("name"))) {
                ((TextView)rootView.findViewById(ViewIds.sellerName)).setText(sellerInfo.optString("name"));
                rootView.findViewById(ViewIds.sellerNameLayout).setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(ViewIds.sellerNameLayout).setVisibility(View.GONE);
            }

            if (!"".equals(sellerInfo.optString("rating"))) {
                ((TextView)rootView.findViewById(ViewIds.star_text)).setText(sellerInfo.optString("rating"));
                rootView.findViewById(ViewIds.star_text).setVisibility(View.VISIBLE);
                rootView.findViewById(ViewIds.seller_star).setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(ViewIds.star_text).setVisibility(View.GONE);
                rootView.findViewById(ViewIds.seller_star).setVisibility(View.GONE);
            }

            TextView csTitle = (TextView)rootView.findViewById(ViewIds.csTitle);
            if (!"".equals(sellerInfo.optString("title"))) {
                csTitle.setVisibility(View.VISIBLE);
                csTitle.setText(sellerInfo.optString("title"));
            } else {
                csTitle.setVisibility(View.GONE);
            }

            TextView csDesc = (TextView)rootView.findViewById(ViewIds.csDescription);
            if (!"".equals(sellerInfo.optString("description"))) {
                csDesc.setVisibility(View.VISIBLE);
                csDesc.setText(sellerInfo.optString("description"));
            } else {
                csDesc.setVisibility(View.GONE);
            }

            sellerLayout.setVisibility(View.VISIBLE);
        } else {
            sellerLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Has no null branch. The section is made visible and the title and description are read
     * straight from serviceArea.
     */
    public final void bindServiceArea(View rootView, JSONObject serviceArea) {
        View serviceAreaLayout = rootView.findViewById(ViewIds.serviceAreaLayout);
        serviceAreaLayout.setVisibility(View.VISIBLE);

        TextView serviceTitle = (TextView) serviceAreaLayout.findViewById(ViewIds.serviceTitle);
        TextView serviceDesc = (TextView) serviceAreaLayout.findViewById(ViewIds.serviceDescription);

        serviceTitle.setText(serviceArea.optString("title"));
        serviceDesc.setText(serviceArea.optString("description"));
    }

    /**
     * A null catalog hides the row. Otherwise it shows the min and max prices, the count as "N개
     * 상품", and the name as "/ name"; for example, count "5" with name "m" shows "5개 상품" and "/ m".
     */
    public final void bindCatalog(View rootView, JSONObject catalogInfo) {
        View catalogLayout = rootView.findViewById(ViewIds.catalogLayout);
        if (catalogInfo != null) {
            TextView min = (TextView)rootView.findViewById(ViewIds.min);
            TextView max = (TextView)rootView.findViewById(ViewIds.max);
            TextView moreUrl = (TextView)rootView.findViewById(ViewIds.moreUrl);
            min.setText(catalogInfo.optString("minPrice"));
            max.setText(catalogInfo.optString("maxPrice"));
            moreUrl.setText(catalogInfo.optString("count") + "개 상품");

            TextView modelName = (TextView)rootView.findViewById(ViewIds.modelName);
            modelName.setText("/ " + catalogInfo.optString("name"));
            catalogLayout.setVisibility(View.VISIBLE);
        } else {
            catalogLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Identical to bindCatalog. It is called for "catalog" entries on the items path.
     */
    public final void bindCatalogInfo(View rootView, JSONObject catalogInfo) {
        View catalogLayout = rootView.findViewById(ViewIds.catalogLayout);
        if (catalogInfo != null) {
            TextView min = (TextView)rootView.findViewById(ViewIds.min);
            TextView max = (TextView)rootView.findViewById(ViewIds.max);
            TextView moreUrl = (TextView)rootView.findViewById(ViewIds.moreUrl);
            min.setText(catalogInfo.optString("minPrice"));
            max.setText(catalogInfo.optString("maxPrice"));
            moreUrl.setText(catalogInfo.optString("count") + "개 상품");

            TextView modelName = (TextView)rootView.findViewById(ViewIds.modelName);
            modelName.setText("/ " + catalogInfo.optString("name"));
            catalogLayout.setVisibility(View.VISIBLE);
        } else {
            catalogLayout.setVisibility(View.GONE);
        }
    }

    /**
     * One static listener serves every instance. It tracks the click first, then dispatches on the
     * view id. The close, seller, catalog, detail and brand branches close the layer before
     * opening their URL, while the like branch leaves it open. Any exception, such as a missing
     * tag or missing JSON object, is logged and the tap is dropped.
     */
    public static OnClickListener detailClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            ClickTracker.trackClick(v);
            try {
                CellCreator.CellTag cellTag = (CellCreator.CellTag)v.getTag();
                JSONObject moreLayerInfoJson = cellTag.data.optJSONObject("moreLayerInfo");
                int id = v.getId();
                if (id == ViewIds.closeBtn) {
                    CellActions.dismissPopup(cellTag);
                } else if (id == ViewIds.sellerLayout) {
                    CellActions.dismissPopup(cellTag);
                    // The seller URL is found only among the typed items, at the first "seller"
                    // entry, so on the fallback path a seller tap just closes the layer.
                    JSONArray items = moreLayerInfoJson.optJSONArray("items");
                    if (items != null && items.length() > 0) {
                        for (int i=0; i<items.length(); i++) {
                            JSONObject obj = items.optJSONObject(i);
                            String type = obj.optString("type");
                            JSONObject info = obj.optJSONObject("info");
                            if ("seller".equals(type)) {
                                HbComponentManager.getInstance().openUrl(info.optString("url"));
                                break;
                            }
                        }
                    }
                } else if (id == ViewIds.catalogLayout) {
                    CellActions.dismissPopup(cellTag);

                    JSONObject catalogInfo = moreLayerInfoJson.optJSONObject("catalog");
                    HbComponentManager.getInstance().openUrl(catalogInfo.optString("url"));
                } else if (id == ViewIds.likeLayout) {
                    JSONObject likeBtn = moreLayerInfoJson.optJSONObject("likeBtn");
                    // The selected state comes from setLikeState: a selected row sends
                    // removeLikeUrl with "N", and an unselected row sends addLikeUrl with "Y".
                    if(v.isSelected()) {
                        requestLike(cellTag, likeBtn.optString("removeLikeUrl"), "N");
                    }else{
                        requestLike(cellTag, likeBtn.optString("addLikeUrl"), "Y");
                    }
                } else if (id == ViewIds.goDetailBtn) {
                    CellActions.dismissPopup(cellTag);
                    HbComponentManager.getInstance().openUrl(cellTag.data.optString("prdDtlUrl"));
                    // Opening the detail page also sends the product's adClickTrcUrl tracking URLs
                    // through AccessLogger.
                    AccessLogger.getSharedInstance().sendTrackingUrls(v.getContext(), cellTag.data.optJSONArray("adClickTrcUrl"));
                } else if (id == ViewIds.brandLayout) {
                    CellActions.dismissPopup(cellTag);

                    JSONObject brandFilterBtn = moreLayerInfoJson.optJSONObject("brandFilterBtn");
                    HbComponentManager.getInstance().openUrl(brandFilterBtn.optString("url"));
                }
            } catch(Exception e) {
                AppLog.logException("SearchSeeMoreView", e);
            }
        }
    };
}
