/*
 * Defines the actions the order bar emits, as a sub-type of OptionSelectionListener. Four actions
 * carry no data and have a shared instance each: purchase, immediate purchase, cart and gift
 * clicks. ChangeSmartOptionMode carries one boolean. Every action defines value equality, so
 * handlers can compare actions by type and content instead of by identity.
 */
package com.renvadex.productDetail.feature.orderbar;

import com.renvadex.productDetail.core.ui.contract.OptionSelectionListener;

public interface OrderBarAction2 extends OptionSelectionListener {

    public static final class PurchaseClicked implements OrderBarAction2 {

        /**
         * Any two PurchaseClicked objects compare equal, so a freshly built one still matches this
         * shared instance.
         */
        public static final PurchaseClicked instance = new PurchaseClicked();

        @Override
        public boolean equals(Object other) {
            if(this == other)
                return true;
            if(!(other instanceof PurchaseClicked))
                return false;
            return true;
        }

        @Override
        public int hashCode() {
            // A fixed hash is required because all instances are equal.
            return -548694369;
        }

        @Override
        public String toString() {
            return "PurchaseClicked";
        }
    }
    public static final class ImmediatePurchaseClicked implements OrderBarAction2 {

        /**
         * The shared instance; as with the other data-less actions, equality depends only on the
         * type.
         */
        public static final ImmediatePurchaseClicked instance = new ImmediatePurchaseClicked();

        @Override
        public boolean equals(Object other) {
            if(this == other)
                return true;
            if(!(other instanceof ImmediatePurchaseClicked))
                return false;
            return true;
        }

        @Override
        public int hashCode() {
            // Constant, which keeps it consistent with type-only equality.
            return 1665454428;
        }

        @Override
        public String toString() {
            return "ImmediatePurchaseClicked";
        }
    }

    public static final class CartClicked implements OrderBarAction2 {

        /**
         * Shared instance; any CartClicked equals it.
         */
        public static final CartClicked instance = new CartClicked();

        @Override
        public boolean equals(Object other) {
            if(this == other)
                return true;
            if(!(other instanceof CartClicked))
                return false;
            return true;
        }

        @Override
        public int hashCode() {
            // Constant, for the same reason as the other data-less actions.
            return 1782846496;
        }

        @Override
        public String toString() {
            return "CartClicked";
        }
    }

    public static final class GiftClicked implements OrderBarAction2 {

        /**
         * Shared instance; any GiftClicked equals it.
         */
        public static final GiftClicked instance = new GiftClicked();

        @Override
        public boolean equals(Object other) {
            if(this == other)
                return true;
            if(!(other instanceof GiftClicked))
                return false;
            return true;
        }

        @Override
        public int hashCode() {
            // Constant, matching type-only equality.
            return 1827484688;
        }

        @Override
        public String toString() {
            return "GiftClicked";
        }
    }


    public static final class ChangeSmartOptionMode implements OrderBarAction2 {
        /**
         * The smart option mode the order bar should switch to.
         */
        public final boolean smartOptionMode;

        public ChangeSmartOptionMode(boolean smartOptionMode) {
            this.smartOptionMode = smartOptionMode;
        }

        public final boolean getSmartOptionMode() {
            return smartOptionMode;
        }

        @Override
        public String toString() {
            return "ChangeSmartOptionMode(isSmartOptionMode=" + this.smartOptionMode + ")";
        }

        @Override
        public int hashCode() {
            // Derived from the flag alone, matching equals.
            return Boolean.hashCode(this.smartOptionMode);
        }

        @Override
        public boolean equals(Object other) {
            if(this == other)
                return true;
            if(!(other instanceof ChangeSmartOptionMode))
                return false;
            ChangeSmartOptionMode hDefault = (ChangeSmartOptionMode) other;
            // Two actions are equal exactly when their flags match, so true and false actions
            // differ.
            return this.smartOptionMode == hDefault.smartOptionMode;
        }
    }
}
