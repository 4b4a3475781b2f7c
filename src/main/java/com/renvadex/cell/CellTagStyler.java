/*
 * Maps tag type strings from JSON to a label, a text color and a background drawable, and applies
 * them to a fixed set of TextViews in a cell. initTagMaps fills the three static maps together on
 * the first call, and each bind method calls it first. bindTagViews packs the known tags into the
 * views in order and marks the leftover views INVISIBLE. bindTagNames sets only text, prefers a
 * tag's own "name", and keeps each tag at the view with the same index.
 */
package com.renvadex.cell;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.renvadex.DrawableIds;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 각 cell에서 어느정도 공통적으로 사용하고 있는 태그 색상, 아이콘, 텍스트 정보를 함께 적용하도록 만들어 놓은 클래스.
 *
 */
public abstract class CellTagStyler {
    
    /**
     * All three maps are keyed by tag type. They hold String labels, Integer colors and Integer
     * drawable ids, and are raw Maps, so readers cast the values.
     */
    public static Map labelMap; // 태그 텍스트 정보
    public static Map colorMap; // 태그 색 정보
    public static Map iconResMap; // 태그 아이콘 리소스 정보
    
    public static void initTagMaps( Context context )
    {
    	// Only iconResMap is tested, because all three maps are created together inside this
    	// block.
    	if (iconResMap == null) {
    		iconResMap = new HashMap();
        	colorMap = new HashMap();
        	labelMap = new HashMap();
        	
        	// Each type needs entries in all three maps: bindTagViews casts the color and icon
        	// values of any labelled type to Integer, so a label with no color or icon would fail
        	// there.
        	labelMap.put("freedlv", "무료배송");    		
    		// parseColor on "#RRGGBB" returns an ARGB int with full alpha.
    		colorMap.put("freedlv", Color.parseColor("#92929c"));    	// 타이포그레이프_회색	
    		iconResMap.put("freedlv", DrawableIds.cell_icon_bg_gray_border);
    		
    		labelMap.put("100refund", "100%환불");
    		colorMap.put("100refund", Color.parseColor("#92929c"));    // 타이포그레이프_회색
    		iconResMap.put("100refund", DrawableIds.cell_icon_bg_gray_border);
    		
    		labelMap.put("tMember", "T멤버십");
    		colorMap.put("tMember", Color.parseColor("#ff411c"));      // 타이포그레이프_빨강
    		iconResMap.put("tMember", DrawableIds.cell_icon_bg_red_border);
    		
    		labelMap.put("mileage", "마일리지");
    		colorMap.put("mileage", Color.parseColor("#ff411c"));      // 타이포그레이프_빨강
    		iconResMap.put("mileage", DrawableIds.cell_icon_bg_red_border);
    		
    		labelMap.put("myWay", "내맘대로");
    		colorMap.put("myWay", Color.parseColor("#ff411c"));      // 타이포그레이프_빨강
    		iconResMap.put("myWay", DrawableIds.cell_icon_bg_red_border);
    		
    		labelMap.put("discountCard", "카드할인");
    		colorMap.put("discountCard", Color.parseColor("#ff411c"));
    		iconResMap.put("discountCard", DrawableIds.cell_icon_bg_red_border);
    		
    		labelMap.put("luckyCoupon", "럭키쿠폰");
    		colorMap.put("luckyCoupon", Color.parseColor("#ffffff")); // 타이포그레이프_화이트
    		// luckyCoupon is the only type with white text on a solid red background instead of a
    		// bordered one.
    		iconResMap.put("luckyCoupon", DrawableIds.cell_icon_bg_red_solid);

    		// "freeDlv" is a separate key from "freedlv", with the same values.
    		labelMap.put("freeDlv", "무료배송");
    		colorMap.put("freeDlv", Color.parseColor("#92929c"));    //타이포그레이프_회색
    		iconResMap.put("freeDlv", DrawableIds.cell_icon_bg_gray_border);
    	}    	
    }
    
