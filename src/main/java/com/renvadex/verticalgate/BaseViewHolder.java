/*
 * Abstract RecyclerView holder that keeps the item view passed to its constructor and leaves
 * binding an arbitrary data object to each subclass.
 */
package com.renvadex.verticalgate;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 
 * ViewHolder base
 *
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    
	/**
	 * 생성자
	 */
	public BaseViewHolder(View view) {
        super(view);
    }

    public abstract void bind(Object obj);
}
