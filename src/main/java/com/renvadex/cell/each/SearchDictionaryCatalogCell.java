/*
 * Builds and binds a search-result cell that shows tabs, a per-tab dictionary description and a
 * two-column product grid, all driven by one JSONObject. createListCell inflates the view, and
 * updateListCell then binds the caption, tabs, description and grid for the tab stored under
 * "selectedTab". A tab click either rebinds from items already stored in that tab or fetches them
 * through loadTabData, which writes the fetched items back into the same JSONObject and rebinds.
 * That JSONObject is shared, mutable state: "selectedTab", each tab's "items" and tracking keys
 * PL1/PL2 are written into it. The static sizes come from the screen width when the class loads,
 * and productLayoutParams must be set by createListCell before bindProductItem runs.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.DrawableIds;
import com.renvadex.cell.CellCaptionBinder;
import com.renvadex.cell.CellCreator;
import com.renvadex.cell.CellCreator.CellTag;
import com.renvadex.data.DataManager;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.retrofit.ApiCalls;
import com.renvadex.tracker.AnalyticsTracker;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.Log20BodyField;
import com.renvadex.tracker.ProductLog;
import com.renvadex.tracker.TrackerManager;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;
import com.renvadex.util.DisplayUtil;
import com.renvadex.util.DiscountUtil;
import com.renvadex.util.StringUtil;
import com.renvadex.view.FixedHorizontalScrollView;
import com.renvadex.view.GlideSoldOutAdultImageView;

import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 검색 > 카탈로그
 */
public abstract class SearchDictionaryCatalogCell {

	/**
	 * Inflates the cell and resets the shared product image size; it binds no data, so
	 * updateListCell must follow before anything shows.
	 */
	public static View createListCell(Context context, JSONObject data, CellCreator.CellClickListener listener) 
	{
		// With a null root, the XML layout params of the cell's root are not attached here, and
		// the hosting list supplies them.
		View v = LayoutInflater.from(context).inflate(LayoutIds.cell_search_dictionary_catalog, null, false);

		/*
		 * 가로 세로 길이 설정
		 */
		productLayoutParams = new LinearLayout.LayoutParams(SearchDictionaryCatalogCell.gridItemWidth, SearchDictionaryCatalogCell.gridItemWidth);
		// productLayoutParams is a single static object that each createListCell call replaces,
		// and bindProductItem gives it to every product image, so all cells share the same square
		// gridItemWidth size.
		productLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		productLayoutParams.topMargin = Mobile11stApplication.dp14;

		return v;
	}

	/**
	 * 그리드 상품 목록
	 * @param context
	 * @param data
	 * @param position 탭 포지션
	 * @param v
	 */
	public static void bindProductList(final Context context, final JSONObject data, final int position, View v) {
		// Delegates to bindProductGrid. position is the tab index whose items are drawn.
		bindProductGrid(context, data, position, v);
	}

	/**
	 * 탭 HorizontalScrollView
	 * @param context
	 * @param data
	 * @param v
	 */
	public static void bindTabs(final Context context, final JSONObject data, View v) {
		// Delegates to bindTabButtons, which reads "selectedTab" from data to decide which tab is
		// highlighted.
		bindTabButtons(context, data, v);
	}


	/**
	 * 탭 데이터 요청
	 * @param data
	 * @param tabIndex
	 * @param v
	 */
	public static void loadTabData(final Context context, final View v, final JSONObject data, final int tabIndex, final String dataUrl) {
		// Fetches a tab's products from dataUrl. On success it stores them as that tab's "items"
		// and rebinds tabs, grid and description for that tab.
		try {
			// A null or empty URL returns without binding anything, so the cell keeps showing the
			// previous tab's content.
			if(dataUrl == null || "".equals(dataUrl)) {
				return;
			}

			ApiCalls.requestCached(dataUrl, 0, true, new Callback<String>()
					{
						@Override
						public void onFailure(Call<String> call, Throwable t)
						{
							// On network failure the empty state is drawn from whatever the tab
							// already holds, and the highlighted tab is not changed.
							JSONObject tabItem = data.optJSONArray("tabItems").optJSONObject(tabIndex);
							bindEmptyState(tabItem, v);
							AppLog.logThrowable(t);
						}



						@Override
						public void onResponse(Call<String> call, Response<String> resp)
						{
							try
							{
								// A response that is not successful is ignored: nothing is stored
								// and nothing is rebound.
								if(resp.isSuccessful())
								{
									String s = resp.body();
									JSONObject tabData = new JSONObject(s);
									JSONArray products = tabData.optJSONArray("items");

									JSONArray orgTabItems = data.optJSONArray("tabItems");
									if(orgTabItems != null && orgTabItems.length() > 0) {
										// Only the entry at tabIndex receives the fetched array.
										// If tabIndex is outside the tab list, no tab gets the
										// products.
										for(int i = 0; i < orgTabItems.length(); i++) {
											JSONObject item = orgTabItems.optJSONObject(i);
											if(i == tabIndex) {
												item.put("items", products);
											}
										}
									}
									data.put("tabItems", orgTabItems);
									// "selectedTab" changes only here, after a successful load, so
									// bindTabs and bindDescriptionSection below read the new tab.
									data.put("selectedTab", tabIndex);

									// Later clicks on this tab find "items" already stored and
									// rebind locally instead of calling loadTabData again.
									bindTabs(context, data, v);
									bindProductList(context, data, tabIndex, v);
									bindDescriptionSection(data, v);
								}
							} catch(Exception e)
							{
								AppLog.logException("CellSearchDictionaryCatalog", e);
							}
						}
					});

		} catch (Exception e) {
			AppLog.logException("CellSearchDictionaryCatalog", e);
		}
	}

