/*
 * Builds a paged emoticon picker: loadEmoticons fetches the emoticon list, drops excluded ids,
 * splits the rest into pages keyed by page index, then inflates the pager and page indicator and
 * hands the pages to the adapter. Calls must follow that order: setEmoticonClickListener uses the
 * adapter created in loadEmoticons, and onPageSelected keeps the indicator in step with the pager.
 */
package com.skplanet.ec2sdk.view;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.skplanet.ec2sdk.AppConfig;
import com.skplanet.ec2sdk.R;
import com.skplanet.ec2sdk.data.EmoticonItem;
import com.skplanet.ec2sdk.ui.adapter.EmoticonPagerAdapter;
import com.skplanet.ec2sdk.manager.emoticon.EmoticonManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class EmoticonAttachView extends LinearLayout implements ViewPager.OnPageChangeListener {

    Context context;

    /**
     * The TreeMap keeps pages in ascending index order for the adapter.
     */
    Map<Integer, List<EmoticonItem>> pagesByIndex;
    /**
     * Emoticons per page before the delete button is added, so a full page holds 28 items.
     */
    private final int pageSize = 27;
    EmoticonPagerAdapter adapter;
    ViewPagerIndicator indicator;
    ViewPager pager;

    boolean loaded = false;

    public EmoticonAttachView(Context context) {
        this(context, null);
    }

    public EmoticonAttachView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * setupViews needs the adapter, so the adapter is created first; loaded becomes true only
     * after the views are inflated.
     */
    public void loadEmoticons() {
        buildPages();
        adapter = new EmoticonPagerAdapter(context, pagesByIndex);
        setupViews();
        loaded = true;
    }

    private void buildPages() {

        // An existing map is reused, so entries from an earlier build remain unless a new page
        // with the same index overwrites them.
        if (pagesByIndex == null) {
            pagesByIndex = new TreeMap<Integer, List<EmoticonItem>>();
        }

        List<EmoticonItem> emotions = EmoticonManager.getInstance(AppConfig.getContext()).getEmoticonList();
        removeExcluded(emotions);

        List<EmoticonItem> page = new ArrayList<EmoticonItem>();

        Integer pageIndex = 0;

        for (EmoticonItem emoticonItem : emotions) {
            page.add(emoticonItem);

            if (page.size() == pageSize) {

                // each full page ends with a delete button
                EmoticonItem delItem = new EmoticonItem();
                delItem.setCode("del");
                delItem.setResourceId(R.drawable.tp_btn_emoticon_del);

                page.add(delItem);

                pagesByIndex.put(pageIndex, page);

                page = new ArrayList<EmoticonItem>();
                pageIndex++;
            }
        }

        // The last partial page gets no delete button. For 60 emoticons, pages 0 and 1 each hold
        // 27 plus delete and page 2 holds 6; with no emoticons the map stays empty.
        if (!page.isEmpty()) {
            pagesByIndex.put(pageIndex, page);
        }

    }

    private void setupViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_emoticon_attach_view, this);

        indicator = (ViewPagerIndicator) findViewById(R.id.indicator_view);
        // The indicator count equals the number of pages.
        indicator.setAdapter(pagesByIndex.size());

        pager = (ViewPager) findViewById(R.id.emoticon_viewpager);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        indicator.setSelect(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    EmoticonClickListener listener;

    /**
     * Must be called after loadEmoticons, because the adapter is null before then.
     */
    public void setEmoticonClickListener(EmoticonClickListener listener) {
        this.listener = listener;
        adapter.setEmoticonClickListener(this.listener);
    }

    public interface EmoticonClickListener {
        public void onEmoticonClick(EmoticonItem item);
    }

    /** 제외된 이모티콘은 노출하지 않는다 */
    private void removeExcluded(List<EmoticonItem> emotions) {
        List<Integer> excludeIds = EmoticonManager.getInstance(AppConfig.getContext()).getExcludedIds();

        // Iterates a shallow copy so that items can be removed from the list itself without a
        // ConcurrentModificationException; the cast requires the list to be an ArrayList.
        List<EmoticonItem> cloned = (List<EmoticonItem>) ((ArrayList<EmoticonItem>)emotions).clone();
        for (EmoticonItem item : cloned) {
            if (excludeIds.contains(item.getId())) {
                emotions.remove(item);
            }
        }
    }
}
