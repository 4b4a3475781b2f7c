/*
 * Splits quick-reply items into pages of up to two width-limited lines and shows one page per
 * ViewPager page, with dot indicators below. setData rebuilds pageItems, creates a fresh
 * PageAdapter that reads pages from that map by position, and rebuilds the dots. The dot colours
 * come from the first item's style. Clicks from the page views return to onClick, which makes sure
 * the action data carries a "txt" value and hands the tag to ActionDispatcher, optionally after a
 * fade. initView creates pageItems and the child views in the constructor, so setData works on any
 * constructed instance.
 */
package com.skplanet.ec2sdk.view.quickReplies;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.skplanet.ec2sdk.R;
import com.skplanet.ec2sdk.action.ActionDispatcher;
import com.skplanet.ec2sdk.data.json.JsonArray;
import com.skplanet.ec2sdk.data.json.JsonObject;
import com.skplanet.ec2sdk.util.DensityUtil;
import com.skplanet.ec2sdk.util.DensityUtil2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class QuickRepliesViewPager extends LinearLayout implements View.OnClickListener, ViewPager.OnPageChangeListener{
    /**
     * Page index to items, filled only by setData with keys 0, 1, 2 and so on; the adapter uses
     * the ViewPager position as the key, so the keys must stay contiguous from 0.
     */
    Map<Integer, List<QuickReplyItem>> pageItems;
    ViewPager viewPager;
    LinearLayout indicatorLayout;
    PageAdapter adapter;
    /**
     * Width budget for one line, not for a page; it is the screen width minus 10dp on each side
     * and is set once in initView.
     */
    int maxPageWidth;

    ActionDispatcher.ActionCallback callback;
    String callbackTag = "";
    /**
     * When true, fireCallback fades this view before dispatching; when false it dispatches at
     * once.
     */
    boolean animateOnCallback = false;

    /**
     * Colour of the selected dot; replaced by the first item's text colour when that parses.
     */
    int textColor = 0xFF5676DA;
    /**
     * Colour of the unselected dots; replaced by the first item's border colour when that parses.
     */
    int borderColor = 0x800B83E6;


    public QuickRepliesViewPager(Context context) {
        this(context, null);
    }

    public QuickRepliesViewPager(Context context, @Nullable AttributeSet attrs, int defStyle) {
        // Forwards only context and attrs, so defStyle does not reach the superclass.
        this(context, attrs);
    }

    public QuickRepliesViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * A tint of 0 returns the drawable untouched, so 0 means no tint. Otherwise the drawable is
     * wrapped, tinted and bounded to its intrinsic size.
     */
    public static Drawable tintDrawable(Drawable d, int tintColor) {
        if (tintColor != 0) {
            d = DrawableCompat.wrap(d);
            DrawableCompat.setTint(d, tintColor);
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        }
        return d;
    }

    private void createIndicators(int count) {
        indicatorLayout.removeAllViews();
        // With zero or one page no dots are shown, because there is nothing to swipe to.
        if (count <= 1) {
            indicatorLayout.setVisibility(View.GONE);
            return;
        }

        LinearLayout.LayoutParams indicatorLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        final int margin = Math.round(getResources().getDimension(R.dimen.tp_bullet_indicator_dot_margin));
        indicatorLayoutParams.setMargins(margin, 0, margin, 0);

        // Don't apply tint effect
        Drawable off = ContextCompat.getDrawable(getContext(), R.drawable.tp_navigation_off);

        for (int i = 0; i < count; i++) {
            final ImageView indicator = new ImageView(getContext());
            // Placeholder image only; setIndicator(0) below replaces it with the coloured dots.
            indicator.setImageDrawable(off);
            indicatorLayout.addView(indicator, indicatorLayoutParams);
        }
        setIndicator(0);
    }

    /**
     * Builds a 5dp filled circle in the given colour, used for both dot states.
     */
    private ShapeDrawable createDot(int color) {
        ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
        shapeDrawable.setIntrinsicHeight(DensityUtil2.dpToPx(5));
        shapeDrawable.setIntrinsicWidth(DensityUtil2.dpToPx(5));
        shapeDrawable.getPaint().setColor(color);
        return shapeDrawable;
    }

    private void setIndicator(int position) {
        // Both calls pass tint 0, so the dots keep their own paint colours; new drawables are
        // built on every page change.
        Drawable offDrawable = tintDrawable(createDot(borderColor), 0);
        Drawable onDrawable = tintDrawable(createDot(textColor), 0);

        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            final ImageView indicator = (ImageView) indicatorLayout.getChildAt(i);
            // A position outside the child range leaves every dot in the off state.
            if (i != position) {
                indicator.setImageDrawable(offDrawable);
            } else {
                indicator.setImageDrawable(onDrawable);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setClickEffect(boolean on) {
    }

    /**
     * 하나의 row는 2줄
     * 좌→우 로 차곡차곡 담되 줄넘어가는 기준은 아이템의 width
     * row1(line1,line2),row2(line1,line2),row3... 과 같은 구조
     */
    public void setData(List<QuickReplyItem> items) {
        pageItems.clear();
        int pageNum = 0;
        // Line within the current page, 1 or 2; a third line starts a new page.
        int lineCount = 1;

        int size = items.size();
        if(size>0) {
            // Only the first item's style sets the dot colours for the whole pager.
            setIndicatorColor(items.get(0));
        }

        int width = 0;
        List<QuickReplyItem> list = new ArrayList<QuickReplyItem>();
        int itemSize = items.size();
        for (int i=0; i<itemSize; i++) {
            QuickReplyItem item = items.get(i);
            width += item._getWidth();

            if (width > maxPageWidth) {
                if (lineCount<2) {
                    lineCount++;
                } else {
                    // Stores the finished page before starting a new list; the post-increment
                    // makes the next page's key one higher.
                    pageItems.put(pageNum++, list);
                    list = new ArrayList<QuickReplyItem>();
                    lineCount = 1;
                }
                width = item._getWidth(); //line이 새로 시작되니까 비워주자
            }
            // Tells the page view which of its two lines the item belongs to.
            item.lineNumber = lineCount;
            list.add(item);
        }

        // Skips an empty last page, so an empty input gives no pages, an adapter count of 0 and
        // hidden dots.
        if (list.size() > 0) {
            pageItems.put(pageNum, list);
        }

        // A new adapter is set on each call instead of notifying the old one, so the ViewPager
        // rebuilds all pages from the fresh map.
        adapter = new PageAdapter();
        adapter.setItemClickListener(this);
        createIndicators(adapter.getCount());
        viewPager.setAdapter(adapter);
    }

    /**
     * Reads style.text.color and style.border.color. A colour that fails to parse keeps the
     * previous value, and any other failure, such as a missing style object, is swallowed. Colours
     * are not reset between setData calls, so a value from an earlier list remains when a later
     * list gives none.
     */
    private void setIndicatorColor(@NonNull QuickReplyItem quickReplyItem) {
        try {
            JsonObject style = quickReplyItem.getStyle();
            if(style.has("text")) {
                JsonObject text = style.getJsonObject("text");
                if(text.has("color")) {
                    String colorValue = text.getString("color");
                    if(!TextUtils.isEmpty(colorValue)) {
                        try { textColor = Color.parseColor(colorValue); } catch (IllegalArgumentException iae) {}
                    }
                }
            }
            if(style.has("border")) {
                JsonObject border = style.getJsonObject("border");
                if(border.has("color")) {
                    String colorValue = border.getString("color");
                    if(!TextUtils.isEmpty(colorValue)) {
                        try { borderColor = Color.parseColor(colorValue); } catch (IllegalArgumentException iae) {}
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates into this view, so the findViewById calls below find the pager and the
        // indicator row among its children.
        inflater.inflate(R.layout.quickreplies_view_pager, this);
        pageItems = new LinkedHashMap<Integer, List<QuickReplyItem>>();
        viewPager = (ViewPager) findViewById(R.id.viewpager_quickreplies);
        viewPager.addOnPageChangeListener(this);
        indicatorLayout = (LinearLayout) findViewById(R.id.layout_indicator);

        // Example: on a 1080px screen at density 3, 10dp is 30px, so the limit is 1080 - 60 =
        // 1020px.
        maxPageWidth = DensityUtil.getScreenWidth(getContext()) - (int)DensityUtil.dpToPx(getContext(), 10f)*2;
    }

    public void setOnCallBack(ActionDispatcher.ActionCallback callback) {
        this.callback = callback;
    }

    public void fireCallback(final Object parsedData) {
        // Fades from full to 0.3 alpha over 250 ms and dispatches only when the animation ends.
        // The alpha is not restored here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && animateOnCallback) {
            ObjectAnimator o = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.3f);
            o.setDuration(250);

            AnimatorSet set = new AnimatorSet();
            set.play(o);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    ActionDispatcher.dispatch(parsedData, callback, callbackTag, "", null);
                }
            });
            set.start();
        } else {
            ActionDispatcher.dispatch(parsedData, callback, callbackTag, "", null);
        }
    }


    @Override
    public void onClick(View v) {
        // Clicks from any other view type are ignored.
        if(!(v instanceof QuickReplyItemView)) return;
        Object tag = v.getTag();
        JsonObject parsedData = null;
        try {
            // For an array tag the first element is edited in place, so the "txt" added below
            // travels inside the original tag that fireCallback receives.
            if (tag instanceof JsonArray) {
                parsedData = ((JsonArray)tag).get(0).getAsJsonObject();
            } else if (tag instanceof JsonObject) {
                parsedData = (JsonObject) tag;
            }

            // For any other tag type parsedData stays null. The resulting exception is caught and
            // printed, and the tag is still dispatched.
            if (!parsedData.has("txt")) {
                parsedData.put("txt", ((QuickReplyItemView)v).getTitle());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        fireCallback(tag);
    }

    /**
     * Builds page views lazily as the ViewPager asks for them. Each page is a QuickRepliesPageView
     * filled from pageItems at the same position.
     */
    private class PageAdapter extends PagerAdapter {
        OnClickListener itemClickListener;

        public void setItemClickListener(OnClickListener listener) {
            this.itemClickListener = listener;
        }

        @Override
        public int getCount() {
            return pageItems.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            QuickRepliesPageView pageView = new QuickRepliesPageView(getContext());
            // The page view receives the outer view as its click listener, which routes item
            // clicks back to onClick.
            pageView.setOnClickListener(itemClickListener);
            pageView.setData(pageItems.get(position));
            container.addView(pageView);
            return pageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so identity is the match.
            return view == object;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the highlighted dot in step with the visible page.
        setIndicator(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
