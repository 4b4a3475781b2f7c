package com.renvadex.productDetail.feature.orderdrawer.state;

/**
 * Actions that trigger navigation events
 */
public sealed interface NavigationAction extends OrderDrawerAction {
    /** Navigate to home action */
    public static final class Home implements NavigationAction {
        /**
         * Singleton. Without an equals override only INSTANCE compares equal, so pass INSTANCE and
         * never a new object.
         */
        public static final Home INSTANCE = new Home();
    }

    /** Close action */
    public static final class Close implements NavigationAction {
        public static final Close INSTANCE = new Close();
    }

    /** Back navigation action */
    public static final class Back implements NavigationAction {
        public static final Back INSTANCE = new Back();
    }
}
