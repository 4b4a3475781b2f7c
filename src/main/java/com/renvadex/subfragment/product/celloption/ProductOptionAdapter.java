/*
 * Builds and binds the rows of a product option picker list from product JSON, choosing each row's
 * layout by an integer view type. setData fills two parallel lists, viewTypes and items, where
 * index i of each describes the same row; getView reads both to inflate or reuse a layout and fill
 * it. Handlers on quantity, delete, input and keypad controls find their row through the clicked
 * view's tag, change that row's JSON (mostly "optQty") in place, call the drawer's
 * onSelectionChanged, and report a CellOption to the OptionPickListener. Rows queued in
 * pendingItems and pendingItemData are spliced in at addOptionPosition by addPendingItems.
 * setDrawer and a listener must be supplied before selected-option rows are bound or any row is
 * clicked, because those paths call drawer and listener directly.
 */
package com.renvadex.subfragment.product.celloption;

import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.intro.Intro;
import com.renvadex.keypad.KeyPadManager;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.selectanimation.SelectAnimationLinearLayout;
import com.renvadex.subfragment.product.ProductFragment;
import com.renvadex.subfragment.product.ProductOptionDrawer;
import com.renvadex.tracker.AnalyticsTracker;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AccessibilityUtil;
import com.renvadex.util.StringUtil;
import com.renvadex.util.Logger;
import com.renvadex.view.CustomEditText;
import com.renvadex.view.GlideImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * ListView adapter whose row count is the size of viewTypes; the matching entry in items supplies
 * each row's data, which is a JSONObject for every type except VIEW_SELECT_ADDITIONAL_OPTION,
 * where it is a String.
 */
public class ProductOptionAdapter extends BaseAdapter {

	private final static String TAG = "ProductOptionAdapterD";

	public Context context;

	/**
	 * Row view types, kept index-aligned with items; setData and addPendingItems always add to
	 * both lists at the same index so the two never drift apart.
	 */
	public List<Integer> viewTypes = new ArrayList<Integer>();
	/**
	 * Row data, one entry per viewTypes entry; several rows can hold the same JSONObject (the
	 * representative product), so labels put on it by setData are shared.
	 */
	public List<Object> items = new ArrayList<Object>();

	/**
	 * View types waiting to be inserted; entry i belongs with pendingItemData entry i and both are
	 * flushed together by addPendingItems.
	 */
	public List<Integer> pendingItems = new ArrayList<Integer>();
	public List<Object> pendingItemData = new ArrayList<Object>();
	/**
	 * Index in viewTypes of the additional-option select row, or -1 when setData added none;
	 * addPendingItems inserts queued rows here, in front of that row.
	 */
	public int addOptionPosition = -1;
	/**
	 * setData sets this to the same index as addOptionPosition when it adds the additional-option
	 * select row, otherwise -1.
	 */
	public int addOptionLastIndex = -1;

	/**
	 * Order step taken from the product's "optCountUnit"; 0 means quantities move by 1. setData
	 * only overwrites it when the product has that key, so otherwise the previous value stays.
	 */
	public long countUnit = 0;
	/**
	 * When true, each selected-option row shows getPriceText in its option_won view.
	 */
	public boolean showWon = false;

	public ProductOptionDrawer.OptionPickListener listener;
	public ProductOptionDrawer drawer;

	/**
	 * Every getView call records the returned view under its position, replacing the earlier entry
	 * for that position.
	 */
	public Map<Integer, View> viewCache = new HashMap<Integer, View>();
	/**
	 * Full product JSON; getPriceText reads "prdPrice", isVisitDeliveryEnabled reads
	 * "prdDelivery", and the visit-delivery checkbox writes "IS_BANGMUN" here.
	 */
	public JSONObject product;
	/**
	 * Group JSON whose "KEY_PRD_GRP_LIST" feeds setData and whose "prdNo" is used by the
	 * visit-delivery handlers.
	 */
	public JSONObject groupData;
	/**
	 * Maps a "KEY_PRD_NO" string to that product's JSON; getView looks up the product of each
	 * selected row here.
	 */
	public HashMap productMap;

	public ProductOptionAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public int getViewTypeCount() {
		// ListView requires every value from getItemViewType to lie in [0, count); 100 covers all
		// types used here, the largest being 10.
		return 100;
	}

	@Override
	public int getCount() {
		return viewTypes.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the row's view type, not its data; row data must be read from items.
		return viewTypes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		 // An out-of-range position is logged and mapped to type 8, the padded divider row.
		 try {
			 return viewTypes.get(position);
		 } catch ( Exception e ) {
			 Logger.logThrowable(e);
		 }
		return 8;
	}

