/*
 * Wraps a value that can be taken once: the first getContentIfNotHandled call returns it and marks
 * it handled, and later calls return null.
 */
package com.renvadex.util;

public class ConsumableEvent<T> {

    public final T content;
    public boolean handled;

    public ConsumableEvent(T content) {
        this.content = content;
    }

    public final T getContentIfNotHandled() {
        if (this.handled) {
            return null;
        } else {
            this.handled = true;
            return this.content;
        }
    }
}