	/**
	 * Sends a product impression at most once per product JSON, by marking its log dataBody with
	 * GAIMPRESSED = "Y". bindProductGrid calls it with the tab as position and the item index as
	 * dataPosition.
	 */
	public static void trackImpression(int position, int dataPosition,CellTag ct) {
		try{
			// The CellTag's minHeight and maxHeight fields are reused as section and product
			// positions for ClickTracker.getProductLog. This changes the shared tag that every
			// item in the grid passes in.
			ct.minHeight = 0; //sectionPosition
			ct.maxHeight = position;//productpositon
			ProductLog log = ClickTracker.getProductLog(ct,dataPosition);
			// A log without a dataBody is never sent. One already marked "Y" is skipped, so
			// rebinding the same data after a tab switch sends no duplicate impressions.
			if(log != null && log.dataBody != null && !"Y".equals(log.dataBody.optString("GAIMPRESSED"))) {
				//1회만 처리하기 위한처리
				try{
					log.dataBody.put("GAIMPRESSED","Y");
				}catch(Exception e){
					AppLog.logThrowable(e);
				}

				TrackerManager.getInstance().sendProductImpression(log.product, AnalyticsTracker.getCurrentScreen(), null);
				AnalyticsTracker.getInstance().addProductImpression(log,ct);
			}
		}catch(Exception e){
			AppLog.logThrowable(e);
		}
	}

	/**
	 * Builds a click log for a tab (area 0) or a product (area 1), locating the JSON through
	 * ct.minHeight (tab) and ct.maxHeight (product). Any other area value falls through to a
	 * default click log.
	 */
	public static void sendClickLog(View v, CellTag ct, int area)
	{
		try
		{
			JSONObject selectedJo = null;

			if(area == 0) { //탭
				// For a tab click, PL2 is the 1-based tab number: the second tab, minHeight 1,
				// logs PL2 = 2. The keys are written into the tab JSON itself.
				selectedJo= ct.data.optJSONArray("tabItems").optJSONObject(ct.minHeight); //sectionPosition
				selectedJo.put("PL1", ct.data.optInt("PL1"));
				selectedJo.put("PL2", ct.minHeight + 1);
			} else if(area == 1) { //상품
				// For a product click, PL2 is the 1-based position of the product within the tab's
				// items.
				selectedJo= ct.data.optJSONArray("tabItems").optJSONObject(ct.minHeight).optJSONArray("items").optJSONObject(ct.maxHeight);
				selectedJo.put("PL1",ct.data.optString("PL1"));
				selectedJo.put("PL2",ct.maxHeight + 1); //productpositon
			}

			if(selectedJo != null)
			{
				TrackingLog log = new TrackingLog(selectedJo);

				JSONObject logData = selectedJo.optJSONObject("logData");
				if (logData != null)
				{
					if (logData.has("dataBody"))
					{
						JSONObject dataBody = logData.optJSONObject("dataBody");
						// When the item's logData.dataBody carries parent_no, it is copied into
						// the log's PARENT_NO field.
						if (dataBody.has("parent_no"))
						{
							log.putStringField(Log20BodyField.PARENT_NO, dataBody.optString("parent_no"));
						}
					}
				}

				ClickTracker.logClick(v, log);
			}
			else
			{
				ClickTracker.logDefaultClick(v);
			}
		}
		catch(Exception e)
		{
			AppLog.logThrowable(e);
		}
	}


	/**
	 * 카탈로그 COUNT 바인딩
	 * @param v
	 * @param data
	 */
	public static void bindCount(View v, JSONObject data){
		// optString returns "" for a missing key, so the count row is hidden both when prdCount is
		// absent and when it is empty.
		String prdCountTitle = data.optString("prdCountTitle");
		String prdCount = data.optString("prdCount");
		if(!"".equals(prdCount)){
			v.findViewById(ViewIds.catalogCountLayout).setVisibility(View.VISIBLE);
			TextView t1 = v.findViewById(ViewIds.prdCountTitleText);
			t1.setText( prdCountTitle);
			TextView t2 = v.findViewById(ViewIds.prdCountText);
			t2.setText(prdCount);
		}else{
			v.findViewById(ViewIds.catalogCountLayout).setVisibility(View.GONE);
		}
	}



