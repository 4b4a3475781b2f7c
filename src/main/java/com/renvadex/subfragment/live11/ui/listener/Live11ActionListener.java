/*
 * A callback with one method that takes no arguments and returns nothing, so a lambda can
 * implement it.
 */
package com.renvadex.subfragment.live11.ui.listener;

public interface Live11ActionListener {

    void onAction();
}
