package com.renvadex.productDetail.feature.orderdrawer.state;

/**
 * Actions that trigger item selection changes
 */
public sealed interface SelectionAction extends OrderDrawerAction {
    /**
     * Toggle selection state
     * @param selected Selection state
     */
    public static record ToggleSelect(boolean selected) implements SelectionAction {

        /**
         * The hash follows the single flag: 1231 for true, 1237 for false.
         */
        @Override
        public int hashCode() {
            return Boolean.hashCode(selected);
        }

        @Override
        public String toString() {
            return "ToggleSelect(selected=" + selected + ")";
        }
    }

    /**
     * Clear all selections
     */
    public static final class ClearAll implements SelectionAction {
        /**
         * Compare against INSTANCE, because ClearAll defines no equals.
         */
        public static final ClearAll INSTANCE = new ClearAll();
    }
}
