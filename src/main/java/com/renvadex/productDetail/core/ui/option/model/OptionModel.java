/*
 * Shared TypedItem type returned by the option mappers for both cards and dropdowns.
 */
package com.renvadex.productDetail.core.ui.option.model;

import com.renvadex.productDetail.core.ui.typedlist.TypedItem;

public interface OptionModel extends TypedItem {
}
