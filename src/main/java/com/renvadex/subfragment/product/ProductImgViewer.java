/*
 * Shows a product's images in a looping ViewPager with up to four clickable thumbnails, reading
 * everything from the prdImg object inside the JSON given to setData. setData builds the page
 * adapter, the page-change listener and the thumbnails: page 0 comes from headerImgUrl and later
 * pages from the images array, and highlightThumb keeps the thumbnail highlight in step with the
 * current page. The page named by PDP_VIEW_PAGER_SELECTED_POS first appears as a screen-width
 * square with touch off. Once its image finishes loading, it is animated to the pager's height and
 * switched to full size, and firstLayoutPending makes this happen only once. After that animation
 * a swipe hint fades in once per prdImg object and is faded out by hideTipRunnable, while closing
 * and page changes are reported through OnImageChangeListener.
 */
package com.renvadex.subfragment.product;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.NetworkProductZoomImageView;
import com.android.volley.toolbox.TouchZoomImageView;
import com.renvadex.R;
import com.renvadex.device.display.ScreenInfo;
import com.renvadex.image.ImageUrlManager;
import com.renvadex.network.VolleyInstance;
import com.renvadex.tracking.ClickTracker;
import com.renvadex.tracking.EventTracker;
import com.renvadex.view.pager.LoopPagerAdapter;

import org.json.JSONObject;

import skt.tmall.mobile.util.LogUtil;

public class ProductImgViewer extends FrameLayout {

    /**
     * Thumbnail slots in page order; only the first four pages get a thumbnail, and highlightThumb
     * ignores positions beyond them.
     */
    private static int[] THUMB_IDS = {R.id.thumb_img1, R.id.thumb_img2, R.id.thumb_img3, R.id.thumb_img4};
    private LoopPagerAdapter pagerAdapter;
    private ViewPager pager;
    private JSONObject imageData;  // context >> prdImg
    private OnImageChangeListener listener;
    /**
     * Stays true until the initially selected page has started its grow animation; it is read in
     * instantiateItem and cleared only inside the image-load callback.
     */
    private boolean firstLayoutPending = true;

    public ProductImgViewer(Context context) {
        super(context);
        initView(context);
    }

    public ProductImgViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Counts one page for headerImgUrl plus every images entry after the first, because page 0
     * shows the header and images index 0 is never paged. Example: a header and an images array of
     * length 4 give 1 + 3 = 4 pages, and the same array with no header gives 3. A missing prdImg
     * gives 0.
     */
    private int getImgCount() {
        int count = 0;
        try {
            if (imageData == null)  return count;

            if(imageData.has("headerImgUrl")) {
		        count = 1;
            }

            if(imageData.has("images")) {
                if (imageData.optJSONArray("images").length() > 0) {
                    count += (imageData.optJSONArray("images").length() - 1);
                }
            }

            return count;
        } catch (Exception e) {
            LogUtil.e("ProductImgViewer", e);
        }

        return count;
    }


