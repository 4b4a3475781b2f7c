/*
 * Full-screen image pager for one product. setData counts prdImg.images, sets the title from
 * prdNm, installs a fresh adapter with that count, the tip view and the close action, and then
 * jumps to a page far into the pager. Each selected page is reduced modulo the image count and
 * reported through listener.onImageClick. With the default methods, onItemSelected and
 * onImageClick end in setCurrentPage, which ImgViewerListener sends on to onPageSelected.
 */
package com.renvadex.productDetail.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Full-screen viewer of a product's images (prdImg.images): a looping zoomable pager with its tip
 * icon, the product name and a close button. The page shown is reported to the listener.
 */
public class ProductDetailImgViewer extends FrameLayout {

	public interface CloseListener {
		void onClose();
	}

	/**
	 * Default chain: onItemSelected calls onImageClick, which calls setCurrentPage; an
	 * implementation overriding one of these cuts the chain there.
	 */
	public interface Listener extends CloseListener {
		default void onImageClick(int position) {
			setCurrentPage(position);
		}

		default void setCurrentPage(int position) {
		}

		default void onItemSelected(int position) {
			onImageClick(position);
		}
	}

	public interface ImgViewerListener extends Listener {
		void onPageSelected(int position);

		@Override
		default void setCurrentPage(int position) {
			onPageSelected(position);
		}
	}

	private final ViewPager pager;
	private final ImageView pagerTip;
	private final TextView title;
	private Listener listener;
	private int imageCount;

	public ProductDetailImgViewer(@NonNull Context context) {
		super(context);
		LayoutInflater.from(context).inflate(LayoutIds.product_detail_img_viewer, this);
		pager = findViewById(ViewIds.pager);
		pagerTip = findViewById(ViewIds.pager_tip);
		title = findViewById(ViewIds.title);
		findViewById(ViewIds.close_btn).setOnClickListener(v -> close());
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// The count check keeps the modulo from dividing by zero when the product has no
				// images.
				if (listener != null && imageCount > 0) {
					listener.onImageClick(position % imageCount);
				}
			}
		});
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public int getImageCount() {
		return imageCount;
	}

	public void setData(@NonNull JSONObject data) {
		JSONObject prdImg = data.optJSONObject("prdImg");
		JSONArray images = prdImg == null ? null : prdImg.optJSONArray("images");
		imageCount = images == null ? 0 : images.length();
		title.setText(data.optString("prdNm"));
		// The close button and the adapter's close callback both end in close(), so each reaches
		// listener.onClose.
		pager.setAdapter(new ProductDetailImgPagerAdapter(getContext(), data, imageCount, pagerTip, this::close));
		if (imageCount > 0) {
			// Starts on a multiple of the count so that forward and backward swipes are both
			// possible and the index maps to the first image; with 7 images, 1500 - 1500 % 7 =
			// 1498, and 1498 % 7 = 0.
			pager.setCurrentItem(1500 - 1500 % imageCount, false);
		}
	}

	private void close() {
		if (listener != null) {
			listener.onClose();
		}
	}
}
