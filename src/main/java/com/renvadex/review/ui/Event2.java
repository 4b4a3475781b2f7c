/*
 * Holds a value that getContentIfNotHandled returns once, then null, because the first call sets
 * handled.
 */
package com.renvadex.review.ui;

public class Event2<T> {
    public final T content;

    public boolean handled;

    public Event2(T obj) {
        this.content = obj;
    }


    public final T getContentIfNotHandled() {
        if (handled) {
            return null;
        }
        handled = true;
        return content;
    }

}