    /**
     * Does nothing, not even hiding views, when arrTag is null. The length of viewResIds caps how
     * many tags are shown.
     */
    public static void bindTagViews( Context context, JSONArray arrTag, View rootView, int[] viewResIds )
    {
    	initTagMaps( context );
    	
		if (arrTag != null) {
			// viewIndex advances only for known types, so unknown tags leave no gaps. For example,
			// tags [freedlv, unknown, mileage] with three views give view0 freedlv, view1 mileage
			// and view2 hidden.
			int viewIndex = 0;
			for (int iTag=0; iTag<arrTag.length(); iTag++) {
				
				// 모든 태그 뷰를 다 채웠으면 종료
				if (viewIndex >= viewResIds.length) {
					break;
				}
				
				JSONObject tag = arrTag.optJSONObject(iTag);
				
				TextView tagTextView;
				tagTextView = (TextView)rootView.findViewById(viewResIds[viewIndex]);
				// The view is shown before the type is checked; when the type is unknown, the next
				// tag reuses this view or the trailing loop hides it.
				tagTextView.setVisibility(View.VISIBLE);
				
				String sValue = "";
				String sType = tag.optString("type");	
				
				if (labelMap.get(sType) == null) {
					continue;
				}
				
				if ("myWay".equals(sType)) {
					// For myWay, the "rate" string is appended directly after the label; a missing
					// rate adds nothing.
					sValue = (String)labelMap.get(sType) + tag.optString("rate");					    					
				}
				else {
					sValue = (String)labelMap.get(sType);
				}
				
				tagTextView.setText(sValue);
				tagTextView.setTextColor(((Integer)colorMap.get(sType)).intValue());
				tagTextView.setBackgroundResource(((Integer)iconResMap.get(sType)).intValue()); 
				
				viewIndex++;
			}
			for (int i = viewIndex; i < viewResIds.length; i++) {
				TextView tagTextView;
				tagTextView = (TextView)rootView.findViewById(viewResIds[i]);
				// INVISIBLE keeps the layout space, unlike the GONE used in bindTagNames.
				tagTextView.setVisibility(View.INVISIBLE); // 남은 태그 자리는 비워 두고 숨긴다
			}
		}
    }
    
    /**
     * Hides every view first, then fills the view at the same index as each tag without packing,
     * so an unknown tag leaves its view gone. Only the text is set; color and background stay as
     * they were.
     */
    public static void bindTagNames( Context context, JSONArray arrTag, View rootView, int[] viewResIds )
    {
    	initTagMaps( context );
    	
    	for (int iView=0; iView<viewResIds.length; iView++) {
    		TextView tagTextView = (TextView)rootView.findViewById(viewResIds[iView]);
    		tagTextView.setVisibility(View.GONE);
    	}
    	
    	int numForDisplay = viewResIds.length;
    	
    	if (arrTag != null) {
	    	for (int iTag=0; iTag<arrTag.length(); iTag++) {
				
	    		if (iTag >= numForDisplay)
	    			break;
	    		
	    		JSONObject tag = arrTag.optJSONObject(iTag);
	    		
	    		TextView tagTextView;
				tagTextView = (TextView)rootView.findViewById(viewResIds[iTag]);
				
				// A non-empty "name" on the tag wins over the label lookup by type.
				if (!"".equals(tag.optString("name"))) {
					tagTextView.setText(tag.optString("name"));
					tagTextView.setVisibility(View.VISIBLE);
				} else {
					String sType = tag.optString("type");

					if ("myWay".equals(sType)) {  // 내맘대로 혜택
						tagTextView.setText((String)labelMap.get(sType) + tag.optString("rate"));
						tagTextView.setVisibility(View.VISIBLE);
					} else {  // other 혜택
						// Types with no label or an empty label stay hidden.
						if (labelMap.get(sType) != null && !"".equals(labelMap.get(sType))) {
							tagTextView.setText((String)labelMap.get(sType));
							tagTextView.setVisibility(View.VISIBLE);
						} else {  // undef type
				    		tagTextView.setVisibility(View.GONE);
				    	}
					}
				}
	    	}
    	}
    }
}
