/*
 * Builds and serves the ordered list of cells for a product detail screen from one product JSON
 * object. setProduct clears two lists and appends to them in display order: viewTypes gets a
 * PCellType ordinal and listData gets that cell's data at the same index. It also records the
 * positions of the detail and tab cells. getView reads both lists by position and hands creation
 * and binding to PCellCreator. It also keeps the last bound image, tab, detail and snapshot web
 * view cells, which later queries and lifecycle calls depend on. Web views made while building are
 * held in fields across rebuilds and exposed through getters and pause, resume and release
 * helpers.
 */
package com.renvadex.subfragment.product;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;

import androidx.viewpager.widget.ViewPager;

import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.cell.PuiUtil;
import com.renvadex.lockscreen.LockScreenInstance;
import com.renvadex.productDetail.utils.DealUtils;
import com.renvadex.retrofit.ApiCalls;
import com.renvadex.subfragment.product.cell.DescImageNoDataCell;
import com.renvadex.subfragment.product.cell.PCellCreator;
import com.renvadex.subfragment.product.cell.PCellType;
import com.renvadex.subfragment.product.cell.ProductCellNoData;
import com.renvadex.subfragment.product.cell.ProductCellSmartOptionWebView;
import com.renvadex.subfragment.product.cell.ProductReservationDealCell;
import com.renvadex.subfragment.product.cell.SnapshotReviewNothingCell;
import com.renvadex.subfragment.product.cell.SnapshotWebViewCell;
import com.renvadex.subfragment.product.cell.WebBannerCell;
import com.renvadex.subfragment.product.cell.WebViewCell;
import com.renvadex.subfragment.product.util.ProductUtil;
import com.renvadex.subfragment.product.util.WebViewHeightHelper;
import com.renvadex.subfragment.product.view.MouseScrollEnableWebView;
import com.renvadex.util.AppLog;
import com.renvadex.util.StringUtil;
import com.renvadex.view.pager.LoopPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * List adapter whose positions are defined by viewTypes. Every change to viewTypes must be matched
 * by a change to listData at the same index, or getView pairs a cell type with the wrong data.
 */
public class ProductAdapter extends BaseAdapter {

    public Context context;

    public CellCreator.CellClickListener cellListener;

    /**
     * Boxed PCellType ordinals in display order. The raw type lets getViewTypes hand it out as a
     * List<Integer>.
     */
    public List viewTypes = new ArrayList();
    /**
     * Cell data parallel to viewTypes. Entries can be JSON objects, image URL strings, Boolean
     * false for plain dividers, spacer sizes, or null when an optJSONObject key is absent.
     */
    public List listData = new ArrayList();
    /**
     * The object last given to setProduct. It is passed to every createView and bindView call, and
     * setProduct and its helpers write marker keys into it.
     */
    public JSONObject productJson;
    /**
     * Last view bound as the PRD_IMG cell, read by the image page queries. It stays null until
     * getView has bound that cell.
     */
    public View imageCellView = null;
    /**
     * List size before the first cell is added in setProduct. Because both lists are cleared
     * first, this is 0 after any build and -1 before the first one.
     */
    public int startIndex = -1;
    public View tabCellView = null;
    /**
     * Position of the PRD_TAB cell, or -1 before any full build. The early return in setProduct
     * leaves the value from the previous build in place.
     */
    public int tabIndex = -1;
    public View detailCellView = null;
    /**
     * Position of the PRD_DETAIL cell, set in every build before any early return.
     */
    public int detailIndex = -1;

    /**
     * Created only on the first build that has a tagging description and reused afterwards. Each
     * such build loads its URL again.
     */
    public MouseScrollEnableWebView smartOptionWebView = null;
    /**
     * Created only when this field is still null, so later builds with a different product keep
     * the first banner web view.
     */
    public WebView descriptionWebView = null;
    public WebView snapshotWebView = null;

    public JSONObject pendingJson = null;

    /**
     * Replaced on each build that has a non-empty direct-deal warning URL. Otherwise it keeps the
     * web view from an earlier build.
     */
    public MouseScrollEnableWebView directDealWebView = null;

    public MouseScrollEnableWebView getSmartOptionWebView() {
        return smartOptionWebView;
    }


    public WebView getDescriptionWebView() {
        return descriptionWebView;
    }


    /**
     * Both lists start empty and productJson stays null until setProduct runs, so the adapter
     * reports zero cells until then.
     */
    public ProductAdapter(Context context,
                          CellCreator.CellClickListener listener) {
        this.context = context;
        this.cellListener = listener;
    }


    public JSONObject getProductJson() {
        return productJson;
    }


    public MouseScrollEnableWebView getDirectDealWebView() {
        return directDealWebView;
    }


    public List getListData() {
        return listData;
    }


    public List<Integer> getViewTypes() {
        return viewTypes;
    }


    /**
     * Clears both lists together to keep them aligned. Index fields and remembered views keep
     * their old values.
     */
    public void clearCells() {
        viewTypes.clear();
        listData.clear();
    }


    /**
     * The count comes from viewTypes alone, so listData must be at least as long for getView to
     * find data.
     */
    @Override
    public int getCount() {
        return viewTypes.size();
    }


