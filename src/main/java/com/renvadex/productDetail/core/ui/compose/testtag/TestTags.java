/*
 * Builds test-tag strings for an option item's price and title, keyed by cell.
 */
package com.renvadex.productDetail.core.ui.compose.testtag;

public final class TestTags {
    public static final TestTags INSTANCE = new TestTags();

    public final String priceTag(String cellKey) {
        // For cellKey "a1" this yields "pdp:cell:option:item:a1:price".
        return "pdp:cell:option:item:" + cellKey + ":price";
    }

    public final String titleTag(String cellKey) {
        return "pdp:cell:option:item:" + cellKey + ":title";
    }
}
