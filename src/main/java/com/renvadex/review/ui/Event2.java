package com.renvadex.review.ui;

public class Event2 {
    public final Object content;

    public boolean handled;

    public Event2(Object obj) {
        this.content = obj;
    }


    /**
     * Returns content only on the first call and null on every later call, so each event is
     * consumed once.
     */
    public final Object getContentIfNotHandled() {
        if (handled) {
            return null;
        }
        handled = true;
        return content;
    }

}