    /**
     * Returns the cell type ordinal, not the data. Callers that need the data use getListData.
     */
    @Override
    public Object getItem(int position) {
        return viewTypes.get(position);
    }


    /**
     * The value unboxes the stored Integer. It always lies inside 0..getViewTypeCount()-1, which
     * lets the list recycle views per cell type.
     */
    @Override
    public int getItemViewType(int position) {
        return (int) viewTypes.get(position);
    }


    /**
     * Looks up the type and data at the position, builds a view only when nothing is recycled, and
     * always binds. It then remembers certain views for the adapter's other methods.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int listType = getItemViewType(position);
        Object data;
        // If listData has no entry at this position, the crash report records the product number,
        // both list sizes and the type. The whole product JSON then stands in as data so the cell
        // can still be bound.
        try{
            data = listData.get(position);
        }catch (Exception e){
            String msg = "prdNo : " + productJson.optString("prdNo");
            msg += "\nlistType size : "+viewTypes.size()+", listData size : "+ listData.size();
            msg += "\nlistType(" + position + ") : " + listType;
            Throwable t = new Throwable(msg, e);
            AppLog.recordCrash(t, true);
            data = productJson;
        }

        // The list only recycles views of the same type, so a convertView already fits listType.
        // The adapter itself is passed to createView so cells can reach it.
        if (convertView == null) {
            convertView = PCellCreator.createView(parent, context, listType, productJson, data, cellListener, this);
        }

        // Binding runs for new and recycled views alike, so a recycled view shows this position's
        // data and not the data it last displayed.
        PCellCreator.bindView(context, listType, productJson, data, convertView, position, cellListener);

        // Each field holds the last view bound for that type. When a view is recycled and bound
        // again, the reference moves with it.
        if (listType == PCellType.PRD_TAB.ordinal()) {
            tabCellView = convertView;
        } else if (listType == PCellType.PRD_IMG.ordinal()) {
            imageCellView = convertView;
        } else if (listType == PCellType.PRD_DETAIL.ordinal()) {
            detailCellView = convertView;
        } else if (listType == PCellType.SNAPSHOT_WEB_VIEW.ordinal()) {
            // findViewById runs on every bind of this type, so the field follows whichever view
            // currently shows the web view cell. Any exception is only logged and leaves the field
            // as it was.
            try {
                snapshotWebView = convertView.findViewById(ViewIds.webview);
            } catch (Exception e) {
                AppLog.logThrowable(e);
            }
        }

        return convertView;
    }


    /**
     * The count equals the number of PCellType values, so every ordinal stored in viewTypes is a
     * valid view type.
     */
    @Override
    public int getViewTypeCount() {
        return PCellType.values().length;
    }


    public View getTabCellView() {
        return tabCellView;
    }


    public int getTabIndex() {
        return tabIndex;
    }


    /**
     * A looping pager reports positions beyond the real page count, and the modulo maps them back.
     * For example, a current item of 12 with 5 real pages gives index 2. The method returns -1
     * while the image cell is unbound, when the pager or adapter is missing, or when any exception
     * occurs.
     */
    public int getImagePageIndex() {
        try {
            if (imageCellView != null) {
                ViewPager pager = imageCellView.findViewById(ViewIds.pager);
                if (pager != null) {
                    LoopPagerAdapter adapter = (LoopPagerAdapter) pager.getAdapter();
                    if (adapter != null) {
                        return pager.getCurrentItem() % adapter.getRealCount();
                    }
                }
            }
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }

        return -1;
    }


    /**
     * Returns the real page count of the looping pager, or 0 in the same unavailable cases as
     * getImagePageIndex.
     */
    public int getImagePageCount() {
        try {
            if (imageCellView != null) {
                ViewPager pager = imageCellView.findViewById(ViewIds.pager);
                if (pager != null) {
                    LoopPagerAdapter adapter = (LoopPagerAdapter) pager.getAdapter();
                    if (adapter != null) {
                        return adapter.getRealCount();
                    }
                }
            }
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }

        return 0;
    }


    public int getStartIndex() {
        return startIndex;
    }


    public View getImageCellView() {
        return imageCellView;
    }


    /**
     * Returns a new list of the listData entries after the tab cell. When tabIndex is -1, the loop
     * starts at 0 and copies every entry.
     */
    public List getDataAfterTab() {
        List list = new ArrayList();
        List dataList = new ArrayList();
        for (int i = tabIndex + 1; i < viewTypes.size(); i++) {
            list.add(viewTypes.get(i));
            dataList.add(listData.get(i));
        }
        return dataList;
    }


    /**
     * Returns the viewTypes entries over the same range as getDataAfterTab, so the two results
     * stay index-aligned.
     */
    public List getTypesAfterTab() {

        List list = new ArrayList();
        List dataList = new ArrayList();
        for (int i = tabIndex + 1; i < viewTypes.size(); i++) {
            list.add(viewTypes.get(i));
            dataList.add(listData.get(i));
        }

        return list;
    }