	/**
	 * Each case inflates its layout only when convertView is null and otherwise rebinds the
	 * recycled view; ListView only recycles a view into a row of the same type, so listeners
	 * attached at inflation stay valid while per-row state travels in view tags. Any exception is
	 * logged, and if no view exists yet a caption layout is returned so the list never receives
	 * null.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View v = convertView;

		try {
			int type = getItemViewType(position);
			switch ( type ) {
			case 0:
				if ( v == null ) {
					v = LayoutInflater.from(this.context).inflate(LayoutIds.option_cell_caption_c, null);
				}
				
				// The caption text is shown only when at least one selected-option or
				// additional-option row exists; before the user picks anything the caption stays
				// hidden.
				boolean focusable = false;
				
					for(int i = 0; i < viewTypes.size(); i++)
					{
						if( (viewTypes.get(i) == VIEW_SELECTED_OPTION_D) || (viewTypes.get(i) == VIEW_ADDITIONAL_OPTION) || (viewTypes.get(i) == VIEW_SELECTED_OPTION_N) )
						{
							focusable = true;
							break;
						}
					}
					JSONObject captionData;
					captionData = (JSONObject) items.get(position);
					
					if( !focusable )
					{
						TextView textView = (TextView) v.findViewById(ViewIds.option_cell_caption_text);
						textView.setVisibility(View.GONE);
					}
					else
					{
						TextView textView = (TextView) v.findViewById(ViewIds.option_cell_caption_text);
						textView.setVisibility(View.VISIBLE);
					
						String str = "";
						
						// Example: selLimitStr "X", selLimitQty 5, selMinLimitQty 2 and
						// optCountUnit 3 build "X최대 구매수량 5개 / 최소 구매수량 2개 / 3개 단위로 주문가능".
						if(captionData.has("selLimitQty")) 
						{
							if( captionData.optString("selLimitStr") != null && !"".equals( captionData.optString("selLimitStr")) )
							{
								str += captionData.optString("selLimitStr");
							}
							
							str += "최대 구매수량 " + captionData.optString("selLimitQty") + "개";
						}

						if(captionData.has("selMinLimitQty")) 
						{
							if(StringUtil.isNotEmpty(str)) 
							{
								str += " / ";
							}
							
							str += "최소 구매수량 " + captionData.optString("selMinLimitQty") + "개";
						}

						if(captionData.has("optCountUnit")) {
							try {
								String optCountUnit = captionData.optString("optCountUnit");
								// A non-numeric unit throws here and is caught, so only the unit
								// phrase is dropped; a unit of 1 or less adds nothing.
								int int_optCountUnit = Integer.parseInt(optCountUnit);

								if (int_optCountUnit > 1) {
									if(StringUtil.isNotEmpty(str)) {
										str += " / ";
									}
									
									str += optCountUnit + "개 단위로 주문가능";
								}
							} catch (Exception e) {
								Logger.logThrowable(e);
							}
						}

						// With no limits and no unit the caption text is hidden even though the
						// row itself stays in the list.
						if(!"".equals(str))
						{
							((TextView)v.findViewById(ViewIds.option_cell_caption_text)).setText(str);
							v.findViewById(ViewIds.option_cell_caption_text).setVisibility(View.VISIBLE);
						}
						else
						{
							v.findViewById(ViewIds.option_cell_caption_text).setVisibility(android.view.View.GONE);
						}
					}
				break;
			// Types 1 and 8 are divider rows with no data to bind.
			case 1:
				if ( v == null ) {
					v = LayoutInflater.from(this.context).inflate(LayoutIds.option_cell_line_c, null);
				}
				break;
			case 8:
				if ( v == null ) {
					v = LayoutInflater.from(this.context).inflate(LayoutIds.option_cell_line_with_top_padding_c, null);
				}
				break;
			case 2:
				if ( v == null ) {
					v = LayoutInflater.from(this.context).inflate(LayoutIds.option_cell_add_option_select_c, null);
					// Attached once at inflation; the row index comes from the tag set on every
					// bind below, so a recycled view reports the row it currently shows.
					v.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							ClickTracker.trackClick(v);
							try {
								int p = (Integer) v.getTag();
								listener.onOptionPicked(new CellOption(VIEW_ADDITIONAL_OPTION_SELECT, -1, p, (JSONObject) items.get(p)));

								drawer.animateToHeight(-1, 300);
							} catch ( Exception e ) {
								Logger.logException(TAG, e);
							}
						}

					});
				}
				// Refreshed on every bind so the click handler above reads the current row index.
				v.setTag(position);
				break;
			case 3:
				if ( v == null ) {
					v = LayoutInflater.from(this.context).inflate(LayoutIds.option_cell_option_select_c, null);
					// Reports a basic-option pick to the listener, then asks the drawer to change
					// its height with arguments -1 and 300.
					v.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							ClickTracker.trackClick(v);
							try {
								listener.onOptionPicked(new CellOption(VIEW_BASIC_OPTION_SELECT, -1, position, null));

								drawer.animateToHeight(-1, 300);
							} catch ( Exception e ) {
								Logger.logException(TAG, e);
							}
						}

					});
				}
				v.setTag(position);
				// setData stored the label under "TYPE_OPTION_SELECT_LABEL" on the representative
				// product.
				JSONObject selectData = (JSONObject) items.get(position);
				TextView optionSelectText = (TextView) v.findViewById(ViewIds.text);
				optionSelectText.setText(selectData.optString("TYPE_OPTION_SELECT_LABEL"));
				break;
			// Selected option row of a product with options; quantity handlers are bound only at
			// inflation, and the type is passed as bindQuantityButtons' second argument.
			case VIEW_SELECTED_OPTION_D:

				if ( v == null ) {
					v = LayoutInflater.from(this.context).inflate(LayoutIds.option_cell_selected_option_d, null);
					bindQuantityButtons(v,VIEW_SELECTED_OPTION_D);
				}
				
				if(showWon) {
					TextView won = (TextView) v.findViewById(ViewIds.option_won);
					won.setText(getPriceText());
				}

				// The root and each control get the current row index as their tag so the shared
				// handlers resolve the right entry in items.
				v.setTag(position);
				
				View v_option_minus = v.findViewById(ViewIds.option_minus);
				v_option_minus.setTag(position);
				View v_option_count = v.findViewById(ViewIds.option_count);
				v_option_count.setTag(position);
				View v_option_plus = v.findViewById(ViewIds.option_plus);
				v_option_plus.setTag(position);
				View v_option_delete = v.findViewById(ViewIds.option_delete);
				v_option_delete.setTag(position);

				JSONObject optionData = (JSONObject) items.get(position);
				// A missing productMap entry makes the next line throw; the outer catch logs it
				// and the recycled view is returned as it was.
				JSONObject optionProduct = (JSONObject) productMap.get(optionData.optString("KEY_PRD_NO"));
				String optionText = "";

				// The calculated-option title is appended only when calText has at least two
				// non-blank entries; otherwise just optDispName is shown.
				if(optionProduct.has("calList") && optionProduct.optJSONArray("calList").length() > 0 ) {
					JSONArray optionCalList = optionProduct.optJSONArray("calList");
					JSONArray optionCalText = optionData.optJSONArray("calText");
					String optionCalTitle = "";
					if ( optionCalText != null
							&& ( optionCalText.length() >= 2 )
							&& ( !"".equals(optionCalText.optString(0).trim()) )
							&& ( !"".equals(optionCalText.optString(1).trim()) ) ) {
						optionCalTitle = CellOptionUtil.buildOptionTitle(optionCalList, optionCalText);
					}
					optionText = optionData.optString("optDispName") + " " + optionCalTitle;
				}	else {
					optionText = optionData.optString("optDispName");
				}

				TextView deliveryTextView = (TextView) v.findViewById(ViewIds.prd_delivery_text);
				TextView prdTextView = (TextView) v.findViewById(ViewIds.prd_text);

				deliveryTextView.setVisibility(View.GONE);
				prdTextView.setVisibility(View.GONE);

				TextView optionTextView = (TextView) v.findViewById(ViewIds.text);
				optionTextView.setMaxLines(2);
				optionTextView.setText(optionText);

				EditText optionCountView = (EditText) v.findViewById(ViewIds.option_count);
				optionCountView.setText(((JSONObject) items.get(position)).optString("optQty"));
			/* 쿠폰적용된 가격	*/
				TextView optionPriceView = (TextView) v.findViewById(ViewIds.option_price);
				// A coupon total, when present, replaces the computed price. Otherwise price is
				// (price + calResult) × optQty, e.g. price 10000, calResult 500, optQty 3 gives
				// 31500, formatted by addThousandsSeparators.
				if(((JSONObject)items.get(position)).has("SELECTED_COUPON_TOTAL_AMT"))
					optionPriceView.setText(CellCreator.addThousandsSeparators("" + ((JSONObject) items.get(position)).optString("SELECTED_COUPON_TOTAL_AMT")));
				else {
					long price = ((JSONObject) items.get(position)).optLong("price")*((JSONObject) items.get(position)).optLong("optQty");
                    if (((JSONObject) items.get(position)).has("calResult")) {
                        price += (((JSONObject) items.get(position)).optLong("calResult")*((JSONObject) items.get(position)).optLong("optQty"));
                    }
					optionPriceView.setText(CellCreator.addThousandsSeparators(Long.toString(price)));
				}

