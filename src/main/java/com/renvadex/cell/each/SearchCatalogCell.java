/*
 * Shows a search-result catalog as a horizontal pager: page 0 renders the catalog itself as a
 * product, the middle pages show its products, and a final page opens the full catalog. Products
 * come either from the cell data or from a cached network request started in updateListCell, whose
 * response is written back into the same JSON so a later bind uses it directly. The pager adapter
 * reads its data from the CellTag stored on the pager, so updateListCell must set that tag before
 * pages are counted or built. Page views are pooled in static lists shared by every instance of
 * this cell, and a static counter labels requests so late responses for a rebound cell are not
 * shown.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.openmenu.OpenMenuManager;
import com.renvadex.retrofit.ApiCalls;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.view.pager.WrapContentViewPager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class SearchCatalogCell {
    /**
     * Incremented for every item request, giving each request a distinct code; shared by all
     * instances and starting at 1.
     */
    public static int requestCounter = 1;
    /**
     * Pools of detached product and "more" page views, filled by destroyItem and drained by
     * instantiateItem across all pagers of this cell type.
     */
    public static List recycledItemViews = new ArrayList();
    public static List recycledMoreViews = new ArrayList();

    /**
     * Empties both pools, so later pages are inflated fresh instead of reused.
     */
    public static void clearRecycledViews() {
        recycledItemViews.clear();
        recycledMoreViews.clear();
    }

    /**
     * Rebuilds the dot indicator from scratch, one dot per page with a left margin, highlighting
     * only pageNum; for pageNum 2 and totalPage 5, the third of five dots is on.
     */
    public static void updatePageDots(int pageNum, int totalPage, View view, Context context) {
        LinearLayout dotContainer = (LinearLayout) view.findViewById(ViewIds.dotContainer);
        ImageView iv;
        dotContainer.removeAllViews();
        for (int i = 0; i < totalPage; i++) {
            iv = new ImageView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(Mobile11stApplication.dp5, 0, 0, 0);
            if (i == pageNum) {
                iv.setImageResource(DrawableIds.paging_on2);
            } else {
                iv.setImageResource(DrawableIds.paging_off);
            }
            dotContainer.addView(iv, lp);
        }
    }

    public static View createListCell(final Context context, final JSONObject cellData, final CellCreator.CellClickListener listener) {
        final View view = LayoutInflater.from(context).inflate(LayoutIds.cell_search_catalog, null, false);
        final WrapContentViewPager viewPager = (WrapContentViewPager) view.findViewById(ViewIds.viewPager);

        // The target URL is read from the view's tag when tapped; updateListCell stores the
        // catalog URL there on each bind.
        view.findViewById(ViewIds.same_product).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackClick(v);
                try {
                    HbComponentManager.getInstance().openUrl((String) v.getTag());
                } catch(Exception e) {
                    AppLog.error("CellSearchCatalog", e);
                }
            }
        });

        viewPager.setAdapter(new PagerAdapter() {
            // Page count kept until notifyDataSetChanged resets it to -1, so the items array is
            // not re-read on every call.
            public int cachedCount = -1;

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                ViewPager pager = (ViewPager) container;
                View view = (View) object;
                pager.removeView(view);
                // The last page is treated as the "more" page only when there is more than one
                // page; with a single page, position 0 is a product page and goes to the item
                // pool.
                if (position > 0 && position == getCount() - 1) {
                    recycledMoreViews.add(view);
                } else {
                    recycledItemViews.add(view);
                }
            }

            @Override
            public int getCount() {
                if (cachedCount == -1) {
                    try {
                        CellCreator.CellTag cellTag = (CellCreator.CellTag) viewPager.getTag();
                        JSONObject catalog = cellTag.data;
                        // catalog page + item pages + "more" page
                        if (catalog != null && catalog.has("items")) {
                            // With 3 items this gives 5 pages: 0 catalog, 1 to 3 items, 4 more.
                            cachedCount = catalog.optJSONArray("items").length() + 2;
                        } else {
                            // Missing items, or any failure reading the tag, falls back to the
                            // single catalog page, which is what shows while the item request is
                            // pending.
                            cachedCount = 1;
                        }
                    } catch (Exception e) {
                        AppLog.printException(e);
                        cachedCount = 1;
                    }
                }
                return cachedCount;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = null;
                CellCreator.CellTag cellTag = (CellCreator.CellTag) viewPager.getTag();
                JSONObject data = cellTag.data;
                try {
                    if (position > 0 && position == getCount() - 1) {
                        if (!recycledMoreViews.isEmpty()) {
                            view = (View) recycledMoreViews.get(0);
                            recycledMoreViews.remove(0);
                        } else {
                            view = LayoutInflater.from(context).inflate(LayoutIds.cell_search_catalog_more, null);
                        }
                        // A pooled view lacking the brand name child is discarded and a fresh one
                        // inflated, so the lookups below find their views.
                        if(view.findViewById(ViewIds.brandName) == null )
                        {
                            view = LayoutInflater.from(context).inflate(LayoutIds.cell_search_catalog_more, null);
                        }

                        // The brand name is optional and hidden when absent; the model name is
                        // always set, to an empty string if "catalogNm" is missing.
                        if (data.has("catalogBrandName")) {
                            ((TextView) view.findViewById(ViewIds.brandName)).setText(data.optString("catalogBrandName"));
                            view.findViewById(ViewIds.brandName).setVisibility(View.VISIBLE);
                        } else {
                            view.findViewById(ViewIds.brandName).setVisibility(View.GONE);
                        }

                        ((TextView) view.findViewById(ViewIds.modelName)).setText(data.optString("catalogNm"));

                        final JSONObject catalog = data;
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ClickTracker.trackClick(v);
                                try {
                                    HbComponentManager.getInstance().openUrl(catalog.optString("catalogUrl"));
                                } catch (Exception e) {
                                    AppLog.printException(e);
                                }
                            }
                        });
                    } else {
                        // Position 0 renders the catalog JSON itself as a product; a position p
                        // above 0 uses items[p - 1], so page 1 shows the first item.
                        JSONObject product = position > 0 ? data.optJSONArray("items").optJSONObject(position - 1) : data;
                        if (!recycledItemViews.isEmpty()) {
                            view = (View) recycledItemViews.get(0);
                            recycledItemViews.remove(0);
                        } else {
                            view = CellActions.createListCell(context, product, listener);
                        }

                        // Same safeguard as for the "more" page: a pooled view without the product
                        // image child is replaced by a freshly created product cell.
                        if(view.findViewById(ViewIds.img19) == null)
                        {
                            CellCreator.CellClickListener listener1 = listener;
                            view = CellActions.createListCell(context, product, listener1);
                        }

                        int cellIndex = position;
                        // The tag pairs this page's product data with the outer cell's list
                        // position, not the page number.
                        view.setTag(new CellCreator.CellTag(view, product, cellTag.position, 0, 0, 0, 0));
                        CellActions.updateListCell(context, product, view, cellIndex);

                        // Product cells lose their padding and bottom divider when shown as a
                        // pager page.
                        view.setPadding(0,0,0,0);
                        view.findViewById(ViewIds.v_search_product_bottom_line).setVisibility(View.GONE);
                    }
                    container.addView(view);
                } catch (Exception e) {
                    AppLog.error("CellSearchCatalog", e);
                }
                return view;
            }


            @Override
            public void notifyDataSetChanged() {
                try {
                    // Resetting before super.notifyDataSetChanged makes the pager's recount read
                    // the current items length instead of the cached value.
                    cachedCount = -1;
                } catch (Exception e) {
                    AppLog.printException(e);
                }

                super.notifyDataSetChanged();
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                try {
                    CellCreator.CellTag cellTag = (CellCreator.CellTag) viewPager.getTag();
                    // The chosen page is written into the cell data so updateListCell can restore
                    // it when the cell is rebound.
                    cellTag.data.put("selectedIndex", position);
                    updatePageDots(position, viewPager.getAdapter().getCount(), view, context);
                    ClickTracker.trackPageSelected((CellCreator.CellTag) view.getTag(), position);


                } catch (Exception e) {
                    AppLog.error("CellSearchCatalog", e);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setKeepBiggestHeight(true);

        try {
            // An existing selection is kept, so a cell created from the same data opens on its
            // last chosen page.
            if (!cellData.has("selectedIndex")) {
                cellData.put("selectedIndex", 0);
            }
        } catch (Exception e) {
            AppLog.printException(e);
        }

        return view;
    }

    public static void updateListCell(final Context context, JSONObject cellData, final View view, int cellIndex) {
        ((TextView) view.findViewById(ViewIds.brandName)).setText(cellData.optString("catalogBrandName"));
        ((TextView) view.findViewById(ViewIds.modelName)).setText(cellData.optString("catalogNm"));
        view.findViewById(ViewIds.same_product).setTag(cellData.optString("catalogUrl"));

        final ViewPager viewPager = (ViewPager) view.findViewById(ViewIds.viewPager);
        // The caller must already have set a CellTag on the view; it is updated in place and
        // shared with the pager so the adapter reads this cell's data.
        final CellCreator.CellTag cellTag = (CellCreator.CellTag) view.getTag();
        cellTag.view = view;
        cellTag.data = cellData;
        cellTag.position = cellIndex;
        viewPager.setTag(cellTag);


        if (cellData.has("items")) {
            // Resetting the cached count and setting the same adapter again makes the pager drop
            // its old pages and rebuild them from the new data.
            viewPager.getAdapter().notifyDataSetChanged();
            viewPager.setAdapter(viewPager.getAdapter());
            // Restores the page saved by onPageSelected, or 0 as set in createListCell.
            viewPager.setCurrentItem(cellData.optInt("selectedIndex"), false);
            int total = cellData.optInt("items_total");
            ((TextView) view.findViewById(ViewIds.count)).setText(CellCreator.addThousandsSeparators(Integer.toString(total)));
            view.findViewById(ViewIds.same_product).setVisibility(View.VISIBLE);
            SearchCatalogCell.updatePageDots(cellData.optInt("selectedIndex"), viewPager.getAdapter().getCount(), view, context);
        } else {
            // The URL template's placeholder is replaced by the current search parameter before
            // the request.
            final String url = cellData.optString("catalogSearchUrl").replace("{{searchParameter}}", OpenMenuManager.getSearchParameter());
            final JSONObject data = cellData;

            view.findViewById(ViewIds.same_product).setVisibility(View.GONE);

            // the response is applied only if this cell has not been rebound since the request
            final String requestCode = String.valueOf(requestCounter++);
            try {
                // The code is stored in the data object now referenced by the pager tag; a later
                // rebind replaces that data or its code.
                cellTag.data.put("requestedCode", requestCode);
            } catch (Exception e) {
                AppLog.printException(e);
            }

            // Without items the count drops to 1, so only the catalog page and a single dot show
            // until the response arrives.
            viewPager.getAdapter().notifyDataSetChanged();
            viewPager.setAdapter(viewPager.getAdapter());
            SearchCatalogCell.updatePageDots(0, viewPager.getAdapter().getCount(), view, context);

            ApiCalls.requestCached(url, 0, true, new Callback() {
                @Override
                public void onFailure(Call call, Throwable t) {
                    AppLog.printException(t);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (response.isSuccessful()) {
                            // The body is cast to String and parsed as JSON; "total" is stored as
                            // a string and read back later with optInt. Writing into data, the
                            // same object the list holds, lets a later bind take the items branch
                            // without another request.
                            JSONObject dataJson = new JSONObject((String) response.body());
                            data.put("items_total", dataJson.optString("total"));
                            data.put("items", dataJson.optJSONArray("items"));

                            viewPager.getAdapter().notifyDataSetChanged();

                            // The update below runs only if the pager's current tag still carries
                            // this request's code; if the view was rebound meanwhile, the items
                            // are saved but the views are left alone.
                            CellCreator.CellTag reqeustedTag = (CellCreator.CellTag) viewPager.getTag();
                            if (requestCode.equals(reqeustedTag.data.optString("requestedCode"))) {


                                int total = data.optInt("items_total");
                                ((TextView) view.findViewById(ViewIds.count)).setText(CellCreator.addThousandsSeparators(Integer.toString(total)));
                                view.findViewById(ViewIds.same_product).setVisibility(View.VISIBLE);
                                SearchCatalogCell.updatePageDots(data.optInt("selectedIndex"), viewPager.getAdapter().getCount(), view, context);

                                // Setting the adapter again rebuilds the pages with the new items,
                                // and the pager returns to the catalog page.
                                viewPager.setAdapter(viewPager.getAdapter());
                                viewPager.setCurrentItem(0, false);
                            }
                        }
                    } catch (Exception e) {
                        AppLog.error("CellSearchCatalog", e);
                    }
                }
            });
        }
    }
}
