package com.renvadex.productDetail.feature.orderdrawer.state;

/**
 * Actions that trigger dismiss events
 */
public sealed interface DismissAction extends OrderDrawerAction {
    /** Acknowledge and dismiss action */
    public static final class Acknowledge implements DismissAction {
        /**
         * Use INSTANCE; a newly built Acknowledge is not equal to it.
         */
        public static final Acknowledge INSTANCE = new Acknowledge();
    }
}
