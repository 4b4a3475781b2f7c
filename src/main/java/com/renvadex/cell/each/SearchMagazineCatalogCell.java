/*
 * Builds a magazine-style catalog cell in two steps. createListCell inflates the layout and
 * computes shared sizes from the screen width. updateListCell later binds the background and its
 * click target, the provider label, the title layout and the product pager from the same data. The
 * layout depends on whether "items" has entries. With products, the root is taller, the title is
 * left-aligned with an arrow icon, and a ViewPager shows up to four product cards; without them,
 * the root is shorter and centred. The sizes and the latest pager live in static fields, so
 * createListCell must run before updateListCell, and each new cell overwrites those values for all
 * cells. The selected page is written back into data as "selectedItem", and a "GAIMPRESSED" flag
 * on each log body stops a repeat impression.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.DrawableIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.cell.CellCreator;
import com.renvadex.cell.CellCreator.CellClickListener;
import com.renvadex.cell.CellCreator.CellTag;
import com.renvadex.data.DataManager;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.AnalyticsTracker;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.ProductLog;
import com.renvadex.tracker.TrackerManager;
import com.renvadex.util.AppLog;
import com.renvadex.util.DiscountUtil;
import com.renvadex.util.DisplayUtil;
import com.renvadex.util.StringUtil;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class SearchMagazineCatalogCell {
    /**
     * Refers only to the pager made by the most recent setupProductPager call; earlier cells'
     * pagers are no longer referenced here.
     */
    public static ViewPager productPager;

    /**
     * Card width in pixels, set in createListCell and used for each page's size and the title's
     * wrap width.
     */
    public static int productItemWidth;
    public static int productRootHeight;
    public static int noProductRootHeight;

    public static int getProductItemWidth() {
        return productItemWidth;
    }

    public static void trackPageImpression(int position, CellTag tag) {
        sendImpression(position, tag);
    }

    public static void bindProductView(final JSONObject data, final int position, View view) {
        bindProductItem(data, position, view);
    }

    public static View createListCell(Context context, JSONObject data, CellClickListener clickListener) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.cell_search_magazine_catalog, null, false);

        // Heights scale with screen width on a 360-unit base: on a 1080 px wide screen, 1080 * 300
        // / 360 = 900 px with products and 1080 * 160 / 360 = 480 px without.
        productRootHeight = (int) ((ScreenInfo.shared().getWidthPx() * 300f) / 360f);
        noProductRootHeight = (int) ((ScreenInfo.shared().getWidthPx() * 160f) / 360f);
        // 264 dp converted to pixels, e.g. 792 px at density 3.0.
        productItemWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 264f, context.getResources().getDisplayMetrics());

        GlideImageView background_holder = (GlideImageView) view.findViewById(ViewIds.background);
        background_holder.setDefaultImageResId(DrawableIds.thum_default);

        return view;
    }

    public static SpannableStringBuilder appendArrowIcon(Context context, String title) {
        // the "img" placeholder is replaced by the arrow drawable
        SpannableStringBuilder arrowIcon = new SpannableStringBuilder(title + "img");
        Drawable ic_arrow = context.getResources().getDrawable(DrawableIds.ic_arrow_w);
        int size = Mobile11stApplication.dp32;
        // ImageSpan draws the drawable at its bounds, so it is set to a square of dp32 pixels.
        ic_arrow.setBounds(0, 0, size, size);
        // The span covers the three placeholder characters right after the title: "Shop" becomes
        // "Shopimg", and indexes 4 to 7 are drawn as the icon.
        arrowIcon.setSpan(new ImageSpan(ic_arrow), title.length(), title.length() + 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return arrowIcon;
    }

    public static void sendImpression(int position, CellTag tag) {
    	try {
    		ProductLog productLog =  ClickTracker.getProductLog(tag, position);
    		// Skips when the log or its body is absent, or when the body already has "GAIMPRESSED"
    		// set to "Y", so selecting the same page again does not resend while that body keeps
    		// the flag.
    		if (productLog != null && productLog.dataBody != null && !"Y".equals(productLog.dataBody.optString("GAIMPRESSED"))) {
	    		try {
	    			// The flag is set before sending; if setting it fails, the failure is logged
	    			// and the impression is still sent.
	    			productLog.dataBody.put("GAIMPRESSED", "Y");
	    		} catch (Exception e) {
	    		    AppLog.logThrowable(e);
                }
    			TrackerManager.getInstance().sendProductImpression(productLog.product, AnalyticsTracker.getCurrentScreen(), null);
   				AnalyticsTracker.getInstance().addProductImpression(productLog, tag);
    		}
    	} catch (Exception e1) {
    	    AppLog.logThrowable(e1);
        }
    }

    public static void bindProductItem(final JSONObject data, final int position, View view) {
        try {
            JSONArray items = data.optJSONArray("items");
            // position indexes the full items array; only the first four are ever requested,
            // because the adapter's count is capped.
            JSONObject item = items.optJSONObject(position);
            View prdLayout = view.findViewById(ViewIds.prdLayout);

            GlideImageView prdImgView = (GlideImageView) prdLayout.findViewById(ViewIds.prd_img);
            prdImgView.setImageUrl(DataManager.getInstance().getImageUrl(item.optString("imageUrl")));

            TextView title = (TextView) prdLayout.findViewById(ViewIds.title);
            title.setText(item.optString("title"));
            // The wrap width is the card width minus dp56 and twice dp10.
            DisplayUtil.wrapText(title, productItemWidth - (Mobile11stApplication.dp56 + Mobile11stApplication.dp10 * 2));

            DiscountUtil.bindDiscount(prdLayout, item);

            TextView price = (TextView) prdLayout.findViewById(ViewIds.price);
            // A missing or empty "finalPrc" blanks the price, the unit and the suffix texts, so a
            // reused card shows no leftover price.
            if (!item.has("finalPrc") || "".equals(item.optString("finalPrc"))) {
                price.setText("");
                DisplayUtil.setTextOrHide("", prdLayout, ViewIds.priceWon);
                DisplayUtil.setTextById("", prdLayout, ViewIds.priceWonTilt);
                prdLayout.findViewById(ViewIds.priceWonTilt).setContentDescription("");
            } else {
                // The price gets thousands separators, and the unit falls back to "원" when
                // "unitTxt" is absent.
                price.setText(CellCreator.addThousandsSeparators(item.optString("finalPrc")));
                DisplayUtil.setTextOrHide(item.optString("unitTxt", "원"), prdLayout, ViewIds.priceWon);
                DisplayUtil.setTextById(item.optString("optPrcText"), prdLayout, ViewIds.priceWonTilt);
                prdLayout.findViewById(ViewIds.priceWonTilt).setContentDescription("부터");
            }

            // The tag holds the whole cell data; the click handler finds the item again from it by
            // the captured position.
            prdLayout.setTag(new CellTag(prdLayout, data, position, 0, 0, 0, 0));
            prdLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CellTag tag = (CellTag) view.getTag();
                    ClickTracker.sendItemClickLog(view, position);

                    try {
                        // Only a non-empty "linkUrl" is opened, and any error while looking it up
                        // is logged.
                        String linkUrl = tag.data.optJSONArray("items").optJSONObject(position).optString("linkUrl");
                        if (StringUtil.isNotEmpty(linkUrl)) {
                            HbComponentManager.getInstance().openAppLink(linkUrl);
                        }
                    } catch (Exception e) {
                        AppLog.logThrowable(e);
                    }
                }
            });
        } catch (Exception e) {
            AppLog.logException("CellSearchMagazineCatalog", e);
        }
    }

    public static void setupProductPager(final Context context, final JSONObject data, final View cellView) {
        LinearLayout productContainer = (LinearLayout) cellView.findViewById(ViewIds.product_container);
        final JSONArray items = data.optJSONArray("items");
        // With no items, the container is hidden and no pager is created.
        if (items == null || items.length() <= 0) {
            productContainer.setVisibility(View.GONE);
            return;
        }

        productContainer.setVisibility(View.VISIBLE);

        PagerAdapter pagerAdapter = new PagerAdapter() {

            @Override
            public int getCount() {
                // Caps the page count at four, so items after the fourth are never shown.
                if(items.length() > 4){
                    return 4;
                }else {
                    return items.length();
                }
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as the key, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public void destroyItem(final ViewGroup container, int position, Object object) {
                try {
                    container.removeView((View) object);
                } catch (Exception e) {
                    AppLog.logException("CellSearchMagazineCatalog", e);
                }
            }

            @Override
            public Object instantiateItem(final ViewGroup container, final int position) {
                View view = LayoutInflater.from(context).inflate(LayoutIds.cell_search_magazine_catalog_product, null);

                // Each card is fixed at productItemWidth by dp88, which relies on createListCell
                // having set the width before pages are built.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getProductItemWidth(), Mobile11stApplication.dp88);
                view.findViewById(ViewIds.prdLayout).setLayoutParams(params);
                try {
                    bindProductView(data, position, view);
                    // If binding throws, the view is not added to the container but is still
                    // returned as the page key.
                    container.addView(view);
                } catch (Exception e) {
                    AppLog.logException("CellSearchMagazineCatalog", e);
                }

                return view;
            }
        };

        productPager = new ViewPager(context);
        productPager.setAdapter(pagerAdapter);
        // A right padding of dp96 with clipping off lets the next card show at the right edge.
        productPager.setClipToPadding(false);
        productPager.setPadding(0, 0, Mobile11stApplication.dp96, 0);

        // Removes any pager left from an earlier bind of this view before adding the new one.
        productContainer.removeAllViews();
        productContainer.addView(productPager);

        productPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                try {
                    // Saves the page into data so the next updateListCell restores it through
                    // "selectedItem".
                    data.put("selectedItem", position);
                    trackPageImpression(position, (CellTag) cellView.getTag());
                } catch (Exception e) {
                    AppLog.logException("CellSearchMagazineCatalog", e);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // optInt defaults to 0, so a first bind starts on the first card; the direct
        // sendImpression covers the starting page, and its flag check keeps a repeat from being
        // sent.
        int position = data.optInt("selectedItem");
        productPager.setCurrentItem(position);
        sendImpression(position, (CellTag) cellView.getTag());
    }

    public static void bindBackground(Context context, final JSONObject data, final View view) {
        View root = view.findViewById(ViewIds.rootLayout);
        // A click on the root opens the cell-level "linkUrl", read from the view's tag at click
        // time rather than from the data passed here.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CellTag tag = (CellTag) view.getTag();
                ClickTracker.sendClickLog(view);
                try {
                    String linkUrl = tag.data.optString("linkUrl");
                    if (StringUtil.isNotEmpty(linkUrl)) {
                        HbComponentManager.getInstance().openAppLink(linkUrl);
                    }
                } catch (Exception e) {
                    AppLog.logThrowable(e);
                }
            }
        });

        GlideImageView gifImageView = (GlideImageView) view.findViewById(ViewIds.background);
        // The "bgImg" value passes through DataManager.getImageUrl before it is loaded.
        String bgUrl = DataManager.getInstance().getImageUrl(data.optString("bgImg"));
        gifImageView.setImageUrl(bgUrl);
    }

    public static void bindTitle(Context context, JSONObject data, View cellView, boolean hasItem) {
        TextView title_holder = (TextView) cellView.findViewById(ViewIds.title);
        TextView title_lastline_holder = (TextView) cellView.findViewById(ViewIds.title_lastline);
        String title = data.optString("title");

        if (hasItem) {
            // With products, the title is split on newlines and the last line gets its own view
            // with the arrow; for "A\nB", "A" goes to title and "B" plus the arrow to
            // title_lastline.
            String[] lines = title.split("\n");
            if (lines.length > 1) {
                String lastLine = lines[lines.length - 1];
                title_holder.setText(title.replace("\n" + lastLine, ""));
                SpannableStringBuilder arrowIcon = appendArrowIcon(context, lastLine);
                title_lastline_holder.setText(arrowIcon, TextView.BufferType.SPANNABLE);
                title_lastline_holder.setVisibility(View.VISIBLE);
            } else {
                // A single-line title gets a trailing newline before the icon, so the arrow sits
                // on the next line within the same view.
                SpannableStringBuilder arrowIcon = appendArrowIcon(context, title + "\n");
                title_holder.setText(arrowIcon, TextView.BufferType.SPANNABLE);
                title_lastline_holder.setVisibility(View.GONE);
            }
        } else {
            // Without products, the title is plain text with no icon, and the second line view is
            // hidden.
            title_holder.setText(title);
            title_lastline_holder.setVisibility(View.GONE);
        }
    }

    public static void updateListCell(Context context, final JSONObject data, View cellView, int position) {
        bindBackground(context, data, cellView);

        String provider = data.optString("provider");
        // An empty provider keeps its space with INVISIBLE, so the surrounding layout does not
        // move.
        if (StringUtil.isEmpty(provider)) {
            cellView.findViewById(ViewIds.providerLayout).setVisibility(View.INVISIBLE);
        } else {
            cellView.findViewById(ViewIds.providerLayout).setVisibility(View.VISIBLE);
            ((TextView)cellView.findViewById(ViewIds.provider)).setText(provider);
        }

        final JSONArray items = data.optJSONArray("items");
        if (items != null && items.length() > 0) {
            cellView.findViewById(ViewIds.titleTopPaddingWithProduct).setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams titlePrams = (RelativeLayout.LayoutParams) cellView.findViewById(ViewIds.titleLayout).getLayoutParams();
            // Both branches remove or add rules on the existing layout params, because a reused
            // view may still carry the other branch's settings.
            titlePrams.removeRule(RelativeLayout.CENTER_VERTICAL);

            // productRootHeight comes from createListCell's static computation and is 0 if that
            // has not run.
            cellView.findViewById(ViewIds.rootLayout).setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, productRootHeight));

            RelativeLayout.LayoutParams providerParams = (RelativeLayout.LayoutParams) cellView.findViewById(ViewIds.providerLayout).getLayoutParams();
            providerParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);

            cellView.findViewById(ViewIds.title).setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            ((TextView)cellView.findViewById(ViewIds.title)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);

            bindTitle(context, data, cellView, true);
        } else {
            cellView.findViewById(ViewIds.titleTopPaddingWithProduct).setVisibility(View.GONE);

            RelativeLayout.LayoutParams titlePrams = (RelativeLayout.LayoutParams) cellView.findViewById(ViewIds.titleLayout).getLayoutParams();
            titlePrams.addRule(RelativeLayout.CENTER_VERTICAL);

            // Uses the shorter height computed from the 160/360 ratio.
            cellView.findViewById(ViewIds.rootLayout).setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, noProductRootHeight));

            RelativeLayout.LayoutParams providerParams = (RelativeLayout.LayoutParams) cellView.findViewById(ViewIds.providerLayout).getLayoutParams();
            providerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

            cellView.findViewById(ViewIds.title).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            ((TextView)cellView.findViewById(ViewIds.title)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);

            bindTitle(context, data, cellView, false);
        }

        // Pager setup runs last, after the heights and the title are in place, and reads the items
        // array again to decide whether to show the pager.
        setupProductPager(context, data, cellView);
    }
}
