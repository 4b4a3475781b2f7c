package com.renvadex.productDetail.feature.orderdrawer.state;

/**
 * Actions that represent user interactions
 */
public interface OrderDrawerAction {
}
