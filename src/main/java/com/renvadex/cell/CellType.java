/*
 * Maps the groupName strings of list components to int row types. The constant values are indexes
 * into strings, and fromString looks names up through a map filled from that array on first use.
 */
package com.renvadex.cell;

import java.util.HashMap;
import java.util.Map;

public class CellType {
		
	public final static int GRID_CELL = 0;
	public final static int TAB = 1;
	
	public final static int CATEGORY = 2;
	public final static int PRODUCT_GRID = 3;
	public final static int CATEGORY_BEST = 4;	
	public final static int TAB_DEAL = 5;
	public final static int LINE_BANNER = 6;
	public final static int PRODUCT_BANNER = 7;
	public final static int BILL_BOARD = 8;
	public final static int COMMON_MORE_VIEW = 9;
	public final static int SPECIAL_BEST_AREA = 10;
	public final static int NO_DATA = 11;
	public final static int SHOCKING_DEAL_TOP_TAB = 12;
	public final static int SHOCKING_DEAL_APP_LINK = 13;
	public final static int BANNER_PRODUCT = 14;
	public final static int TALK_BANNER = 15;
	public final static int HIDDEN_BANNER = 16;

	/**
	 * Position is the type value, so "subTwoTab" at index 1 is TAB; adding a type needs both a new
	 * constant and a string at that same index.
	 */
	private final static String[] strings = new String[]{
		"GRID_CELL",
		"subTwoTab",
		"lineCategory",
		"commonProduct",
		"bestProductCategory",
		"tabDeal",
		"lineBanner",
		"productBanner",
		"billBoard",
		"commonMoreView",
		"specialBestArea",
		"noData",
		"shockingDealTopTab",
		"shockingDealAppLink",
		"bannerProduct",
		"talkBanner",
		"hiddenBanner"
	};
	
	public static int getTypeCount(){
		return strings.length;
	}
	
	private static Map<String, Integer> cache = new HashMap<String, Integer>();
	
	public static int fromString(String type){
		Integer r = -1;
		{ //init처리
			if(cache == null || cache.size() == 0)
				for(int i = 0; i<strings.length;i++)
					cache.put(strings[i], i);
		}
		
		{ //해당값 반환
			r = cache.get(type);
			// Unknown or null names give -1, since HashMap.get returns null for them.
			if(r != null)
				return r;
			else 
				return -1;
		}
	}
}