				v.findViewById(ViewIds.btnInput).setTag(position);
				v.findViewById(ViewIds.btnCal).setTag(position);

				// Sets the labels and visibility of the text-input and calculated-input buttons
				// for this row.
				bindOptionInput( v, optionData );


				// 품절 임박 표기
				TextView text3 = (TextView) v.findViewById(ViewIds.text3);
				// Low-stock rows show the remaining stckQty; the view is explicitly hidden
				// otherwise because recycled views may still show it.
				if("Y".equals(optionData.optString("impdSoldoutYn"))) {
					text3.setVisibility(View.VISIBLE);
					text3.setText("매진임박 "+optionData.optLong("stckQty")+"개");
				} else {
					text3.setVisibility(View.GONE);
				}
				
				/*-- 옵션 이미지 --*/
				if(optionData.optString("optionImg").length() > 0){
					v.findViewById(ViewIds.imgFrame).setVisibility(View.VISIBLE);
					
					GlideImageView img = (GlideImageView)v.findViewById(ViewIds.img);
					img.setDefaultImageResId (DrawableIds.ic_splash_11_logo_s);
					img.setImageUrl(optionData.optString("optionImg"));
					
					((TextView)v.findViewById(ViewIds.text)).setMinLines(2);
					
				}else {
					v.findViewById(ViewIds.imgFrame).setVisibility(View.GONE);
					((TextView)v.findViewById(ViewIds.text)).setMinLines(1);
				}

				// accessibility
				AccessibilityUtil.prependDescription((TextView) v.findViewById(ViewIds.text), "선택한 옵션");
				AccessibilityUtil.prependDescription((TextView) v.findViewById(ViewIds.option_price), "금액");
				AccessibilityUtil.setDescriptionParts(
						v.findViewById(ViewIds.option_quantity_layout),
						"수량", String.valueOf(optionData.optInt("optQty"))
				);
				break;

			// Additional product row reusing the selected-option layout; input buttons, image and
			// low-stock text are hidden, and its price is optQty × price with no coupon or
			// calResult.
			case VIEW_ADDITIONAL_OPTION:
				if ( v == null ) {
					v = LayoutInflater.from(this.context).inflate(LayoutIds.option_cell_selected_option_d, null);
					bindQuantityButtons(v,VIEW_ADDITIONAL_OPTION);
				}

				if(showWon) {
	            	TextView won = (TextView) v.findViewById(ViewIds.option_won);
	    			won.setText(getPriceText());  			
	    		}

				v.setTag(position);
				v_option_minus = v.findViewById(ViewIds.option_minus);
				v_option_minus.setTag(position);
				v_option_count = v.findViewById(ViewIds.option_count);
				v_option_count.setTag(position);
				v_option_plus = v.findViewById(ViewIds.option_plus);
				v_option_plus.setTag(position);
				v_option_delete = v.findViewById(ViewIds.option_delete);
				v_option_delete.setTag(position);
				JSONObject addPrdOption = (JSONObject) items.get(position);
				TextView tv = (TextView) v.findViewById(ViewIds.text);
				tv.setText("(추가)" + addPrdOption.optString("optDispName"));

				optionCountView = (EditText) v.findViewById(ViewIds.option_count);
				optionCountView.setText(addPrdOption.optLong("optQty") + "");

				optionPriceView = (TextView) v.findViewById(ViewIds.option_price);
				optionPriceView.setText(CellCreator.addThousandsSeparators(addPrdOption.optLong("optQty") * addPrdOption.optLong("price") + ""));

