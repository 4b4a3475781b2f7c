/*
 * List view meant to sit inside another list. On every intercept and touch event it asks the
 * nearest enclosing ListView to stop intercepting, so this inner list keeps the gesture and can
 * scroll by itself.
 */
package com.renvadex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class InListView extends ListView {
	public InListView(Context context, AttributeSet attrs) {
		super(context, attrs);		
	}

	// Walks up the view tree and asks the nearest enclosing ListView not to intercept touches
	private void requestParentDisallowIntercept(Boolean disallow){
		View v = this;
		// The walk stops at the root, so with no ListView ancestor nothing is requested.
		while(v.getParent() instanceof View){
			if(v.getParent() instanceof ListView){
				v.getParent().requestDisallowInterceptTouchEvent(disallow);
				return;
			}
			v = (View)v.getParent();
		}
	}

	public boolean onInterceptTouchEvent(MotionEvent ev){ 
		requestParentDisallowIntercept(true);
		return super.onInterceptTouchEvent(ev);
	}
	
	public boolean onTouchEvent(MotionEvent ev){
		requestParentDisallowIntercept(true);
		return super.onTouchEvent(ev);
	}
	
}
