/*
 * Shows a group of products as a white overlay. setData stores the product and log data and calls
 * showProducts, which feeds ProductGroupAdapter through a LoopPagerAdapter into the ViewPager and
 * wires up the navi view. Pager and navi view stay in step both ways: page changes update the navi
 * selection, and navi picks move the pager. The position is saved in the current page state's
 * extraData under PRD_GRP_DETAIL_VIEW_POS and read back by showProducts and onProductShown. show
 * and hideAndNotify set the page state's viewState and start the animations, and the hide
 * animation's end sets the view GONE.
 */
package com.renvadex.subfragment.product.group;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.renvadex.IdRes;
import com.renvadex.LayoutRes;
import com.renvadex.manager.AppManager;
import com.renvadex.subfragment.product.ProductDetailFragment;
import com.renvadex.subfragment.product.ProductOptionDrawer;
import com.renvadex.tracker.Tracker;
import com.renvadex.tracker.TrackerUtil;
import com.renvadex.tracker.TrackingEvent;
import com.renvadex.util.Logger;
import com.renvadex.view.pager.LoopPagerAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductGroupDetailView extends FrameLayout {

	public ViewPager pager;
	public ProductGroupAdapter productAdapter;
	public LoopPagerAdapter pagerAdapter;
	public Animation showAnimation;
	public Animation hideAnimation;
	public ProductGroupNaviView naviView;
	public JSONObject productData;
	public JSONObject logData;
	/**
	 * Called by hideAndNotify when notification is requested; hideIfVisible skips it.
	 */
	public HideListener hideListener;
	/**
	 * Looked up from the product detail page in setData; a page change closes it if it is open.
	 */
	public ProductOptionDrawer optionDrawer = null;

	public ProductGroupDetailView(Context c) {
		super(c);
		initViews(c);
	}

	public ProductGroupDetailView(Context c, AttributeSet as) {
		super(c, as);
		initViews(c);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		try {
			((ViewPager)findViewById(IdRes.pager)).removeOnPageChangeListener(pageChangeListener);
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	public void initViews(Context c) {
		try {
            LayoutInflater mInflater = LayoutInflater.from(c);
            mInflater.inflate(LayoutRes.layout_product_grp_detail_view, this, true);

            setBackgroundColor(Color.parseColor("#ffffff"));

            naviView = (ProductGroupNaviView) findViewById(IdRes.navi);
            pager = (ViewPager) findViewById(IdRes.pager);

            // Left steps back and wraps from the first item to the last; with 3 products, item 0
            // goes to 2. Right adds one and leaves the index to the pager adapter. Any other view
            // is only tracked.
            OnClickListener arrowClickListener = new OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {

                        // Tracking is sent before the empty-list check, so clicks are counted even
                        // when the pager does not move.
                        if(v.getId() == IdRes.left_arrow){
                            Tracker.sendClickEvent(v, new TrackingEvent("click.navigation.prev"));
                        }else if(v.getId() == IdRes.right_arrow){
                            Tracker.sendClickEvent(v, new TrackingEvent("click.navigation.next"));
                        }else{
                            Tracker.sendClick(v);
                        }

                        if (naviView.getListLength() == 0) {
                            return;
                        }
                        int index = pager.getCurrentItem();

                        if (v.getId() == IdRes.left_arrow) {
                            index = index-1;
                        } else if (v.getId() == IdRes.right_arrow) {
                            index = index+1;
                        } else {
                            return;
                        }
						if(index < 0) {
							index = naviView.getListLength()-1;
						}

                        pager.setCurrentItem(index);
                    } catch (Exception e) {
                        Logger.error("ProductGroupDetailView", e);
                    }
                }

            };

            findViewById(IdRes.left_arrow).setOnClickListener(arrowClickListener);
            findViewById(IdRes.right_arrow).setOnClickListener(arrowClickListener);

            // The hide animation's end is what sets the view GONE, so hideAndNotify only has to
            // start it.
            showAnimation = com.renvadex.popupbrowser.PopupBrowserAnimations.createShowAnimation();
            hideAnimation = com.renvadex.popupbrowser.PopupBrowserAnimations.createHideAnimation();
            hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    try {
                        setVisibility(GONE);
                    } catch (Exception e) {
                        Logger.error("ProductGroupDetailView", e);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } catch (Exception e) {
            Logger.error("ProductGroupDetailView", e);
        }
	}

	public boolean isShowing() {
		boolean b = false;
		if(getVisibility() == VISIBLE) {
			b = true;
		}
		return b;
	}

	/**
	 * Does nothing unless the current page is a ProductDetailFragment. Otherwise it becomes
	 * visible, sets viewState to 2 and animates in if asked.
	 */
	public void show(boolean aniFlag) {
		try {
			if(AppManager.getInstance().getCurrentPage() != null && AppManager.getInstance().getCurrentPage().fragment instanceof ProductDetailFragment) {
				setVisibility(View.VISIBLE);
				AppManager.getInstance().getCurrentPage().fragment.getPageState().viewState = 2;
				if(aniFlag) startAnimation(showAnimation);
			}
		} catch(Exception e) {
			Logger.logException(e);
		}
	}

	/**
	 * Hides without calling hideListener and returns whether the view was visible beforehand.
	 */
	public boolean hideIfVisible() {
		boolean b = false;
		if(getVisibility() == VISIBLE) {
			b = true;
		}
		if(b) {
			hideAndNotify(false);
		}
		return b;
	}

	public void hideAndNotify() {
		hideAndNotify(true);
	}

	/**
	 * viewState becomes 1 and the hide animation starts only on a ProductDetailFragment page. The
	 * listener is still notified whenever call is true, even if no animation ran.
	 */
	public void hideAndNotify(boolean call) {
		try {
			if(AppManager.getInstance().getCurrentPage() != null && AppManager.getInstance().getCurrentPage().fragment instanceof ProductDetailFragment) {
				AppManager.getInstance().getCurrentPage().fragment.getPageState().viewState = 1;
				startAnimation(hideAnimation);
			}

			if(hideListener != null && call) {
				hideListener.onHidden();
			}
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	/**
	 * Restores the saved pager position, defaulting to 0, before binding. Any failure hides the
	 * view and notifies the listener.
	 */
	public void showProducts(JSONObject data) {
		try {
			int viewPos = 0;
			if(AppManager.getInstance().getCurrentPage().fragment.getPageState().extraData != null && AppManager.getInstance().getCurrentPage().fragment.getPageState().extraData.has("PRD_GRP_DETAIL_VIEW_POS")) {
				viewPos = AppManager.getInstance().getCurrentPage().fragment.getPageState().extraData.optInt("PRD_GRP_DETAIL_VIEW_POS");
			}

			JSONArray arr = data.optJSONArray("products");
			// The move handler is shown only for two or more products; a missing or single-item
			// list hides it.
			if (arr != null && arr.length()>1) {
				findViewById(IdRes.move_handler).setVisibility(View.VISIBLE);
			} else {
				findViewById(IdRes.move_handler).setVisibility(View.GONE);
			}
			naviView.setListener(new ProductGroupNaviView.ProductGroupNaviListener() {

				@Override
				public void onClose() {
					hideAndNotify();
				}

				@Override
				public void onItemSelected(JSONObject product, int index) {
					try {
						pager.setCurrentItem(index);
					} catch (Exception e) {
						Logger.error("ProductGroupDetailView", e);
					}
				}
			});


			// Both adapters are built once and reused. Later calls push new data and pagerListener
			// into the existing ProductGroupAdapter.
			if (productAdapter == null) {
				productAdapter = new ProductGroupAdapter(getContext());
			}

            productAdapter.setData(data, pagerListener);

			if (pagerAdapter == null) {
				pagerAdapter = new LoopPagerAdapter(productAdapter);
			}

			// Added on every call and removed only in onDetachedFromWindow.
			pager.addOnPageChangeListener(pageChangeListener);
			pager.setAdapter(pagerAdapter);
			pager.setCurrentItem(viewPos);
		} catch (Exception e) {
			Logger.error("ProductGroupDetailView", e);
            hideAndNotify();
		}
	}

	/**
	 * Leaves the view hidden, so a separate show call is needed to display it. Setting
	 * IS_LOG20_PRD_GROUP_PAGE_SHOW to true arms the one-time log in onProductShown for this data
	 * set.
	 */
	public void setData(JSONObject logData, JSONObject data, HideListener hideListener) {
		try {
			this.setVisibility(View.GONE);
			this.hideListener = hideListener;

			AppManager.PageInfo pi = AppManager.getInstance().getCurrentPage();
			if(pi != null && pi.fragment instanceof ProductDetailFragment && (pi.fragment.getContentView() != null)) {
				this.optionDrawer = (ProductOptionDrawer) pi.fragment.getContentView().findViewById(IdRes.product_option_root);
			}
			if(null != data){
				this.productData = data;
				this.logData = logData;
				this.logData.put("IS_LOG20_PRD_GROUP_PAGE_SHOW",true);
				showProducts(data);
			}else{
				Logger.warn("ProductGroupDetailView", "'ProductGroupDetailView setData data is null");
			}
		} catch (Exception e) {
			Logger.error("ProductGroupDetailView", e);
            hideAndNotify();
		}
	}

	public ProductGroupViewPagerView.ProductGroupViewPagerListener pagerListener = new ProductGroupViewPagerView.ProductGroupViewPagerListener() {

		// Fades the move handler out within 10 ms once scrolling starts and back in over 300 ms
		// when idle. clearAnimation first stops any running view animation on it.
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

			try {
				View moveHandler = (View)findViewById(IdRes.move_handler);
				moveHandler.clearAnimation();
				if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					moveHandler.animate().alpha(1).setDuration(300);
				} else {
					moveHandler.animate().alpha(0).setDuration(10);
				}
			} catch (Exception e) {
				Logger.error("ProductGroupDetailView", e);
			}

		}

        @Override
        public void onProductShown(JSONObject productData) {
            try {
                if(false == logData.optBoolean("IS_LOG20_PRD_GROUP_PAGE_SHOW",false)) {
                    // setData 후 한 번만 로깅
                    return;
                }

                logData.put("IS_LOG20_PRD_GROUP_PAGE_SHOW",false);

                // Copies four group fields from the common log data into this product's prdLogData
                // before the tracking call, and only when both objects exist.
                JSONObject commonLoggData = logData.optJSONObject("prdLogData");
                JSONObject prdData = productData.optJSONObject("prdLogData");

                if(null != prdData && null != commonLoggData) {
                    prdData.put("group_product_firstview_no", commonLoggData.optString("current_product_no"));
                    prdData.put("group_product_category_no", commonLoggData.optString("group_product_category_no"));
                    prdData.put("group_product_count", commonLoggData.optString("group_product_count"));
                    prdData.put("group_product_info", commonLoggData.optString("group_product_info"));
                }

                // 상품상세 -> 그룹상세
                TrackerUtil.sendTrackingLog("/prd_detail/groupprd_detail", null, null, null, null, null, null, null, null, null, null
                        , true, "/prd_detail/groupprd_detail", productData);

                int viewPos = 0;
                if(AppManager.getInstance().getCurrentPage().fragment.getPageState().extraData != null && AppManager.getInstance().getCurrentPage().fragment.getPageState().extraData.has("PRD_GRP_DETAIL_VIEW_POS")) {
                    viewPos = AppManager.getInstance().getCurrentPage().fragment.getPageState().extraData.optInt("PRD_GRP_DETAIL_VIEW_POS");
                }
                // The navi view gets the full group data only once the first product shows, and
                // selects the saved position.
                naviView.bindProducts(ProductGroupDetailView.this.productData, viewPos);

            } catch (Exception e) {
                Logger.logException(e);
            }
        }
	};

	public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {

			try {
				// Pager positions can exceed the product count, so the modulo maps them back;
				// position 7 with 3 products selects 1. The raw position is what gets saved.
				naviView.setListSelection(position % pagerAdapter.getRealCount());
				if(AppManager.getInstance().getCurrentPage() != null && AppManager.getInstance().getCurrentPage().fragment instanceof ProductDetailFragment) {
					AppManager.getInstance().getCurrentPage().fragment.getPageState().extraData.put("PRD_GRP_DETAIL_VIEW_POS", position);
				}

				// Switching pages closes an open option drawer over 300 ms.
				if(optionDrawer.isOpen()) {
					optionDrawer.close(true, 300, null);
				}
			} catch (Exception e) {
				Logger.error("ProductGroupDetailView", e);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};

	public interface HideListener {
		void onHidden();
	}

	/**
	 * Returns 0 while hidden or without a pager; otherwise it applies the same modulo mapping as
	 * onPageSelected.
	 */
	public int getCurrentIndex() {
		int index = 0;
		try {
			if(getVisibility() == View.VISIBLE && pager != null) {
				index = pager.getCurrentItem() % pagerAdapter.getRealCount();
			}
		} catch (Exception e) {
			Logger.error("ProductGroupDetailView", e);
		}

		return index;
	}
}
