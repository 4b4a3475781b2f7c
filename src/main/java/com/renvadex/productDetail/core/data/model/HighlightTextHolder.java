package com.renvadex.productDetail.core.data.model;

import java.util.List;

public interface HighlightTextHolder {
    List getAttributes();

    String getColor();

    List getHighlightTextArray();

    String getText();

    /**
     * Builds a new response from the four getters on every call, so it reflects their current
     * values.
     */
    default HighlightTextResponse getHighlightText() {
        return new HighlightTextResponse(getText(), getColor(), getAttributes(), getHighlightTextArray());
    }
}
