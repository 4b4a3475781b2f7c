/*
 * Builds and refreshes list rows for product-list screens from JSON components. Each component's
 * groupName is mapped through CellType.fromString. createListCell inflates the matching row once,
 * and updateListCell later binds that component's data into a reused view, so the two switches
 * must stay in step. Update methods store a CellHolder as the view tag, and click listeners
 * attached at creation read that tag back and forward it to the OnCellClickListener, so a row must
 * be updated before it can be clicked. Helpers also track the "selected" = "Y" marker inside items
 * arrays and format discount rates and prices.
 */
package com.renvadex.cell;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.renvadex.R;
import com.renvadex.cell.each.CellBannerProduct;
import com.renvadex.cell.each.CellCategory;
import com.renvadex.cell.each.CellCategoryBest;
import com.renvadex.cell.each.CellCommonMoreView;
import com.renvadex.cell.each.CellFooter;
import com.renvadex.cell.each.CellHiddenBanner;
import com.renvadex.cell.each.CellLineBanner;
import com.renvadex.cell.each.CellNoData;
import com.renvadex.cell.each.CellProductGrid;
import com.renvadex.cell.each.CellShockingDealAppLink;
import com.renvadex.cell.each.CellShockingDealTopTab;
import com.renvadex.cell.each.CellSpecial;
import com.renvadex.cell.each.CellTalkBanner;
import com.renvadex.data.PreloadData;
import com.renvadex.volley.VolleyInstance;

import org.json.JSONArray;
import org.json.JSONObject;

import skt.tmall.mobile.util.Trace;

public class CellCreator {
	
	public static final String TAG = CellCreator.class.getSimpleName();
	
	/**
	 * Receives row clicks; in these cells the second argument is always 0, and the third is the
	 * tab index for tab rows and 0 for single-product rows.
	 */
	public interface OnCellClickListener {
		public void onClick(CellHolder cellHolder, int position, int clickArea);
	}
	
	/**
	 * Plain width and height pair; the constructor stores both values unchanged.
	 */
	public static class NetworkImageViewHolder{
		public int width;
		public int height;
		public NetworkImageViewHolder(int width, int height){
			this.width = width;
			this.height = height;
		}
	}
	/**
	 * Tag object tying a row view to its JSON component and up to five nested positions; the cells
	 * here fill only position and pass -1 for the rest.
	 */
	public static class CellHolder{		
		public View convertView;
		public int position;
		public int secondPosition;
		public int thirdPosition;
		public int forthPosition;
		public int fifthPosition;
		public JSONObject data;
		public int extraInt1; //해당 값으로 기능을 구현하지 말고 필요할때까 아니면 공통부분에서만 사용해야함.
		public int extraInt2; //해당 값으로 기능을 구현하지 말고 필요할때까 아니면 공통부분에서만 사용해야함.
		public String extraString1;
		public String extraString2;
		
		public CellHolder(
				View convertView
				, JSONObject data
				, int position
				, int secondPosition
				, int thirdPosition
				, int forthPosition
				, int fifthPosition){
			this.convertView = convertView;
			this.position = position;
			this.secondPosition = secondPosition;
			this.thirdPosition = thirdPosition;
			this.forthPosition = forthPosition;
			this.fifthPosition = fifthPosition;
			this.data = data;
		}
		