    /**
     * Has an effect only after getView has captured a snapshot web view. Exceptions from onPause
     * are logged, not rethrown.
     */
    public void pauseSnapshotWebView() {
        try {
            if (snapshotWebView != null) {
                snapshotWebView.onPause();
            }
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }


    /**
     * count includes the tab cell, so the loop runs count-1 times and removes the entry just after
     * the tab each time while later entries shift down. For example, size 10 with tabIndex 6 gives
     * three removals and leaves 7 entries ending with the tab.
     */
    public void removeAfterTab() {
        int count = viewTypes.size() - tabIndex;

        for (int i = 1; i < count; i++) {
            viewTypes.remove(tabIndex + 1);
            listData.remove(tabIndex + 1);
        }
    }


    /**
     * Mirrors pauseSnapshotWebView: it resumes the captured web view, if any, and only logs
     * failures.
     */
    public void resumeSnapshotWebView() {
        try {
            if (snapshotWebView != null) {
                snapshotWebView.onResume();
            }
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }


    /**
     * The order of the appends below is the on-screen order. Building also writes keys into
     * productInfo and recommendArea. With showOnlyRecomArea true, the list stops after the detail
     * area with a LOADING cell.
     */
    public void setProduct(JSONObject productInfo, final boolean showOnlyRecomArea) {

        this.productJson = productInfo;
        viewTypes.clear();
        listData.clear();

        final String TAG = "ProductAdapter";

        // The ad request runs asynchronously, and its callback can fire after setProduct returns.
        // It passes the same recommendArea object that later cells receive as their data. adUrl
        // stays empty when there is no recommendArea.
        final JSONObject recommendArea = productInfo.optJSONObject("recommendArea");
        String adUrl = "";
        if (recommendArea != null) {
            adUrl = recommendArea.optString("adIntegratedUrl");
            ApiCalls.startCall(adUrl, -1, true, new Callback<String>() {
                @Override
                public void onFailure(Call<String> call, Throwable throwable) {
                    AppLog.logError("ProductAdapter", throwable.getMessage());
                }


                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        if (response.body() != null) {
                            String integratedAD = response.body();
                            ProductUtil.loadAdItems(recommendArea, integratedAD, null);
                        }
                    } catch (Exception e) {
                        AppLog.logException(TAG, e);
                    }
                }
            });
        }

        // Always 0 here, because both lists were just cleared.
        startIndex = viewTypes.size();
        // page_id is written into recommendArea before the cell is added. If the put fails, both
        // appends are skipped, which keeps the lists aligned.
        if (recommendArea != null && StringUtil.isNotEmpty(recommendArea.optString("adTop"))) {
            try {
                recommendArea.put("page_id", "/prd_detail");
                viewTypes.add(PCellType.PRD_SHOPPING_RECOMMEND_TOP.ordinal());
                listData.add( recommendArea);
            } catch (Exception e) {
                AppLog.logException(TAG, e);
            }
        }
        // product image
        viewTypes.add(PCellType.PRD_IMG.ordinal());
        // The image cell is appended on every build, so the list is never empty from this point
        // on. Its data is null when prdImg is missing.
        listData.add(productInfo.optJSONObject("prdImg"));
        viewTypes.add(PCellType.SPACER.ordinal());
        listData.add(Mobile11stApplication.dp16);

        // An active reservation deal replaces the whole deal, shocking deal and time deal choice
        // below.
        if(ProductReservationDealCell.isReservationActive(productInfo)){ //예약딜

            viewTypes.add(PCellType.RESERVATION_DEAL.ordinal());
            listData.add(productInfo);
            viewTypes.add(PCellType.SPACER.ordinal());
            listData.add(Mobile11stApplication.dp12);
        }else {
            // deal banner, time deal, shocking deal

            try {
                // The branches are tested in order and the first match wins. A time deal that also
                // has an active deal skips the banner and gets a TIME_DEAL cell. A product that is
                // not a time deal gets the banner when a deal is active, or SHOCKING_DEAL when
                // dealPrdYn is Y.
                boolean hasDeal = DealUtils.isDealActive(productInfo);
                boolean isTimeDeal = ProductUtil.isTimeDeal(productInfo);
                boolean isTodayDeliv = ProductUtil.isTodayDelivery(productInfo);

                if (isTimeDeal == false && hasDeal) {
                    // banner
                    JSONObject dealInfo = productInfo.optJSONObject("deal");
                    if (dealInfo != null) {
                        viewTypes.add(PCellType.PRD_DEAL_TOP.ordinal());
                        listData.add(dealInfo);

                        viewTypes.add(PCellType.SPACER.ordinal());
                        listData.add(Mobile11stApplication.dp12);
                    }
                } else if (isTimeDeal == false && "Y".equals(productInfo.optString("dealPrdYn"))) {     // shocking deal product
                    viewTypes.add(PCellType.SHOCKING_DEAL.ordinal());
                    listData.add(productInfo);

                    viewTypes.add(PCellType.SPACER.ordinal());
                    listData.add(Mobile11stApplication.dp12);
                } else if (isTodayDeliv) {
                    viewTypes.add(PCellType.TIME_DEAL.ordinal());
                    // The todayDelivery flag is written into productInfo itself, which is the data
                    // of this cell and of every other cell that shares the object.
                    productInfo.put("todayDelivery", true);
                    listData.add( productInfo);

                    viewTypes.add(PCellType.SPACER.ordinal());
                    listData.add(Mobile11stApplication.dp12);
                } else if (isTimeDeal) {
                    viewTypes.add(PCellType.TIME_DEAL.ordinal());
                    listData.add( productInfo);

                    viewTypes.add(PCellType.SPACER.ordinal());
                    listData.add(Mobile11stApplication.dp12);

                }
            } catch (Exception e) {
                AppLog.logException(TAG, e);
            }
        }

        // detailIndex is the position the PRD_DETAIL cell is about to take.
        detailIndex = viewTypes.size();
        viewTypes.add(PCellType.PRD_DETAIL.ordinal());
        listData.add(productInfo);

        JSONObject usedProductGradeInfo = productInfo.optJSONObject("usedProductGradeInfo");
        if (usedProductGradeInfo != null) {
            viewTypes.add(PCellType.USED_PRD_GRADE_BANNER.ordinal());
            listData.add(usedProductGradeInfo);
        }

        // Added only when rentalPriceInfoArray exists and holds at least one entry.
        if (productInfo.optJSONArray("rentalPriceInfoArray") != null && productInfo.optJSONArray("rentalPriceInfoArray").length() > 0) {
            viewTypes.add(PCellType.PRD_RENTAL_DETAIL.ordinal());
            listData.add(productInfo);
        }

        // The early return skips everything after the detail area, including the tab, so tabIndex
        // is not updated on this path.
        if (showOnlyRecomArea) {
            viewTypes.add(PCellType.LOADING.ordinal());
            listData.add(productInfo);
            return;
        }

        // Requires the area's items array to be non-empty.
        if (productInfo.has("specialBenefitInfoArea") &&
                productInfo.optJSONObject("specialBenefitInfoArea").optJSONArray("items").length() > 0) {
            viewTypes.add(PCellType.RENTAL_SPECIAL_BENEFIT.ordinal());
            listData.add( productInfo);
        }

        // Each benefit block below is preceded by a thin divider whose data is 16dp converted to
        // pixels.
        if (productInfo.has("pointInfo")) {     // 리워드 포인트

            viewTypes.add(PCellType.DIVIDER_THIN.ordinal());
            listData.add(PuiUtil.dpToPx(16));

            viewTypes.add(PCellType.PRD_REWARD_POINT.ordinal());
            listData.add(productInfo.optJSONObject("pointInfo"));
        }

        if (productInfo.has("familyPlusBenefitInfo")) {     // 패밀리플러스 혜택
            viewTypes.add(PCellType.DIVIDER_THIN.ordinal());
            listData.add(PuiUtil.dpToPx(16));

            viewTypes.add(PCellType.PRD_FAMILY_PLUS_BENEFIT.ordinal());
            listData.add(productInfo.optJSONObject("familyPlusBenefitInfo"));
        }

        if (productInfo.has("additionalBenefitInfo")) {      // 추가 혜택
            viewTypes.add(PCellType.DIVIDER_THIN.ordinal());
            listData.add(PuiUtil.dpToPx(16));

            viewTypes.add(PCellType.PRD_ADDITIONAL_BENEFIT.ordinal());
            listData.add(productInfo.optJSONObject("additionalBenefitInfo"));
        }

        if (productInfo.has("martDeliveryArea")) {
            viewTypes.add(PCellType.PRD_MART_DELIVERY.ordinal());
            listData.add( productInfo);
        }

        JSONObject prdDelivery = productInfo.optJSONObject("prdDelivery");
        // Takes the abroad cell only when deliveryInfo is absent and abrdText is non-empty. For
        // example, abrdText with no deliveryInfo gives ABROAD_DELIVERY, while any deliveryInfo
        // gives PRD_DELIVERY_INFO.
        if (prdDelivery != null && prdDelivery.length() > 0) {
            if (!prdDelivery.has("deliveryInfo") && StringUtil.isNotEmpty(prdDelivery.optString("abrdText"))) {
                viewTypes.add(PCellType.ABROAD_DELIVERY.ordinal());
                listData.add( productInfo);
            } else {    //기존 구매영역
                viewTypes.add(PCellType.PRD_DELIVERY_INFO.ordinal());
                listData.add( productInfo);
            }

        }

        if (productInfo.has("specifiedDateDlvArea")) {      //지정일배송
            viewTypes.add(PCellType.SPECIFIED_DATE_DLV_AREA.ordinal());
            listData.add(productInfo);
        }

        if (productInfo.has("prdDelivery") && "Y".equals(productInfo.optJSONObject("prdDelivery").optString("prdVisitDlvYn"))) {
            viewTypes.add(PCellType.VISIT_DELIVERY.ordinal());
            listData.add(productInfo);
        }

        if (productInfo.has("martInfo") && "Y".equals(productInfo.optJSONObject("martInfo").optString("isMart")) &&
                productInfo.has("prdPromotion")) {

            // SELECTED_DUM_INDEX is reset to 0 in productInfo on each build that adds this cell.
            viewTypes.add(PCellType.PRD_DELIVERY_DUM.ordinal());
            listData.add( productInfo);
            try {
                productInfo.put("SELECTED_DUM_INDEX", 0);
            } catch (Exception e) {
                AppLog.logThrowable(e);
            }
        }

        //예약판매
        if (productInfo.has("prdDelivery") && productInfo.optJSONObject("prdDelivery").has("planSelDy")) {
            viewTypes.add(PCellType.PRD_RESERVED_SALE.ordinal());
            listData.add( productInfo);
        }

        if (productInfo.has("prdSalPeriod") || productInfo.has("prdUsePeriod")) {
            viewTypes.add(PCellType.PRD_SAL_USE_PERIOD.ordinal());
            listData.add( productInfo);
        }

        JSONObject flags = productInfo.optJSONObject("flags");
        // The money-back cell needs both moneyBack and flags. It is then shown when ensureLoaded()
        // returns false or when flags carry a non-empty referralCode.
        if (productInfo.has("moneyBack") && flags != null) {
            if (!LockScreenInstance.getInstance().ensureLoaded() || !StringUtil.isEmpty(flags.optString("referralCode"))) {
                viewTypes.add(PCellType.PRD_MONEY_BACK.ordinal());
                listData.add(productInfo.optJSONObject("moneyBack"));
            }
        }

        // like, share
        viewTypes.add(PCellType.PRD_LIKE_SHARE.ordinal());
        // The like and share cell is added on every full build.
        listData.add(productInfo);

        //사업자 정인정보
        if( productInfo.has("bizMemberBenefit")) {
            viewTypes.add(PCellType.BIZ_MEMBER_BENEFIT.ordinal());
            listData.add(productInfo);

            // A plain divider uses false as its data.
            viewTypes.add(PCellType.DIVIDER.ordinal());
            listData.add(false);
        }

        if( productInfo.has("catalogWinnerInfo")) {
            viewTypes.add(PCellType.PRD_CATALOG_WINNER_INFO.ordinal());
            listData.add(productInfo.optJSONObject("catalogWinnerInfo"));

            viewTypes.add(PCellType.DIVIDER.ordinal());
            listData.add(false);
        }

        if(productInfo.has("membership") ||  productInfo.has("benefitBanner")){
            viewTypes.add(PCellType.PRD_MEMBERSHIP_BANNER.ordinal());
            listData.add(productInfo);
        }
        // ad hotclick
        if(recommendArea!=null || StringUtil.isNotEmpty(adUrl)){
            // adUrl is non-empty only when recommendArea exists, so in effect this tests
            // recommendArea. Both cells share the recommendArea object.
            viewTypes.add(PCellType.SNAPSHOT_AD_HOTCLICK.ordinal());
            listData.add(recommendArea);
            // shopping recommendation
            viewTypes.add(PCellType.PRD_KEYWORD_RECOMMEND.ordinal());
            listData.add(recommendArea);
        }
        // seller store
        if (StringUtil.isNotEmpty(productInfo.optString("storeAreaUrl"))) {
            viewTypes.add(PCellType.PRD_STORE.ordinal());
            listData.add( productInfo);
        }

        //플레그쉽 스토어
        if (productInfo.has("flagshipStore")) {
            viewTypes.add(PCellType.FLAGSHIP_STORE.ordinal());
            listData.add( productInfo);
        }

        //렌탈 가이드
        if (productInfo.has("rentalGuideArea")) {
            viewTypes.add(PCellType.RENTAL_GUIDE_AREA.ordinal());
            listData.add( productInfo);
        }

        //책 상품
        if( "Y".equals( productInfo.optString("bookPrdYn")) && productInfo.has("prdBookSeries")){
            viewTypes.add( PCellType.PRD_BOOK_SERIES.ordinal());
            listData.add( productInfo);
        }

        //광고 혜택영역
        viewTypes.add(PCellType.AD_BENEFIT.ordinal());
        // The ad benefit cell is added on every full build.
        listData.add( productInfo);

        if( productInfo.has("giftArea")){
            viewTypes.add(PCellType.PRD_GIFT.ordinal());
            listData.add(productInfo);

            viewTypes.add(PCellType.DIVIDER.ordinal());
            listData.add(false);

        }

        // info
        tabIndex = viewTypes.size();
        // tabIndex was recorded just before this append. Everything after the tab is the info
        // section that getDataAfterTab, getTypesAfterTab and removeAfterTab work on.
        viewTypes.add(PCellType.PRD_TAB.ordinal());
        listData.add(productInfo);

        // 필수 정보 고시 상품정보
        if( productInfo.has("productAttrInfo")){
            JSONObject productAttrInfo = productInfo.optJSONObject("productAttrInfo");
            // Added only when the list array exists and is non-empty.
            if( productAttrInfo.has("list") && productAttrInfo.optJSONArray("list").length() > 0){
                viewTypes.add(PCellType.PRODUCT_ATTR_INFO.ordinal());
                listData.add( productInfo);
            }
        }

        //카탈로그 속성정보
        if(productInfo.has("ctlgAttr")){
            viewTypes.add(PCellType.CATALOG_ATTRIBUTE.ordinal());
            listData.add( productInfo.optJSONObject("ctlgAttr"));
        }

        if( productInfo.has("descriptionWebBanner")){
            viewTypes.add( PCellType.PRD_DESCRIPTION_WEB_BANNER.ordinal() );
            // The banner web view is built only once and kept in the field.
            if( descriptionWebView == null ){
                descriptionWebView = WebBannerCell.createWebBannerWebView( context, productInfo );
            }
            listData.add( productInfo);
        }

        JSONObject warningBanner = productInfo.optJSONObject("directDealWarning");    //직거래 주의사항
        if( warningBanner != null ){
            String warningUrl = warningBanner.optString("webViewUrl");
            if( !TextUtils.isEmpty( warningUrl) ) {
                // A new web view is created for this build and replaces any previous one.
                directDealWebView = WebViewCell.Factory.createWebView(context, warningUrl);

                viewTypes.add(PCellType.DIRECT_DEAL_WARNING_BANNER.ordinal());
                listData.add(warningBanner);
            }
        }
        //상세보기 상단 배너(구매 후기 이벤트)
        try {
            // getJSONObject throws when the key is missing or not an object. In that case both
            // appends are skipped and a warning is logged on every build without the banner.
            JSONObject reviewEventBanner = productInfo.getJSONObject("sellerReviewEvent");
            viewTypes.add(PCellType.SELLER_REVIEW_EVENT.ordinal());
            listData.add(reviewEventBanner);

            viewTypes.add(PCellType.SPACER.ordinal());
            listData.add(Mobile11stApplication.dp16);
        }catch (JSONException e) {
            AppLog.logWarningWithThrowable(TAG, e);
        }
        //상세보기 이미지 배너
        if( productInfo.has("descriptionImageBanners") ){
            viewTypes.add( PCellType.DESC_IMG_BANNERS.ordinal() );
            listData.add( productInfo.optJSONObject("descriptionImageBanners"));
        }


        // 상세보기 상단 배너
        if( productInfo.has("deliveryBanner")){
            viewTypes.add( PCellType.PRD_DELIVERY_BANNER.ordinal() );
            listData.add( productInfo.optJSONObject("deliveryBanner"));
        }

        if (productInfo.has("sellerNotiLinkUrl") && productInfo.optString("sellerNotiLinkUrl").length() > 0) {
            // Requires a non-empty sellerNotiLinkUrl.
            viewTypes.add(PCellType.SNAPSHOT_NOTICE.ordinal());
            listData.add( productInfo);
        }

        if( prdDelivery != null ){
            JSONObject shootingBadge = prdDelivery.optJSONObject("shootingDlvBadge");
            if( shootingBadge != null ){
                JSONObject bannerInfo = shootingBadge.optJSONObject("shootingBanner");
                if( bannerInfo != null ){
                    // Reached only when prdDelivery, its shootingDlvBadge and that badge's
                    // shootingBanner are all present.
                    viewTypes.add( PCellType.PRD_SHOOTING_BANNER.ordinal() );
                    listData.add( bannerInfo);
                }
            }
        }
        
        // promotion banner
        if( productInfo.has("promotionlineBanner") && productInfo.optJSONObject("promotionlineBanner").has("bannerLink")){
            viewTypes.add(PCellType.SNAPSHOT_BANNER.ordinal());
            listData.add(productInfo.optJSONObject("promotionlineBanner"));
        }

        if( productInfo.has("martLineBanner") && productInfo.optJSONObject("martLineBanner").has("bannerLink")){
            viewTypes.add(PCellType.MART_LINE_BANNER.ordinal());
            listData.add(productInfo.optJSONObject("martLineBanner"));
        }

        // 상품 상세 영역: webview, tagging(smart option) 또는 이미지
        if(!"Y".equals(productInfo.optString("prdImgViewYn"))){
            // The description area takes one of three branches. Without prdImgViewYn Y, it shows a
            // not-on-sale notice. With prdDescImage and prdDetailImgViewYn Y, detailViewType picks
            // a web view, a tagging web view or an image list. Otherwise no description cell is
            // added.
            viewTypes.add( PCellType.NO_DATA.ordinal() );
            listData.add( ProductCellNoData.buildTextJson("현재 판매중인 상품이 아닙니다.", false));
        }
        else if(productInfo.has("prdDescImage") && "Y".equals(productInfo.optString("prdDetailImgViewYn"))){

            JSONObject prdDescImage = productInfo.optJSONObject("prdDescImage");
            if("webview".equals( prdDescImage.optString("detailViewType"))){
                viewTypes.add(PCellType.SNAPSHOT_WEB_VIEW.ordinal());
                listData.add(SnapshotWebViewCell.createWebViewUrlData(prdDescImage.optString("webViewUrl")));
            }else if("tagging".equals( prdDescImage.optString("detailViewType"))){
                viewTypes.add(PCellType.SNAPSHOT_SMART_OPTION_WEBVIEW.ordinal());
                listData.add( ProductCellSmartOptionWebView.buildUrlJson( prdDescImage.optString("smartOptionURL")));
                if(smartOptionWebView == null){
                    smartOptionWebView = ProductCellSmartOptionWebView.createWebView(context);
                }
                // The URL is loaded on every build, even when the web view is reused from an
                // earlier one.
                smartOptionWebView.loadUrl(prdDescImage.optString("smartOptionURL"));
            }
            else{
                // Any detailViewType other than webview or tagging falls through to the image
                // list.
                addDescriptionImages( productInfo );
            }
        }

        // townShopBranch
        if (productInfo.has("townShopBranch")) {
            viewTypes.add(PCellType.SNAPSHOT_JIJUM.ordinal());
            listData.add( productInfo);
        }
        // tag
        if (productInfo.optJSONObject("tagInfo") != null) {
            viewTypes.add(PCellType.TAG_INFO.ordinal());
            listData.add( productInfo);
        }

        JSONObject roadShopInfo = productInfo.optJSONObject("roadShopInfo");
        if (roadShopInfo != null && "Y".equalsIgnoreCase(productInfo.optString("roadShopSellerYn"))) {
            viewTypes.add(PCellType.ROADSHOPINFO.ordinal());
            listData.add(productInfo);
        }

        // Adds a second roadshop cell on top of the one above when the coordination API URL is
        // also present.
        if (roadShopInfo != null && "Y".equalsIgnoreCase(productInfo.optString("roadShopSellerYn")) && roadShopInfo.optString("prdCoordiListApiUrl").length() > 0) {
            viewTypes.add(PCellType.ROADSHOP_SUITABLE_PRODUCT.ordinal());
            listData.add(productInfo);
        }

        if( StringUtil.isNotEmpty( productInfo.optString("contentUrl"))){
            viewTypes.add( PCellType.PRD_CONTENTS.ordinal() );
            listData.add( productInfo);
        }

        // review
        addReviewCell( productInfo );

        // recommendArea is shared again as data, so ad items loaded by the earlier callback reach
        // this cell too.
        if (recommendArea!=null || StringUtil.isNotEmpty(adUrl)) {
            viewTypes.add( PCellType.PRD_SHOPPING_RECOMMEND.ordinal() );
            listData.add( recommendArea);
        }

        if (recommendArea!=null && StringUtil.isNotEmpty(recommendArea.optString("viewTogetherMoreApiUrl"))){
            viewTypes.add(PCellType.SNAPSHOT_RECOPIC.ordinal());
            listData.add(recommendArea);
        }

        // MiniMall
        JSONObject miniMall = productInfo.optJSONObject("miniMall");
        // All three checks must pass: dispYn is Y, prdDispYn is Y, and the API URL is non-empty.
        if(miniMall != null && "Y".equalsIgnoreCase(miniMall.optString("dispYn")) &&
                "Y".equalsIgnoreCase(miniMall.optString("prdDispYn")) && miniMall.optString("miniMallApiUrl").length() > 0) {
            viewTypes.add(PCellType.SNAPSHOT_CATEGORY_MINIMALL.ordinal());
            listData.add( productInfo);
        }

        // brand
        if( productInfo.has("brandShop")){
            viewTypes.add(PCellType.SNAPSHOT_BRAND.ordinal());
            listData.add( productInfo);
        }

        // branding banner
        if (recommendArea!=null && StringUtil.isNotEmpty(recommendArea.optString("brandingBannerApiUrl"))) {
            viewTypes.add(PCellType.PRD_BRANDING_BANNER.ordinal());
            listData.add(recommendArea);
        }

        // footer banner
        if( productInfo.optJSONObject("footerBanner") != null ){
            viewTypes.add( PCellType.PRD_FOOTER_BANNER.ordinal() );
            listData.add( productInfo);
        }
    }


