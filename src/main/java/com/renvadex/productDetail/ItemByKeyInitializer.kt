package com.renvadex.productDetail

// Builds the lookup table of items keyed by their ordinal.
private object ItemByKeyInitializer : () -> Map<Int, Item> {
    /**
     * Keys follow declaration order, so reordering Item constants changes every key.
     */
    override fun invoke(): Map<Int, Item> {
        val arr = Item.values()
        val table = mutableMapOf<Int,Item>()
        arr.forEach {
            table[it.ordinal] = it
        }
        return table
    }

}
