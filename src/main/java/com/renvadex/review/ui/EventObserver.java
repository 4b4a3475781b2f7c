/*
 * Observer that casts each value given to onChanged to Event2 and passes its content to the
 * callback, skipping events that an earlier reader already took.
 */
package com.renvadex.review.ui;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class EventObserver implements Observer {

    public final Function1 callback;

    public void handleEvent(@NotNull Event2 event2) {
        event2.getClass();
        Object content;
        // Null content, from an already handled event or a null payload, means no callback.
        if ((content = event2.getContentIfNotHandled()) != null) {
            this.callback.invoke(content);
        }

    }

    public EventObserver(@NotNull Function1 onEventUnhandledContent) {
        onEventUnhandledContent.getClass();
        this.callback = onEventUnhandledContent;
    }

    @Override
    public void onChanged(Object t) {
        handleEvent((Event2) t);
    }
}
