/*
 * RecyclerView subclass that adds no behaviour. Its three constructors pass their arguments
 * straight to RecyclerView, so the list can be built in code or inflated from XML, with or without
 * a default style.
 */
package com.renvadex.productDetail.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/** The product detail list of fragment_product_detail. */
public class ProductDetailRecyclerView extends RecyclerView {
    public ProductDetailRecyclerView(@NonNull Context context) {
        super(context);
    }

    public ProductDetailRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductDetailRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
