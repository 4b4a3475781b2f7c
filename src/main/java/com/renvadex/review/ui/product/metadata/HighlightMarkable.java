/*
 * Single-method contract that applies a highlight mark to a metadata JSONObject.
 */
package com.renvadex.review.ui.product.metadata;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public interface HighlightMarkable {

    public abstract void setHighlightMark(@NotNull JSONObject item);
}