    public void setData(JSONObject json) {
        try {
            // org.json returns the contained object itself, so flags later written into imageData
            // also land in the caller's JSON.
            imageData = json.optJSONObject("prdImg");
            pager = (ViewPager) findViewById(R.id.pager);
            // The inner adapter supplies the real pages, and setLoopEnabled is turned on for the
            // wrapper; this is why positions coming back from the pager are reduced modulo
            // getImgCount further down.
            pagerAdapter = new LoopPagerAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return getImgCount();
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }

                @Override
                public Object instantiateItem(ViewGroup container, final int selectedPos) {
                    ViewGroup imgViewGrp = null;
                    try {
                        imgViewGrp = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.product_img_viewer_page_item, null);
                        // An empty URL stands for a position with no image; it skips all image
                        // setup below and leaves the page blank.
                        String imgUrl = "";
                        // Page 0 resolves headerImgUrl through getHeaderImageUrl, while page n
                        // resolves images[n] through getImageUrl, so images[0] is never shown as a
                        // page.
                        if (selectedPos == 0) {
                            imgUrl = ImageUrlManager.getInstance().getHeaderImageUrl(imageData.optString("headerImgUrl"));
		        } else if(selectedPos < imageData.optJSONArray("images").length()) {
			        imgUrl = ImageUrlManager.getInstance().getImageUrl(imageData.optJSONArray("images").optString(selectedPos));
		        }

                        // Every "300x300" substring becomes "600x600"; URLs without one pass
                        // through unchanged.
                        final String bigImgUrl = imgUrl.replace("300x300", "600x600");

                        // The page the caller wants shown first; with no such key optInt gives 0,
                        // so page 0 takes the initial-size path.
                        final int pdpViewPageSelectedPos = json.optInt("PDP_VIEW_PAGER_SELECTED_POS");
                        if (bigImgUrl.length() > 0) {
                            final NetworkProductZoomImageView img = (NetworkProductZoomImageView) imgViewGrp.findViewById(R.id.img);
                            // Only the initially selected page, before its grow animation has run,
                            // starts as a screen-width square with touch zoom off; every other
                            // page fills the pager at once. On a 1080-pixel-wide screen, that page
                            // starts at 1080 by 1080.
                            if (firstLayoutPending && pdpViewPageSelectedPos == selectedPos) {
                                img.getLayoutParams().width = ScreenInfo.getInstance().getScreenWidth();
                                img.getLayoutParams().height = ScreenInfo.getInstance().getScreenWidth();
                                img.setTouchEnabled(false);

			    } else {	// Default
				img.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
				img.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
			    }

                            img.setMatchWidth(true);

                            img.a(bigImgUrl, VolleyInstance.getInstance().getImageLoader());
                            img.setOnCompleteListener(new NetworkProductZoomImageView.b() {
                                @Override
                                public void a(final NetworkProductZoomImageView imageView, int i, int i1) {
                                    try {
                                        // The grow animation needs the pager's measured height, so
                                        // it runs only once the container is laid out. Otherwise
                                        // the view jumps straight to full size, and
                                        // firstLayoutPending stays true, so a later load of that
                                        // page can still animate.
                                        if (firstLayoutPending && container.getHeight() > 0 && pdpViewPageSelectedPos == selectedPos) {
                                            // Cleared before animating so that no later image load
                                            // can start a second grow animation.
                                            firstLayoutPending = false;
                                            ImageZoomAnimator.animateHeight(imageView, container.getHeight(), new Animation.AnimationListener() {
                                                @Override
                                                public void onAnimationStart(Animation animation) {
                                                }

                                                @Override
                                                public void onAnimationEnd(Animation animation) {
                                                    try {
                                                        // After the height animation, the fixed pixel size
                                                        // is replaced by MATCH_PARENT and touch zoom is
                                                        // turned back on, so the page follows later size
                                                        // changes.
                                                        imageView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                                                        imageView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                                                        imageView.requestLayout();
                                                        imageView.setTouchEnabled(true);

                                                        // 가로 스크롤 아이콘을 처음에만 1회 노출
                                                        if (!imageData.optBoolean("IMPRESSED_PAGER_TIP_ICON", false)) {
                                                            // Stored in the prdImg object itself, so the hint
                                                            // stays hidden for this product even when setData
                                                            // runs again with the same JSON.
                                                            imageData.put("IMPRESSED_PAGER_TIP_ICON", true);

                                                            findViewById(R.id.pager_tip).setVisibility(View.VISIBLE);
                                                            AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
                                                            fadeIn.setDuration(100);
                                                            fadeIn.setAnimationListener(new Animation.AnimationListener() {
                                                                @Override
                                                                public void onAnimationStart(Animation animation) {

                                                                }

                                                                @Override
                                                                public void onAnimationEnd(Animation animation) {
                                                                    try {
                                                                        findViewById(R.id.pager_tip).setVisibility(View.VISIBLE);
                                                                        // Removing any pending hide first leaves at most one
                                                                        // scheduled. The hint stays up for 2000 ms after its
                                                                        // 100 ms fade-in, and then hideTipRunnable fades it
                                                                        // out.
                                                                        removeCallbacks(hideTipRunnable);
                                                                        postDelayed(hideTipRunnable, 2000);
                                                                    } catch (Exception e) {
                                                                        LogUtil.e(e);
                                                                    }
                                                                }

                                                                @Override
                                                                public void onAnimationRepeat(Animation animation) {

                                                                }
                                                            });
                                                            findViewById(R.id.pager_tip).startAnimation(fadeIn);
                                                        } else {
                                                            // The hint was already shown once for this product,
                                                            // so it is hidden outright.
                                                            findViewById(R.id.pager_tip).setVisibility(GONE);
                                                        }
                                                    } catch (Exception e) {
                                                        LogUtil.e(e);
                                                    }
                                                }

                                                @Override
                                                public void onAnimationRepeat(Animation animation) {
                                                }
                                            });
                                        } else {
                                            imageView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                                            imageView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                                            imageView.requestLayout();
                                            imageView.setTouchEnabled(true);
                                        }
                                    } catch (Exception e) {
                                        LogUtil.e(e);
                                    }
                                }

                            });
                            img.setListener(new TouchZoomImageView.e_2() {
                                @Override
                                public void onClose() {
                                    try {
                                        listener.onClose();
                                    } catch (Exception e) {
                                        LogUtil.e(e);
                                    }
                                }
                            } );
                        }
                        // Index 0 puts the new page first among the container's children. The same
                        // view is returned as the page key, which isViewFromObject compares by
                        // identity.
                        container.addView(imgViewGrp, 0);
                    } catch (Exception e) {
                        LogUtil.e(e);
                    }
                    return imgViewGrp;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    try {
                        ((ViewPager) container).removeView((View) object);
                    } catch (Exception e) {
                        LogUtil.e(e);
                    }
                }

