/*
 * Builds a side-drawer panel that lists products related to the page the user is viewing, and
 * pages more in as the list scrolls. createView inflates the layout, wires a drawer-toggle button
 * through a GestureDetector, and binds a ListView to ProductAdapter. loadFirstPage takes the
 * product number from the newest navigation history entry and the category and search keyword from
 * the entry before it, requests page one, and replaces the adapter data. Scrolling near the end
 * calls loadNextPage, which appends later pages into the same array. The loading, loaded, hasMore
 * and pageNo fields, plus the three query fields, are shared by all these paths, and createView
 * must run first because it sets container and adapter.
 */
package com.renvadex.openmenu;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvadex.tracker.ClickTracker;

import com.renvadex.intro.Intro;
import com.renvadex.view.GlideImageView;

import com.renvadex.DrawableIds;
import com.renvadex.R;

import eo.d_2;
import eo.f0_2;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;

import network.HttpRequester;

import org.json.JSONArray;
import org.json.JSONObject;

import com.renvadex.util.Logger;

import webpage.WebPage;

public class LeftMenuProduct extends FrameLayout {
    /**
     * Root of the inflated layout (the same view as contentView), set in createView; showLoading
     * adds the loading view into it and failed-layout lookups search it, so it is null until
     * createView runs.
     */
    protected ViewGroup container;
    View contentView;
    /**
     * Receives every touch on the drawer button from the touch listener set in createView.
     */
    GestureDetector gestureDetector;

    public LeftMenuProduct(Context context) {
        super(context);
    }

    /**
     * Static entry point used by the anonymous request callbacks in loadFirstPage.
     */
    static void showFailed(LeftMenuProduct leftMenuProduct) {
        leftMenuProduct.showFailedLayout();
    }

    /**
     * Once made visible, failedLayout stays visible until the next loadFirstPage call hides it
     * again.
     */
    private void showFailedLayout() {
        container.findViewById(R.id.failedLayout).setVisibility(View.VISIBLE);
    }

    public LeftMenuProduct(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LeftMenuProduct(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Created in createView; reset and both request callbacks dereference it.
     */
    ProductAdapter adapter = null;
    /**
     * Inflated lazily on the first showLoading and then reused, being detached and re-added rather
     * than rebuilt.
     */
    View loadingView = null;

    /**
     * Set by showLoading and cleared by hideLoading; loadNextPage uses it as a guard so only one
     * page request is in flight.
     */
    protected boolean loading = false;

    /**
     * Becomes true after the first successful response and makes loadFirstPage a no-op until reset
     * clears it.
     */
    boolean loaded = false;

    /**
     * Set true by the first page and false when a later page returns one entry or none;
     * loadNextPage does nothing while it is false.
     */
    boolean hasMore = false;
    String productNo;       // 상품번호
    String categoryNo;      // 카테고리번호
    String searchKeyword;   // 검색어
    /**
     * Next page number to request: 1 for the first request, then raised after each response with a
     * listing, so after page 1 loads, the next request asks for page 2.
     */
    int pageNo;

    /**
     * Clears the flag even when loadingView is null or already detached, in which case no view
     * changes.
     */
    public void hideLoading(){
        loading = false;
        if (loadingView != null){
            if (loadingView.getParent() != null){
                ((ViewGroup)loadingView.getParent()).removeView(loadingView);
            }
        }

    }

    public void showLoading(){
        loading = true;
        if (loadingView == null){
            // Inflated with no parent, so the layout params are supplied later at addView.
            loadingView = LayoutInflater.from(Intro.instance).inflate(R.layout.layout_loading, null);
            ImageView img = (ImageView) loadingView.findViewById(R.id.loadingIcon);
            // Six frames of 300 ms each give a 1.8 s cycle that repeats because one-shot is off;
            // the animation is built and started only once.
            AnimationDrawable pageLoading = new AnimationDrawable();
            pageLoading.addFrame(getResources().getDrawable(DrawableIds.ic_pageloading01), 300);
            pageLoading.addFrame(getResources().getDrawable(DrawableIds.ic_pageloading02), 300);
            pageLoading.addFrame(getResources().getDrawable(DrawableIds.ic_pageloading03), 300);
            pageLoading.addFrame(getResources().getDrawable(DrawableIds.ic_pageloading04), 300);
            pageLoading.addFrame(getResources().getDrawable(DrawableIds.ic_pageloading05), 300);
            pageLoading.addFrame(getResources().getDrawable(DrawableIds.ic_pageloading06), 300);
            pageLoading.setOneShot(false);
            img.setImageDrawable(pageLoading);
            pageLoading.start();
            // Converts 36 dp to pixels with the display density; at density 2.0 this is 72 px of
            // right padding.
            int padding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36f, Intro.instance.getResources().getDisplayMetrics());
            loadingView.setPadding(0,0,padding,0);
        }

        // Adding a view that already has a parent throws IllegalStateException, so it is attached
        // only when detached.
        if (loadingView.getParent() == null) {
            container.addView(loadingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * The container parameter is used only as the inflate parent with attachToRoot false, so the
     * returned view is not attached; the field of the same name is set to the inflated root
     * instead.
     */
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.leftmenu_product, container, false);

        this.container = (ViewGroup)v;
        this.contentView = v;

        this.gestureDetector = new GestureDetector(getContext(), new LeftMenuProduct.GestureListener());

        v.findViewById(R.id.leftMenuDrawer).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ClickTracker.track(v);
                try {
                    if (DrawerMenu.isOpen())
                        DrawerMenu.close();
                    else
                        DrawerMenu.open(Intro.instance);
                } catch (Exception exception) {
                    Logger.e(exception);
                }

            }
        });

