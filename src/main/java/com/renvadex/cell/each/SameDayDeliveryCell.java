/*
 * Shows a row of up to six same-day-delivery products with a title and an optional "more" link.
 * createListCell inflates the layout and installs one shared click listener on the six item slots,
 * plus one on the more link. updateListCell sizes each slot and binds it through bindItem, which
 * tags the slot with its item JSON so the shared listener can read linkUrl. bindImage,
 * bindSendTodayInfo and bindTitle each fill one part of a slot or the header, and an empty title
 * gets fixed fallback text.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvadex.Mobile11stApplication;
import com.renvadex.R;
import com.renvadex.accesslog.AccessLogger;
import com.renvadex.cell.CellCreator.CellClickListener;
import com.renvadex.cell.CellCreator.CellTag;
import com.renvadex.data.DataManager;
import com.renvadex.lockscreen.LockScreenInstance;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.TrackingData;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;
import com.renvadex.util.CellBinder;
import com.renvadex.util.DiscountUtil;
import com.renvadex.util.StringUtil;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.GlideSoldOutAdultImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class SameDayDeliveryCell
{
	/**
	 * Slot ids in display order; the array length caps how many items are shown.
	 */
	public static int[] itemViewIds = { R.id.item01, R.id.item02, R.id.item03, R.id.item04, R.id.item05, R.id.item06 };
	
	public static View createListCell(Context context, JSONObject cellData, CellClickListener cellClickListener)
	{
		final View new_view = LayoutInflater.from(context).inflate(R.layout.cell_search_same_day_delivery, null);
		
		// Reads the item JSON that bindItem stored in the slot's CellTag. An untagged slot does
		// nothing, and nothing is tracked or opened when linkUrl is empty.
		View.OnClickListener onClickListener = view ->
		{
			try
			{
				CellTag cellTag = (CellTag) view.getTag();
				if (cellTag == null || cellTag.data == null)
					return;
				
				String linkUrl = cellTag.data.optString("linkUrl");
				
				if (StringUtil.isNotEmpty(linkUrl))
				{
					JSONArray clkTrcUrlsJsonArray = cellTag.data.optJSONArray("clickTrcUrls");
					AccessLogger.getInstance().sendTrackingUrls(context, clkTrcUrlsJsonArray);
					
					ClickTracker.sendClickLog(view);
					HbComponentManager.getInstance().openAppLink(linkUrl);
				}
			}
			catch (Exception e)
			{
				AppLog.logThrowable(e);
			}
		};

		for (int viewId: itemViewIds)
		{
			View itemView = new_view.findViewById(viewId);
			itemView.setOnClickListener(onClickListener);
		}
		
		View.OnClickListener onMoreClickListener = view ->
		{
			CellTag cellTag = (CellTag) view.getTag();
			if (cellTag == null || cellTag.data == null)
				return;
			
			// The more link's tag is set only when a more object exists. PL1 is copied from the
			// cellData given to createListCell, not from the tag, and is written into the more
			// object itself before logging. A tracking failure is logged, but the link still
			// opens.
			JSONObject more = cellTag.data.optJSONObject("more");
			String linkUrl = more.optString("linkUrl");
			
			if (StringUtil.isNotEmpty(linkUrl))
			{
				try
				{
					more.put("PL1", cellData.optInt("PL1"));
					ClickTracker.sendClickLogWithData(view, new TrackingLog(more));
				}
				catch (Exception e)
				{
					AppLog.logThrowable(e);
				}
				
				HbComponentManager.getInstance().openAppLink(linkUrl);
			}
		};
		
		new_view.findViewById(R.id.moreLayout).setOnClickListener(onMoreClickListener);
		
		return new_view;
	}

	public static void updateListCell(Context context, JSONObject cellData, View cellView, int cellPosition)
	{
		bindTitle(cellData, cellView);
		
		//각 아이템 사이에 적절한 간격을 주기위한 값
		final int dpSpace = Mobile11stApplication.horizontalMargin;
		// Three items fit across the screen width minus both side margins, and each item is then
		// reduced by the spacing. With a 1080 px screen, a 30 px margin and 10 px spacing, (1080 -
		// 60) / 3 = 340, and each item is 330 px.
		final int spaceByItemsWidth = (com.renvadex.global.util.ScreenInfo.shared().getWidthPx() - (dpSpace*2)) / 3;
		final int itemWidth = spaceByItemsWidth - Mobile11stApplication.itemSpacing;
		
		JSONArray items = cellData.optJSONArray("items");
		
		int i;
		// Binds up to six items and leaves i at the first unused slot, which the next loop hides.
		// items must be present, or length() throws.
		for (i = 0; i < items.length(); i++)
		{
			if (i >= itemViewIds.length)
				break;
			
			View itemView = cellView.findViewById(itemViewIds[i]);
			
			bindItem(cellView, itemWidth, items, i, itemView);
			itemView.setVisibility(View.VISIBLE);
		}
		
		for (; i < itemViewIds.length; i++)
		{
			cellView.findViewById(itemViewIds[i]).setVisibility(View.GONE);
		}
		
		JSONObject more = cellData.optJSONObject("more");
		// The title and more layouts get fresh CellTags with zero indices only when a more object
		// exists.
		if (more != null)
		{
			cellView.findViewById(R.id.moreLayout).setVisibility(View.VISIBLE);
			TextView moreTextView = (TextView) cellView.findViewById(R.id.moreText);
			CellBinder.bindHighlightTitleStatic(moreTextView, more);
			
			//Tracker
			cellView.findViewById(R.id.titleLayout).setTag(new CellTag(cellView, cellData, 0, 0, 0, 0, 0));
			cellView.findViewById(R.id.moreLayout).setTag(new CellTag(cellView, cellData, 0, 0, 0, 0, 0));
			
		}
		else
		{
			cellView.findViewById(R.id.moreLayout).setVisibility(View.GONE);
		}
	}

	public static void bindItem(View cellView,int itemWidth, JSONArray items, int i, View itemView)
	{
		JSONObject item = items.optJSONObject(i);
		// The slot is tagged with the single item, not the cell data, because that is what the
		// shared click listener reads.
		itemView.setTag(new CellTag(cellView, item, 0, 0, 0, 0, 0));
		
		View product_layout = itemView.findViewById(R.id.prd_layout);
		product_layout.getLayoutParams().width = itemWidth;
		
		GlideSoldOutAdultImageView imageView = (GlideSoldOutAdultImageView) itemView.findViewById(R.id.prd_img);
		ViewGroup.LayoutParams imageParams = imageView.getLayoutParams();
		// Width and height both become itemWidth, making the image square.
		imageView.getLayoutParams().height = imageParams.width = itemWidth;
		bindImage(item, imageView);
		
		TextView titleTextView = (TextView) itemView.findViewById(R.id.prd_nm);
		String title = item.optString("title");
		if (StringUtil.isNotEmpty(title))
		{
			title = StringUtil.replaceSpacesWithNbsp(title);
			titleTextView.setText(title);
			titleTextView.setVisibility(View.VISIBLE);
		}
		else
		{
			titleTextView.setVisibility(View.GONE);
		}
		
		DiscountUtil.bindPriceInfo(itemView, item);
		DiscountUtil.bindExtraInfo(itemView, item);
		
		bindSendTodayInfo(item, itemView);
		
		//Tracker
		TrackingData trackingData = TrackingData.ofJson(item, item.optJSONObject("logData"));
		trackingData.attachTo(itemView);
	}

	public static void bindImage(JSONObject item, GlideSoldOutAdultImageView glideSoldOutAdultImageView)
	{
		String imageUrl = item.optString("imageUrl");
		imageUrl = DataManager.getInstance().resolveImageUrl(imageUrl);
		
		glideSoldOutAdultImageView.setImageUrl(imageUrl);
		
		GlideImageView imageView = (GlideImageView)glideSoldOutAdultImageView.findViewById(R.id.img);
		View img19View = glideSoldOutAdultImageView.findViewById(R.id.img19_view);
		if("Y".equals(item.optString("adultProduct")) && (!LockScreenInstance.getInstance().isTmallStatic()))
		{
			img19View.setVisibility(View.VISIBLE);
			imageView.setVisibility(View.GONE);
		}
		else
		{
			img19View.setVisibility(View.GONE);
			imageView.setVisibility(View.VISIBLE);
		}
	}

	public static void bindSendTodayInfo(JSONObject item, View itemView)
	{
		TextView sendTodayInfoTxtView = (TextView) itemView.findViewById(R.id.send_today_info);
		// Hidden first, so a reused slot with no sendTodayInfo or with empty text shows nothing.
		sendTodayInfoTxtView.setVisibility(View.GONE);
		
		JSONObject sendTodayInfoJson = item.optJSONObject("sendTodayInfo");
		if (sendTodayInfoJson == null)
			return;
		
		String orgText = sendTodayInfoJson.optString("text");
		orgText = StringUtil.replaceSpacesWithNbsp(orgText);
		
		if (StringUtil.isNotEmpty(orgText))
		{
			SpannableString spannableString = new SpannableString(orgText);
			
			try {
				String highlightedText = sendTodayInfoJson.optString("highlighted");
				highlightedText = StringUtil.replaceSpacesWithNbsp(highlightedText);
				
				if (StringUtil.isNotEmpty(highlightedText))
				{
					// The highlight is searched for after both strings get the same space
					// replacement. If it is absent, indexOf gives -1, setSpan throws, and the
					// catch leaves the text shown without color.
					int index = orgText.indexOf(highlightedText);
					int esnd = index + highlightedText.length();
					spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0b83e6")), index, esnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
			catch(Exception e)
			{
				AppLog.logException("CellSearch_SameDayDelivery", e);
			}
			
			sendTodayInfoTxtView.setText(spannableString);
			sendTodayInfoTxtView.setVisibility(View.VISIBLE);
		}
	}

	public static void bindTitle(JSONObject cellData, View cellView)
	{
		TextView title = (TextView) cellView.findViewById(R.id.title);
		String titleStr = StringUtil.replaceSpacesWithNbsp(cellData.optString("title"));
		
		if (StringUtil.isNotEmpty(titleStr))
		{
			CellBinder.bindHighlightTitleStatic(title, cellData);
		}
		else
		{
			// An empty title falls back to a fixed title with a fixed highlighted part. putOpt
			// declares JSONException, which is why this is wrapped in try.
			try {
				JSONObject tempJSONObject = new JSONObject();
				tempJSONObject.putOpt("title", "지금 주문하면, 오늘 발송!");
				tempJSONObject.putOpt("highlightedText", "오늘 발송!");
				CellBinder.bindHighlightTitleStatic(title,tempJSONObject);
				
			} catch (Exception e) {
				AppLog.logException("CellSearch_SameDayDelivery", e);
			}
		}
	}
}
