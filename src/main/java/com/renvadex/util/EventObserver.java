/*
 * Lifecycle observer that passes a ConsumableEvent's content to callback only on the first take.
 * An event delivered again, to this or to another EventObserver, does not fire twice, and null
 * content is never passed.
 */
package com.renvadex.util;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

public final class EventObserver<T> implements Observer<ConsumableEvent<T>> {

    public final Function1<? super T, ?> callback;

    public EventObserver(Function1<? super T, ?> callback) {
        this.callback = callback;
    }

    @Override
    public void onChanged(ConsumableEvent<T> event) {
        dispatchEvent(event);
    }

    public void dispatchEvent(ConsumableEvent<T> event) {
        T it = event.getContentIfNotHandled();
        if (it != null) {
            this.callback.invoke(it);
        }
    }
}
