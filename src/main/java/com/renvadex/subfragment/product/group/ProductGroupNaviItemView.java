/*
 * Frame layout that reports a completed draw once. setDrawCallback stores a callback and a tag,
 * and dispatchDraw calls the callback after the children are drawn and then clears it. Each
 * callback set fires at most once, and later redraws do nothing until another is set.
 */
package com.renvadex.subfragment.product.group;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ProductGroupNaviItemView extends FrameLayout {

	public DrawCallback drawCallback;
	public Object drawTag;

	public ProductGroupNaviItemView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public ProductGroupNaviItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public ProductGroupNaviItemView(@NonNull Context context) {
		super(context);
	}

	public void setDrawCallback(DrawCallback drawCallback, Object tag) {
		this.drawCallback = drawCallback;
		this.drawTag = tag;
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		// 콜백은 그린 뒤 한 번만 호출
		if(drawCallback != null) {
			drawCallback.onItemDrawn(this, drawTag);
			drawCallback = null;
		}
	}

	public static interface DrawCallback {
		public void onItemDrawn(View view, Object tag);
	}
}
