/*
 * Marker interface with no members; implementing it requires no methods.
 */
package com.renvadex.productDetail.core.ui.contract;

public interface OptionStateProvider {
}