    /**
     * Appends an optional leading divider, a tip cell, up to dispImgCnt image URL cells, a more
     * cell, and outlet extra images only when every image fits. A closing divider always comes
     * last. When there are no images, a no-data notice replaces the tip and image cells.
     */
    public void addDescriptionImages(JSONObject productInfo){
        JSONObject prdDescImage = productInfo.optJSONObject("prdDescImage");

        // Defaults to 10 images, both when prdDescImage is missing and when it lacks dispImgCnt.
        int displayImgCnt = 10;     //기본 이미지 노출 개수
        if (prdDescImage != null) {
            displayImgCnt = prdDescImage.optInt("dispImgCnt", 10);
        }

        JSONArray descImages = (prdDescImage == null) ? null : prdDescImage.optJSONArray("images");

        if (descImages != null && descImages.length() > 0) {

            try {

                // The divider is skipped when the previous cell is the tab, a seller notice or a
                // snapshot web view.
                if( !viewTypes.isEmpty() && (int) viewTypes.get( viewTypes.size()-1) != PCellType.PRD_TAB.ordinal() &&
                        (int) viewTypes.get( viewTypes.size()-1) != PCellType.SNAPSHOT_NOTICE.ordinal() &&
                        (int) viewTypes.get( viewTypes.size()-1) != PCellType.SNAPSHOT_WEB_VIEW.ordinal() ){
                    viewTypes.add( PCellType.DIVIDER.ordinal() );
                    listData.add(false);
                }
            }catch (Exception e){
                AppLog.logThrowable( e );
            }

            viewTypes.add(PCellType.SNAPSHOT_TIP.ordinal());
            listData.add(true);
            // The break stops after dispImgCnt images. For example, dispImgCnt 3 with 5 images
            // adds indices 0, 1 and 2. A count of 0 or less still adds the first image, because i
            // >= -1 already holds at i 0.
            for (int i = 0; i < descImages.length(); i++) {
                viewTypes.add(PCellType.SNAPSHOT.ordinal());
                listData.add(descImages.optString(i));

                if( i >= (displayImgCnt-1)){
                    break;
                }
            }
            // The marker is set only when every image was shown. For example, 3 images with a
            // count of 10 sets it, while 12 images with 10 does not.
            if( descImages.length() <= displayImgCnt ){
                try {
                    productInfo.put("ProductCellSnapshotNoMore", "Y");
                }catch (Exception e){
                    AppLog.logThrowable( e );
                }
            }
        }else{      //이미지가 없을경우
            // From setProduct, the list already holds at least the image cell here. A divider
            // separates a preceding delivery banner from the notice.
            if( (int) viewTypes.get( viewTypes.size()-1) == PCellType.PRD_DELIVERY_BANNER.ordinal() ){
                viewTypes.add( PCellType.DIVIDER.ordinal() );
                listData.add(false);
            }
            String title = "원본 보기로 상품설명을 확인해주세요.";
            String contents = "모바일용 상품설명을 준비중입니다.";
            String buttonText = "원본보기";
            viewTypes.add( PCellType.PRD_DESC_IMAGE_NO_DATA.ordinal() );      //이미지 상세보기 영역 문구
            listData.add( DescImageNoDataCell.buildNoDataJson(title, contents, buttonText) );
        }

        // Added on both paths. Its data is prdDescImage, which is null when that key is missing.
        viewTypes.add(PCellType.SNAPSHOT_MORE.ordinal());
        listData.add( prdDescImage);

        // add extra snapshot
        if ( descImages == null || descImages.length() == 0 || displayImgCnt >= descImages.length()  ) {
            if (productInfo.has("prdExImages")) {
                JSONArray extraImages = productInfo.optJSONArray("prdExImages");
                if( extraImages != null && extraImages.length() > 0 ){
                    for( int i=0;i<extraImages.length();i++ ){
                        JSONObject exImages = extraImages.optJSONObject(i);
                        // Only entries whose type is outlet become cells. Other types are skipped.
                        if( "outlet".equals( exImages.optString("type") )){
                            viewTypes.add( PCellType.PRD_EX_IMAGES.ordinal() );
                            listData.add( exImages);
                        }
                    }
                }
            }
        }

        viewTypes.add( PCellType.DIVIDER.ordinal());
        listData.add( false);
    }


