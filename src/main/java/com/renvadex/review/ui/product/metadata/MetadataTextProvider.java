/*
 * Contract for reading an item's display text from its JSONObject and storing selected text on it.
 */
package com.renvadex.review.ui.product.metadata;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public interface MetadataTextProvider {

    @NotNull
    public abstract String getDisplayText(@NotNull JSONObject item);

    public abstract void setSelectedText(@NotNull JSONObject item);

}
