/*
 * Callbacks reporting when a category page, identified by number, is selected or unselected.
 */
package com.renvadex.subfragment.home;

public interface CategoryPageListener {
    void onPageSelected(long categoryNo);

    void onPageUnselected(long categoryNo);
}