		/**
		 * Shallow copy: the new holder points at the same view and the same JSONObject, so edits
		 * to data show through both holders.
		 */
		public CellHolder copy(){
			CellHolder r = new CellHolder(
					this.convertView,
					this.data,
					this.position,
					this.secondPosition,
					this.thirdPosition,
					this.forthPosition,
					this.fifthPosition
					);
			r.extraInt1 = this.extraInt1;
			r.extraInt2 = this.extraInt2;
			r.extraString1 = this.extraString1;
			r.extraString2 = this.extraString2;
			return r;
		}
	}
	/**
	 * Groups without a case, including GRID_CELL and any groupName that fromString cannot map
	 * (which gives -1), get the generic cell_unsupport layout with no listener or tag, inflated
	 * without a parent.
	 */
	public static View createListCell(final ViewGroup parent, final Context context, final JSONObject opt, final OnCellClickListener cellClickListener){
		//상품목록화면에서 type은 JSONObject가 들고있음.
		String strtype = opt.optString("groupName");
		int type = CellType.fromString(strtype);
		View r = null;
		switch(type){
		
		case CellType.SPECIAL_BEST_AREA:
			r = CellSpecial.createListCell(context, opt, cellClickListener);
			break;
		case CellType.SHOCKING_DEAL_TOP_TAB:
			r = CellShockingDealTopTab.createShockingDealTopTabCell(context, opt, cellClickListener);
			break;

		case CellType.CATEGORY:
			r = CellCategory.createListCellCategory(context, opt, cellClickListener);
			break;
			
		case CellType.TAB:
			r = createListCellTab(context, opt, cellClickListener);
			break;
		case CellType.LINE_BANNER:
			r = CellLineBanner.createListCellLineBanner(context, opt, cellClickListener);
			break;
		case CellType.TAB_DEAL:
			r = createListCellTabDeal(context, opt, cellClickListener);
			break;
			
		case CellType.PRODUCT_GRID:
			r = CellProductGrid.createListCellProductGrid(context, opt, cellClickListener);
			break;
		case CellType.PRODUCT_BANNER:
			r = createListCellProductBanner(context, opt, cellClickListener);
			break;
		case CellType.BILL_BOARD:
			r = createListCellBillBoard(context, opt, cellClickListener);
			break;
			
		case CellType.CATEGORY_BEST:
			r = CellCategoryBest.createListCellCategoryBest(context, opt, cellClickListener);
			break;
			
		case CellType.COMMON_MORE_VIEW:
			r = CellCommonMoreView.createListCommonMoreView(context, opt, cellClickListener);
			break;
			
		case CellType.NO_DATA:
			r = CellNoData.createNoDataCell(context, opt, cellClickListener);
			break;
			
		case CellType.SHOCKING_DEAL_APP_LINK:
			r = CellShockingDealAppLink.createListCell(context, opt, cellClickListener);
			break;
			
		case CellType.BANNER_PRODUCT:
			r = CellBannerProduct.createListCellBannerProduct(context, opt, cellClickListener);
			break;
		
		case CellType.TALK_BANNER:
			r = CellTalkBanner.createListCellTalkBanner(context, opt, cellClickListener);
			break;
			
		case CellType.HIDDEN_BANNER:
			r = CellHiddenBanner.createListCellHiddenBanner(context, opt, cellClickListener);
			break;
			
			
		default:
			r = LayoutInflater.from(context).inflate(R.layout.cell_unsupport, null, false);
			break;
		}
		return r;
	}
	/**
	 * Must receive a view made by createListCell for the same groupName, because each case casts
	 * and looks up child views of its own layout; unmatched groups leave the view untouched.
	 */
	public static void updateListCell(final Context context, final JSONObject opt, final View convertView, final int position){
		//상품목록화면에서 type은 JSONObject가 들고있음.
		String type = opt.optString("groupName");
		switch (CellType.fromString(type)) {
		case CellType.SPECIAL_BEST_AREA:
			CellSpecial.updateListCell(context, opt, convertView, position);
			break;
		case CellType.SHOCKING_DEAL_TOP_TAB:
			CellShockingDealTopTab.updateShockingDealTopTabCell(context, opt, convertView, position);
			break;

		case CellType.CATEGORY:
			CellCategory.updateListCellCategory(context, opt, convertView, position);
			break;
			
		case CellType.TAB:
			updateListCellTab(context, opt, convertView, position);
			break;
		case CellType.LINE_BANNER:
			CellLineBanner.updateListCellLineBanner(context, opt, convertView, position);
			break;
		case CellType.TAB_DEAL:
			updateListCellTabDeal(context, opt, convertView, position);
			break;

		case CellType.PRODUCT_GRID:
			CellProductGrid.updateListCellProductGrid(context, opt, convertView, position);
			break;
		case CellType.PRODUCT_BANNER:
			updateListCellProductBanner(context, opt, convertView, position);
			break;
		case CellType.BILL_BOARD:
			updateListCellBillBoard(context, opt, convertView, position);
			break;
			
		case CellType.CATEGORY_BEST:
			CellCategoryBest.updateListCellCategoryBest(context, opt, convertView, position);
			break;
			 
		case CellType.COMMON_MORE_VIEW:
			CellCommonMoreView.updateListCommonMoreView(context, opt, convertView, position);
			break;
			
		case CellType.NO_DATA:
			CellNoData.updateNoDataCell(context, opt, convertView, position);
			break;
			
		case CellType.SHOCKING_DEAL_APP_LINK:
			CellShockingDealAppLink.updateListCell(context, opt, convertView, position);
			break;
			
		case CellType.BANNER_PRODUCT:
			CellBannerProduct.updateListCellBannerProduct(context, opt, convertView, position);
			break;
		
		case CellType.TALK_BANNER:
			CellTalkBanner.updateListCellTalkBanner(context, opt, convertView, position);
			break;
		
		case CellType.HIDDEN_BANNER:
			CellHiddenBanner.updateListCellHiddenBanner(context, opt, convertView, position);
			break;
			
		default:
			break;
		}		
	}
	
