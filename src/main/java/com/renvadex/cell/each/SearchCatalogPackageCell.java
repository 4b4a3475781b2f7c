/*
 * Builds and binds a search-result row for a catalog bundle: a header with image, title, count,
 * satisfaction, minimum price and specifications, plus a list of catalog entries that opens in
 * steps. createListCell inflates the layout once and attaches the click listeners. updateListCell
 * must run before any click, because it stores view, data and position on the cell's CellTag and
 * copies that tag onto the content and show-more views, and onto the like layer when it is shown;
 * the listeners read the tag back from there. How many entries are open is kept in the row's data
 * JSON under "expandedCount" (default 4), so the state survives rebinding: bindCatalogs reads it,
 * and the show-more listener writes it.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.accesslog.AccessLogger;
import com.renvadex.cell.CellCreator.CellClickListener;
import com.renvadex.cell.CellCreator.CellTag;
import com.renvadex.data.DataManager;
import com.renvadex.global.anim.MorphAnimation;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.manager.HbComponentManager.HistoryItem;
import com.renvadex.subfragment.search.SearchFragment;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;
import com.renvadex.util.DisplayUtil;
import com.renvadex.util.StringUtil;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 검색 결과의 카탈로그 번들 셀입니다.
 */
public abstract class SearchCatalogPackageCell {
	/**
	 * 이 cell에서 object를 생성해줍니다.
	 */
	public static View createListCell(final Context context, JSONObject data, CellClickListener clickListener) {
		// Inflated with no parent, so the list that later adds this view supplies its layout
		// params.
		View cell = LayoutInflater.from(context).inflate(LayoutIds.cell_search_catalog_package, null, false);

		View contentView = cell.findViewById(ViewIds.content);
		contentView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ClickTracker.trackClick(v);
				try {
					CellTag tag = (CellTag) v.getTag();
					// The tag comes from updateListCell, so the URL and tracking URLs are those of
					// the data bound last, not the data passed to createListCell.
					HbComponentManager.getInstance().openUrl(tag.data.optString("catalogUrl"));
					AccessLogger.getInstance().sendTrackingUrls(context, tag.data.optJSONArray("adClickTrcUrl"));
				} catch (Exception e) {
					AppLog.logException("CellSearchCatalogPackage", e);
				}
			}
		});

		View moreView = cell.findViewById(ViewIds.showMore);
		moreView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					CellTag tag = (CellTag) v.getTag();
					// The default of 4 matches bindCatalogs, so a row whose data has no stored
					// count behaves as if four entries are open.
					int expandedCount = tag.data.optInt("expandedCount", 4);

					// 4개 이후로 보였다 안보였다 합니다.
					ViewGroup catalogContainer = (ViewGroup) tag.view.findViewById(ViewIds.catalogContainer);
					TextView moreTextView = (TextView)tag.view.findViewById(ViewIds.moreText);
					int count = catalogContainer.getChildCount();

					//모두 펼쳐진 상태에서 누르면 접습니다.
					if(expandedCount == count){
						if(count > 4){
							for (int i = 4; i < count; ++i) {
								View childView = catalogContainer.getChildAt(i);
								childView.setVisibility(View.GONE);
							}
							
							// 항목이 9개보다 많으면 애니메이션 대신 검색 화면에서 해당 셀 위치로 스크롤합니다.
							if(catalogContainer.getChildCount() > 9){
								try{
									HistoryItem currentHistoryItem = HbComponentManager.getInstance().getCurrentHistoryItem();

									if (currentHistoryItem != null && currentHistoryItem.fragment != null) {
										if (currentHistoryItem.fragment instanceof SearchFragment) {
											currentHistoryItem.fragment.scrollToPosition(tag.position);
										}
									}
								}catch(Exception e) {
									AppLog.logThrowable(e);
								}
							}else{
								MorphAnimation.startMorph(catalogContainer);
							}
						}

						ClickTracker.sendClickLog(v, new TrackingLog(tag, "*close"));

						moreTextView.setText("더보기");
						moreTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.expand_g, 0);

						// Stored back in the data so the next bind in bindCatalogs shows four
						// again.
						tag.data.put("expandedCount", 4);
					}
					//펼쳐지지 않은 상태에서 누르면 더 펼칩니다.
					else{
						// Opens up to five more entries per tap. With 12 entries and a count of 4,
						// indices 4 to 8 are shown and the count becomes 9; the next tap shows 9
						// to 11 and the count reaches 12, which switches the label to the fold
						// state.
						final int increase = 5;
						final int max = expandedCount+increase;

						for (int i = expandedCount; i < max && i < count; ++i) {

							View childView = catalogContainer.getChildAt(i);
							childView.setVisibility(View.VISIBLE);
							expandedCount = expandedCount+1;
						}

						// 접기 / 펼치기 애니메이션을 적용시킵니다.
						MorphAnimation.startMorph(catalogContainer);

						// Written into the shared data so a rebind keeps the same entries open.
						tag.data.put("expandedCount", expandedCount);

						ClickTracker.sendClickLog(v, new TrackingLog(tag, "*more"));

						// The label changes only once everything is open; partial steps keep the
						// expand label.
						if(expandedCount == count){
							moreTextView.setText("닫기");
							moreTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.fold_g, 0);
						}
					}

				} catch (Exception e) {
					AppLog.logException("CellSearchCatalogPackage", e);
				}
			}
		});

		View likeLayerView = cell.findViewById(ViewIds.likeLayer);
		likeLayerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					CellTag tag = (CellTag) v.getTag();
					if(tag != null && tag.data != null && tag.data.has("likeBtn")) {
						JSONObject likeBtn = tag.data.optJSONObject("likeBtn");
						// The view's selected state decides the direction: unselected sends the
						// add URL with "Y", selected sends the remove URL with "N". The state is
						// flipped right after the request call, not from its result.
						if (!v.isSelected()) {
							SearchProductCellHelper.requestLikeToggle(tag, likeBtn.optString("addLikeUrl"), "Y");
							v.setSelected(true);
							ClickTracker.sendClickLog(v, new TrackingLog(tag, "*likeadd"));
						} else {
							SearchProductCellHelper.requestLikeToggle(tag, likeBtn.optString("removeLikeUrl"), "N");
							v.setSelected(false);
							ClickTracker.sendClickLog(v, new TrackingLog(tag, "*likecancel"));
						}
					}
				} catch (Exception e) {
					AppLog.logException("CellSearchCatalogPackage", e);
				}
			}
		});

		GlideImageView glideImageView = (GlideImageView) cell.findViewById(ViewIds.img);
		// Placeholder shown until the image URL set in updateListCell loads.
		glideImageView.setDefaultImageResId(DrawableIds.thum_default);

		return cell;
	}

	/**
	 * 이 cell을 업데이트해줍니다.
	 */
	public static void updateListCell(final Context context, JSONObject data, View cell, int position) {
		// The cell must already carry a CellTag here; its fields are overwritten on every bind so
		// the listeners always see the current row.
		CellTag tag = (CellTag) cell.getTag();
		tag.view = cell;
		tag.data = data;
		tag.position = position;

		// 19금
		if ("Y".equals(data.optString("adultProduct"))) {
			// Adult products show the age badge, and this branch sets no product image URL.
			cell.findViewById(ViewIds.img19).setVisibility(View.VISIBLE);
			ImageView img19View = (ImageView) cell.findViewById(ViewIds.img19);
			img19View.setImageResource(DrawableIds.img_li_19_m);
		} else {
			cell.findViewById(ViewIds.img19).setVisibility(View.GONE);

            // 450x450 이미지 대신 300x300 이미지를 사용
            String urlSuffix = data.optString("img").replace("450x450","300x300");
			// The resized suffix is turned into a full URL by DataManager before loading.
			GlideImageView img = (GlideImageView) cell.findViewById(ViewIds.img);
			img.setImageUrl(DataManager.getInstance().getImageUrl(urlSuffix));
		}

		// 상품명
		((TextView) cell.findViewById(ViewIds.title)).setText(data.optString("catalogNm"));

		// 상품명 표시 너비에 맞춰 조정
		int widthForTextCalculate = ScreenInfo.shared().getWidthPx() - Mobile11stApplication.dp10 * 2 - (Mobile11stApplication.dp32 + Mobile11stApplication.dp2);
		DisplayUtil.wrapText(((TextView) cell.findViewById(ViewIds.title)), widthForTextCalculate - 1);

		// 카탈로그 상품 갯수
		setCatalogCount(cell, data.optString("catalogCountText"));

		// 만족도
		SearchProductCellHelper.bindSatisfaction(cell, data);

		// 최저가
		bindMinPrice(cell, data);

        // specification
        bindSpecifications(context, cell, data);

		// catalog
		bindCatalogs(context, cell, data);

		// 일시품절
		ProductGridCell3.applySoldOutVisibility(cell, ViewIds.img_sold_out, data);

		// like
		ViewGroup vg = (ViewGroup) cell.findViewById(ViewIds.likeLayer);
		// Without a likeBtn object the like layer is hidden and gets no tag; its listener also
		// checks for likeBtn.
		if (!data.has("likeBtn") || vg == null) {
			cell.findViewById(ViewIds.likeLayer).setVisibility(View.GONE);
		}
		else {
			ImageView iconImgView = (ImageView) vg.findViewById(ViewIds.likeIcon);
			JSONObject likeBtn = data.optJSONObject("likeBtn");
			String likeYn = likeBtn.optString("likeYn");

			vg.setVisibility(View.VISIBLE);
			SearchProductCellHelper.setLikeState(vg, iconImgView, likeYn, false);
			// The like listener reads this tag, so it must be set on every bind in which the layer
			// is visible.
			vg.setTag(tag);
		}

		// click listener
		cell.findViewById(ViewIds.content).setTag(tag);
		// Gives the show-more listener the current view, data and position.
		cell.findViewById(ViewIds.showMore).setTag(tag);
	}

	public static void setCatalogCount(View cell, String catalogCountText) {
		// optString yields an empty string for a missing key, so a missing or empty count text
		// hides the whole count layout.
		if(!"".equals(catalogCountText)){
			cell.findViewById(ViewIds.catalogCountLayout).setVisibility(View.VISIBLE);
			((TextView)cell.findViewById(ViewIds.catalogCountText)).setText(catalogCountText);
		}else{
			cell.findViewById(ViewIds.catalogCountLayout).setVisibility(View.GONE);
		}
	}

	// Util function

	public static OnClickListener catalogClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			try {
				// The tag here is the catalog's own JSONObject set in bindCatalogs, not a CellTag.
				// An empty url opens nothing and sends no tracking URLs, but the click is tracked
				// either way.
				JSONObject tag = (JSONObject) view.getTag();
				if (tag != null) {
					String url = tag.optString("url");
					if (StringUtil.isNotEmpty(url)) {
						HbComponentManager.getInstance().openAppLink(url);
						AccessLogger.getInstance().sendTrackingUrls(view.getContext(), tag.optJSONArray("adClickTrcUrl"));
					}
				}
				ClickTracker.trackClick(view);
			} catch (Exception e) {
				AppLog.logThrowable(e);
			}
		}
	};

	public static void bindCatalogs(Context context, View cell, JSONObject data) {
		JSONArray catalogs = data.optJSONArray("catalogs");
		ViewGroup catalogContainer = (ViewGroup) cell.findViewById(ViewIds.catalogContainer);
		// The container and button are hidden first, so a missing or empty catalogs array leaves
		// both hidden.
		catalogContainer.setVisibility(View.GONE);
		cell.findViewById(ViewIds.showMore).setVisibility(View.GONE);
		if(catalogs != null && catalogs.length() > 0) {
			int expandedCount = data.optInt("expandedCount", 4);

			catalogContainer.setVisibility(View.VISIBLE);
			// Entries are rebuilt on every bind, so a reused row never keeps entries from the data
			// it showed before.
			catalogContainer.removeAllViews();

			for (int i = 0; i < catalogs.length(); i++) {
				JSONObject catalog = catalogs.optJSONObject(i);
				String title = catalog.optString("title");
				String catalogMinPrice = catalog.optString("minPrice");
				String catalogUnitText = catalog.optString("unitTxt");

				View catalogItem = LayoutInflater.from(context).inflate(LayoutIds.cell_search_catalog_package_item, catalogContainer, false);
				TextView catalogTitle = (TextView) catalogItem.findViewById(ViewIds.catalogTitle);
				TextView catalogPriceView = (TextView) catalogItem.findViewById(ViewIds.catalogMinPrice);
				TextView catalogUnitTextView = (TextView) catalogItem.findViewById(ViewIds.catalogUnitText);

				catalogTitle.setText(title);
				catalogPriceView.setText(catalogMinPrice);
				catalogUnitTextView.setText(catalogUnitText);

				catalogItem.setOnClickListener(catalogClickListener);
				catalogItem.setTag(catalog);

				catalogContainer.addView(catalogItem);

				// Index i is visible while i + 1 ≤ expandedCount; a count of 4 shows indices 0 to
				// 3.
				if(expandedCount < (i+1)){
					catalogItem.setVisibility(View.GONE);
				}else{
					catalogItem.setVisibility(View.VISIBLE);
				}
			}

			// The toggle appears only when there are more than four entries, matching the fold
			// limit in the show-more listener.
			if(catalogs.length() > 4){
				cell.findViewById(ViewIds.showMore).setVisibility(View.VISIBLE);
			}else{
				cell.findViewById(ViewIds.showMore).setVisibility(View.GONE);
			}

			TextView moreTextView = (TextView)cell.findViewById(ViewIds.moreText);
			// The label and icon are restored from the stored count, so a fully open row rebinds
			// with the fold label.
			if(expandedCount == catalogs.length()){
				moreTextView.setText("닫기");
				moreTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.fold_g, 0);
			}else{
				moreTextView.setText("더보기");
				moreTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.expand_g, 0);
			}
		}
	}

	public static void bindMinPrice(View cell, JSONObject data){
		// A missing minPrice becomes an empty string and hides both the price and its label. The
		// unit text is set in both branches, using a default when the key is missing.
		String minPrice = data.optString("minPrice", "");
		String unitText = data.optString("unitTxt", "원");
		if (!"".equals(minPrice)) {
			((TextView) cell.findViewById(ViewIds.minPrice)).setText(minPrice);
			cell.findViewById(ViewIds.minText).setVisibility(View.VISIBLE);
			cell.findViewById(ViewIds.minLayout).setVisibility(View.VISIBLE);
		} else {
			cell.findViewById(ViewIds.minText).setVisibility(View.GONE);
			cell.findViewById(ViewIds.minLayout).setVisibility(View.GONE);
		}
		((TextView) cell.findViewById(ViewIds.minUnitText)).setText(unitText);
	}

    public static void bindSpecifications(Context context, View cell, JSONObject data) {
        JSONArray specifications = data.optJSONArray("specifications");
        ViewGroup specificationContainer = (ViewGroup) cell.findViewById(ViewIds.specificationContainer);
        if(specifications != null && specificationContainer != null) {
            specificationContainer.setVisibility(View.VISIBLE);
            specificationContainer.removeAllViews();

            // 가장 긴 title 길이에 맞춰 em 값을 정합니다. (최소 4)
            int max = 4;
            // Finds the longest title length minus one, with a floor of 4. Titles of 2 and 7
            // characters give 6.
            for(int i=0; i < specifications.length(); i++) {
                JSONObject specification = specifications.optJSONObject(i);
                String title = specification.optString("title", "");
                if (max < title.length() - 1) {
                    max = title.length() - 1;
                }
            }

            for(int i=0; i < specifications.length(); i++) {
                JSONObject specification = specifications.optJSONObject(i);
                String title = specification.optString("title", "");
                String value = specification.optString("value", "");
                View item = LayoutInflater.from(context).inflate(LayoutIds.cell_search_catalog_package_spec, specificationContainer, false);

                TextView titleView = (TextView) item.findViewById(ViewIds.title);
                TextView valueView = (TextView) item.findViewById(ViewIds.value);
                titleView.setText(title);
                
                // Every title gets the same minimum width so the value column lines up across
                // rows.
                titleView.setMinEms(max);
                valueView.setText(value);

                // Rows after the first get a dp3 top margin. Inflating with the container as
                // parent, without attaching, gives the item margin-capable layout params.
                if(i > 0 && item.getLayoutParams() != null && item.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams)item.getLayoutParams()).topMargin = Mobile11stApplication.dp3;
                }

                specificationContainer.addView(item);
            }

            TextView reviewTitleView = (TextView) cell.findViewById(ViewIds.reviewTitle);
            if(reviewTitleView != null) {
                // The review title shares the specification title width so it aligns with them.
                reviewTitleView.setMinEms(max);
            }
        } else {
            // Missing specifications hide the container; a layout without it is left as is.
            if(specificationContainer != null){
                specificationContainer.setVisibility(View.GONE);
            }
        }
    }
}
