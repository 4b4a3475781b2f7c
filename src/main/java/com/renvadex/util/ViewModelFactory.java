/*
 * ViewModelProvider.Factory that ignores the requested class and returns whatever creator
 * produces, cast unchecked to T; each create call invokes creator again.
 */
package com.renvadex.util;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;

public final class ViewModelFactory implements ViewModelProvider.Factory {

    public final Function0 creator;

    public ViewModelFactory(Function0 creator) {
        this.creator = creator;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        T t = (T) this.creator.invoke();
        return t;
    }
}
