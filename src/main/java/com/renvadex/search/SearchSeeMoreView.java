/*
 * Fills a product's "see more" layer in search results from the product JSON and its nested
 * moreLayerInfo object, and handles taps inside the layer. bindProduct runs a chain of private
 * binders, each of which fills one section or hides it when its data is absent. It then tags each
 * tappable view with the ProductViewTag, so the one static clickListener can recover the product
 * from the tapped view. Taps either toggle the layer, hide it and open a URL, or toggle the like
 * state. Liking sends a network request whose callback refreshes the view held in the static
 * rootView when the request was sent.
 */
package com.renvadex.search;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.renvadex.R;
import com.renvadex.ad.AdClickTracker;
import com.renvadex.cell.PriceFormatter.ProductViewTag;
import com.renvadex.cell.view.ListLayerHelper;
import com.renvadex.cell.view.SoldOutBinder;
import com.renvadex.config.AppConfig;
import com.renvadex.intro.Intro;
import com.renvadex.lockscreen.LockScreenManager;
import com.renvadex.log.ClickLogger;
import com.renvadex.network.ApiRequest;
import com.renvadex.network.ImageLoaderProvider;
import com.renvadex.setting.AppLoginActivity;
import skt.tmall.mobile.navigation.UrlNavigator;
import com.renvadex.util.AppLog;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchSeeMoreView extends FrameLayout {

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

    /**
     * Passing this as the parent attaches the inflated views as children, so later findViewById
     * calls on this view reach them; all three constructors depend on this.
     */
    private void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.cell_search_product_seemore, this);
    }

    /**
     * moreLayerInfo must be present, because its methods are called here without a null check; a
     * product without it makes this method throw. The binders run before the listeners are
     * attached, and each one sets its own section's visibility.
     */
    public void bindProduct(Context context, ProductViewTag viewTag) {
        JSONObject contObj = viewTag.product;
        JSONObject moreLayerInfo = viewTag.product.optJSONObject("moreLayerInfo");
        // rootView is static, so it always points at the most recently bound instance. A like
        // click points it at the clicked like button, which the request callback then refreshes.
        rootView = findViewById(R.id.rootView);

        // optString returns an empty string rather than null for a missing key, so trim cannot
        // fail here.
        String prdNm = contObj.optString("prdNm").trim();

        TextView titleView = (TextView) rootView.findViewById(R.id.prdNm);
        titleView.setText(prdNm);

        bindImage(rootView, viewTag);

        // common
        int buySatisfyGrd = contObj.optInt("buySatisfyGrd", 0);
        ListLayerHelper.bindSatisfaction(rootView, buySatisfyGrd, starIds);
        ListLayerHelper.bindReviewCount(rootView, contObj.optString("reviewCount"));
        // Without a likeBtn entry the like button is not reset, so it keeps whatever a previous
        // bind set.
        if(moreLayerInfo.has("likeBtn")) {
            updateLikeButton(rootView, moreLayerInfo.optJSONObject("likeBtn").optString("likeYn"), moreLayerInfo.optJSONObject("likeBtn").optString("likeCount"));
        }
        bindSalePrices(rootView, viewTag, contObj.optJSONArray("salePrices"));

        // 구매 정보
        bindDeliveryDesc(rootView, moreLayerInfo.optString("deliveryDesc"));
        bindPointList(rootView, moreLayerInfo.optJSONArray("pointList"));
        bindOptionText(rootView, moreLayerInfo.optJSONObject("optionTextInfo"));

        // 판매자 정보
        JSONObject catalogObject = moreLayerInfo.optJSONObject("catalog");
        bindCatalog(rootView, catalogObject);
        JSONObject sellerObject = moreLayerInfo.optJSONObject("seller");
        bindSeller(rootView, sellerObject);

        // etc (image search, brand)
        JSONObject brandObject = moreLayerInfo.optJSONObject("brandFilterBtn");
        JSONObject imageSearchObject = moreLayerInfo.optJSONObject("imageSearchBtn");
        bindBrandAndImageSearch(rootView, brandObject, imageSearchObject);

        // bind button event
        findViewById(R.id.closeBtn).setTag(viewTag);
        findViewById(R.id.closeBtn).setOnClickListener(clickListener);

        findViewById(R.id.goDetailBtn).setTag(viewTag);
        findViewById(R.id.goDetailBtn).setOnClickListener(clickListener);

        findViewById(R.id.likeLayout).setTag(viewTag);
        findViewById(R.id.likeLayout).setOnClickListener(clickListener);

        findViewById(R.id.catalogLayout).setTag(viewTag);
        findViewById(R.id.catalogLayout).setOnClickListener(clickListener);

        findViewById(R.id.sellerLayout).setTag(viewTag);
        findViewById(R.id.sellerLayout).setOnClickListener(clickListener);

        findViewById(R.id.brandLayout).setTag(viewTag);
        findViewById(R.id.brandLayout).setOnClickListener(clickListener);

        findViewById(R.id.imageSearchLayout).setTag(viewTag);
        findViewById(R.id.imageSearchLayout).setOnClickListener(clickListener);

        findViewById(R.id.rootView).setOnClickListener(clickListener);
    }

    /**
     * Logged-in users get the add or remove URL sent as a request; anyone else is sent to login
     * and the layer is hidden.
     */
    private static void requestLikeToggle(final ProductViewTag viewTag, final String url, final String likeYn) {
        if(LockScreenManager.getInstance().isLoggedIn()) {
            // The static rootView is copied into a final local before the request is queued, so
            // the callback updates the like button that was tapped even if a later bind or tap
            // reassigns rootView.
            final View likeView = rootView;
            ApiRequest request = new ApiRequest(Intro.activity, url, "utf-8", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObj = new JSONObject(response);
                        // Only a "success" result changes anything; any other result leaves the
                        // button and the JSON as they were.
                        if(jsonObj.optString("resultCd", "").equals("success")) {
                            JSONObject moreLayerInfo = viewTag.product.optJSONObject("moreLayerInfo");
                            // The new state is written into the product JSON so that a later bind
                            // of this product shows the toggled value.
                            moreLayerInfo.optJSONObject("likeBtn").put("likeYn", likeYn);
                            ListLayerHelper.updateLikeState(0, viewTag, moreLayerInfo);

                            // The count shown comes from the response's likeCnt, not from the one
                            // bound earlier.
                            updateLikeButton(likeView, likeYn, jsonObj.optString("likeCnt"));
                        }
                    } catch (Exception e) {
                        // A response that is not valid JSON lands here and is only logged, so the
                        // button keeps its old state.
                        AppLog.e(TAG, e);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
            ImageLoaderProvider.getInstance().getRequestQueue().add(request);
        } else {
            // The login screen gets the configured login URL as its "URL" extra; CLEAR_TOP with
            // SINGLE_TOP reuses an existing login activity rather than stacking a new one.
            String loginUrl = AppConfig.getInstance().getUrl("login");
            Intent intent = new Intent(Intro.activity, AppLoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("URL", loginUrl);
            Intro.activity.startActivityForResult(intent, 79);

            ListLayerHelper.hideLayer(viewTag);
        }
    }

    /**
     * View.findViewById matches the view it is called on, so this works when given either the
     * whole layer or the like layout itself, as the click handler does.
     */
    private static void updateLikeButton(View rootView, String likeYn, String likeCount) {
        ViewGroup likeButton = (ViewGroup)rootView.findViewById(R.id.likeLayout);
        ImageView likeIcon = (ImageView)likeButton.findViewById(R.id.likeIcon);
        TextView likeTextView = (TextView)likeButton.findViewById(R.id.likeText);
        // Only exactly "Y" counts as liked; an empty or any other value shows the unliked icon.
        // The selected state set here is what the click handler reads to choose add or remove.
        if(likeYn.equals("Y")) {
            likeButton.setSelected(true);
            likeIcon.setImageResource(R.drawable.ic_like_15_on);
        } else {
            likeButton.setSelected(false);
            likeIcon.setImageResource(R.drawable.ic_like_15);
        }

        // bind like cnt
        String _likeCnt = likeCount;
        try {
            // Commas are stripped before parsing, so "1,234" becomes 1234 and is shown as "999+",
            // while "57" stays "57". A count that does not parse, such as an empty string, is
            // logged and shown as received.
            int temp = Integer.parseInt(likeCount.replaceAll(",", ""));
            if(temp > 999) {
                _likeCnt = "999+";
            }
        } catch(Exception e) {
            AppLog.e(e);
        }
        likeTextView.setText(_likeCnt);
    }

    private void bindImage(View parent, ProductViewTag viewTag) {
        JSONObject contObj = viewTag.product;

        parent.findViewById(R.id.imgFrameLayout);

        // Adult products show the img19 overlay instead of loading the picture.
        if("Y".equals(contObj.optString("adultProduct"))) {
            parent.findViewById(R.id.img19).setVisibility(View.VISIBLE);
        } else {
            parent.findViewById(R.id.img19).setVisibility(View.GONE);
            // The image path is rewritten to the smaller size, so ".../450x450/a.jpg" becomes
            // ".../300x300/a.jpg", before AppConfig turns it into a full URL.
            String img = contObj.optString("img1").replace("450x450", "300x300");
            NetworkImageView bg = (NetworkImageView) parent.findViewById(R.id.img);
            bg.setImageUrl(AppConfig.getInstance().getImageUrl(img), ImageLoaderProvider.getInstance().getImageLoader());
        }

        // The sold-out overlay is bound in both cases.
        SoldOutBinder.bind(parent, R.id.img_sold_out, contObj);
    }

    /**
     * With prices, one row is filled per entry; with none, only the first row is shown, holding
     * finalPrc and no title.
     */
    private void bindSalePrices(View parent, ProductViewTag tag, JSONArray array) {
        if (array != null && array.length() > 0) {
            // At most four price rows are filled, one per priceLayoutIds entry, and extra entries
            // are ignored. Rows past array.length are hidden.
            int size = Math.min(array.length(), priceLayoutIds.length);
            // With two entries, rows 1 and 2 are filled and rows 3 and 4 are hidden by the loop
            // below; with six entries only the first four are shown.
            for (int i = 0; i < size; i++) {
                JSONObject obj = array.optJSONObject(i);

                View layout = parent.findViewById(priceLayoutIds[i]);
                TextView title = (TextView) layout.findViewById(R.id.priceText);
                TextView count = (TextView) layout.findViewById(R.id.priceCount);

                // An entry with an empty or missing name hides the row's title but still shows its
                // price.
                if (!"".equals(obj.optString("name"))) {
                    title.setText(obj.optString("name"));
                    title.setVisibility(View.VISIBLE);
                } else {
                    title.setVisibility(View.GONE);
                }

                count.setText(obj.optString("price"));
                layout.setVisibility(View.VISIBLE);
            }
            for (int i = size; i < priceLayoutIds.length; i++) {
                parent.findViewById(priceLayoutIds[i]).setVisibility(View.GONE);
            }

        } else {
            // Every row is hidden first, so any rows left over from a previous product disappear
            // before row 1 is reused.
            for (int i = 0; i < priceLayoutIds.length; i++) {
                View layout = parent.findViewById(priceLayoutIds[i]);
                layout.setVisibility(View.GONE);
            }

            View layout = parent.findViewById(priceLayoutIds[0]);
            TextView title = (TextView) layout.findViewById(R.id.priceText);
            TextView count = (TextView) layout.findViewById(R.id.priceCount);
            title.setVisibility(View.GONE);
            count.setText(tag.product.optString("finalPrc"));
            layout.setVisibility(View.VISIBLE);
        }
    }

    private void bindDeliveryDesc(View parent, String desc) {
        TextView tv = (TextView)parent.findViewById(R.id.deliveryInfo);
        // The null check is a second guard; a missing key already arrives here as an empty string
        // and hides the line.
        if(desc != null && !desc.equals("")) {
            tv.setText(desc);
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    private void bindPointList(View parent, JSONArray array) {
        TextView tv = (TextView)parent.findViewById(R.id.pointList);
        // The entries are joined with " / " and the suffix is appended once, so ["100","50"]
        // becomes "100 / 50 적립". A missing or empty array hides the line.
        if(array != null && array.length() > 0) {
            String str = "";
            int size = array.length();
            for(int i = 0; i < size; i++) {
                if(i != 0) {
                    str += " / ";
                }
                str += array.optString(i);
            }
            str += " 적립";
            tv.setText(str);

            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    private void bindOptionText(View parent, JSONObject jsonObj) {
        View optionLayout = parent.findViewById(R.id.optionLayout);
        // The whole option block is hidden when optionTextInfo is absent; if present, a missing
        // title or desc shows as empty text.
        if(jsonObj != null) {
            TextView title = (TextView)parent.findViewById(R.id.optionTitle);
            TextView desc = (TextView)parent.findViewById(R.id.optionDesc);

            title.setText(jsonObj.optString("title"));
            desc.setText(jsonObj.optString("desc"));

            optionLayout.setVisibility(View.VISIBLE);
        } else {
            optionLayout.setVisibility(View.GONE);
        }
    }

    private void bindCatalog(View parent, JSONObject catalogObj) {
        View catalogLayout = parent.findViewById(R.id.catalogLayout);
        if(catalogObj != null) {
            TextView min = (TextView)parent.findViewById(R.id.min);
            TextView max = (TextView)parent.findViewById(R.id.max);
            TextView moreUrl = (TextView)parent.findViewById(R.id.moreUrl);

            String minValue = catalogObj.optString("minPrice");
            String maxValue = catalogObj.optString("maxPrice");
            String moreValue = catalogObj.optString("count");

            min.setText(minValue);
            max.setText(maxValue);
            // The count is shown with the "개 상품" suffix, so "12" becomes "12개 상품"; a missing count
            // still shows the suffix alone.
            moreUrl.setText(moreValue + "개 상품");

            TextView modelName = (TextView)parent.findViewById(R.id.modelName);
            // The model name gets a "/ " prefix so it reads as a continuation of the price range.
            String modelNameValue = "/ " + catalogObj.optString("name");
            modelName.setText(modelNameValue);

            catalogLayout.setVisibility(View.VISIBLE);
        } else {
            catalogLayout.setVisibility(View.GONE);
        }
    }

    private void bindSeller(View parent, JSONObject sellerObj) {
        View sellerLayout = parent.findViewById(R.id.sellerLayout);
        if(sellerObj != null) {
            ImageView headOffice = (ImageView)parent.findViewById(R.id.headOfficeIcon);
            // The head-office flag is compared without regard to case, so "y" and "Y" both show
            // the icon.
            if(sellerObj.optString("headOfficeYN").equalsIgnoreCase("Y")) {
                headOffice.setVisibility(View.VISIBLE);
            } else {
                headOffice.setVisibility(View.GONE);
            }

            // An empty seller name hides only the name row; the seller block itself stays visible.
            if (!"".equals(sellerObj.optString("sellerName"))) {
                TextView temp = (TextView)parent.findViewById(R.id.sellerName);
                temp.setText(sellerObj.optString("sellerName"));

                parent.findViewById(R.id.sellerNameLayout).setVisibility(View.VISIBLE);
            } else {
                parent.findViewById(R.id.sellerNameLayout).setVisibility(View.GONE);
            }

            // csinfo
            JSONObject csInfo = sellerObj.optJSONObject("csInfo");
            View csLayout = parent.findViewById(R.id.csLayout);
            if(csInfo != null) {
                TextView csTitle = (TextView)parent.findViewById(R.id.csTitle);
                TextView csDesc = (TextView)parent.findViewById(R.id.csDescription);
                csTitle.setText(csInfo.optString("title"));
                // The " / " separator is added only when both title and desc are non-empty: title
                // "A" with desc "B" gives "A" and " / B", while an empty title gives just "B".
                if (csInfo.optString("title").equals("") || csInfo.optString("desc").equals("")) {
                    csDesc.setText(csInfo.optString("desc"));
                } else {
                    csDesc.setText(" / " + csInfo.optString("desc"));
                }

                csLayout.setVisibility(View.VISIBLE);
            } else {
                csLayout.setVisibility(View.GONE);
            }

            // The seller block is shown whenever the seller object exists, even if both its name
            // and CS rows are hidden.
            sellerLayout.setVisibility(View.VISIBLE);
        } else {
            sellerLayout.setVisibility(View.GONE);
        }
    }

    private void bindBrandAndImageSearch(View parent, JSONObject brandObj, JSONObject imageSearchObj) {
        View etcLayout = parent.findViewById(R.id.etcLayout);
        View brandLayout = parent.findViewById(R.id.brandLayout);
        View imageSearchLayout = parent.findViewById(R.id.imageSearchLayout);

        // The shared container starts hidden, and each present item turns it back on, so it stays
        // hidden only when both brand and image search are absent.
        etcLayout.setVisibility(View.GONE);

        if(brandObj != null) {
            TextView title = (TextView)parent.findViewById(R.id.brandTitle);
            TextView count = (TextView)parent.findViewById(R.id.brandCount);

            // The brand name is wrapped in single quotes and the count gets the "개 상품" suffix, for
            // example 'X' and "30개 상품".
            String brandName = "'" + brandObj.optString("brandName") + "'";
            String brandCount = brandObj.optString("count") + "개 상품";

            title.setText(brandName);
            count.setText(brandCount);

            brandLayout.setVisibility(View.VISIBLE);
            etcLayout.setVisibility(View.VISIBLE);
        } else {
            brandLayout.setVisibility(View.GONE);
        }

        if(imageSearchObj != null) {
            TextView count = (TextView)parent.findViewById(R.id.imageSearchCount);

            String imageSearchCount = imageSearchObj.optString("count") + "개 상품";

            count.setText(imageSearchCount);

            imageSearchLayout.setVisibility(View.VISIBLE);
            etcLayout.setVisibility(View.VISIBLE);
        } else {
            imageSearchLayout.setVisibility(View.GONE);
        }
    }

    /**
     * One static listener serves every layer instance. Each click is logged first, then routed by
     * view id using the product stored in the view's tag. Missing tags or JSON objects throw
     * inside the try, and the exception is caught and logged rather than crashing the app.
     */
    public static View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            ClickLogger.logClick(v);

            try {
                ProductViewTag viewTag = (ProductViewTag)v.getTag();
                JSONObject moreLayerInfo = viewTag.product.optJSONObject("moreLayerInfo");

                switch(v.getId()) {
                    // This toggles on shared state: if any layer is current it is hidden,
                    // otherwise this product's layer is shown.
                    case R.id.closeBtn:
                        if(ListLayerHelper.currentLayer != null) {
                            ListLayerHelper.hideLayer(viewTag);
                        } else {
                            ListLayerHelper.showLayer(viewTag);
                        }
                        break;
                    case R.id.goDetailBtn:
                        // The layer is hidden before navigating, and the product's ad
                        // click-tracking URLs are reported after the detail page is opened.
                        ListLayerHelper.hideLayer(viewTag);
                        UrlNavigator.getInstance().open(viewTag.product.optString("prdDtlUrl"));

                        AdClickTracker.getInstance().track(v.getContext(), viewTag.product.optJSONArray("adClickTrcUrl"));
                        break;
                    case R.id.likeLayout:
                        JSONObject likeBtn = moreLayerInfo.optJSONObject("likeBtn");
                        // Pointing rootView at the tapped like layout lets requestLikeToggle
                        // capture it, and updateLikeButton then finds the layout as the view
                        // itself.
                        rootView = v;
                        // A selected button means the product is already liked, so the remove URL
                        // is sent with target "N"; otherwise the add URL is sent with "Y".
                        if(v.isSelected()) {
                            requestLikeToggle(viewTag, likeBtn.optString("removeLikeUrl"), "N");
                        } else {
                            requestLikeToggle(viewTag, likeBtn.optString("addLikeUrl"), "Y");
                        }
                        break;
                    case R.id.catalogLayout:
                        // The link cases below each hide the layer, then open the url field of the
                        // matching moreLayerInfo object.
                        ListLayerHelper.hideLayer(viewTag);
                        JSONObject catalogObject = moreLayerInfo.optJSONObject("catalog");
                        UrlNavigator.getInstance().open(catalogObject.optString("url"));
                        break;
                    case R.id.sellerLayout:
                        ListLayerHelper.hideLayer(viewTag);
                        JSONObject sellerObject = moreLayerInfo.optJSONObject("seller");
                        UrlNavigator.getInstance().open(sellerObject.optString("url"));
                        break;
                    case R.id.brandLayout:
                        ListLayerHelper.hideLayer(viewTag);
                        JSONObject brandFilterUrl = moreLayerInfo.optJSONObject("brandFilterBtn");
                        UrlNavigator.getInstance().open(brandFilterUrl.optString("url"));
                        break;
                    case R.id.imageSearchLayout:
                        ListLayerHelper.hideLayer(viewTag);
                        JSONObject imageSearchData = moreLayerInfo.optJSONObject("imageSearchBtn");
                        UrlNavigator.getInstance().open(imageSearchData.optString("url"));
                        break;
                }
            } catch(Exception e) {
                AppLog.e(TAG, e);
            }
        }
    };

    /**
     * There are five star view ids, passed to ListLayerHelper together with the satisfaction
     * grade.
     */
    private final static int[] starIds = {R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5};
    /**
     * This array's length of four caps how many sale price rows bindSalePrices can show.
     */
    private final static int[] priceLayoutIds = {R.id.priceLayout1, R.id.priceLayout2, R.id.priceLayout3, R.id.priceLayout4};

    /**
     * This tag marks the log entries written by the like callback and the click listener.
     */
    private static final String TAG = "SearchSeeMoreView";

    // Shared so that the like request callback can refresh the clicked like button
    private static View rootView;
}
