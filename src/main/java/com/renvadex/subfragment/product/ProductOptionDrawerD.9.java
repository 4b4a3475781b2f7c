package com.renvadex.subfragment.product;

import static java.lang.Math.abs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import com.renvadex.DrawableIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.PuiUtil;
import com.renvadex.drawer.HeightAnimation;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.intro.Intro;
import com.renvadex.popupbrowser.PopupBrowserManager;
import com.renvadex.preferences.UrlRouter;
import com.renvadex.retrofit.ApiCalls;
import com.renvadex.setting.AppLoginActivity;
import com.renvadex.subfragment.product.celloption.ProductOptionAdapter;
import com.renvadex.subfragment.product.celloption.ProductOptionSelectAdapter;
import com.renvadex.tracker.AnalyticsTracker;
import com.renvadex.util.AlertHelper;
import com.renvadex.util.AppLog;
import com.renvadex.util.SharedPreferencesUtil;
import com.renvadex.util.StringUtil;
import com.renvadex.data.DataManager;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductOptionDrawerD extends ProductOptionDrawer {

    public JSONObject productInfo;

    public String prdNo;
    public View bottomBar;
    public View bottomRoot;
    public ListView optionListView;
    public ListView optionListView2;
    public View dropdownHeader;

    public int animationStyle;
    public int defaultOpenHeight;
    public int maxHeight;
    public int closeHeight;
    public int handleHeight;
    public ProductOptionAdapter optionAdapter = null;
    public ProductOptionSelectAdapter dropdownAdapter = null;

    public float dimAlpha = 0.9F;

    public boolean dragEnabled = false; //드래그 가능한 경우설정

    public int selectedPosition = 0;
    public int lastPosition = 0;
    public View drawerView;

    public View.OnClickListener clickListener = null;
    public String extraQuery = "";
    public String extraOptNm = "";

    public boolean hasFreePackage = false;       //정기배송여부
    public View tooltipView;                   //구매하기 버튼위 툴팁 가이드 뷰

    public String payNotice = null;                    //결제 시 유의사항
    public int lastSelectedIndex = -1;

    public String logLabel="";
    public boolean loading = false;
    public View anchorView = null;

    public ProductOptionDrawer.OptionPickListener adapterListener = new OptionActionHandler(this);
    public List optionItems    = new ArrayList();
    public List addOptionItems = new ArrayList();
    public List deletedItems   = new ArrayList();
    public List addedItems     = new ArrayList();
    public List cellItems      = new ArrayList();
    public List extraItems     = new ArrayList();


    public int getWidthByRatio(float widthRatio) {
        // Uses screen height, not width. Example: 2000 px with a ratio of 2.5 gives 800.
        return (int)(ScreenInfo.shared().getHeightPx() / widthRatio);
    }

    /*
    결제 시 유의사항 설정
     */
    @Override
    public void setPayNotice(String notice) {
        try{
            payNotice = notice;
            // payNotice is stored before the view lookup, so showDropdownListView can still use it
            // if the lookup below fails.
            TextView payNoticeTextView = findViewById(ViewIds.payNotice);
            if(StringUtil.isNotEmpty(notice)){
                payNoticeTextView.setVisibility(View.VISIBLE);
                payNoticeTextView.setText(notice);
            }else{
                payNoticeTextView.setVisibility(View.GONE);
            }
        }catch(Exception e){
            AppLog.logException("ProductOptionDrawerD", e);
        }
    }

    @Override
    public void setPeriodMode(boolean periodMode) {
        // The period flag is kept in drawerOpened, which setData uses to choose the buttons for an
        // open drawer.
        this.drawerOpened = periodMode;
    }

    @Override
    public void setPrdNo(String prdNo) {
        this.prdNo = prdNo;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    /**
     * Unlike the three-argument constructor, this one does not call initViews.
     */
    public ProductOptionDrawerD(Context context ) {
        super( context );
    }


    public ProductOptionDrawerD(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    @Override
    public void setBuyButtonTooltipVisible(JSONObject jsonObject) {
        try {
            if (jsonObject != null) {
                //닫기 선택시 15일간 다시 안보여주기위해 타입값과 만료일 체크
                String buyButtonNotificationUserCloseDateKey = "KEY_PREFIX_BUY_BUTTON_NOTIFICATION_USER_CLOSE_DATE_" + jsonObject.optString("type");
                // With no stored close date the default 0 makes afterClosedTime the full current
                // epoch time, far beyond 15 days, so a tooltip type that was never closed is
                // shown.
                long tooltipCloseDate = SharedPreferencesUtil.getLong(getContext(), buyButtonNotificationUserCloseDateKey, 0);
                long afterClosedTime = System.currentTimeMillis() - tooltipCloseDate;
                // The product is computed in int arithmetic and only widened to long on
                // assignment. 15 days gives 1,296,000,000 ms, which fits, but any day count above
                // 24 would overflow int before the widening.
                long inTime = (24 * 3600) * 1000 * 15;

                if (afterClosedTime < inTime) {
                    tooltipView.setVisibility(View.GONE);
                    return;
                }

                //텍스트
                TextView textView = tooltipView.findViewById(ViewIds.tooltip_text);
                View tooltipBody = tooltipView.findViewById(ViewIds.tooltip_body);
                if (!StringUtil.isNotEmpty(jsonObject.optString("text"))) {
                    tooltipView.setVisibility(View.GONE);
                    return;
                }
                CharSequence spannable = HighlightTextFormatter.buildSpannable(jsonObject, "#ffffff");

                textView.setText(spannable);
                //배경색
                try {
                    // parseColor throws on a malformed string. This inner catch keeps the icon,
                    // close button and alignment steps running, though the text color and tail may
                    // then stay unset.
                    int color = Color.parseColor(jsonObject.optString("bgColor", "#CC000000"));
                    Drawable tooltipDrawable = ContextCompat.getDrawable(getContext(), DrawableIds.product_detail_tooltip_body);

                    if (tooltipDrawable != null) {
                        tooltipDrawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
                        tooltipBody.setBackground(tooltipDrawable);
                    }

                    //글자색
                    textView.setTextColor(Color.parseColor(jsonObject.optString("textColor", "#ffffff")));

                    //꼬리
                    ImageView tooltipTail = tooltipView.findViewById(ViewIds.tooltip_tail);
                    Drawable tailDrawable = ContextCompat.getDrawable(getContext(), DrawableIds.product_detail_tooltip_tail);
                    if (tailDrawable != null) {
                        tailDrawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
                        tooltipTail.setImageDrawable(tailDrawable);
                    }
                } catch (Exception e) {
                    AppLog.logException("ProductOptionDrawerD", e);
                }

                String iconType = jsonObject.optString("iconType");
                ImageView tooltipIcon = tooltipView.findViewById(ViewIds.tooltip_icon);
                // The icon is hidden before the check so one left from an earlier call does not
                // stay when iconType changes.
                tooltipIcon.setVisibility(View.GONE);

                if (StringUtil.isNotEmpty(iconType) && "kakao".equalsIgnoreCase(iconType)) {
                    tooltipIcon.setImageDrawable(this.getContext().getResources().getDrawable(DrawableIds.ic_kakao));
                    tooltipIcon.setVisibility(View.VISIBLE);
                }

                //닫기버튼
                try {
                    boolean useCloseBtn = jsonObject.optBoolean("useCloseBtn", false);
                    if (useCloseBtn) {
                        // The per-type key read above is passed to closeLayer so a close is tied
                        // to the same tooltip type.
                        tooltipView.findViewById(ViewIds.close_btn).setOnClickListener(view -> closeLayer(jsonObject, buyButtonNotificationUserCloseDateKey, view));

                        String closeBtnColor = jsonObject.optString("closeBtnColor", "#ffffff");
                        Drawable closeBtnDrawable = ContextCompat.getDrawable(this.getContext(), DrawableIds.tooltip_btn_close);
                        if (closeBtnDrawable != null) {
                            // MULTIPLY tints while keeping the drawable's own shading; the body
                            // and tail use SRC_IN, which replaces their color and keeps only their
                            // alpha.
                            closeBtnDrawable.setColorFilter(Color.parseColor(closeBtnColor), PorterDuff.Mode.MULTIPLY);
                            ((ImageButton) tooltipView.findViewById(ViewIds.close_btn)).setImageDrawable(closeBtnDrawable);
                        }
                        tooltipView.findViewById(ViewIds.close_btn).setVisibility(View.VISIBLE);

                        // An impression is logged only when the close button is offered.
                        ImpressionLogger.Companion.sendImpression(this.getContext(), jsonObject, "logData", tooltipView, null);
                    } else {
                        tooltipView.findViewById(ViewIds.close_btn).setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    AppLog.logException("ProductOptionDrawerD", e);
                }

                //정렬
                String infoAlign = jsonObject.optString("infoAlign", "left");
                if (StringUtil.isNotEmpty(infoAlign)) {
                    FrameLayout.LayoutParams tooltipViewLayoutParams = (FrameLayout.LayoutParams) tooltipView.getLayoutParams();
                    View tooltipTail = tooltipView.findViewById(ViewIds.tooltip_tail);
                    LinearLayout.LayoutParams tooltipTailLayoutParams = (LinearLayout.LayoutParams) tooltipTail.getLayoutParams();
                    if ("right".equalsIgnoreCase(infoAlign)) {
                        tooltipViewLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                        tooltipTailLayoutParams.gravity = Gravity.RIGHT;
                    } else if ("left".equalsIgnoreCase(infoAlign)) {
                        tooltipViewLayoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                        tooltipTailLayoutParams.gravity = Gravity.LEFT;

                        if (productInfo != null && isTocAgreed()) {
                            // 11톡 버튼이 노출될 때
                            tooltipViewLayoutParams.setMargins(PuiUtil.dpToPx(56), 0, PuiUtil.dpToPx(8), PuiUtil.dpToPx(61));
                        } else {
                            tooltipViewLayoutParams.setMargins(PuiUtil.dpToPx(8), 0, PuiUtil.dpToPx(8), PuiUtil.dpToPx(61));
                        }

                    } else {
                        tooltipViewLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
                        tooltipTailLayoutParams.gravity = Gravity.CENTER;
                    }
                }

                tooltipView.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    @Override
    public void setData(JSONObject product) {

        try {

            this.productInfo = product;
            // Only "Y", in any case, enables the periodic package; a missing key leaves it false.
            hasFreePackage = "Y".equalsIgnoreCase(product.optString("periodicalOrderYn"));

            if(isOpen()){
                if(drawerOpened){
                    findViewById(ViewIds.btnLeft).setVisibility(View.GONE);
                    findViewById(ViewIds.btnRightBg).setVisibility(View.GONE);
                    findViewById(ViewIds.btnRightBg2).setVisibility(View.VISIBLE);
                }else{
                    findViewById(ViewIds.btnLeft11Talk).setVisibility(View.GONE);
                    findViewById(ViewIds.btnRightBg).setVisibility(View.VISIBLE);
                    findViewById(ViewIds.btnRightBg2).setVisibility(View.GONE);
                }
            }else{
                boolean visibilityKitButton = isTocAgreed();
                findViewById(ViewIds.btnLeft11Talk).setVisibility(visibilityKitButton ? View.VISIBLE : View.GONE);
                findViewById(ViewIds.btnLeft).setVisibility(View.GONE);
                findViewById(ViewIds.btnRightBg).setVisibility(View.VISIBLE);
                findViewById(ViewIds.btnRightBg2).setVisibility(hasFreePackage ? View.VISIBLE : View.GONE);
            }


            if (product.has("prdDescImage") && product.optJSONObject("prdDescImage").has("prdDtlTypCd")) {
                String prdDtlTypCd = product.optJSONObject("prdDescImage").optString("prdDtlTypCd");
                extraQuery = "&prdDtlTypCd=" + prdDtlTypCd;
            } else {
                extraQuery = "";
            }

            extraOptNm = product.optString("optionParameter");

            //쿠폰변경 버튼
            TextView couponBtn = findViewById(ViewIds.option_coupon_btn);
            couponBtn.setText("쿠폰변경");
            couponBtn.setTextColor(Color.parseColor("#111111"));
            couponBtn.setBackgroundResource(DrawableIds.border_color_ffffff_cccccc_r2);

            JSONObject martInfo = product.optJSONObject("martInfo");
            // A missing martInfo counts as "N", and a missing prdPrice counts as a member price of
            // 0.
            String isMart = (martInfo != null) ? martInfo.optString("isMart") : "N";
            JSONObject prdPrice = product.optJSONObject("prdPrice");
            int memberDcPrice = (prdPrice != null) ? prdPrice.optInt("memberFinalDscPrc") : 0;

            // The coupon button is hidden only for a non-mart product with a positive member
            // discount price.
            if(!isMart.equals("N") || memberDcPrice <= 0){
                couponBtn.setVisibility(View.VISIBLE);
            } else {
                couponBtn.setVisibility(View.GONE);
            }

            if(isGroupBuying()) {
                if(optionAdapter != null) {
                    optionAdapter.setShowWon(true);
                }
                if(dropdownAdapter != null) {
                    dropdownAdapter.setShowPrice(true);
                }
            }

            if(hasFreePackage()){
                setFooterVisible(true);

                updateFreePackage();
            }


        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    //옵션 최대 선택 갯수
    @Override
    public void setMaxSelectOptionCount(int maxSelectOptionCount) {
        // The maximum count is stored in lastSelectedIndex, which stays -1 until this is called.
        this.lastSelectedIndex = maxSelectOptionCount;
    }

    public class DrawerGestureListener extends GestureDetector.SimpleOnGestureListener {
        public int dragStartHeight;
        public int dragStartY;
        public boolean firstScroll = true;

        @Override
        public boolean onDown(MotionEvent e) {
            if(bottomBar.getVisibility()==View.VISIBLE) {
                dragStartHeight = drawerView.getHeight();
                dragStartY = (int) e.getY();
                firstScroll = true;
                // When dragEnabled is false the down event is not claimed and the drawer takes no
                // part in the gesture.
                return dragEnabled;
            }else{
                return false;
            }

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if(bottomBar.getVisibility()==View.GONE) {
                return false;
            }

            // The fling threshold is one screen height in pixels per second; slower flings fall
            // through so the drag simply stays where it ended.
            if(abs(velocityY) < ScreenInfo.shared().getHeightPx())
                return false; // Ignore fling events with small velocity

            int currentHeight = drawerView.getHeight();
            // Duration is twice the time the fling velocity needs to cover the height difference,
            // capped at 300 ms. Example: height 800, animationStyle 200, velocityY 3000 gives
            // 600*1000/3000 = 200, doubled to 400, capped to 300.
            long duration = (long) abs((currentHeight - animationStyle) * 1000 / velocityY) * 2;
            if(duration > 300) duration = 300;
            if (velocityY > 0) {
                // 스크롤 다운 -> 닫힘
                hideDrawerAnimated(true, duration);
            } else {
                // 스크롤 업 -> 한번 펼침
                duration = (long) abs((currentHeight -getProperHeightByListViewSize()) * 1000 / velocityY) * 2;
                if(duration > 300) duration = 300;

                // An upward fling first grows the drawer to the list-based height; only a fling
                // starting at or above that height goes to the larger target.
                if(drawerView.getHeight()<getProperHeightByListViewSize()) {
                    animateToHeight(getProperHeightByListViewSize(), duration);
                }else{
                    duration = (long) abs((currentHeight - (int)(ScreenInfo.shared().getHeightPx() * dimAlpha)) * 1000 / velocityY) * 2;
                    if(duration > 300) duration = 300;
                    // The larger target is dimAlpha of the screen height; with a 2000 px screen
                    // and 0.9 that is 1800 px.
                    animateToHeight((int)(ScreenInfo.shared().getHeightPx() * dimAlpha), duration);
                }
            }

            return true;
        }



        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            try {

                if(bottomBar.getVisibility()!=View.VISIBLE) {
                    return true;
                }

                // Dragging upward lowers the touch Y, so the height grows. Example: start height
                // 600, start Y 100, current Y 40 gives 660 before clamping.
                int newHeight = (int) (dragStartHeight + (dragStartY - e2.getY()));
                newHeight = clampHeight(newHeight);

                // firstScroll is reset in onDown, so the drag event is tracked and bindOptions
                // runs once per gesture, not once per move event.
                if (firstScroll) {
                    AnalyticsTracker.trackClickSimple("option_drag", "옵션 드래그");
                    firstScroll = false;
                    bindOptions(ProductOptionDrawerD.this);
                }

                if (selectedPosition == 0 && openDrawerListener != null) {
                    openDrawerListener.onDrawerHeightChanged();
                    try{

                        refresh();

                    } catch (Exception e) {
                        AppLog.logException("ProductOptionDrawerD", e);
                    }

                }

                // isReset must be read before selectedPosition is forced to 1; otherwise
                // onOptionReset would never fire. It fires only on the first move out of the
                // collapsed state.
                boolean isReset = (selectedPosition == 0);
                selectedPosition = 1;

                if (openDrawerListener != null && isReset) {
                    openDrawerListener.onOptionReset();
                }

                bottomBar.setSelected(true);

                HeightAnimation.setViewHeight(drawerView, newHeight);
                lastPosition = selectedPosition;

            } catch (Exception e) {
                AppLog.logException("ProductOptionDrawerD", e);
            }
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            try {

                // 꺼져있을때는 반응하지 않음
                if(bottomBar.getVisibility()==View.GONE || bottomBar.getVisibility()==View.INVISIBLE){
                    return false;
                }else if(!isTouchOnHandle(e)){
                    return false;
                }else if(isTouchOnPurchase(e) && !isOpen()){
                    clickListener.onClick(findViewById(ViewIds.btnRightBg2));
                    return false;
                }
                AnalyticsTracker.trackClickSimple("option", "옵션 탭");

                // selectedPosition 0 means collapsed; onScroll sets it to 1.
                boolean isCollapsed = (selectedPosition == 0);
                if (isCollapsed) {
                    if(PopupBrowserManager.getInstance().getTopBrowser()!=null){
                        // The script is wrapped in try/catch so a page without setOptionDrawer
                        // does not raise a script error.
                        PopupBrowserManager.getInstance().getTopBrowser().loadUrl("javascript:try{setOptionDrawer();}catch(e){}");
                    }
                    clearOptions();
                } else {
                    hideDrawerAnimated(true, 300L);
                }
            } catch (Exception e) {
                AppLog.logException("ProductOptionDrawerD", e);
            }


            return true;
        }
    }

    public void hideLoadingView() {
        loading = false;
        // Removal happens only while the anchor is still attached, so repeated calls just clear
        // the flag.
        if(anchorView != null && anchorView.getParent()!=null) {
            ViewGroup anchorParent = (ViewGroup) anchorView.getParent();
            anchorParent.removeView(anchorView);
        }
    }


    public void requestQuaviFen(final boolean setCart, final boolean moveOrder) {
        showLoading();

        // Precondition: setData has run and the product contains a quaviFenId object; otherwise
        // jo is null here.
        JSONObject jo = productInfo.optJSONObject("quaviFenId");
        checkQuavifen(jo.optString("serviceId"), jo.optString("orderId"), new OemSuccessHandler(this, setCart, moveOrder));
    }


    public final void validateOrder() {
        try {
            String query = buildBuyParams();
            String params = query;
            // The same query string is used in the URL and passed to the callback, so the response
            // handler sees exactly the parameters that were validated.
            String url = "http://" + UrlRouter.getHost2() + "/products/v1/app/valid/order" + '?' + query;
            ApiCalls.startCall((String) url, -1, true, new CartRequestCallback(this, params));
        } catch (Exception e) {
            AppLog.logException("ProductOptionDrawerD", e);
        }

    }

    /**
     * Status code 200 with setCart tracks the cart and hands the whole response on. 200 without
     * setCart continues to the net funnel using setCart2 and moveOrder. 401 opens login. Any other
     * code shows an alert. A response without a status object reports null to the listener.
     */
    public final void handleOrderResponse(boolean setCart, String query, String body, boolean setCart2, boolean moveOrder) {
        try {
            JSONObject responseBody = new JSONObject(body);
            JSONObject status = responseBody.optJSONObject("status");

            if (status == null) {
                openDrawerListener.onOptionSelected(null);
                return;
            }
            if (status.optInt("code") == 200) {
                if (setCart) {
                    AnalyticsTracker.sendAddToCart(optionItems
                            , addOptionItems
                            , deletedItems
                            , addedItems
                            , cellItems
                            , extraItems
                            , productInfo.optString("lDispCtgrNo"));
                    this.openDrawerListener.onOptionSelected(responseBody);

                    sendBasketLogs(productInfo);
                } else {
                    requestQuaviFen(setCart2, moveOrder);
                }
            } else if (status.optInt("code") == 401) {
                // The loading view is removed on the 401 and error paths; on 200 it stays up while
                // the next step runs.
                hideLoadingView();
                Intent intent = new Intent(Intro.instance, AppLoginActivity.class);
                intent.addFlags(603979776);
                intent.putExtra("URL", DataManager.getInstance().getUrl("login"));
                Intro context = Intro.instance;
                context.startActivityForResult(intent, 79);
            } else {
                hideLoadingView();
                if (setCart) {
                    // Cart failures prefer d_message and fall back to message; order failures use
                    // message only.
                    String message = status.optString("d_message", status.optString("message"));
                    new AlertHelper(this.getContext(), message).show(Intro.instance);
                } else {
                    new AlertHelper(this.getContext(), status.optString("message")).show(Intro.instance);
                }
            }
        } catch (Exception error) {
            hideLoadingView();
            AppLog.logException("ProductOptionDrawerD", error);
        }
    }

    /**
     * Returns the first item at this level whose selected is "Y", or null if none is. Level must
     * be in range and that entry must have optItemList.
     */
    public final JSONObject getSelectedOptionItem(JSONArray optionArray, int level){
        JSONArray list = optionArray.optJSONObject(level).optJSONArray("optItemList");
        for(int i = 0; i < list.length(); i++){
            String selected = list.optJSONObject(i).optString("selected");
            if(("Y").equals(selected)){
                return list.optJSONObject(i);
            }
        }
        return null;
    }

    public void showDropdownListView(){
        //레이아웃 표시 처리
        findViewById(ViewIds.option_dropdown).setVisibility(View.GONE);
        findViewById(ViewIds.option_dropdown_listview_header).setVisibility(View.GONE);
        optionListView2.setVisibility(View.GONE);
        optionListView.setVisibility(View.VISIBLE);
        if (hasSpecialOption()) {
            dropdownHeader.setVisibility(View.VISIBLE);
            if(hasFreePackage()){
                setFooterVisible(true);
            }
        }
        bottomRoot.setVisibility(View.VISIBLE);

        //결제 시 유의사항 노출
        TextView payNoticeTextView = findViewById(ViewIds.payNotice);
        // Only visibility is toggled here; the text comes from setPayNotice.
        if(payNoticeTextView != null){
            if(StringUtil.isNotEmpty(payNotice)){
                payNoticeTextView.setVisibility(View.VISIBLE);
            }else{
                payNoticeTextView.setVisibility(View.GONE);
            }
        }

    }

    public interface OptionResultListener {
        void onResult(JSONObject result, JSONObject extra);
    }

    public interface QuaviFenListener {
        void onSuccess();
    }

    public interface CompleteListener {
        void onComplete();
    }
}