	/**
	 * 리스트 footer 생성
	 */
	public static View createListCellFooter(final ViewGroup parent, final Context context, final JSONObject opt, final OnCellClickListener cellClickListener){
		return CellFooter.createListCellFooter(context, opt, cellClickListener);
	}
	
	/**
	 * 리스트 footer 갱신
	 */
	public static void updateListCellFooter(final Context context, final JSONObject opt, final View convertView, final int position){
		CellFooter.updateListCellFooter(context, opt, convertView, position);
	}
	
	/**
	 * Tab 셀 생성
	 */
	public static View createListCellTab(final Context context, final JSONObject opt, final OnCellClickListener cellClickListener) {
		// The shared listener reads the CellHolder that updateListCellTab stores on each tab and
		// reports that tab's index as the click area.
		final View convertView = LayoutInflater.from(context).inflate(R.layout.cell_tab, null, false);	
		final View.OnClickListener onClick = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CellHolder holder = (CellHolder) v.getTag();
				cellClickListener.onClick(holder, 0, holder.position);
				
			}
		};
		
		// The two tab views must stay in the same order as in updateListCellTab, where indexes 0
		// and 1 pick items 0 and 1.
		final View[] tabs = new View[]{
				convertView.findViewById(R.id.tab1), 
				convertView.findViewById(R.id.tab2)
		};
		
		for(int i = 0; i<tabs.length; i++){
			tabs[i].setOnClickListener(onClick);			
		}
		return convertView;
	}
	
	/**
	 * Tab 셀 갱신
	 */
	public static void updateListCellTab(final Context context, final JSONObject opt, final View convertView, final int position) {
		// Items must hold at least two objects with a title; tab i shows item i's title and is
		// selected only when its "selected" value is exactly "Y".
		final JSONArray items = opt.optJSONArray("items");
		final View[] tabs = new View[]{
				convertView.findViewById(R.id.tab1), 
				convertView.findViewById(R.id.tab2)
		};
		
		for(int i = 0; i<tabs.length; i++){
			
			((TextView) tabs[i]).setText(items.optJSONObject(i).optString("title"));	
			
			((View) tabs[i]).setTag(new CellHolder(
					convertView, 
					opt, 
					i, 
					-1, 
					-1, 
					-1, 
					-1
					));
			
			if("Y".equals(items.optJSONObject(i).optString("selected"))){
				tabs[i].setSelected(true);
			} else {
				tabs[i].setSelected(false);
			}
		}
	}
	
	/**
	 * 타임딜 아이템 갱신
	 */
	public static void updateListCellTabDeal(final Context context, final JSONObject opt, final View convertView, final int position) {		
		// The tag must be set before any click, because the listener from createListCellTabDeal
		// casts it back and passes it on.
		convertView.setTag(new CellHolder(
				convertView, 
				opt, 
				position, 
				-1, 
				-1, 
				-1, 
				-1
				));
		
		final NetworkImageView image = ((NetworkImageView) convertView.findViewById(R.id.img));
		// The image address is built from PRD_IMG by PreloadData and loaded through the shared
		// Volley ImageLoader; until it arrives, the default thumbnail set at creation is shown.
		image.setImageUrl(PreloadData.getInstance().createImgUrl(opt.optString("PRD_IMG"))
				, VolleyInstance.getInstance().getImageLoader());
		
		//할인율
		updateDiscountRateTextView(((TextView) convertView.findViewById(R.id.rank))
				, opt.optString("DSC_RT"), 14, 11);
		
		//품절
		convertView.findViewById(R.id.sold_out).setVisibility(View.GONE);
		
		//타이틀
		((TextView) convertView.findViewById(R.id.title)).setText(opt.optString("PRD_NM"));
		
		//가격
		((TextView) convertView.findViewById(R.id.price)).setText(opt.optString("FINAL_PRC"));
	}
	
	/**
	 * 타임딜 아이템 생성
	 */
	public static View createListCellTabDeal(final Context context, final JSONObject opt, final OnCellClickListener cellClickListener) {
		// The click handler reports 0 for both position and click area; the row's identity comes
		// only from the tag set by updateListCellTabDeal.
		View convertView = LayoutInflater.from(context).inflate(R.layout.cell_tab_deal, null, false);
		
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CellHolder holder = (CellHolder) v.getTag();
				cellClickListener.onClick(holder, 0, 0);
			}
		});
		
		final NetworkImageView image = ((NetworkImageView) convertView.findViewById(R.id.img));		
		image.setDefaultImageResId(R.drawable.thum_default);
		
		return convertView;
	}
	
	/**
	 * 상품배너 생성
	 */
	public static View createListCellProductBanner(final Context context, final JSONObject opt, final OnCellClickListener cellClickListener) {
		// Uses the same cell_product_grid layout as the bill board row, so both update methods
		// look up the same img, rank, sold_out, title and price views.
		View convertView = LayoutInflater.from(context).inflate(R.layout.cell_product_grid, null, false);
		
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CellHolder holder = (CellHolder) v.getTag();
				cellClickListener.onClick(holder, 0, 0);
			}
		});
		
		final NetworkImageView image = ((NetworkImageView) convertView.findViewById(R.id.img));		
		image.setDefaultImageResId(R.drawable.thum_default);
		
		return convertView;
	}
	
	/**
	 * 상품배너 갱신
	 */
	public static void updateListCellProductBanner(final Context context, final JSONObject opt, final View convertView, final int position) {
		// Binds the same fields as the time deal and bill board rows. The discount is shown at 14
		// sp when numeric or 11 sp otherwise, the sold-out label is always hidden, and FINAL_PRC
		// is shown as received without commaInEvery3Digit.
		convertView.setTag(new CellHolder(
				convertView, 
				opt, 
				position, 
				-1, 
				-1, 
				-1, 
				-1
				));
		
		final NetworkImageView image = ((NetworkImageView) convertView.findViewById(R.id.img));
		image.setImageUrl(PreloadData.getInstance().createImgUrl(opt.optString("PRD_IMG"))
				, VolleyInstance.getInstance().getImageLoader());
		
		//할인율
		updateDiscountRateTextView(((TextView) convertView.findViewById(R.id.rank))
				, opt.optString("DSC_RT"), 14, 11);
		
		//품절
		convertView.findViewById(R.id.sold_out).setVisibility(View.GONE);
		
		//타이틀
		((TextView) convertView.findViewById(R.id.title)).setText(opt.optString("PRD_NM"));
		
		//가격
		((TextView) convertView.findViewById(R.id.price)).setText(opt.optString("FINAL_PRC"));
	}
	
	/**
	 * 빌보드 생성
	 */
	public static View createListCellBillBoard(final Context context, final JSONObject opt, final OnCellClickListener cellClickListener) {
		// Identical to createListCellProductBanner apart from the method name; both inflate
		// cell_product_grid.
		View convertView = LayoutInflater.from(context).inflate(R.layout.cell_product_grid, null, false);
		
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CellHolder holder = (CellHolder) v.getTag();
				cellClickListener.onClick(holder, 0, 0);
			}
		});
		
		final NetworkImageView image = ((NetworkImageView) convertView.findViewById(R.id.img));
		image.setDefaultImageResId(R.drawable.thum_default);
		
		return convertView;
	}
	
	/**
	 * 빌보드 갱신
	 */
	public static void updateListCellBillBoard(final Context context, final JSONObject opt, final View convertView, final int position) {
		// The tag is set first so the listener from createListCellBillBoard has a holder to
		// forward.
		convertView.setTag(new CellHolder(
				convertView, 
				opt, 
				position, 
				-1, 
				-1, 
				-1, 
				-1
				));
		
		final NetworkImageView image = ((NetworkImageView) convertView.findViewById(R.id.img));
		image.setImageUrl(PreloadData.getInstance().createImgUrl(opt.optString("PRD_IMG"))
				, VolleyInstance.getInstance().getImageLoader());
		
		//할인율
		updateDiscountRateTextView(((TextView) convertView.findViewById(R.id.rank))
				, opt.optString("DSC_RT"), 14, 11);
		
		//품절
		convertView.findViewById(R.id.sold_out).setVisibility(View.GONE);
		
		//타이틀
		((TextView) convertView.findViewById(R.id.title)).setText(opt.optString("PRD_NM"));
		
		//가격
		((TextView) convertView.findViewById(R.id.price)).setText(opt.optString("FINAL_PRC"));
	}
	
	/**
	 * 할인율을 보여준다. 숫자이면 "%"를 붙여 numberSizeSP로, 아니면 문자열 그대로 textSizeSP로 표시한다.
	 */
	public static void updateDiscountRateTextView(
			final TextView tv, 
			String data,
			final int numberSizeSP,
			final int textSizeSP){
		// Null data leaves the view as it was, and empty data hides it but keeps its space. For
		// "15" the text becomes "15%" at numberSizeSP. For "HOT", parseInt throws after the view
		// was made visible, so the catch shows "HOT" at textSizeSP.
		try {
		   if (null != data) {
			   if (null != data && !"".equals(data)) {
					tv.setVisibility(View.VISIBLE);
					// Leading zeros are dropped by the int round-trip, so "05" displays as "5%".
					int rate = Integer.parseInt(data);
					tv.setText(rate + "%");
					tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, numberSizeSP);
			   } else {
				   tv.setVisibility(View.INVISIBLE);
			   }
		   }
		} catch (Exception e) {
			// Reached for any non-integer text, including decimals such as "7.5" or values beyond
			// int range.
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSP);
			tv.setText(data);
		}
	}
	
	/**
	 * 선택된 아이템을 설정한다
	 */
	public static void setSelectedIndex(final JSONArray data, int cellType, final int index, final int subItemIndex){
		// Every component whose groupName maps to cellType is updated, not only the first. The
		// item at index must exist and have a subitems array, since these lookups run outside the
		// helper's try block.
		for(int i = 0; i < data.length(); i++){ //전체 json의 몇개의 componenet가 있는지 loop로 찾으면서 특정부분의 값을 세팅함.
			JSONObject thisData = data.optJSONObject(i);
			int dataType = CellType.fromString(thisData.optString("groupName"));
			if(cellType == dataType){
				CellCreator.setSelectedIndex(thisData.optJSONArray("items"), index); //targetItem으로부터 items객체를 찾으면 index번째 값을 선택되게 한다.
				CellCreator.setSelectedIndex(thisData.optJSONArray("items").optJSONObject(index).optJSONArray("subitems"), subItemIndex); //index번째 item의 subitems에서 subItemIndex번째 값을 선택되게 한다.
			}
		}
	}
	
	/**
	 * 선택된 아이템을 설정한다
	 */
	public static void setSelectedIndex(final JSONArray items, final int index){
		// A null array is ignored. Only the marker found by getSelectedIndex, the last "Y", is
		// removed before index is marked. An index out of range makes optJSONObject return null,
		// and the resulting exception is logged by Trace.e after the old marker was already
		// removed.
		if(items != null){
			try {
				//현재의 Y위치를 찾아서.
				final int previous =  getSelectedIndex(items, -1);
				//선택 표시를 제거한다.
				if(previous>=0)
					items.optJSONObject(previous).remove("selected");
				//목표점에 Y로 표시한다.
				items.optJSONObject(index).put("selected", "Y");
			} catch (Exception e) {
				Trace.e(TAG, e);
			}
		}
	}

	/**
	 * 현재 선택된 아이템의 위치.를 읽는다.
	 */
	public static int getSelectedIndex(final JSONArray items, final int defaultSelectedIndex){
		// Returns the last index whose "selected" is "Y", defaultSelectedIndex when none is, and
		// -1 for a null array whatever the default.
		int selectedIndex = defaultSelectedIndex;
		if(items == null){
			selectedIndex = -1;
		} else {
			for(int i = 0; i< items.length(); i++){
				String selected = items.optJSONObject(i).optString("selected");
				if("Y".equals(selected)){
					selectedIndex = i;
				}
			}
		}
		return selectedIndex;
	}
	
	/**
	 * 숫자 가격에 콤마를 붙인다.
	 */
	public static String commaInEvery3Digit(String number){
		// Inserts a comma before every third digit counted from the right, never at the front:
		// "1234567" becomes "1,234,567" and "123" stays "123". Null returns null and an empty
		// string returns an empty string. Characters are not checked, so any text is grouped the
		// same way.
		String r = number;
		if(number==null){
			r = null;
		} else {
			r = "";
			int rLen = 1;
			for(int i = number.length()-1; i >= 0; i--){
				// rLen counts characters taken so far from the right. For "1234567", a comma is
				// prefixed at rLen 3 and 6 (i = 4 and 1), after that character is added. The i !=
				// 0 test stops a comma at rLen 3 for "123".
				if(rLen % 3 == 0 && i != 0){
					r = number.charAt(i) + r;
					r = "," + r;
				} else {
					r = number.charAt(i) + r;
				}
				rLen++;
			}
		}
		return r;
	}
}