				v.findViewById(ViewIds.inputBgDivider).setVisibility(View.GONE);
                v.findViewById(ViewIds.btnInputBg).setVisibility(View.GONE);
                v.findViewById(ViewIds.btnCalBg).setVisibility(View.GONE);

                // 이미지
                v.findViewById(ViewIds.imgFrame).setVisibility(View.GONE);
                
				// 품절임박 텍스트
				v.findViewById(ViewIds.text3).setVisibility(View.GONE);
				TextView addoptiontext = (TextView) v.findViewById(ViewIds.text);
				addoptiontext.setMinLines(1);
				
				// "animationYN" is consumed by setting it to "N" before the slide plays, so the
				// highlight runs once although getView runs again on every scroll and refresh; the
				// cast needs the layout root to be a SelectAnimationLinearLayout.
				if ("Y".equals(addPrdOption.optString("animationYN"))) {
					addPrdOption.put("animationYN", "N");
					((SelectAnimationLinearLayout)v).slideOutBackground();
				}
				
				// accessibility
				AccessibilityUtil.prependDescription((TextView) v.findViewById(ViewIds.text), "선택한 옵션");
				AccessibilityUtil.prependDescription((TextView) v.findViewById(ViewIds.option_price), "금액");
				AccessibilityUtil.setDescriptionParts(
						v.findViewById(ViewIds.option_quantity_layout),
						"수량", String.valueOf(addPrdOption.optLong("optQty"))
				);
				break;

			// Quantity row for a product without options; the name comes from the product's
			// "prdNm" and the delete button is hidden so this only quantity row cannot be removed.
			case VIEW_SELECTED_OPTION_N:
				if ( v == null ) {
					v = LayoutInflater.from(this.context).inflate(LayoutIds.option_cell_selected_option_d, null);
					bindQuantityButtons(v,VIEW_SELECTED_OPTION_N);
				}

				if(showWon) {
					TextView won = (TextView) v.findViewById(ViewIds.option_won);
					won.setText(getPriceText());
				}

				v.setTag(position);
				v_option_minus = v.findViewById(ViewIds.option_minus);
				v_option_minus.setTag(position);
				v_option_count = v.findViewById(ViewIds.option_count);
				v_option_count.setTag(position);
				v_option_plus = v.findViewById(ViewIds.option_plus);
				v_option_plus.setTag(position);
				v_option_delete = v.findViewById(ViewIds.option_delete);
				v_option_delete.setTag(position);

				JSONObject noOptionData = (JSONObject) items.get(position);
				JSONObject noOptionProduct = (JSONObject) productMap.get(noOptionData.optString("KEY_PRD_NO"));

				v.findViewById(ViewIds.option_count).setTag(position);
				optionCountView = (EditText) v.findViewById(ViewIds.option_count);
				optionCountView.setText(noOptionData.optString("optQty"));

				v.findViewById(ViewIds.btnInput).setTag(position);
				v.findViewById(ViewIds.btnCal).setTag(position);

				bindOptionInput( v, noOptionData );

				v.findViewById(ViewIds.prd_text).setVisibility(View.GONE);
				v.findViewById(ViewIds.text).setVisibility(View.VISIBLE);
				deliveryTextView = (TextView) v.findViewById(ViewIds.prd_delivery_text);
				v.findViewById(ViewIds.option_delete).setVisibility(View.GONE);
				deliveryTextView.setVisibility(View.GONE);

				((TextView) v.findViewById(ViewIds.text)).setText(noOptionProduct.optString("prdNm").trim());

			/* 쿠폰적용된 가격	*/
				optionPriceView = (TextView) v.findViewById(ViewIds.option_price);
				if(noOptionData.has("SELECTED_COUPON_TOTAL_AMT"))
					optionPriceView.setText(CellCreator.addThousandsSeparators("" + noOptionData.optString("SELECTED_COUPON_TOTAL_AMT")));
				else {
					long price = noOptionData.optLong("optQty")*noOptionData.optLong("price");
					if (noOptionData.has("calResult")) {
						price += (noOptionData.optLong("optQty")*noOptionData.optLong("calResult"));
					}
					optionPriceView.setText(CellCreator.addThousandsSeparators(Long.toString(price)));
				}

				// 품절 임박 표기
				text3 = (TextView) v.findViewById(ViewIds.text3);
				if("Y".equals(noOptionData.optString("impdSoldoutYn"))) {
					text3.setVisibility(View.VISIBLE);
					text3.setText("매진임박 "+noOptionData.optLong("stckQty")+"개");
				} else {
					text3.setVisibility(View.GONE);
				}

				/*-- 옵션 이미지 --*/
				if(noOptionData.optString("optionImg").length() > 0){
					v.findViewById(ViewIds.imgFrame).setVisibility(View.VISIBLE);

					GlideImageView img = (GlideImageView)v.findViewById(ViewIds.img);
					img.setDefaultImageResId (DrawableIds.ic_splash_11_logo_s);
					img.setImageUrl(noOptionData.optString("optionImg"));

					((TextView)v.findViewById(ViewIds.text)).setMinLines(2);

				}else {
					v.findViewById(ViewIds.imgFrame).setVisibility(View.GONE);
					((TextView)v.findViewById(ViewIds.text)).setMinLines(1);
				}

				// accessibility
				AccessibilityUtil.prependDescription((TextView) v.findViewById(ViewIds.text), "선택한 옵션");
				AccessibilityUtil.prependDescription((TextView) v.findViewById(ViewIds.option_price), "금액");
				AccessibilityUtil.setDescriptionParts(
						v.findViewById(ViewIds.option_quantity_layout),
						"수량", String.valueOf(noOptionData.optLong("optQty"))
				);
				break;

			// Visit-delivery row; when the feature is off the row is hidden and nothing else is
			// bound.
			case VIEW_ADDITIONAL_VISIT_DELIVERY:

				if ( v == null ) {
					v = LayoutInflater.from(this.context).inflate(LayoutIds.option_cell_prd_delivery_visit, null);
				}

