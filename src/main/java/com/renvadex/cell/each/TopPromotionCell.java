/*
 * Fills a promotion card from one JSON object: a header with either an image or a title/subtitle,
 * a row of tag labels, product name lines, a three-part price, a main image and benefit lines. A
 * "type" theme of TWORLD, LIFE or TOUR chooses the accent colour and the tag background.
 * updateListCell stores the JSON in the view's tag, and the click listener set once in
 * createListCell reads the "url" from that tag. Each update resets or rebuilds the dynamic
 * sections, so the same view can be bound again with different data.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.cell.CellCreator;
import com.renvadex.hybrid.util.LayoutUtil;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.view.FlowLayout;
import com.renvadex.view.GlideImageView;
import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class TopPromotionCell {
	
	
	static public View createListCell( Context context, JSONObject cellInfo, CellCreator.CellClickListener listener ) {
		
		View cellView = LayoutInflater.from( context ).inflate(LayoutIds.cell_top_promotion_space, null, false);
		
		// The tag is null until updateListCell has run, so a click before then only tracks and
		// opens nothing.
		cellView.setOnClickListener( new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				ClickTracker.trackClick(v);
				try{
					CellCreator.CellTag tag = (CellCreator.CellTag)v.getTag();					
					if( tag != null ){
						String url = tag.data.optString("url");
						JSONObject clickCodeInfo = tag.data.optJSONObject("clickCodeInfo");
						if( url != null ){
							url = url.trim();
							HbComponentManager.getInstance().openUrl(url);
						}
					}

				}catch(Exception e){
					AppLog.logException("CellTopPromotionSpace",e);
				}

			}});
		
		return cellView;
	}

	
	
	static public void updateListCell( Context context, JSONObject cellInfo, View cellView, int pos ) {

		// Any value other than LIFE or TOUR, including a missing type, keeps the default TWORLD
		// colours and icon background.
		String topPromotionTheme = cellInfo.optString("type", "TWORLD");
		
		int bgNormalColor = Color.parseColor("#ff494d");		
		int txtNormalColor = Color.parseColor("#f84b4b");
		int iconImg = DrawableIds.bg_benefit_1;
		
		if("LIFE".equals(topPromotionTheme)){
			bgNormalColor = Color.parseColor("#00cba9");		
			txtNormalColor = Color.parseColor("#00b8a4");
			iconImg = DrawableIds.bg_benefit_2;
		} else if("TOUR".equals(topPromotionTheme)){
			bgNormalColor = Color.parseColor("#8781fb");		
			txtNormalColor = Color.parseColor("#6c64f3");
			iconImg = DrawableIds.bg_benefit_3;
		}
		
		// The click handler takes its URL from this tag, so the tag has to be replaced on every
		// bind.
		cellView.setTag( new CellCreator.CellTag( cellView, cellInfo, pos, -1, -1, -1, -1 ) );
		
		//리스트 헤더
		cellView.findViewById(ViewIds.headerWrap).setVisibility(View.VISIBLE);
		cellView.findViewById(ViewIds.headerTextWrap).setVisibility(View.GONE);
		cellView.findViewById(ViewIds.headerImage).setVisibility(View.GONE);
		cellView.findViewById(ViewIds.headerTitle).setVisibility(View.GONE);
		cellView.findViewById(ViewIds.headerSubTitle).setVisibility(View.GONE);
		cellView.findViewById(ViewIds.headerTitleClf).setVisibility(View.GONE);
		cellView.findViewById(ViewIds.headerWrap).setBackgroundColor(bgNormalColor);

		// A header image takes precedence over text. When there is neither a titleUrl nor a title,
		// the whole header is hidden.
		if(cellInfo.has("titleUrl") && !"".equals(cellInfo.optString("titleUrl"))){
			GlideImageView headerTitleImg = (GlideImageView)cellView.findViewById(ViewIds.headerImage);
			headerTitleImg.setImageUrl(cellInfo.optString("titleUrl"));
			headerTitleImg.setVisibility( View.VISIBLE );
		}else{
			if(cellInfo.has("title") && !"".equals(cellInfo.optString("title"))){
				cellView.findViewById(ViewIds.headerTextWrap).setVisibility(View.VISIBLE);
				TextView headerTitle = (TextView)cellView.findViewById(ViewIds.headerTitle);
				headerTitle.setText(cellInfo.optString("title"));
				headerTitle.setVisibility( View.VISIBLE );

				TextView headerSubTitle = (TextView)cellView.findViewById(ViewIds.headerSubTitle);
				if(cellInfo.has("subTitle") && !"".equals(cellInfo.optString("subTitle"))){
					headerSubTitle.setText(cellInfo.optString("subTitle"));
					headerSubTitle.setVisibility( View.VISIBLE );
				}
				
				// The separator between title and subtitle appears only when both are non-empty.
				if(cellInfo.has("title") && !"".equals(cellInfo.optString("title")) && cellInfo.has("subTitle") && !"".equals(cellInfo.optString("subTitle"))){
					cellView.findViewById(ViewIds.headerTitleClf).setVisibility(View.VISIBLE);
				}

			}else{
				cellView.findViewById(ViewIds.headerWrap).setVisibility(View.GONE);
			}
		}

		//아이콘 목록
		ViewGroup iconView = (ViewGroup)cellView.findViewById(ViewIds.iconWrap);
		// Tag labels are rebuilt from scratch on each bind, so old ones never pile up. A non-array
		// "icons" value yields null and throws here, and the exception reaches the caller because
		// this method has no catch.
		iconView.removeAllViews();
		if(cellInfo.has("icons")){
			JSONArray arrIcons = cellInfo.optJSONArray("icons");						
			for( int i = 0; i < arrIcons.length();i++ ){							
				final TextView txtIcon = new TextView(context);
				// Each tag is a fixed 18dp-tall label with 2dp top and right margins and 8dp side
				// padding inside the flow layout.
				FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) LayoutUtil.dpToPx(18, context));
				lp.setMargins(0, (int)LayoutUtil.dpToPx(2, context), (int)LayoutUtil.dpToPx(2, context), 0);
				iconView.addView(txtIcon, lp);
				txtIcon.setPadding((int)LayoutUtil.dpToPx(8, context), 0, (int)LayoutUtil.dpToPx(8, context), 0);
				txtIcon.setGravity(Gravity.CENTER);
				txtIcon.setText(arrIcons.optString(i));
				txtIcon.setTextColor(txtNormalColor);
				txtIcon.setTextSize(10);
				txtIcon.setBackgroundResource(iconImg);						
				txtIcon.setVisibility(View.VISIBLE);
				
			}
			iconView.setVisibility(View.VISIBLE);			
		} else {
			iconView.setVisibility(View.GONE);
		}
		
		LinearLayout titleView = (LinearLayout)cellView.findViewById(ViewIds.titleWrap);
		titleView.removeAllViews();
		// Each name becomes its own text view of up to two lines, stacked in the order of the
		// array.
		if(cellInfo.has("names")){				
			titleView.setVisibility(View.VISIBLE);
			JSONArray arrNames = cellInfo.optJSONArray("names");
			int nameLength = arrNames.length();
			
			for( int i = 0; i < nameLength;i++ ){
				TextView textView = new TextView(context);
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				titleView.addView(textView, param);
				textView.setTextColor( Color.parseColor( "#333333" ) );
				textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				textView.setVisibility(View.VISIBLE);
				textView.setText(arrNames.optString(i));
				textView.setMaxLines(2);			
			}	
		} else {
			titleView.setVisibility(View.GONE);
		}	
		
		// The price has three parts: a lead text in the theme colour, the amount and the unit.
		// Each part is hidden when its field is missing or empty.
		if(cellInfo.has("price")){
			JSONObject objPrices = cellInfo.optJSONObject("price");				
			cellView.findViewById(ViewIds.priceWrap).setVisibility(View.VISIBLE);
			TextView txtPre = (TextView)cellView.findViewById(ViewIds.tv_direct_pre);
			if(objPrices.has("text") && !"".equals(objPrices.optString("text"))){
				txtPre.setText(objPrices.optString("text", ""));
				txtPre.setVisibility(View.VISIBLE);
				txtPre.setTextColor(txtNormalColor);
			}else{
				txtPre.setVisibility(View.GONE);
			}
			TextView txtMid = (TextView)cellView.findViewById(ViewIds.tv_direct_mid);
			if(objPrices.has("price") && !"".equals(objPrices.optString("price"))){
				txtMid.setText(objPrices.optString("price", ""));
				txtMid.setVisibility(View.VISIBLE);
			}else{
				txtMid.setVisibility(View.GONE);
			}
			TextView txtPost = (TextView)cellView.findViewById(ViewIds.tv_direct_post);
			if(objPrices.has("unit") && !"".equals(objPrices.optString("unit"))){
				txtPost.setText(objPrices.optString("unit", ""));
				txtPost.setVisibility(View.VISIBLE);
			}else{
				txtPost.setVisibility(View.GONE);
			}					
		}else{
			cellView.findViewById(ViewIds.priceWrap).setVisibility(View.GONE);
		}					
			
		GlideImageView imgDirect = (GlideImageView)cellView.findViewById(ViewIds.niv_direct_img);
		String imgUrl=cellInfo.optString("img");
		// optString returns an empty string for a missing key, so the image view is always given a
		// URL string.
		if( imgUrl != null ) imgDirect.setImageUrl( imgUrl );

		LinearLayout benefitView = (LinearLayout)cellView.findViewById(ViewIds.benefitWrap);			
		// Existing benefit children are hidden and then reused by index, and a new text view is
		// added only when the index runs past them. For example, 2 existing children and 3
		// benefits reuse children 0 and 1 and add a third. Added children stay in the layout and
		// are simply hidden on later binds.
		if(cellInfo.has("benefits")){				
			int benefitCnt = benefitView.getChildCount();
			benefitView.setVisibility(View.VISIBLE);
			for( int cnt =0; cnt<benefitCnt; cnt++ ){
				View benefit = benefitView.getChildAt(cnt);
				benefit.setVisibility(View.GONE);
			}				
			JSONArray arrBnf = cellInfo.optJSONArray("benefits");
			int bnfLength = arrBnf.length();
			for( int j = 0; j < bnfLength;j++ ){
				JSONObject jsonBnf = arrBnf.optJSONObject(j);
				// An entry without a title is skipped, but its index still counts, so the child at
				// that index stays hidden.
				if(jsonBnf.has("title")){
					String title = jsonBnf.optString("title");
					String content = jsonBnf.optString("content");
					String allStr = title + " " + content;
					
					//Spannable클래스의 구현체인 SpannableStringBuilder객체 생성
					SpannableStringBuilder builder = new SpannableStringBuilder(allStr);
					
					//0번째 부터 title 길이까지 ForegroundColorSpan을 적용 
					builder.setSpan(new ForegroundColorSpan(txtNormalColor)
							          , 0 
							          , title.length()
							          , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
								);					
					
					
					TextView txtBenefit;
					// j + 1 > benefitCnt means there is no existing child at index j; existing
					// children are cast to TextView, so the layout must hold only text views here.
					if(j+1 > benefitCnt){
						txtBenefit = new TextView(context);
						LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						benefitView.addView(txtBenefit, param);		
					}else{
						txtBenefit = (TextView)benefitView.getChildAt(j);
					}
					txtBenefit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
					txtBenefit.setTextColor(Color.parseColor( "#666666" ));
					txtBenefit.setVisibility(View.VISIBLE);
					txtBenefit.setText(builder);
					txtBenefit.setPadding(0, (int)LayoutUtil.dpToPx(1, context), 0, 0);
				}

			}					
		} else {
			benefitView.setVisibility(View.GONE);
		}
	}
}