                @Override
                public int getItemPosition(Object object) {
                    // POSITION_NONE makes the pager drop and rebuild every page on each data-set
                    // change instead of keeping them.
                    return POSITION_NONE;
                }
            });
            pagerAdapter.setLoopEnabled(true);
            pager.setAdapter(pagerAdapter);
            pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(final int selectedPos) {
                    // Reduces the pager position to an image index. Example: with 4 images,
                    // position 6 gives 6 % 4 = 2, so the third thumbnail is highlighted and the
                    // listener receives 2.
                    final int pos = selectedPos % getImgCount();
                    highlightThumb(pos);
                    if (listener != null)
                        listener.onImageSelected(pos);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    try {
                        if (pager == null) return;
                        // Reports a swipe once per drag start, using the current page reduced the
                        // same way as in onPageSelected.
                        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                            int pos = pager.getCurrentItem() % getImgCount();
                            LogUtil.d("ProductImgViewer", "상품상세_이미지뷰어_스와이프 state=" + state + ", pos=" + pos);
                            EventTracker.send("상품상세_이미지뷰어_스와이프", String.valueOf(pos));
                        }
                    } catch (Exception e) {
                        LogUtil.e(e);
                    }
                }

               
            });

            for(int i = 0; i < THUMB_IDS.length; i++) {
                try {
                    String imgUrl = "";

                    // Thumbnail 0 uses headerImgUrl exactly as given, without ImageUrlManager,
                    // while the others resolve images[i] the same way the pages do.
                    if (i == 0) {
                        imgUrl = imageData.optString("headerImgUrl");
                    } else if(i < imageData.optJSONArray("images").length()) {
                        imgUrl = ImageUrlManager.getInstance().getImageUrl(imageData.optJSONArray("images").optString(i));
                    }
                    // A slot with no URL, including slots past the end of the images array, is
                    // hidden, so fewer than four thumbnails can show.
                    if (imgUrl == null || imgUrl.length() == 0) {
                        findViewById(THUMB_IDS[i]).setVisibility(GONE);
                        continue;
                    }

                    imgUrl = imgUrl.replace("300x300", "600x600");

                    findViewById(THUMB_IDS[i]).setVisibility(VISIBLE);
                    NetworkImageView thumbImg = (NetworkImageView) findViewById(THUMB_IDS[i]);
                    // The index is stored with the view's own id as the tag key; the click handler
                    // reads it back to jump the pager to that page.
                    thumbImg.setTag(thumbImg.getId(), i);
                    thumbImg.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                ClickTracker.track(v);
                                int pos = (Integer) v.getTag(v.getId());
                                pager.setCurrentItem(pos);
                            } catch (Exception e) {
                                LogUtil.e(e);
                            }
                        }
                    });
                    thumbImg.b(imgUrl, VolleyInstance.getInstance().getImageLoader());
                } catch (Exception e) {
                    LogUtil.e(e);
                }
            }

            // Highlights the first thumbnail before moving to the requested page; if that page
            // differs, the pager calls onPageSelected, which moves the highlight.
            highlightThumb(0);
            pager.setCurrentItem(json.optInt("PDP_VIEW_PAGER_SELECTED_POS"));
        } catch (Exception e) {
            LogUtil.e(e);
        }

    }

    private void highlightThumb(int selectedPos) {
        try {
            // Positions 4 and above have no thumbnail, so the previous highlight is left
            // unchanged.
            if (selectedPos < THUMB_IDS.length) {
                for(int i = 0; i < THUMB_IDS.length; i++) {
                    NetworkImageView thumbImg = (NetworkImageView) findViewById(THUMB_IDS[i]);
                    // Every slot is reset to the default border before the selected one is marked.
                    thumbImg.setBackgroundResource(R.drawable.border_color_5d000000);
                }
                NetworkImageView thumbImg = (NetworkImageView) findViewById(THUMB_IDS[selectedPos]);
                thumbImg.setBackgroundResource(R.drawable.border_color_f43142_no_radius);
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }


    public void setListener(OnImageChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Inflates the layout into this view and hides the swipe hint. Both constructors call it, so
     * the pager, thumbnails and hint exist before setData looks them up.
     */
    public void initView(Context context) {
        try {
            inflate(getContext(), R.layout.product_img_viewer, this);
            findViewById(R.id.pager_tip).setVisibility(GONE);
            findViewById(R.id.btnCancel).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ClickTracker.track(v);
                        if (listener != null)
                            listener.onClose();
                    } catch (Exception e) {
                        LogUtil.e(e);
                    }
                }
            });
        } catch (Exception e) {
            LogUtil.e("ProductImgViewer", e);
        }
    }



    /**
     * Fades the swipe hint out over 300 ms and then sets it GONE; it is posted from the fade-in
     * callback after a 2000 ms delay.
     */
    private Runnable hideTipRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                animation.setDuration(300);
                animation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation a) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation a) {
                    }

                    @Override
                    public void onAnimationEnd(Animation a) {
                        try {
                            findViewById(R.id.pager_tip).setVisibility(GONE);
                        } catch (Exception e) {
                            LogUtil.e(e);
                        }
                    }
                });
                findViewById(R.id.pager_tip).startAnimation(animation);
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }
    };


    /**
     * onClose is called from the cancel button and from the onClose callback registered on each
     * page image; onImageSelected receives the image index after the modulo step.
     */
    public static interface OnImageChangeListener {
        public void onClose();
        public void onImageSelected(int pos);
    }
}