	/**
	 * Three fixed tab slots used when there are at most three tabs; slot i shows tab i, and unused
	 * slots are hidden.
	 */
	public static final int[] tabContainerIds = new int[]{
			ViewIds.tab_container_under_3_tab1,
			ViewIds.tab_container_under_3_tab2,
			ViewIds.tab_container_under_3_tab3
	};


	/**
	 * EmptyTextView(Empty Layout영역) 처리
	 */
	public static void bindEmptyText(JSONObject tabItem, View view) {
		// Replaces the grid with the empty layout and fills its texts from the first item in the
		// tab that carries emptyDesc.
		try{
			// The grid is hidden and the empty layout shown even when no item has emptyDesc; in
			// that case the empty texts keep their earlier content.
			view.findViewById(ViewIds.product_container).setVisibility(View.GONE);
			view.findViewById(ViewIds.empty_layout).setVisibility(View.VISIBLE);

			JSONArray items  = tabItem.optJSONArray("items");
			for(int i = 0; i < items.length(); i++) {
				JSONObject obj = items.optJSONObject(i);
				if(obj.has("emptyDesc")) {
					String emptyDesc = obj.optString("emptyDesc");
					String emptySubDesc = obj.optString("emptySubDesc");
					String emptyBoldText = obj.optString("emptyBoldText");

					SpannableStringBuilder spannable = new SpannableStringBuilder(emptyDesc);
					// Bolds the first occurrence of emptyBoldText: for desc "No items found" and
					// bold "items", pos is 3 and the span covers 3 to 8. If the bold text is not
					// found, pos is -1 and setSpan throws; the catch logs it and the texts stay
					// unset.
					int pos = emptyDesc.indexOf(emptyBoldText);
					spannable.setSpan(new StyleSpan(Typeface.BOLD), pos, pos + emptyBoldText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					TextView emptyText = (TextView)view.findViewById(ViewIds.emptyText);
					emptyText.setText(spannable);

					TextView emptySubText = (TextView)view.findViewById(ViewIds.emptySubText);
					emptySubText.setText(emptySubDesc);
					break;
				}
			}

		} catch (Exception e) {
			AppLog.logThrowable(e);
		}
	}


	public static void bindEmptyState(JSONObject data, View v) {
		bindEmptyText(data, v);
	}


	/**
	 * Description 영역 바인딩
	 * @param data
	 * @param v
	 */
	public static void bindDescriptionSection(JSONObject data, View v) {
		// Delegates to bindDescription, which draws the dictionary text of the tab under
		// "selectedTab".
		bindDescription(data, v);
	}


	/**
	 * 그리드 상품 목록에서 단건 상품 바인딩 처리
	 * @param data
	 * @param i
	 * @throws Exception
	 */
	public static void bindProductItem(final JSONObject data, int i, int tab, View v) throws Exception {
		// Binds one product into a grid item view. An item carrying emptyDesc is a placeholder:
		// throwing makes bindProductGrid's catch show the empty state instead of a grid.
		JSONObject obj = data.optJSONArray("tabItems").optJSONObject(tab).optJSONArray("items").optJSONObject(i);
		if(obj.has("emptyDesc")) {
			throw new Exception();
		}

		//Product
		View prdLayout = v.findViewById(ViewIds.prdLayout);

		GlideSoldOutAdultImageView img = (GlideSoldOutAdultImageView) prdLayout.findViewById(ViewIds.prd_img);
		String decodeImg = DataManager.getInstance().convertImageUrl(obj.optString("imageUrl"));
		img.bindData(decodeImg, obj);
		// The image gets the shared square params from createListCell, which also add a top
		// margin.
		img.setLayoutParams(productLayoutParams);

		TextView prd_txt = (TextView) prdLayout.findViewById(ViewIds.prdNm);
		prd_txt.setText(obj.optString("title"));
		// Wraps the title text to titleWidth, about half the screen minus padding.
		DisplayUtil.wrapText(prd_txt, titleWidth);

		//Like Button
		bindLikeButton(prdLayout, data, tab, i);

		DiscountUtil.bindDiscount(prdLayout, obj);

		//가격
		bindPrice(prdLayout, obj);

		//카탈로그 count
		bindCount(prdLayout,obj);

		//별점
		bindStars(prdLayout, obj);

		//상품 영역 클릭 이벤트 및 데이터 적용
		CellTag productItemCt = new CellTag(prdLayout, data, i, 0, 0, 0, 0);
		// The tag holds the whole cell data and the item index. The click handler adds the tab
		// index captured from this method, because the tag alone does not hold it.
		prdLayout.setTag(productItemCt);
		prdLayout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				CellTag ct = (CellTag) v.getTag();
				// Sets section and product positions on the tag before tracking, because
				// sendClickLog with area 1 reads them to find the product JSON.
				ct.minHeight = tab; //sectionPosition
				ct.maxHeight = ct.position;//productpositon
				trackCellClick(v,ct,1); //tracking
				String linkUrl = "";
				try {
					// The link is read from the same tab and item path the click log used. When
					// the item has no linkUrl, the click is logged but nothing opens.
					linkUrl = ct.data.optJSONArray("tabItems").optJSONObject(ct.minHeight).optJSONArray("items").optJSONObject(ct.maxHeight).optString("linkUrl");
					if(StringUtil.isNotEmpty(linkUrl)) {
						HbComponentManager.getInstance().openAppLink(linkUrl);
					}
				} catch (Exception e) {
					AppLog.logThrowable(e);
				}
			}
		});
	}

	/**
	 * Like 좋아요 아이콘 처리
	 * @param view
	 * @param parent
	 * @param i
	 */
	public static void bindLikeButton(final View view, final JSONObject parent, final int tab, final int i) {
		// Sets up the like toggle for one product. Unlike the product tag, this CellTag carries
		// the item's own JSON, so the click handler writes PL1/PL2 into the item.
		JSONObject data = parent.optJSONArray("tabItems").optJSONObject(tab).optJSONArray("items").optJSONObject(i);
		final ViewGroup likeLayer = view.findViewById(ViewIds.likeLayer);

		//like아이템에 대한 이벤트처리를 위한 셋팅
		CellTag ct = new CellTag(view, data, parent.optInt("PL1"), i, 0, 0, 0);

		if(likeLayer != null){
			// Items without a likeBtn object hide the like layer entirely.
			if (data.has("likeBtn")) {
				ImageView likeIcon = (ImageView) likeLayer.findViewById(ViewIds.likeIcon);
				String likeYn = data.optJSONObject("likeBtn").optString("likeYn");
				// setLikeState sets the layer's initial selected state from likeYn. That selected
				// state later decides whether a click adds or removes the like.
				SearchProductCellHelper.setLikeState(likeLayer, likeIcon, likeYn, false);
				likeLayer.setTag(ct);
				likeLayer.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v)
					{
						try {
							CellTag ct = (CellTag) v.getTag();
							if(ct != null && ct.data != null) {
								JSONObject likeBtn = ct.data.optJSONObject("likeBtn");

								// PL2 is made 1-based from the tag's sectionIndex before the item
								// JSON is passed to the request and to the tracking log.
								ct.data.put("PL1", ct.position);
								ct.data.put("PL2", ct.sectionIndex + 1);
								JSONObject logData = ct.data.optJSONObject("logData");
								// Not selected means add: it calls addLikeUrl with "Y", selects
								// the view right away and logs "click.<area>.likeadd". Otherwise
								// it removes with removeLikeUrl and "N".
								if(!v.isSelected()){
									SearchProductCellHelper.requestLikeToggle(ct, likeBtn.optString("addLikeUrl"), "Y");
									v.setSelected(true);
									ClickTracker.logClick(v, new TrackingLog("click." + logData.optString("area") + ".likeadd", ct.data, -1, -1));
								} else {
									SearchProductCellHelper.requestLikeToggle(ct, likeBtn.optString("removeLikeUrl"), "N");
									v.setSelected(false);
									ClickTracker.logClick(v, new TrackingLog("click." + logData.optString("area") + ".likecancel", ct.data, -1, -1));
								}
							}
						} catch(Exception e) {
							AppLog.logException("CellSearchDictionaryCatalog", e);
						}
					}
				});
			} else {
				likeLayer.setVisibility(View.GONE);
			}
		}
	}


	/**
	 * 가격 바인딩
	 * @param prdLayout
	 * @param obj
	 */
	public static void bindPrice(View prdLayout, JSONObject obj) {
		//상품가격
		TextView priceView = (TextView) prdLayout.findViewById(ViewIds.price);

		// A missing key and an empty string both lead to the else branch, which clears the price,
		// the unit and the suffix text.
		if(obj.has("finalPrc") && !"".equals(obj.optString("finalPrc"))) {
			String price = obj.optString("finalPrc");
			priceView.setText(CellCreator.addThousandsSeparators(price));

			// The unit falls back to "원" only when unitTxt is absent; a present empty value is
			// passed on as it is.
			String sUnitTxt = obj.optString("unitTxt", "원");
			String priceWon = sUnitTxt;
			DisplayUtil.setTextOrHide(priceWon, prdLayout, ViewIds.priceWon);

			//가격단위 text
			String optPrcText = obj.optString("optPrcText"); //가격단위
			DisplayUtil.setTextById(optPrcText, prdLayout, ViewIds.priceWonTilt);

			//a11y용
			View priceWonTiltView = prdLayout.findViewById(ViewIds.priceWonTilt);
			// Gives the suffix view a fixed spoken label ("from") for screen readers, whatever
			// text it shows.
			priceWonTiltView.setContentDescription("부터");
		} else {
			priceView.setText("");

			//가격단위
			DisplayUtil.setTextOrHide("", prdLayout, ViewIds.priceWon);
			DisplayUtil.setTextById("", prdLayout, ViewIds.priceWonTilt);

			//a11y용
			View priceWonTiltView = prdLayout.findViewById(ViewIds.priceWonTilt);
			priceWonTiltView.setContentDescription("");
		}
	}

	/**
	 * 별점 아이콘, 점수, 리뷰갯수 처리
	 * @param v
	 * @param data
	 */
	public static void bindStars(View v, JSONObject data){
		// Draws five rating stars, the numeric score and the review count. When there is no score,
		// only the review count is shown, with a "리뷰" prefix.
		View starLayout = v.findViewById(ViewIds.star_layout);

		// optDouble yields NaN when satisfactionScore is missing or not a number, which selects
		// the no-rating branch below.
		double score = data.optDouble("satisfactionScore");
		String reviewCount = data.optString( "reviewCount");
		reviewCount = CellCreator.addThousandsSeparators(reviewCount);

		// All stars are hidden first so that a recycled view never keeps stars from its previous
		// item.
		for(int i = 0; i < 5; i++){
			View star = starLayout.findViewById(starIds[i]);
			star.setVisibility(View.GONE);
		}

		if(!Double.isNaN(score)) {
			for(int i=0 ; i<5 ; i++) {
				View star = starLayout.findViewById(starIds[i]);
				star.setVisibility(View.VISIBLE);
				// Star i is half when score lies in [i+0.25, i+0.75), full at i+0.75 or more, and
				// off otherwise. For 3.6, stars 0 to 2 are full, star 3 is half and star 4 is off.
				// For 3.8, four stars are full.
				if((i + 0.25) <= score && score < (i + 0.75)) {
					((ImageView)starLayout.findViewById(starIds[i])).setImageResource(DrawableIds.ic_star_half);
				} else if(score >= (i + 0.75)) {
					((ImageView)starLayout.findViewById(starIds[i])).setImageResource(DrawableIds.ic_star_on);
				} else {
					((ImageView)starLayout.findViewById(starIds[i])).setImageResource(DrawableIds.ic_star_off);
				}
			}

			TextView ratingView = ((TextView)starLayout.findViewById(ViewIds.satisfactionScore)); 
			// "#.#" keeps at most one decimal and drops a trailing zero: 3.6 shows "3.6" and 4.0
			// shows "4".
			ratingView.setText(ratingFormat.format(score));

			if(StringUtil.isNotEmpty(reviewCount)) {
				TextView textView = ((TextView)starLayout.findViewById(ViewIds.star_text));
				textView.setText("("+reviewCount+")");
			} else {
				TextView textView = ((TextView)starLayout.findViewById(ViewIds.star_text));
				textView.setText("");
			}

		} else {
			//NaN일경우 별점을 표시해주지 않는다
			TextView ratingView = ((TextView)starLayout.findViewById(ViewIds.satisfactionScore)); 
			ratingView.setText("");

			// With no score the stars and rating stay hidden, but a review count is still shown as
			// "리뷰(n)".
			if(StringUtil.isNotEmpty(reviewCount)) {
				TextView textView = ((TextView)starLayout.findViewById(ViewIds.star_text));
				textView.setText("리뷰("+reviewCount+")");
			} else {
				TextView textView = ((TextView)starLayout.findViewById(ViewIds.star_text));
				textView.setText("");
			}
		}
	}


	/**
	 * Description 바인딩
	 * @param data
	 * @param v
	 */
	public static void bindDescription(JSONObject data, View v) {
		// Shows the selected tab's dictionary text, hand-broken into at most three lines, with an
		// optional "more" row and a click that opens moreLinkUrl.
		View descriptionTextViewContainer = v.findViewById(ViewIds.description_view);

		try {
			// optInt gives 0 when "selectedTab" is missing, so the first tab's description is
			// shown by default.
			int position = data.optInt("selectedTab");
			JSONObject selectedTabJo = data.optJSONArray("tabItems").optJSONObject(position);
			// If the tab has no dictionary object, the calls below throw and the catch hides the
			// whole description container.
			final JSONObject dictionaryJo = selectedTabJo.optJSONObject("dictionary");

			String desc = dictionaryJo.optString("desc");
			if(StringUtil.isEmpty(desc)) {
				descriptionTextViewContainer.setVisibility(View.GONE);
				return;
			} else {
				descriptionTextViewContainer.setVisibility(View.VISIBLE);
			}

			// The tracking keys are written into the dictionary JSON, which becomes the view tag
			// and the click log's payload. PL2 is the 1-based tab number.
			dictionaryJo.put("PL1", data.optInt("PL1"));
			dictionaryJo.put("PL2", position+1);
			descriptionTextViewContainer.setTag(dictionaryJo);

			descriptionTextViewContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					JSONObject jo = (JSONObject) v.getTag();
					ClickTracker.logClick(v, new TrackingLog(jo));

					String moreLinkUrl = jo.optString("moreLinkUrl");
					if(StringUtil.isNotEmpty(moreLinkUrl)) {
						HbComponentManager hbComponentManager = HbComponentManager.getInstance();
						hbComponentManager.openAppLink(moreLinkUrl);
					}
				}
			});


			TextView descriptionTextView = (TextView) v.findViewById(ViewIds.description_textview);
			LayoutParams params = descriptionTextView.getLayoutParams();
			params.width = SearchDictionaryCatalogCell.descriptionWidth;
			Paint paint = descriptionTextView.getPaint();


			// 문자열을 자를 만큼 자르고 모자란 부분은 다음 줄에서
			// 앞문자열 부터 시작해서 자를 만큼 잘라 한줄 씩 차곡차곡 쌓아준다.
			desc = desc.trim();
			// breakText returns how many leading characters fit in descriptionWidth pixels with
			// this TextView's paint. The loop slices the text that way, joining the lines with
			// "\n".
			int cropLength = paint.breakText(desc, true, SearchDictionaryCatalogCell.descriptionWidth, null);
			String lineString = desc.substring(0, cropLength);

			int lineCount = 1;
			while (true)
			{
				// 기존 문자열에서 자른 문자열을 지워준다.
				desc = desc.substring(cropLength);

				// 자를 문자열이 없다면 while loop을 빠져나간다.
				if (desc.length() == 0)
				{
					break;
				}

				lineCount++;
				cropLength = paint.breakText(desc, true, SearchDictionaryCatalogCell.descriptionWidth, null);
				lineString += "\n" + desc.substring(0, cropLength);

				// 최대 3라인 까지 만 그려준다.
				if (lineCount == 3)
				{
					// Stops at three lines even if text remains, so anything past the third line
					// is dropped.
					break;
				}
			}

			descriptionTextView.setText(lineString);

			View moreTextOuter = v.findViewById(ViewIds.description_more_layout);

			// The "more" row shows whenever three lines were reached and moreText is set, even
			// when the third line happened to take all the remaining text.
			if(lineCount >= 3 && StringUtil.isNotEmpty(dictionaryJo.optString("moreText"))) {
				moreTextOuter.setVisibility(View.VISIBLE);
				TextView moreTextTextView = (TextView) moreTextOuter.findViewById(ViewIds.description_more_textview);
				moreTextTextView.setText(dictionaryJo.optString("moreText"));
			} else {
				moreTextOuter.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			descriptionTextViewContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Passes the click straight to sendClickLog; area is 0 for a tab and 1 for a product.
	 */
	public static void trackCellClick(View v, CellTag ct, int area) {
		sendClickLog(v, ct, area);
	}


	/**
	 * 탭별 상품 바인딩 처리
	 * @param context
	 * @param data
	 * @param tab 탭 포지션
	 * @param v
	 */
	public static void bindProductGrid(final Context context, final JSONObject data, final int tab, final View v) {
		// Rebuilds the product grid for one tab as rows of two items with 1dp separators. Any
		// failure, including a placeholder item, falls back to the tab's empty state.
		ViewGroup pv = null;

		try
		{
			pv = (LinearLayout)v.findViewById(ViewIds.product_container);
			// Clears earlier rows so that switching tabs does not stack grids on top of each
			// other.
			pv.removeAllViews();
			JSONArray items = data.optJSONArray("tabItems").optJSONObject(tab).optJSONArray("items");
			if(items != null) {
				// Width 0 with weight 1 makes the two products and the spacer split a row equally.
				LinearLayout.LayoutParams weightLP = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
				weightLP.weight = 1;
				LinearLayout.LayoutParams verticalDivider = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Mobile11stApplication.dp1);
				verticalDivider.weight = 0;
				LinearLayout.LayoutParams horizontalDivider = new LinearLayout.LayoutParams(Mobile11stApplication.dp1, LayoutParams.MATCH_PARENT);
				horizontalDivider.weight = 0;

				LinearLayout horizontalLayout = new LinearLayout(context);
				horizontalLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

				for(int i = 0; i < items.length(); i++) {
					View productLayout = LayoutInflater.from(context).inflate(LayoutIds.cell_search_dictionary_catalog_product_item, null);
					productLayout.setLayoutParams(weightLP);
					bindProductItem(data, i, tab, productLayout);

					// An even index starts a new row, preceded by a row separator from the third
					// item on. With five items: [p0|p1], line, [p2|p3], line, [p4|spacer]. The row
					// made before the loop is replaced at i = 0.
					if((i % 2) == 0) {
						if(i >= 2) {
							View divider = new View(context);
							divider.setBackgroundColor(Color.parseColor("#f4f4f4"));
							divider.setLayoutParams(verticalDivider);

							pv.addView(divider);
						}

						horizontalLayout = new LinearLayout(context);
						pv.addView(horizontalLayout);
					} else {
						View divider = new View(context);
						divider.setBackgroundColor(Color.parseColor("#f4f4f4"));
						divider.setLayoutParams(horizontalDivider);
						horizontalLayout.addView(divider);
					}

					// Impressions use the tag on the cell's root view; trackImpression changes
					// that tag's minHeight and maxHeight.
					CellTag ct = (CellTag)(v.getTag());
					trackImpression(tab, i, ct);

					horizontalLayout.addView(productLayout);
				}

				//마지막 아이템만 홀수일 경우에 대한 처리
				if((items.length() % 2) == 1) {
					// With an odd count, the last row gets a column separator and an empty
					// weighted view, so the final product keeps half the width.
					View divider = new View(context);
					divider.setBackgroundColor(Color.parseColor("#f4f4f4"));
					divider.setLayoutParams(horizontalDivider);
					horizontalLayout.addView(divider);

					View lastSpaceView = new View(context); //dummy View
					lastSpaceView.setLayoutParams(weightLP);
					horizontalLayout.addView(lastSpaceView);
				}

				// Reached only when the tab has an items array; if it has none, the container was
				// cleared but the visibility of both areas stays unchanged.
				v.findViewById(ViewIds.empty_layout).setVisibility(View.GONE);
				v.findViewById(ViewIds.product_container).setVisibility(View.VISIBLE);
			}
		} catch(Exception e) {
			// Any exception while building rows shows the empty state, which hides the container
			// that may already hold some rows.
			JSONObject tabItem = data.optJSONArray("tabItems").optJSONObject(tab);
			bindEmptyState(tabItem, v);
			return;
		}
	}

	/**
	 * Draws the tab bar: fixed slots for two or three tabs, or an inflated horizontal scroll list
	 * for four or more. Each tab gets the same click handler, which switches the selected tab.
	 */
	public static void bindTabButtons(final Context context, final JSONObject data, final View v)
	{
		final View container = v.findViewById(ViewIds.tab_container_under_3);
		final View moreThan3View = v.findViewById(ViewIds.tab_container_more_than_3);

		int position = data.optInt("selectedTab");

		try {
			JSONArray tabItems = data.optJSONArray("tabItems");
			// With no tabs or a single tab, neither tab bar is shown.
			if(tabItems == null || tabItems.length() <= 1) {
				moreThan3View.setVisibility(View.GONE);
				container.setVisibility(View.GONE);
				return;
			}

			View.OnClickListener onClickListener = new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					CellTag ct = (CellTag) view.getTag();
					// Copies the tab index into minHeight so that sendClickLog with area 0 finds
					// the clicked tab's JSON.
					ct.minHeight = ct.position; //sectionPosition
					trackCellClick(view,ct,0); //tracking

					try {
						JSONObject selectedTabJo = data.optJSONArray("tabItems").optJSONObject(ct.position);
						JSONArray productList = selectedTabJo.optJSONArray("items");
						// A tab that already has items rebinds at once. Otherwise dataUrl loads
						// it, and if there is no dataUrl the click only logs.
						if(productList != null) {
							data.put("selectedTab", ct.position);
							bindTabs(context, data, v);
							bindDescriptionSection(data, v);
							bindProductList(context, ct.data, ct.position, v);
						} else {
							String dataUrl = selectedTabJo.optString("dataUrl");
							if(StringUtil.isNotEmpty(dataUrl)) {
								loadTabData(context, v, data, ct.position, dataUrl);
							}
						}

					} catch (Exception e) {
						AppLog.logThrowable(e);
					}
				}
			};

			// The counts are mutually exclusive: two or three tabs use the fixed slots, and four
			// or more use the scroll list.
			if(tabItems.length() <= 3) {
				moreThan3View.setVisibility(View.GONE);
				container.setVisibility(View.VISIBLE);

				for(int i = 0; i < tabContainerIds.length; i++) {
					View tabContainer = container.findViewById(tabContainerIds[i]);

					if(i < tabItems.length()) {
						tabContainer.setVisibility(View.VISIBLE);
					} else {
						tabContainer.setVisibility(View.GONE);
						continue;
					}

					JSONObject tabItem = tabItems.optJSONObject(i);

					final TextView tv = (TextView) tabContainer.findViewById(ViewIds.title1);
					tv.setText(tabItem.optString("title"));


					View dividerView = tabContainer.findViewById(ViewIds.divider);

					// The selected tab is shown bold with its underline divider. setSelected lets
					// accessibility services report it as selected.
					if(position == i) {
						dividerView.setVisibility(View.VISIBLE);
						tv.setTypeface(Typeface.DEFAULT_BOLD); //bold처리
						tv.setSelected(true); //a11y
					} else {
						dividerView.setVisibility(View.GONE);
						tv.setTypeface(Typeface.DEFAULT);
						tv.setSelected(false); //a11y
					}
					// Each tag holds the tab index as its position, which the click handler reads.
					tabContainer.setTag(new CellTag(v, data, i, 0, 0, 0, 0));
					tabContainer.setOnClickListener(onClickListener);
				}

			} else {
				//탭 건수가 4건 이상일때 레이아웃 처리
				moreThan3View.setVisibility(View.VISIBLE);
				// The fixed-slot bar is hidden while the scroll list is used.
				container.setVisibility(View.GONE);

				final LinearLayout llContainer = (LinearLayout)v.findViewById(ViewIds.scrollContainer);
				llContainer.removeAllViews();

				for(int i = 0; i < tabItems.length(); i++) {
					JSONObject tabItem = tabItems.optJSONObject(i);
					View tabView = LayoutInflater.from(context).inflate(LayoutIds.cell_search_dictionary_catalog_tab_item, null);
					TextView tv = (TextView) tabView.findViewById(ViewIds.title1);
					tv.setText(tabItem.optString("title"));

					View dividerView = tabView.findViewById(ViewIds.divider);
					if(position == i) {
						dividerView.setVisibility(View.VISIBLE);
						tv.setTypeface(Typeface.DEFAULT_BOLD); //bold처리
						//width 재지정
						tv.measure(0, 0);
						// measure(0, 0) measures the title with unspecified size, so the underline
						// is set to the text's natural width instead of the tab's width.
						android.view.ViewGroup.LayoutParams params = dividerView.getLayoutParams();
						params.width = tv.getMeasuredWidth();
						dividerView.setLayoutParams(params);

						tv.setSelected(true); //a11y
					} else {
						dividerView.setVisibility(View.GONE);
						tv.setTypeface(Typeface.DEFAULT);
						tv.setSelected(false); //a11y
					}
					tabView.setTag(new CellTag(v, data, i, 0, 0, 0, 0));
					tabView.setOnClickListener(onClickListener);

					llContainer.addView(tabView);
				}

				final int selectedIndex = position;
				// Scrolling is posted so that it runs after layout, when the selected tab view has
				// its x position.
				llContainer.post(new Runnable() {
					@Override
					public void run() {
						FixedHorizontalScrollView scrollView = (FixedHorizontalScrollView) v.findViewById(ViewIds.tab_hScrollView);
						scrollView.smoothScrollTo((int)llContainer.getChildAt(selectedIndex).getX(), 0);
					}
				});
			}
		} catch (Exception e) {
			// On any error both tab bars are hidden instead of showing a half-built bar.
			moreThan3View.setVisibility(View.GONE);
			container.setVisibility(View.GONE);
		}
	}


	/**
	 * Binds a whole cell in order: caption, tabs, description, grid. Each of them reads
	 * "selectedTab", which defaults to 0.
	 */
	public static void updateListCell(Context context, JSONObject data, final View v, int position)
	{
		try {
			CellCaptionBinder.bindCaption(v, data.optJSONObject("caption"), false);
			bindTabs(context, data, v);
			bindDescriptionSection(data, v);
			bindProductList(context, data, data.optInt("selectedTab"), v);

		} catch (Exception e) {
			AppLog.logThrowable(e);
		}
	}


	/**
	 * The width of a square product image. With a 1080px screen, dp1 = 3 and dp14 = 42: (1080 - 3)
	 * / 2 = 538 in integer division, minus 84 gives 454.
	 */
	public static final int gridItemWidth = (ScreenInfo.shared().getWidthPx() - Mobile11stApplication.dp1) / 2 - Mobile11stApplication.dp14 * 2;
	public static LinearLayout.LayoutParams productLayoutParams;
	/**
	 * The pixel width the description is broken to. With 1080px and dp36 = 108 it is 972.
	 */
	public static int descriptionWidth = ScreenInfo.shared().getWidthPx() - Mobile11stApplication.dp36;
	/**
	 * The title wrap width for one grid column. With 1080px and dp56 = 168 it is 540 - 168 = 372.
	 */
	public static int titleWidth = ScreenInfo.shared().getWidthPx() / 2 - Mobile11stApplication.dp56;
	public static DecimalFormat ratingFormat = new DecimalFormat("#.#");


	/**
	 * The star views in display order; bindStars uses index i for star i, from 0 to 4.
	 */
	public static int starIds[] = {
			ViewIds.star1, 
			ViewIds.star2, 
			ViewIds.star3, 
			ViewIds.star4, 
			ViewIds.star5 
	};

}
