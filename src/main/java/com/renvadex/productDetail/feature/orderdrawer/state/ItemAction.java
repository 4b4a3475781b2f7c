package com.renvadex.productDetail.feature.orderdrawer.state;

/**
 * Represents actions performed on individual order items.
 */
public sealed interface ItemAction extends OrderDrawerAction {
    /**
     * Action to remove an item
     * @property stockNo Stock number of the item to remove
     */
    public static record RemoveItem(long stockNo) implements ItemAction {

        /**
         * The hash is Long.hashCode(stockNo), consistent with record equality on stockNo alone.
         */
        @Override
        public int hashCode() {
            return Long.hashCode(stockNo);
        }

        @Override
        public String toString() {
            // This text is the same as RemoveItemQuantity's, so log output alone does not tell the
            // two apart.
            return "RemoveItem(stockNo=" + stockNo + ")";
        }
    }

    /**
     * Action to open the input option for an item
     * @property stockNo Stock number of the item
     */
    public static record OpenInputOption(long stockNo) implements ItemAction {

        @Override
        public int hashCode() {
            return Long.hashCode(stockNo);
        }

        @Override
        public String toString() {
            return "OpenInputOption(stockNo=" + stockNo + ")";
        }
    }

    /**
     * Actions to adjust the quantity of an order item.
     */
    public sealed interface ItemQuantityAction extends ItemAction {

        /**
         * Action to decrease the quantity of an order item
         * @property stockNo Stock number of the item
         * @property currentQuantity Current quantity
         */
        public static record DecreaseQuantity(
                long stockNo,
                int currentQuantity
        ) implements ItemQuantityAction {

            /**
             * Combines the fields as stockNo hash * 31 + quantity. For example, stockNo 5 and
             * currentQuantity 2 give 157. Two clicks on the same item at the same quantity produce
             * equal actions.
             */
            @Override
            public int hashCode() {
                return Long.hashCode(stockNo) * 31 + Integer.hashCode(currentQuantity);
            }

            @Override
            public String toString() {
                return "DecreaseItemQuantity(stockNo=" + stockNo + ", currentQuantity=" + currentQuantity + ")";
            }
        }

        /**
         * Action to increase the quantity of an order item
         * @property stockNo Stock number of the item
         * @property currentQuantity Current quantity
         */
        public static record IncreaseQuantity(
                long stockNo,
                int currentQuantity
        ) implements ItemQuantityAction {

            /**
             * Same hash scheme as DecreaseQuantity. Equal fields across the two types still differ
             * under equals because the record types differ.
             */
            @Override
            public int hashCode() {
                return Long.hashCode(stockNo) * 31 + Integer.hashCode(currentQuantity);
            }

            @Override
            public String toString() {
                return "IncreaseItemQuantity(stockNo=" + stockNo + ", currentQuantity=" + currentQuantity + ")";
            }
        }

        /**
         * Action to directly set the quantity of an order item
         * @property stockNo Stock number of the item
         * @property userInputQuantity New quantity value entered by user
         * @property currentQuantity Current quantity
         */
        public static record InputQuantity(
                long stockNo,
                int userInputQuantity,
                int currentQuantity
        ) implements ItemQuantityAction {

            /**
             * Folds the three fields left to right with 31. For example, (5, 3, 2) gives
             * (5*31+3)*31+2 = 4900.
             */
            @Override
            public int hashCode() {
                return (Long.hashCode(stockNo) * 31 + Integer.hashCode(userInputQuantity)) * 31 + Integer.hashCode(currentQuantity);
            }

            @Override
            public String toString() {
                return "InputItemQuantity(stockNo=" + stockNo + ", userInputQuantity=" + userInputQuantity + ", currentQuantity=" + currentQuantity + ")";
            }
        }

        /**
         * Action to remove an item
         * @property stockNo Stock number of the item
         */
        public static record RemoveItemQuantity(long stockNo) implements ItemQuantityAction {

            @Override
            public int hashCode() {
                return Long.hashCode(stockNo);
            }

            @Override
            public String toString() {
                // Prints the same text as RemoveItem, although it is a different type under equals
                // and instanceof.
                return "RemoveItem(stockNo=" + stockNo + ")";
            }
        }
    }

    /**
     * Actions to adjust the quantity of an order item by stock number only.
     */
    public sealed interface StockQuantityAction extends ItemAction {
        /**
         * Declared here so that every StockQuantityAction exposes its stock number. Each record's
         * component accessor satisfies it.
         */
        long stockNo();

        /**
         * Action to decrease the quantity of an order item
         * @property stockNo Stock number of the item
         */
        public static record DecreaseStock(long stockNo) implements StockQuantityAction {

            /**
             * Unlike DecreaseQuantity, this carries no current quantity, so two actions for the
             * same stock number are equal.
             */
            @Override
            public int hashCode() {
                return Long.hashCode(stockNo);
            }

            @Override
            public String toString() {
                return "DecreaseItemQuantity(stockNo=" + stockNo + ")";
            }
        }

        /**
         * Action to increase the quantity of an order item
         * @property stockNo Stock number of the item
         */
        public static record IncreaseStock(long stockNo) implements StockQuantityAction {

            @Override
            public int hashCode() {
                return Long.hashCode(stockNo);
            }

            @Override
            public String toString() {
                return "IncreaseItemQuantity(stockNo=" + stockNo + ")";
            }
        }

        /**
         * Action to directly set the quantity of an order item
         * @property stockNo Stock number of the item
         * @property quantity New quantity value
         */
        public static record InputStock(long stockNo, int quantity) implements StockQuantityAction {

            /**
             * Carries the value to set rather than a current quantity. For example, stockNo 5 and
             * quantity 2 hash to 157.
             */
            @Override
            public int hashCode() {
                return Long.hashCode(stockNo) * 31 + Integer.hashCode(quantity);
            }

            @Override
            public String toString() {
                return "InputItemQuantity(stockNo=" + stockNo + ", quantity=" + quantity + ")";
            }
        }
    }
}
