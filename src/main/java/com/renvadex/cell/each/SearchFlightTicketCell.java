/*
 * Builds a flight ticket cell with up to four sub-tabs above a ViewPager, one page per entry in
 * the row's "ticketTypeList", plus an optional banner image. The selected tab index, the page
 * count and a single PagerAdapter are static fields, shared by every instance. The adapter takes
 * its page data from the tag of whichever pager it is inflating into. updateListCell calls
 * bindTabs to set the count and tab styles, tags the tabs and pager with CellTag objects, and only
 * then attaches the adapter. Tab clicks and page swipes both route through selectTab, so tabs and
 * pages stay in step.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.cell.CellCreator.CellTag;
import com.renvadex.intro.Intro;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.util.StringUtil;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class SearchFlightTicketCell
{
	/**
	 * Tab slot ids in display order; their count caps how many ticket types get a tab.
	 */
	public static final int[] subTabIds = new int[] { ViewIds.subTab1, ViewIds.subTab2, ViewIds.subTab3, ViewIds.subTab4 };
	/**
	 * Shared by all cells; reset to 0 by createListCell and rewritten by bindTabs on every tab or
	 * page change.
	 */
	public static int selectedTabIndex = 0;
	/**
	 * Page count reported by the adapter. Only bindTabs writes it, so a pager gets the right count
	 * only after bindTabs has run for its data.
	 */
	public static int TICTET_COUNT = 0;


	/**
	 * One adapter instance serves every pager of this cell type. It holds no data itself and reads
	 * page data from the container's CellTag when a page is inflated.
	 */
	static public PagerAdapter ticketPagerAdapter = new PagerAdapter()
    {
        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            return view == object;
        }

        @Override
        public int getCount()
        {
            return getTicketCount();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            try {
                container.removeView((View)object);
            } catch (Exception e) {
                AppLog.logThrowable(e);
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
        	View itemView = null;
            try {
            	// The container is the ViewPager, whose tag updateListCell sets before attaching
            	// this adapter; without that tag the cast or the data lookup fails and the
            	// exception is logged.
            	CellTag tag = (CellTag)container.getTag();
                JSONObject data = tag.data.optJSONArray("ticketTypeList").optJSONObject(position);

    			itemView = LayoutInflater.from(Intro.instance).inflate(LayoutIds.cell_search_flight_ticket_content, null);

    			View titleLayout = itemView.findViewById(ViewIds.titleLayout);

    			// Titles and links are bound only when both endpoints are present; otherwise the
    			// page keeps its layout unbound.
    			if(data.optJSONObject("departure") != null && data.optJSONObject("arrival") != null) {
    				View departureLayout = titleLayout.findViewById(ViewIds.departureLayout);
    				View arrivalLayout = titleLayout.findViewById(ViewIds.arrivalLayout);

    				TextView departure = (TextView) titleLayout.findViewById(ViewIds.departureLayout).findViewById(ViewIds.title);
    				TextView arrival = (TextView) titleLayout.findViewById(ViewIds.arrivalLayout).findViewById(ViewIds.title);

    				ImageView arrow = (ImageView)itemView.findViewById(ViewIds.arrow);

    				if(departure != null) {
	    				departure.setText(data.optJSONObject("departure").optString("name"));
	    				arrival.setText(data.optJSONObject("arrival").optString("name"));
    				}

    				// typeCode "OW" gets the one-way arrow; any other code, including a missing
    				// one, gets combined_shape.
    				if("OW".equals(data.optString("typeCode"))) {
    					arrow.setImageResource(DrawableIds.ic_trip_arrow_oneway);
    				} else {
    					arrow.setImageResource(DrawableIds.combined_shape);
    				}

    				// Each endpoint layout carries its own JSON in a CellTag, which
    				// linkClickListener reads to find the url.
    				departureLayout.setTag(new CellTag(departureLayout, data.optJSONObject("departure"), 0, 0, 0, 0, 0));
    				departureLayout.setOnClickListener(SearchFlightTicketCell.getLinkClickListener());
    				arrivalLayout.setTag(new CellTag(arrivalLayout, data.optJSONObject("arrival"), 0, 0, 0, 0, 0));
    				arrivalLayout.setOnClickListener(SearchFlightTicketCell.getLinkClickListener());
    			}

    			itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // The page view itself is returned as the key object, matching the identity check
                // in isViewFromObject.
                container.addView(itemView, 0);
        	} catch (Exception e) {            	
            	AppLog.logException("CellSearchFlightTicket", e);
            }
            return itemView;
        }
    };

	public static View.OnClickListener tabClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			ClickTracker.trackClick(view);

			try
			{
				CellTag tag = (CellTag) view.getTag();

              	// The tag's position is the tab's index from updateListCell. Rebinding updates the
              	// tab styles first; changing the page then fires onPageSelected, which binds the
              	// same index again.
              	selectTab(tag.view, tag.data, tag.position);

              	((ViewPager) tag.view.findViewById(ViewIds.pager)).setCurrentItem(tag.position, true);

			} catch (Exception e) {
				AppLog.logThrowable(e);
			}
		}
	};

	public static View.OnClickListener linkClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			ClickTracker.trackClick(v);

			try {
				ClickTracker.trackClick(v);
				CellTag tag = (CellTag) v.getTag();
				JSONObject data = tag.data;

				// Only a non-empty "url" is opened; endpoints without one do nothing beyond
				// tracking.
				if(!"".equals(data.optString("url"))) {
					HbComponentManager.getInstance().openUrl(data.optString("url"));
				}

			} catch (Exception e) {
				AppLog.logThrowable(e);
			}
		}
	};


	public static View.OnClickListener getLinkClickListener() {
		return linkClickListener;
	}


	public static int getTicketCount() {
		return TICTET_COUNT;
	}





    public static void selectTab(View view, JSONObject data, int tab) {
        bindTabs(view, data, tab);
    }

	public static View createListCell(final Context context, final JSONObject data, final CellCreator.CellClickListener listener)
	{
		View cell = LayoutInflater.from(context).inflate(LayoutIds.cell_search_flight_ticket, null, false);
		
		// Every new cell starts on the first tab, and because the field is shared this also resets
		// it for cells already bound.
		selectedTabIndex = 0;

		return cell;
	}

	/**
	 * Hides all four tabs, then shows one per ticket type up to four and styles only the selected
	 * one. For example, three types with index 1 show tabs 1 to 3, style the second bold and
	 * underlined in the selected color, and leave the fourth hidden. Types past the fourth still
	 * get pages but no tab, so selecting one of those pages leaves every tab unselected.
	 */
	public static void bindTabs(View view, final JSONObject data, int newTabIndex) {
        final int tabIndex = newTabIndex;
        SearchFlightTicketCell.selectedTabIndex = tabIndex;

        for (int i = 0; i < subTabIds.length; i++) {
            view.findViewById(subTabIds[i]).setVisibility(View.GONE);
        }

        JSONArray ticketTypeList = data.optJSONArray("ticketTypeList");
        // With no ticket types, all tabs stay hidden and the count drops to 0. The adapter is
        // notified before returning.
        if(ticketTypeList == null || ticketTypeList.length() == 0) {
        	TICTET_COUNT = 0;
        	ticketPagerAdapter.notifyDataSetChanged();

        	return;
        }

        boolean isTabChanged = false;

        if(TICTET_COUNT != ticketTypeList.length()) {
        	isTabChanged = true;
        }

        TICTET_COUNT = ticketTypeList.length();


        // ViewPager throws if getCount changes without notifyDataSetChanged, so the adapter is
        // notified whenever the count differs from the last bind.
        if(isTabChanged) {
            ticketPagerAdapter.notifyDataSetChanged();
        }

        for (int i = 0; i < subTabIds.length && i < ticketTypeList.length(); i++) {
            View itemView = view.findViewById(subTabIds[i]);
            itemView.setVisibility(View.VISIBLE);

            TextView text = (TextView) itemView.findViewById(ViewIds.text);
            text.setText(ticketTypeList.optJSONObject(i).optString("typeName"));

            if (i == tabIndex) {
                itemView.setSelected(true);
                text.setTextColor(Color.parseColor("#FF0038"));
                text.setTypeface(Typeface.DEFAULT_BOLD);
                itemView.findViewById(ViewIds.underLine).setVisibility(View.VISIBLE);
            } else {
                itemView.setSelected(false);
                text.setTextColor(Color.parseColor("#333333"));
                text.setTypeface(Typeface.DEFAULT);
                itemView.findViewById(ViewIds.underLine).setVisibility(View.INVISIBLE);
            }
        }
    }

	public static void updateListCell(final Context context, final JSONObject data, final View view, final int position)
	{
        // Restores the shared selected index, which may have been set by another cell bound
        // earlier.
        bindTabs(view, data, selectedTabIndex);

		// All four tabs get a tag and a listener, including hidden ones, and each tag carries the
		// tab's index as the page to show.
		for (int i = 0; i < subTabIds.length; i++) {
	    	CellTag tag = new CellTag(view, data, i, 0, 0, 0, 0);
	      	view.findViewById(subTabIds[i]).setTag(tag);
	    	view.findViewById(subTabIds[i]).setOnClickListener(tabClickListener);
		}


        CellTag tagPager = new CellTag(view, data, 0, 0, 0, 0, 0);
        ViewPager pager = (ViewPager) view.findViewById(ViewIds.pager);
        // The tag must be in place before setAdapter, since inflating pages reads the ticket data
        // from it.
        pager.setTag(tagPager);
        pager.setAdapter(ticketPagerAdapter);

        ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Swipes keep the tabs in step by rebinding them with the new page index.
                selectTab(view, data, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        };

        pager.setOnPageChangeListener(listener);
        pager.setTag(tagPager);

		String bannerImageUrl = data.optString("bannerImageUrl");
		GlideImageView imageView = (GlideImageView) view.findViewById(ViewIds.bannerImage);
		if (StringUtil.isNotEmpty(bannerImageUrl))
        {
			imageView.setImageUrl(bannerImageUrl);
			imageView.setVisibility(View.VISIBLE);
			imageView.setOnCompleteListener(new GlideImageView.OnCompleteListener() {
				@Override
				public void onComplete(GlideImageView view, int naturalWidth, int naturalHeight) {
					try {
						// The height is scaled to keep the image's aspect ratio at the view's
						// width, multiplying before dividing so the integer division drops little:
						// a 1080-wide view and a 720 by 240 image give 1080 * 240 / 720 = 360. A
						// zero natural width throws, and the exception is logged.
						view.getLayoutParams().height = view.getWidth() * naturalHeight / naturalWidth;

					} catch (Exception e) {
						AppLog.logException("CellSearchFlightTicket", e);
					}
				}
			});
        }
		else
		{
			// Without a URL the banner is hidden entirely.
			imageView.setVisibility(View.GONE);
		}


	}
}
