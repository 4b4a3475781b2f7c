/*
 * Builds the photo/video review cell in one of two layouts chosen by the data's "viewType".
 * "SCROLL" fills up to eight fixed square slots in two rows of four; any other value builds a
 * one-to-five tile mosaic through createThumbnailLayout, whose layout resource depends on the tile
 * count. A tile either opens its own review or, as the last tile when more reviews exist, opens
 * the cell-level more-link read from the CellTag. A review opens detailApi as an app link,
 * otherwise linkUrl in the popup browser. Every tile click first sends a tracking log with the
 * tile's 1-based position.
 */
package com.renvadex.subfragment.product.cell;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator.CellClickListener;
import com.renvadex.cell.CellCreator.CellTag;
import com.renvadex.cell.PuiUtil;
import com.renvadex.intro.Intro;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.popupbrowser.PopupBrowserManager;
import com.renvadex.subfragment.product.util.ProductUtil;
import com.renvadex.toucheffect.TouchEffectFrameLayout;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.Log20BodyField;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;
import com.renvadex.util.StringUtil;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ProductCellPhotoReview {

	public static View createView(Context c, JSONObject cellObject, Object data, CellClickListener listener) {
		View v;
		// Any viewType other than "SCROLL", including a missing one, takes the mosaic layout in
		// the else branch.
		if("SCROLL".equals(((JSONObject)data).optString("viewType", ""))) {
			v = LayoutInflater.from(c).inflate(LayoutIds.pcell_cell_photo_review_new, null, false);
			
			try {
				final CellTag tag = new CellTag(v, (JSONObject)data, 0, 0, 0, 0, 0);
				v.setTag(tag);
				
				((TextView)v.findViewById(ViewIds.tv_title1)).setText("동영상 & 사진");
				
				// A missing "list" leaves items null, so the next line throws; the catch below
				// logs it and the inflated view is still returned.
				JSONArray items = tag.data.optJSONArray("list");
				int iReviewSize = items.length();
				v.findViewById(photoReviewContainerIds[0]).setVisibility(View.GONE);
				v.findViewById(photoReviewContainerIds[1]).setVisibility(View.GONE);
				
				int padding20dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 38f, c.getResources().getDisplayMetrics());
				// Four equal square slots share the screen width left after the fixed margin.
				int photoRevItemWidth = (ScreenInfo.shared().getWidthPx() - padding20dp) / 4;
				int iPerContainer = photoItemIds.length / photoReviewContainerIds.length;
				// With eight slots and two rows this is ((n/8 + 1) * 8) / 2. Fewer than 8 reviews
				// cap the loop at 4 slots (one row), and 8 to 15 cap it at 8. For 16 or more it
				// gives 12 or more, and the break below then stops the loop once both rows are
				// used, so photoItemIds is never indexed past its end.
				int maxShowReview = ((iReviewSize / photoItemIds.length + 1) * photoItemIds.length)/photoReviewContainerIds.length;
				int iContainerCnt = 0;
				for(int i=0;i<iReviewSize && i<=maxShowReview-1;i++) {
					// At every multiple of four the next row is revealed before its first slot is
					// filled.
					if(i%(photoItemIds.length/photoReviewContainerIds.length) == 0) {
						if(iContainerCnt < photoReviewContainerIds.length) {
							v.findViewById(photoReviewContainerIds[iContainerCnt]).setVisibility(View.VISIBLE);
							
							iContainerCnt++;
						}else {
							break;
						}
					}
					
					final View item = (LinearLayout) v.findViewById(photoItemIds[i]);
					item.setVisibility(View.VISIBLE);
					
					JSONObject review = items.optJSONObject(i);
					
					View imgFrame = (FrameLayout) item.findViewById(ViewIds.imgFrame);
					imgFrame.getLayoutParams().width = photoRevItemWidth;
					imgFrame.getLayoutParams().height = photoRevItemWidth;
					
					final GlideImageView img = (GlideImageView) item.findViewById(ViewIds.img);
					img.setDefaultImageResId(DrawableIds.thum_default);
					img.setImageUrl(review.optString("imgUrl", ""));
					img.setContentDescription("포토리뷰 화면으로 이동합니다.");

					View ic_review_play = item.findViewById(ViewIds.ic_review_play);
					ic_review_play.setVisibility(StringUtil.isNotEmpty(review.optString("movieUrl")) ? View.VISIBLE : View.GONE);
					final JSONObject photoReview = review;
					// The 0-based index is written into the review JSON itself, and that object
					// becomes the slot's tag. This lets the click handler read the position and
					// the links from the clicked view.
					photoReview.put("review_pos", i);
					item.setTag(photoReview);
					//마지막 줄 처리
					if(((i+1)%iPerContainer == 0 && i+1 < iReviewSize) && ((photoItemIds.length < iReviewSize && i+1 == photoItemIds.length) || (photoItemIds.length > iReviewSize && i+1 == iPerContainer))) {
						imgFrame.findViewById(ViewIds.tv_view_more).setVisibility(View.VISIBLE);
						
						ic_review_play.setVisibility(View.GONE);
						
						item.setOnClickListener(new OnClickListener() {
							public void onClick(View eventView) {
								try {
									//tracker
									JSONObject photoReview = (JSONObject) eventView.getTag();
									String logCode = ProductUtil.replaceReviewTab("click.{{tab}}.thumbnail_on_review_all");
									TrackingLog log = new TrackingLog(logCode);
									// review_pos is 0-based, so 1 is added for the logged
									// position.
									log.putIntField(Log20BodyField.POSITION_L2, photoReview.optInt("review_pos") + 1);
									ClickTracker.trackLog(eventView, log);
									
									//More Items
									try {
										// The more-links come from the cell root's CellTag, not
										// from the clicked slot.
										CellTag tag = (CellTag) v.getTag();
										String linkUrl = tag.data.optString("moreLinkUrl");
										String linkApi = tag.data.optString("moreLinkApi");

										// A non-empty moreLinkApi takes precedence; otherwise
										// moreLinkUrl is opened in the popup browser.
										if(StringUtil.isNotEmpty(linkApi) == true) {
											HbComponentManager.getInstance().openAppLink(linkApi);
										}else {
											PopupBrowserManager.getInstance().bringContainerToFront();
											PopupBrowserManager.getInstance().openAppUrl(Intro.instance, linkUrl);
										}
									} catch (Exception e1) {
										AppLog.logException("ProductCellPhotoReview", e1);
									}
								} catch (Exception e) {
									AppLog.logException("ProductCellPhotoReview", e);
								}
							
							}
						});
					}else {
						imgFrame.findViewById(ViewIds.tv_view_more).setVisibility(View.GONE);
						item.setOnClickListener(new OnClickListener() {
							public void onClick(View eventView) {
								try {
									//tracker
									JSONObject photoReview = (JSONObject) eventView.getTag();
									String logCode = ProductUtil.replaceReviewTab("click.{{tab}}.thumbnail_on_review_summary");
									TrackingLog log = new TrackingLog(logCode);
									log.putIntField(Log20BodyField.POSITION_L2, photoReview.optInt("review_pos") + 1);
									ClickTracker.trackLog(eventView, log);
									
									// Same precedence as the view-more tile, but using the slot's
									// own detailApi and linkUrl.
									String detailApi = photoReview.optString("detailApi");
									if(StringUtil.isNotEmpty(detailApi) == true) {
										HbComponentManager.getInstance().openAppLink(detailApi);
									}else {
										PopupBrowserManager.getInstance().bringContainerToFront();
										PopupBrowserManager.getInstance().openAppUrl(Intro.instance, photoReview.optString("linkUrl"));
									}
								} catch (Exception e) {
									AppLog.logException("ProductCellPhotoReview", e);
								}
							}
						});
					}
				}
			} catch (Exception e) {
				AppLog.logException("ProductCellPhotoReview", e);
			}
			
		}else {
			v = LayoutInflater.from(c).inflate(LayoutIds.pcell_cell_photo_review_b, null, false);
			
			try {
				CellTag tag = new CellTag(v, (JSONObject)data, 0, 0, 0, 0, 0);
				v.setTag(tag);
				
				((TextView)v.findViewById(ViewIds.tv_title1)).setText("동영상 & 사진");
				
				// "count" is the total review count, which can exceed the number of thumbnails in
				// "list"; a missing or zero count hides the count label.
				int reviewSize = tag.data.optInt("count", 0);
				TextView tvTitle2 = (TextView)v.findViewById(ViewIds.tv_title2);
				
				if(reviewSize > 0) {
					tvTitle2.setText(Integer.toString(reviewSize)+"개");
					tvTitle2.setVisibility(View.VISIBLE);
				}else {
					tvTitle2.setVisibility(View.GONE);
				}
				
				JSONArray items = tag.data.optJSONArray("list");
				
				LinearLayout containerLayout = (LinearLayout) v.findViewById(ViewIds.containerLayout);
				if(items != null && items.length() > 0) {
					containerLayout.setVisibility(View.VISIBLE);
					
					int itemSize = items.length();
					// Exactly five items give five plain tiles. More than five still give five
					// tiles, but passing the cell root as moreMeView turns the fifth into the
					// view-all tile. Fewer than five use that many tiles.
					if(itemSize == 5) {
						
						LinearLayout imgLl = createThumbnailLayout(c, 5, items, null, reviewSize);
						containerLayout.addView(imgLl);
					}else if(itemSize >= 5) {
						
						LinearLayout imgLl = createThumbnailLayout(c, 5, items,  v, reviewSize);
						containerLayout.addView(imgLl);
					}else {
						
						LinearLayout imgLl = createThumbnailLayout(c, itemSize, items, null, reviewSize);
						containerLayout.addView(imgLl);
					}
				}else {
					containerLayout.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				AppLog.logException("ProductCellPhotoReview", e);
			}
		}
		
		return v;
	}
	
	/**
	 * Inflates the mosaic for size tiles (1 to 5), sizes each tile from the screen width, and
	 * wires its click. A non-null moreMeView supplies the CellTag holding the more-links and makes
	 * tile index 4 the view-all tile. reviewTotSize only feeds that tile's label. Returns null if
	 * any step throws.
	 */
	public static LinearLayout createThumbnailLayout(Context c, int size, JSONArray items, final View moreMeView, final int reviewTotSize) {
		try {
			LayoutInflater inflater = LayoutInflater.from(c);
			// Layouts are indexed by size-1, so size must be between 1 and 5.
			LinearLayout imgLl = (LinearLayout) inflater.inflate(photoReviewItemLayouts[size-1], null);
			
			for(int i=0;i<size;i++) {
				JSONObject photoReviewItem = items.optJSONObject(i);
				final int insI = i+1;


				TouchEffectFrameLayout touch = (TouchEffectFrameLayout) imgLl.findViewById(touchIds[i]);
				GlideImageView imgView = (GlideImageView) imgLl.findViewById(imageIds[i]);
				imgView.setDefaultImageResId(DrawableIds.thum_default);
				imgView.setImageUrl(photoReviewItem.optString("imgUrl", ""));
				imgView.setContentDescription("포토리뷰 화면으로 이동합니다.");

				View playIcon = imgLl.findViewById(playIconIds[i]);
				if(StringUtil.isNotEmpty(photoReviewItem.optString("movieUrl"))) {
					playIcon.setVisibility(View.VISIBLE);
				}else{
					playIcon.setVisibility(View.GONE);
				}

				// Sizes come from the screen width minus fixed margins. For example, with 972 px
				// left after the 36 dp margin, sizes 2 and 4 give 486 px squares. Size 3 gives a
				// 648 px first tile and 324 px side tiles.
				if(size==1) {

					int width = ScreenInfo.shared().getWidthPx() - PuiUtil.dpToPx(16+16);
					touch.getLayoutParams().width = width;
					touch.getLayoutParams().height = width;
				}else if(size==2) {

					int width = (ScreenInfo.shared().getWidthPx() - PuiUtil.dpToPx(16+20)) / 2;
					touch.getLayoutParams().width = width;
					touch.getLayoutParams().height = width;
				}else if(size==3) {
					if(i==0) {

						// The large first tile is made 4 dp taller than it is wide.
						int width = (ScreenInfo.shared().getWidthPx() - PuiUtil.dpToPx(16+20)) * 2 / 3;
						touch.getLayoutParams().height = width + PuiUtil.dpToPx(4);
						touch.getLayoutParams().width = width;
					}else {

						int width = (ScreenInfo.shared().getWidthPx() - PuiUtil.dpToPx(16+20)) / 3;
						// For the two small tiles of the three-tile layout the image view is
						// sized, not the touch frame.
						imgView.getLayoutParams().height = width;
						imgView.getLayoutParams().width = width;
					}
				}else if(size==4) {

					int width = (ScreenInfo.shared().getWidthPx() - PuiUtil.dpToPx(16+20)) / 2;
					touch.getLayoutParams().height = width;
					touch.getLayoutParams().width = width;
				}else if(size==5) {
					if(i<2) {

						int width = (ScreenInfo.shared().getWidthPx() - PuiUtil.dpToPx(16+20)) / 2;
						// In the five-tile layout the first two tiles are half-width and 2 dp
						// taller than wide. The last three are also half-width but only a third of
						// the width tall.
						touch.getLayoutParams().height = width + PuiUtil.dpToPx(2);
						touch.getLayoutParams().width = width;
					}else {

						int width = (ScreenInfo.shared().getWidthPx() - PuiUtil.dpToPx(16+20)) / 3;
						touch.getLayoutParams().height = width;
						touch.getLayoutParams().width = (ScreenInfo.shared().getWidthPx() - PuiUtil.dpToPx(16+20)) / 2;
					}
				}

				// Only the fifth tile can become the view-all tile, and only when a moreMeView was
				// passed.
				if(i==4 && moreMeView != null) {
					TextView tv_view_more = ((TextView)imgLl.findViewById(ViewIds.tv_view_more));
					tv_view_more.setVisibility(View.VISIBLE);
					playIcon.setVisibility(View.GONE);
					if(reviewTotSize>0) {
						tv_view_more.setText(Integer.toString(reviewTotSize)+"개 전체보기");
						tv_view_more.setContentDescription(Integer.toString(reviewTotSize)+"개 전체보기");
					}
					
					touch.setOnClickListener(new OnClickListener() {
						public void onClick(View imgView) {
							try {
								TrackingLog log = new TrackingLog(ProductUtil.replaceReviewTab("click.{{tab}}.thumbnail_on_review_all"));
								log.putIntField(Log20BodyField.POSITION_L2, insI);
								ClickTracker.trackLog(imgView, log);
								//More Items
								CellTag tag = (CellTag) moreMeView.getTag();
								String linkUrl = tag.data.optString("moreLinkUrl");
								String linkApi = tag.data.optString("moreLinkApi");
								if(StringUtil.isNotEmpty(linkApi) == true) {
									HbComponentManager.getInstance().openAppLink(linkApi);
								}else {
									PopupBrowserManager.getInstance().bringContainerToFront();
									PopupBrowserManager.getInstance().openAppUrl(Intro.instance, linkUrl);
								}
							} catch (Exception e) {
								AppLog.logException("ProductCellPhotoReview", e);
							}
						}
					});
				}else {

					touch.setOnClickListener(new OnClickListener() {
						public void onClick(final View v) {
							try {
								//tracker
								TrackingLog log = new TrackingLog(ProductUtil.replaceReviewTab("click.{{tab}}.thumbnail_on_review_summary"));
								log.putIntField(Log20BodyField.POSITION_L2, insI);
								ClickTracker.trackLog(v, log);
								// The item JSON comes from the tag set just after the listener is
								// attached; a click can only arrive after that line has run.
								JSONObject photoReviewItem = (JSONObject) v.getTag();

								// Unlike the SCROLL layout, nothing opens when both detailApi and
								// linkUrl are empty.
								if(StringUtil.isNotEmpty(photoReviewItem.optString("detailApi"))) {
									HbComponentManager.getInstance().openAppLink(photoReviewItem.optString("detailApi"));
								}else if(StringUtil.isNotEmpty(photoReviewItem.optString("linkUrl"))) {
									PopupBrowserManager.getInstance().bringContainerToFront();
									PopupBrowserManager.getInstance().openAppUrl(Intro.instance, photoReviewItem.optString("linkUrl"));
								}
							} catch (Exception e) {
								AppLog.logException("ProductCellPhotoReview", e);
							}
						}
					});
					touch.setTag(photoReviewItem);
				}
			}
			
			return imgLl;
		}catch(Exception e) {
			AppLog.logException("ProductCellPhotoReview", e);
		}
			
		return null;
	}
	
	public static void bindPhotoReview(Context c, JSONObject cellObject, Object data, View cell, int position, CellClickListener listener) {
	}
	
	/**
	 * The two SCROLL rows; the slot math in createView divides photoItemIds' length by this
	 * array's length.
	 */
	public static final int[] photoReviewContainerIds = { ViewIds.photo_review_container_first, ViewIds.photo_review_container_second };
	public static final int[] photoItemIds = { ViewIds.photo_item_01,ViewIds.photo_item_02,ViewIds.photo_item_03,ViewIds.photo_item_04,
		ViewIds.photo_item_05,ViewIds.photo_item_06,ViewIds.photo_item_07,ViewIds.photo_item_08};
	/**
	 * Mosaic layouts for one to five tiles, indexed by tile count minus one.
	 */
	public static int[] photoReviewItemLayouts = { LayoutIds.pcell_cell_photo_review_item_b1, LayoutIds.pcell_cell_photo_review_item_b2, LayoutIds.pcell_cell_photo_review_item_b3, LayoutIds.pcell_cell_photo_review_item_b4, LayoutIds.pcell_cell_photo_review_item_b5};
	/**
	 * Per-tile ids for the mosaic, indexed by tile position. touchIds, imageIds and playIconIds
	 * each hold five entries, matching the largest layout.
	 */
	public static int[] touchIds = {ViewIds.touch1, ViewIds.touch2, ViewIds.touch3, ViewIds.touch4, ViewIds.touch5};
	public static int[] imageIds = {ViewIds.img1, ViewIds.img2, ViewIds.img3, ViewIds.img4, ViewIds.img5};
	public static int[] playIconIds = {ViewIds.ic_review_play1, ViewIds.ic_review_play2, ViewIds.ic_review_play3, ViewIds.ic_review_play4, ViewIds.ic_review_play5};
}