				if ( !isVisitDeliveryEnabled() ) {
					v.setVisibility(View.GONE);
					break;
				}

				int checkCnt = 0;
				int picsCnt = 0;

				// Counts selected rows (types 4 and 6) and how many of them have prdVisitDlvYn
				// "Y"; other types are skipped and a bad entry is logged without stopping the
				// loop.
				for ( int i = 0; i < viewTypes.size(); i++ ) {
					try {
						if ( (viewTypes.get(i) != VIEW_SELECTED_OPTION_D) 
								&& (viewTypes.get(i) != VIEW_SELECTED_OPTION_N) ) {
							continue;
						} else {
							checkCnt++;
							if("Y".equalsIgnoreCase(((JSONObject) items.get(i)).optString("prdVisitDlvYn"))) {
								picsCnt++;
							}
						}
					} catch ( Exception e ) {
						Logger.logExceptionQuietly(e);
					}
				}

				final TextView checkText = (TextView) v.findViewById(ViewIds.checkbox2);
				// The checkbox is enabled and the location link shown only when a selected row
				// allows visit delivery; otherwise the checkbox is greyed, cleared and disabled.
				if ( checkCnt > 0 && picsCnt > 0 ) {
					v.findViewById(ViewIds.location).setVisibility(View.VISIBLE);
					checkText.setTextColor(Color.parseColor("#333333"));
					v.findViewById(ViewIds.checkbox2).setEnabled(true);
					// Toggling stores "Y" or "N" under "IS_BANGMUN" on the product JSON, then
					// redraws the drawer and this list so the new state is shown.
					v.findViewById(ViewIds.checkbox2).setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							try {
								if ( v.isSelected() ) {
									v.setSelected(false);
									product.put("IS_BANGMUN", "N");
								} else {
									v.setSelected(true);
									product.put("IS_BANGMUN", "Y");

									drawer.isOptionSelected(groupData.optString("prdNo"));
								}

								drawer.show3();
								drawer.refresh();
								notifyDataSetChanged();

							} catch ( Exception e ) {
								Logger.logException(TAG, e);
							}
						}
					});

					/* 방문배송 위치보기 */
					v.findViewById(ViewIds.location).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ClickTracker.trackClick(v);
							try
							{
								AnalyticsTracker.sendClick("상품상세_배송방법_위치보기",  groupData.optString("prdNo") + "_" + "N");

								JSONObject prdDelivery = product.optJSONObject("prdDelivery");
								// The link template's "{{prdNo}}" is replaced with the group's
								// prdNo; a missing "prdDelivery" throws and is logged, so nothing
								// opens.
								String url = prdDelivery.optString("visitDlvLinkUrl").replace("{{prdNo}}", "" + groupData.optString("prdNo"));

								if ( StringUtil.isNotEmpty(url) ) {
									// The URL is wrapped into a JSON payload with a title and
									// passed to the popup browser app link.
									url = "{\"url\":\""+ url +"\",\"title\":\"위치 보기\",\"showTitle\":true,\"controls\":\"\"}";
									HbComponentManager.getInstance().openAppLink("app://popupBrowser/open/"+url);									
								}
							}
							catch (Exception e)
							{
								Logger.logException(TAG, e);
							}
						}
					});
				} else {
					v.findViewById(ViewIds.location).setVisibility(View.GONE);
					checkText.setTextColor(Color.parseColor("#999999"));
					v.findViewById(ViewIds.checkbox2).setSelected(false);
					v.findViewById(ViewIds.checkbox2).setEnabled(false);
				}

				break;
			// Row whose item is a plain String label; the click reports the position captured at
			// inflation.
			case VIEW_SELECT_ADDITIONAL_OPTION:
				if ( v == null ) {
					v = LayoutInflater.from(this.context).inflate(LayoutIds.option_cell_option_select_c, null);
					final int currentPosition = position;
					v.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							ClickTracker.trackClick(v);
							try {
								listener.onOptionPicked(new CellOption(VIEW_SELECT_ADDITIONAL_OPTION, -1, currentPosition, null));

								drawer.animateToHeight(-1, 300);
							} catch ( Exception e ) {
								Logger.logException(TAG, e);
							}
						}

					});
				}
				v.setTag(position);
				TextView selectTextView = (TextView) v.findViewById(ViewIds.text);
				selectTextView.setText((String) items.get(position));
			}
			
		} catch ( Exception e ) {
			Logger.logException(TAG, e);
			// Returning a caption layout keeps the ListView from receiving null when inflation or
			// binding failed before any view existed.
			if ( v == null ) {
				v = LayoutInflater.from(this.context).inflate(LayoutIds.option_cell_caption_c, null);
			}
		}

		// Stored after the switch, so failed binds are cached too.
		viewCache.put(position, v);
		return v;
	}

	public JSONObject getData() {
		return groupData;
	}

	/**
	 * Returns "원" followed by the product's "optPrcText"; when the product or "prdPrice" is
	 * missing the exception is swallowed and just "원" is returned.
	 */
	public final String getPriceText(){
		String priceTxt = "원";
		try {
			JSONObject prdPrice = product.optJSONObject("prdPrice");
			
			priceTxt += prdPrice.optString("optPrcText");
			
		}catch(Exception e){}
		
		return priceTxt;
	}
	
	/**
	 * Returns the live list; callers that change it must call notifyDataSetChanged.
	 */
	public List<Object> getItemList() {
		return this.items;
	}

	public List<Integer> getViewTypes() {
		return this.viewTypes;
	}

	/**
	 * Returns the same live list as getItemList.
	 */
	public List<Object> getItemsCopy() {
		return this.items;
	}

	/**
	 * Returns the same live list as getViewTypes.
	 */
	public List<Integer> getViewTypesCopy() {
		return this.viewTypes;
	}
	
	/**
	 * True only when the A/B flag is on, "prdDelivery" exists and its "prdVisitDlvYn" is "Y" in
	 * any case; a null product is caught and gives false.
	 */
	public boolean isVisitDeliveryEnabled() {

		try {
			JSONObject prdDelivery = product.optJSONObject("prdDelivery");
			return ProductFragment.isAbTestEnabled("상품상세_배송방법_180109") && prdDelivery != null
					&& "Y".equalsIgnoreCase(prdDelivery.optString("prdVisitDlvYn"));

		} catch ( Exception e ) {
			Logger.logThrowable(e);
		}

		return false;
	}

	/**
	 * Labels the text-input and calculated-input buttons of a selected row from the option JSON
	 * the drawer builds; if that JSON is null the method returns early and leaves the view's
	 * labels as its previous bind set them.
	 */
	public void bindOptionInput(final View editBoxView, final JSONObject optionData) {

		// 기본 입력/수치계산
		String boxTitle = "";
		JSONObject optInput = drawer.buildOptionJson(optionData);

		if(optInput == null) {
			Logger.logError(TAG, "makeOptionInput failed. Not found optData prdNo=" + optionData.optString("KEY_PRD_NO"));
			return;
		}
		// Text is complete only when inputText has as many entries as inputList and none is blank.
		// Example: inputList of 2 and inputText ["A", ""] builds "A / " but shows the grey
		// placeholder instead.
		if ( (optInput.has("inputList") && optInput.optJSONArray("inputList").length() > 0 ) ) {
			JSONArray inputList = optionData.optJSONArray("inputText");
			boolean seted = true;
			if ( inputList == null ) {
				seted = false;
			} else if ( inputList.length() != optInput.optJSONArray("inputList").length() ) {
				seted = false;
			}
			for(int i=0; inputList != null && i<inputList.length(); i++) {
				if( i > 0 ) {
					boxTitle += " / ";
				}
				boxTitle += inputList.optString(i);
				if ( "".equals(inputList.optString(i).trim())) {
					seted = false;
				}
			}
			if ( seted ) {
				((TextView) editBoxView.findViewById(ViewIds.btnInput)).setText(boxTitle);
				((TextView) editBoxView.findViewById(ViewIds.btnInput)).setTextColor(Color.parseColor("#333333"));
			} else {
				((TextView) editBoxView.findViewById(ViewIds.btnInput)).setText("옵션을 입력해주세요");
				((TextView) editBoxView.findViewById(ViewIds.btnInput)).setTextColor(Color.parseColor("#999999"));
			}

			editBoxView.findViewById(ViewIds.btnInputBg).setVisibility(View.VISIBLE);
		} else {
			editBoxView.findViewById(ViewIds.btnInputBg).setVisibility(View.GONE);
		}

		// The calculated title needs two non-blank calText entries, the same test getView uses
		// before building the option title.
		if ( optInput.has("calList") && optInput.optJSONArray("calList").length() > 0 ) {
			JSONArray calArray = optInput.optJSONArray("calList");
			JSONArray calText = optionData.optJSONArray("calText");
			String calBoxTitle = "";
			boolean seted = true;

			if ( calText == null
					|| ( calText.length() < 2 )
					|| ( "".equals(calText.optString(0).trim()) )
					|| ( "".equals(calText.optString(1).trim()) )  ) {
				seted = false;
			} else
			{

				calBoxTitle = CellOptionUtil.buildOptionTitle(calArray, calText);
			}
			if ( seted ) {
				((TextView) editBoxView.findViewById(ViewIds.btnCal)).setText(calBoxTitle);
				((TextView) editBoxView.findViewById(ViewIds.btnCal)).setTextColor(Color.parseColor("#333333"));
			} else {
				((TextView) editBoxView.findViewById(ViewIds.btnCal)).setText("옵션(계산형)을 입력해주세요");
				((TextView) editBoxView.findViewById(ViewIds.btnCal)).setTextColor(Color.parseColor("#999999"));
			}
			editBoxView.findViewById(ViewIds.btnCalBg).setVisibility(View.GONE);
		} else {
			editBoxView.findViewById(ViewIds.btnCalBg).setVisibility(View.GONE);
		}
		// The divider above the buttons is shown when either button background is visible.
		if(editBoxView.findViewById(ViewIds.btnInputBg).getVisibility() == View.VISIBLE || editBoxView.findViewById(ViewIds.btnCalBg).getVisibility() == View.VISIBLE) {
			editBoxView.findViewById(ViewIds.inputBgDivider).setVisibility(View.VISIBLE);

		} else {
			editBoxView.findViewById(ViewIds.inputBgDivider).setVisibility(View.GONE);

		}

	}

	/**
	 * Clears both row lists, the pending queue and the add-option indexes, then rebuilds the rows.
	 * Without options the order is caption, optional visit delivery, the quantity row, optional
	 * additional-option select; with options it is basic select, optional additional-option
	 * select, caption, optional visit delivery.
	 */
	public void setData(JSONObject product, JSONObject groupData, HashMap productMap, ProductOptionDrawer.OptionPickListener listener) {

		this.product = product;
		this.groupData = groupData;
		this.listener = listener;
		this.addOptionPosition = -1;
		this.addOptionLastIndex = -1;

		this.viewTypes.clear();
		this.items.clear();

		this.pendingItems.clear();
		this.pendingItemData.clear();

		this.productMap = productMap;

		if ( this.product != null && this.product.has("optCountUnit") )
		{
			this.countUnit = product.optInt("optCountUnit");
		}


			// A null group leaves the adapter empty.
			if ( this.groupData == null ) {
				return;
			}

			JSONArray products = this.groupData.optJSONArray("KEY_PRD_GRP_LIST");
			JSONObject representProduct;
			JSONArray options;
			JSONArray addPrdList;

			if ( products == null || products.length() == 0 ) {
				Logger.logError(TAG, "setData failed. Product len 0");
				return;
			}

			// The first product of the group stands for the whole group and supplies optList,
			// addPrdList and noOption.
			representProduct = products.optJSONObject(0);

			options = representProduct.optJSONArray("optList");
			addPrdList = representProduct.optJSONArray("addPrdList");

			if ( options == null || options.length() == 0 ) {
				final JSONObject noOption = representProduct.optJSONObject("noOption");

				viewTypes.add(VIEW_CAPTION);
				items.add(representProduct);
				try {
					JSONObject item = ((JSONObject)items.get(items.size() - 1));
					// This label is put on the shared representative product, so it also shows up
					// in any other row holding that object.
					item.put("OPTION_CATION_LABEL", "수량");
				}
				catch (Exception e)
				{
					Logger.logThrowable(e);
				}
				
				if (isVisitDeliveryEnabled()) {
					viewTypes.add(VIEW_ADDITIONAL_VISIT_DELIVERY);
					items.add(product);
				}

				viewTypes.add(VIEW_SELECTED_OPTION_N);
				items.add(noOption);

				if ( addPrdList != null && addPrdList.length() > 0 ) {
					// Recorded before adding, so it indexes the select row itself. Example with
					// options and add-ons: viewTypes becomes [3, 2, 0], addOptionPosition 1, and
					// pending rows later go between the basic select and the add select.
					addOptionPosition = viewTypes.size();
					viewTypes.add(VIEW_ADDITIONAL_OPTION_SELECT);
					items.add(representProduct); // with group single data
					addOptionLastIndex = viewTypes.size() - 1;
				}
			} else {

				viewTypes.add(VIEW_BASIC_OPTION_SELECT);
				items.add(representProduct); // with group single data

				JSONObject tmp = (JSONObject)items.get(items.size() - 1);
				try {
					tmp.put("TYPE_OPTION_SELECT_LABEL", "옵션을 선택해주세요.");
				} catch ( Exception e ) {
					Logger.logThrowable(e);
				}

				// 추가 옵션
				if ( addPrdList != null && addPrdList.length() > 0 ) {
					addOptionPosition = viewTypes.size();
					viewTypes.add(VIEW_ADDITIONAL_OPTION_SELECT);
					items.add(representProduct); // with group single data
					addOptionLastIndex = viewTypes.size() - 1;
				}

				viewTypes.add(VIEW_CAPTION);
				items.add(representProduct);
				try {
					JSONObject tmp1 = (JSONObject)items.get(items.size() - 1);
					tmp1.put("TYPE_CAPTION_LABEL", "옵션");
				}
				catch (Exception e)
				{
					Logger.logThrowable(e);
				}

				//방문배송
				if (isVisitDeliveryEnabled()) {
					viewTypes.add(VIEW_ADDITIONAL_VISIT_DELIVERY);
					items.add(product);
				}
			}

	}

	public void setShowWon(boolean showWon) {
		this.showWon = showWon;
	}
	
	public void setListener(ProductOptionDrawer.OptionPickListener listener) {
		this.listener = listener;
	}

	public void setDrawer(ProductOptionDrawer drawer) {
		this.drawer = drawer;
	}


	/**
	 * The second argument, which getView passes as the row's view type, is forwarded as
	 * CellOption's first value; the row index always comes from the clicked view's tag, so one set
	 * of handlers serves whichever row a recycled view shows.
	 */
	public void bindQuantityButtons(View v, final int position) {

		v.findViewById(ViewIds.option_minus).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ClickTracker.trackClick(v);
				try {
					int p = (Integer) v.getTag();
					JSONObject optD = (JSONObject) items.get(p);
					long curCount = optD.optLong("optQty");

					// With a unit, a quantity off the step is rounded down to a multiple if that
					// keeps it at or above the unit; otherwise it drops by one unit, never below
					// the unit. With unit 3: 7 becomes 6, 6 becomes 3, and 3 stays.
					if ( countUnit > 0 ) {
						long cnt = curCount % countUnit;
						// countUnit 체크
						if ( cnt != 0 && curCount-cnt >= countUnit) {
							optD.put("optQty", curCount-cnt);
							drawer.onSelectionChanged(true, "option_minus");
						} else if ( curCount-countUnit >= countUnit ) {
							optD.put("optQty", curCount-countUnit);
							drawer.onSelectionChanged(true, "option_minus");
						}

					} else {
						// Without a unit the quantity drops by 1 but never below 1; the listener
						// is notified even when nothing changed.
						if ( --curCount > 0 ) {
							optD.put("optQty", curCount);
							drawer.onSelectionChanged(true, "option_minus");
						}
					}

					listener.onOptionPicked(new CellOption(position, v.getId(), p, optD, drawer.buildOptionJson(optD)));

				} catch ( Exception e ) {
					Logger.logException(TAG, e);
				}

			}
		});

		v.findViewById(ViewIds.option_plus).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ClickTracker.trackClick(v);
				try {
					int p = (Integer) v.getTag();
					JSONObject optD = (JSONObject) items.get(p);
					long curCount = optD.optLong("optQty");

					// The quantity is rounded down to a multiple of the unit and then raised by
					// one unit, capped at 999. With unit 3: 7 becomes 9, and 998 becomes 999.
					if ( countUnit > 0 ) {
						long cnt = curCount % countUnit;
						// countUnit 체크
						if ( cnt != 0 ) {
							curCount = curCount - cnt;
						}

						if ( (curCount + countUnit) <= 999) {
							optD.put("optQty", curCount + countUnit);
							drawer.onSelectionChanged(true, "option_plus");
						}
					} else {
						// Without a unit the quantity rises by 1 up to 999.
						if ( ++curCount <= 999 ) {
							optD.put("optQty", curCount);
							drawer.onSelectionChanged(true, "option_plus");
						}
					}

					listener.onOptionPicked(new CellOption(position, v.getId(), p, optD, drawer.buildOptionJson(optD)));
				} catch ( Exception e ) {
					Logger.logException(TAG, e);
				}
			}
		});

		if ( v.findViewById(ViewIds.option_delete) != null ) {
			
			v.findViewById(ViewIds.option_delete).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ClickTracker.trackClick(v);
					try {
						int p = (Integer) v.getTag();
						JSONObject optD = (JSONObject) items.get(p);
						// The row is not removed here; the delete is only reported to the drawer
						// and then to the listener.
						drawer.onSelectionChanged(true, "option_delete");
						listener.onOptionPicked(new CellOption(position, v.getId(), p, optD, drawer.buildOptionJson(optD)));
					} catch ( Exception e ) {
						Logger.logException(TAG, e);
					}
				}
			});
		}

		// With touch exploration the count field opens the keypad on click; otherwise a touch
		// listener opens it on ACTION_UP and returns true for every event, so the field's own
		// touch handling does not run.
		if ( Mobile11stApplication.touchExplorationEnabled ) {
		/* 접근성 */
			v.findViewById(ViewIds.option_count).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ProductOptionAdapter.this.showKeypad((EditText) v, position);
				}

			});
		} else {
			v.findViewById(ViewIds.option_count).setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if ( event.getAction() == MotionEvent.ACTION_UP ) {
						showKeypad((EditText) v, position);
					}
					return true;
				}

			});
		}

		// The input and calculation buttons only report the row and its option JSON; the listener
		// decides what editor to open.
		if ( v.findViewById(ViewIds.btnInput) != null ) {
			v.findViewById(ViewIds.btnInput).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ClickTracker.trackClick(v);
					try {
						int p = (Integer) v.getTag();
						JSONObject optD = (JSONObject) items.get(p);
						listener.onOptionPicked(new CellOption(position, v.getId(), p, optD, drawer.buildOptionJson(optD)));
					} catch ( Exception e ) {
						Logger.logThrowable(e);
					}
				}

			});
		}

		if ( v.findViewById(ViewIds.btnCal) != null ) {
			v.findViewById(ViewIds.btnCal).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ClickTracker.trackClick(v);
					try {
						int p = (Integer) v.getTag();
						JSONObject optD = (JSONObject) items.get(p);
						listener.onOptionPicked(new CellOption(position, v.getId(), p, optD, drawer.buildOptionJson(optD)));
					} catch ( Exception e ) {
						Logger.logThrowable(e);
					}
				}

			});
		}
	}

	/**
	 * Inserts queued rows in front of the additional-option select row; without such a row (-1)
	 * the queue is kept for later. The list is redrawn in either case.
	 */
	public void addPendingItems() {
		if(!pendingItems.isEmpty() && this.addOptionPosition != -1) {
			this.viewTypes.addAll(this.addOptionPosition, this.pendingItems);
			this.items.addAll(this.addOptionPosition, this.pendingItemData);
			pendingItems.clear();
			pendingItemData.clear();
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Shows the shared keypad for a count field and installs a confirm handler bound to that
	 * field's row, taken from its tag; the keypad button is reused, so each call replaces the
	 * previous handler.
	 */
	public final void showKeypad(final EditText edittext, final int position) {
		final int p = (Integer) edittext.getTag();

		KeyPadManager.getInstance().showKeypad(edittext, KeyPadManager.MODE_INPUT.SELECTED_OPTION_COUNT, 0);
		final Button button = (Button) Intro.instance.findViewById(ViewIds.option_keypad_btn_confirm);

		final View.OnClickListener confirmListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ClickTracker.trackClick(v);
				try {
					KeyPadManager.getInstance().hideKeypad();
					EditText editText = (EditText) Intro.instance.findViewById(ViewIds.option_keypad_edit);
					String input = editText.getText().toString();

					long curCount = 0;
					// An empty input counts as 0; non-numeric text throws, is logged and leaves
					// the quantity unchanged.
					if ( !"".equals(input) ) {
						curCount = Long.parseLong(input);
					}
					JSONObject optD = (JSONObject) items.get(p);

					// With a unit, anything below it is raised to the unit, e.g. unit 5 and input
					// 3 gives 5; otherwise only 1 to 999 is accepted and other values leave optQty
					// unchanged.
					if ( countUnit > 0 && curCount < countUnit) {
						optD.put("optQty", countUnit);
						drawer.onSelectionChanged(true, "option_count");
					} else if ( curCount > 0 && curCount <= 999 ) {
						optD.put("optQty", curCount);
						drawer.onSelectionChanged(true, "option_count");
					}

					edittext.setText(editText.getText().toString());

					CellOption cellOption = new CellOption(position, v.getId(), p, optD, drawer.buildOptionJson(optD));
					listener.onOptionPicked(cellOption);
				} catch ( Exception e ) {
					Logger.logException(TAG, e);
				}
			}
		};
		button.setOnClickListener(confirmListener);
		skt.tmall.mobile.view.CustomEditText editText = (skt.tmall.mobile.view.CustomEditText) Intro.instance.findViewById(ViewIds.option_keypad_edit);
		// The keyboard's Done action runs the same confirm path as the keypad button.
		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView textView, int editorAction, KeyEvent keyEvent) {
				if ( editorAction == EditorInfo.IME_ACTION_DONE ) {
					confirmListener.onClick(button);
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * Type values must be distinct and below getViewTypeCount's 100; types 1 and 8 are divider
	 * rows used by number only.
	 */
	private static final int VIEW_CAPTION = 0;
	private static final int VIEW_ADDITIONAL_OPTION_SELECT = 2;
	private static final int VIEW_BASIC_OPTION_SELECT = 3;
	private static final int VIEW_SELECTED_OPTION_D = 4;
	private static final int VIEW_ADDITIONAL_OPTION = 5;
	private static final int VIEW_SELECTED_OPTION_N = 6;
	private static final int VIEW_SELECT_ADDITIONAL_OPTION = 9;
	private static final int VIEW_ADDITIONAL_VISIT_DELIVERY = 10;
	
}