    /**
     * Adds a review summary cell when the review count is not "0" and reviewPostDispYN is Y.
     * Otherwise, a seller product with a link URL gets an empty-review cell. Exceptions are
     * logged, and the list keeps whatever was appended before the failure.
     */
    public final void addReviewCell(JSONObject productInfo) {

        try {
            String reviewCount = "0";
            // The count stays "0" when prdReviewPost is absent. A present object without
            // totalCount yields an empty string, which counts as not "0".
            if (productInfo.has("prdReviewPost")) reviewCount = productInfo.optJSONObject("prdReviewPost").optString("totalCount");
            if ("0".equals(reviewCount) == false && "Y".equals(productInfo.optString("reviewPostDispYN", "N"))) {
                viewTypes.add(PCellType.SNAPSHOT_REVIEW.ordinal());
                listData.add( productInfo);

                try {
                    // The marker is written after both appends, so a failing put cannot leave the
                    // lists uneven.
                    productInfo.put("ProductCellReviewSummary", "Y");
                } catch (Exception e) {
                    AppLog.logThrowable(e);
                }
            } else {
                if (productInfo.has("prdReviewPost") &&
                        "Y".equalsIgnoreCase(productInfo.optJSONObject("prdReviewPost").optString("productSellerYn")) &&
                        StringUtil.isNotEmpty(productInfo.optJSONObject("prdReviewPost").optString("reviewEpgLinkUrl"))){
                    viewTypes.add(PCellType.SNAPSHOT_REVIEW_NOTHING.ordinal());
                    listData.add( SnapshotReviewNothingCell.createItemData(
                            "아직 작성된 리뷰가 없습니다.", "판매 중인 상품에 리뷰가 없어서 걱정이신가요?" + "\n" +
                            "샘플마켓 체험단을 통해 리뷰를 작성해서 매출을 올리세요!",
                            productInfo.optJSONObject("prdReviewPost").optString("reviewEpgLinkUrl"), false));
                }
            }
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    /**
     * Only fits the snapshot and smart option web views to their content height through
     * WebViewHeightHelper. The fields keep their references, and the description and direct-deal
     * web views are left alone.
     */
    public void releaseWebViews() {
        try {
            if (snapshotWebView!=null) {
                WebViewHeightHelper.INSTANCE.fitHeightToContent(snapshotWebView);
            }
            if (smartOptionWebView!=null) {
                WebViewHeightHelper.INSTANCE.fitHeightToContent(smartOptionWebView);
            }
        } catch (Exception e) {
            AppLog.logThrowable( e );
        }
    }


    /**
     * The id is the position, so ids change whenever setProduct or removeAfterTab shifts cells.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
