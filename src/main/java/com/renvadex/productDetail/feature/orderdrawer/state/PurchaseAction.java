package com.renvadex.productDetail.feature.orderdrawer.state;

/**
 * Actions that trigger purchase flow
 */
public sealed interface PurchaseAction extends OrderDrawerAction {
    /** Confirm action */
    public static final class Confirm implements PurchaseAction {
        /**
         * One shared instance per parameterless action. There is no equals override, so only
         * INSTANCE compares equal; never construct a new one.
         */
        public static final Confirm INSTANCE = new Confirm();
    }

    /** Cancel action */
    public static final class Cancel implements PurchaseAction {
        public static final Cancel INSTANCE = new Cancel();
    }

    /**
     * Start purchase flow
     * @param isGiftMode If true, this is a gift purchase
     */
    public static record Purchase(boolean isGiftMode) implements PurchaseAction {

        /**
         * The hash follows the single flag: 1231 for true, 1237 for false.
         */
        @Override
        public int hashCode() {
            return Boolean.hashCode(isGiftMode);
        }

        @Override
        public String toString() {
            return "Purchase(isGiftMode=" + isGiftMode + ")";
        }
    }

    /** Dismiss action */
    public static final class Dismiss implements PurchaseAction {
        public static final Dismiss INSTANCE = new Dismiss();
    }
}
