/*
 * Abstract data-binding base that keeps one FrameLayout from the bound layout beside the root that
 * ViewDataBinding manages.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FrameBaseBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.FrameLayout frameLayout;

    /**
     * localFieldCount is the number of observable fields the subclass tracks, and it is passed on
     * unchanged.
     */
    public FrameBaseBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout frameLayout) {
        super(bindingComponent, root, localFieldCount);
        this.frameLayout = frameLayout;
    }

}