        // Because this listener returns true, the view's own click handling does not run, so taps
        // reach the toggle through GestureListener.onSingleTapUp.
        v.findViewById(R.id.leftMenuDrawer).setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    gestureDetector.onTouchEvent(event);
                } catch (Exception e) {
                    Logger.e(e);
                }
                return true;
            }
        });

        // Starts with an empty array, so the list shows no rows until the first page arrives.
        this.adapter = new ProductAdapter(Intro.instance, new JSONArray());
        ListView listView = (ListView)v.findViewById(R.id.listView);
        listView.setAdapter(this.adapter);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {}

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // With first=0 and visible=8, last is 8: a list of 10 rows gives 8 > 8, false,
                // while 9 rows gives 8 > 7, true. An empty list also passes (0 > -2), but
                // loadNextPage then returns because hasMore is false.
                int lastViewableItem = firstVisibleItem + visibleItemCount;
                try {
                    if (lastViewableItem > (adapter.getCount() - 2)) {
                        loadNextPage();
                    }
                } catch (Exception e) {
                    Logger.e(e);
                }
            }
        });

        return v;
    }

    public void loadNextPage() {
        if (loading == true)
            return;

        if(!hasMore)
            return;

        // productNo goes through String.valueOf, so a null value is sent as the text "null".
        String url = "http://m.shop.example/MW/api/app/shop/product/drawerNaviProductList.tmall?prdNo=" + encodeQueryValue(productNo);
        url += "&pageNo=" + pageNo;

        if(categoryNo != null)
            url += "&dispCtgrNo=" + encodeQueryValue(categoryNo);
        // Appended without encoding because loadFirstPage already stored the keyword in its
        // encoded form.
        if(searchKeyword != null)
            url += "&decSearchKeyword=" + searchKeyword;

        // Setting loading before the request makes further scroll events return early until a
        // callback clears it.
        showLoading();
        HttpRequester.request(url, 0, true, new d_2(){

            @Override
            public void onFailure(eo.b_2 call, Throwable e) {
                try {
                    hideLoading();
                    Logger.e(e);
                }catch(Exception ee) {
                    Logger.e(ee);
                }
            }

            @Override
            public void onResponse(eo.b_2 call, f0_2 response) {
                try {
                    hideLoading();
                    if (response.f()){
                        JSONArray listing = null;
                        String str = (String)response.a();
                        JSONObject nativeData = new JSONObject(str);
                        listing = nativeData.optJSONArray("listing");

                        if (listing != null){
                            // Raised whenever a listing is present, including the response that
                            // ends paging.
                            pageNo ++;
                            // A listing of 1 entry stops paging and appends nothing; a listing of
                            // 5 appends entries 1 to 4.
                            if(listing.length() <= 1){
                                hasMore = false;
                            }
                            else {
                                // Appends into the array the adapter already holds, so notifying
                                // is enough to show the new rows.
                                JSONArray preListing = adapter.getData();
                                // the first entry of a further page is not appended
                                for(int i=1;i<listing.length();i++){
                                    preListing.put(listing.optJSONObject(i));
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }

                    }
                } catch (Exception e) {
                    Logger.e(e);
                }
            }
        });
    }

    /**
     * Backs the list with a JSONArray of product objects and a single view type.
     */
    public class ProductAdapter extends BaseAdapter {

        private final int viewType = 0;
        private Context context;
        private JSONArray items;

        public ProductAdapter(Context context, JSONArray items) {

            this.context = context;
            this.items = items;
        }

        /**
         * Returns the live array, which loadNextPage mutates in place.
         */
        public JSONArray getData(){
            return this.items;
        }

        /**
         * May receive null when a first-page response lacks "listing"; getCount then catches the
         * NullPointerException and reports 0 rows.
         */
        public void setData(JSONArray items){
            this.items = items;
        }

        public int getCount() {
            try {
                return items.length();
            } catch (Exception e) {
                Logger.e(e);
            }
            return 0;
        }

        /**
         * opt returns null for a position outside the array.
         */
        public Object getItem(int position) {
            try {
                return items.opt(position);
            } catch (Exception e) {
                Logger.e(e);
            }
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public int getItemViewType(int position) {
            return viewType;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The click listener and holder are attached only when a new cell is inflated;
            // recycled cells keep them and are rebound below.
            if (convertView == null){
                convertView = LayoutInflater.from(this.context).inflate(R.layout.cell_left_product, null, false);
                ((GlideImageView)convertView.findViewById(R.id.img)).setDefaultImageResId(DrawableIds.thum_default);
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ClickTracker.track(v);
                        try {
                            // Read from the tag at click time, so it reflects the item most
                            // recently bound to this recycled cell.
                            cell.CellManager.CellHolder holder = (cell.CellManager.CellHolder)v.getTag();
                            DrawerMenu.close();
                            String oldReqUrl = holder.data.optString("prdUrl");
                            // A converted URL gets "noreset" appended; when conversion returns
                            // null, the raw prdUrl is opened instead.
                            String url = links.LinkConverter.convert(oldReqUrl);
                            if(url != null){
                                url += "noreset";
                                navigation.Navigator.getInstance().openUrl(url);
                            }
                            else {
                                navigation.Navigator.getInstance().openUrl(holder.data.optString("prdUrl"));
                            }
                            ((ListView)contentView.findViewById(R.id.listView)).setSelection(holder.position);
                        } catch (Exception e) {
                            Logger.e(e);
                        }
                    }
                });
                // Placeholder holder; the binding below fills in data, position and groupName on
                // each call.
                convertView.setTag(new cell.CellManager.CellHolder(convertView, null, -1, -1,-1,-1,-1));
            }

            try {
                cell.CellManager.CellHolder holder = (cell.CellManager.CellHolder)convertView.getTag();
                // A non-object entry yields null here, so item.put throws, the catch logs it, and
                // the cell keeps its earlier contents.
                JSONObject item = (JSONObject)items.optJSONObject(position);
                holder.position = position;
                holder.data = item;
                // Writes into the JSON object stored in the adapter's array, so the shared data
                // itself carries groupName.
                item.put("groupName", "leftProductMenu");
                holder.groupName = "leftProductMenu";
                holder.position = position;
                convertView.setTag(holder);
                // With prdPrice "12,000" and no unitTxt, the price reads "12,000원".
                String unit = item.optString("unitTxt", "원");
                ((TextView)convertView.findViewById(R.id.text)).setText(item.optString("prdNm"));
                ((TextView)convertView.findViewById(R.id.price)).setText(item.optString("prdPrice") + unit);
                ((GlideImageView)convertView.findViewById(R.id.img)).setImageUrl(item.optString("imgUrl"));
                // Both branches set visibility because a recycled cell keeps its previous state;
                // only the exact value "Y" shows the badge.
                if("Y".equals(item.optString("adultPrdYn"))) {
                    convertView.findViewById(R.id.img19).setVisibility(View.VISIBLE);
                }
                else {
                    convertView.findViewById(R.id.img19).setVisibility(View.GONE);
                }
            } catch (Exception e) {
                Logger.e(e);
            }
            return convertView;
        }

    }


    /**
     * UTF-8 form encoding turns "a b&c" into "a+b%26c"; a null input becomes "null", and on an
     * exception the text is returned unencoded.
     */
    private static String encodeQueryValue(String value) {
        String text = String.valueOf(value);
        try {
            return URLEncoder.encode(text, "utf-8");
        } catch (Exception e) {
            Logger.e(e);
            return text;
        }
    }

    /**
     * Lets the next loadFirstPage request again; it needs adapter, so createView must already have
     * run.
     */
    protected void reset(){
        loaded = false;
        productNo = null;
        categoryNo = null;
        searchKeyword = null;
        pageNo = 1;
        hasMore = false;
        this.adapter.setData(new JSONArray());
        adapter.notifyDataSetChanged();
    }

    protected void loadFirstPage() {
        if (loaded){
            return;
        }

        // Unlike loadNextPage, this does not check loading before starting a request.
        showLoading();

        container.findViewById(R.id.failedLayout).setVisibility(View.GONE);
        List<navigation.Navigator.HistoryItem> histories = navigation.Navigator.getInstance().getHistory();

        // The newest history entry is the current page; its prdNo becomes productNo.
        if (!histories.isEmpty()){
            navigation.Navigator.HistoryItem historyItem = histories.get(histories.size() - 1);

            if (historyItem.page != null){
                WebPage page = (WebPage)historyItem.page;
                String url = page.getPageInfo().url;
                Uri uri = Uri.parse(url);
                productNo = uri.getQueryParameter("prdNo");
            }
        }

        // The entry before the current page supplies category and keyword; with fewer than two
        // entries the fields keep their previous values, which are null after reset.
        if(histories.size() >= 2){
            WebPage page = histories.get(histories.size() - 2).page;
            if (page != null){
                String url = page.getPageInfo().url;
                Uri uri = Uri.parse(url);
                categoryNo = uri.getQueryParameter("dispCtgrNo");
                searchKeyword = uri.getQueryParameter("searchKeyword");
            }
        }

        // Restarts at page 1 whatever pageNo was before.
        pageNo = 1;
        String url = "http://m.shop.example/MW/api/app/shop/product/drawerNaviProductList.tmall?prdNo=" + encodeQueryValue(productNo);
        url += "&pageNo=" + pageNo;
        if(categoryNo != null)
            url += "&dispCtgrNo=" + encodeQueryValue(categoryNo);

        // Decoded twice as UTF-8, then encoded twice as EUC-KR, and stored so loadNextPage can
        // reuse it; for "a b", the first encode gives "a+b" and the second "a%2Bb". An exception
        // midway leaves a partly converted value.
        if(searchKeyword != null) {
            try {
                searchKeyword = URLDecoder.decode(searchKeyword, "utf-8");
                searchKeyword = URLDecoder.decode(searchKeyword, "utf-8");    // double decode
                searchKeyword = URLEncoder.encode(searchKeyword, "euc-kr");
                searchKeyword = URLEncoder.encode(searchKeyword, "euc-kr");

            } catch (Exception e) {
                Logger.e(e);
            }
            url += "&decSearchKeyword=" + searchKeyword;
        }

        HttpRequester.request(url, 0, true, new d_2(){
            @Override
            public void onFailure(eo.b_2 call, Throwable t) {
                try {
                    // loaded stays false after a failure, so a later loadFirstPage call requests
                    // again.
                    showFailed(LeftMenuProduct.this);
                    hideLoading();
                    Logger.e(t);
                } catch (Exception e) {
                    Logger.e(e);
                }
            }

            @Override
            public void onResponse(eo.b_2 call, f0_2 response) {
                try {
                    // On success pageNo becomes 2 and hasMore becomes true, so the first
                    // scroll-triggered request asks for page 2.
                    if (response.f()){
                        hideLoading();
                        container.findViewById(R.id.listView).setVisibility(View.VISIBLE);
                        loaded = true;
                        hasMore = true;
                        pageNo ++;

                        String str = (String)response.a();

                        JSONObject nativeData = new JSONObject(str);
                        JSONArray listing = nativeData.optJSONArray("listing");

                        // Replaces the adapter's array with the response's array, and loadNextPage
                        // later appends into it.
                        adapter.setData(listing);
                        adapter.notifyDataSetChanged();
                    } else {
                        showFailed(LeftMenuProduct.this);
                        hideLoading();
                    }
                } catch (Exception e) {
                    Logger.e(e);
                }
            }
        });

    }
    /**
     * Interprets the gestures fed from the drawer button's touch listener.
     */
    private class GestureListener extends
            GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            try {

                // The 40 dp threshold in pixels is compared with velocityX in pixels per second;
                // at density 3 it is 120, so a rightward fling faster than 120 px/s opens the
                // drawer, while leftward flings (negative velocity) do not.
                final int SWIPE_MIN_DISTANCE = (int) TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f,
                                getContext().getResources().getDisplayMetrics());

                if (velocityX > SWIPE_MIN_DISTANCE) {
                    DrawerMenu.open(Intro.instance);
                    return true;
                }
            } catch (Exception e) {
                Logger.e(e);
            }
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            try {
                if (DrawerMenu.isOpen())
                    DrawerMenu.close();
                else
                    DrawerMenu.open(Intro.instance);
            } catch (Exception exception) {
                Logger.e(exception);
            }
            return true;
        }

    }

}
