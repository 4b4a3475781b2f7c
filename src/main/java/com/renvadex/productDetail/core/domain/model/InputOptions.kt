/*
 * Holds an input's placeholder and a nullable list of option items; each entry may itself be null.
 */
package com.renvadex.productDetail.core.domain.model

data class InputOptions(
    val placeholder: String,
    val items: List<Item2?>?
) {
    data class Item2(
        val name: String,
        val placeholder: String,
        val optItemNo: Long,
        val optClfCd: String
    ) {
        /**
         * Prints as "Item", not "Item2".
         */
        override fun toString(): String {
            return "Item(name=$name, placeholder=$placeholder, optItemNo=$optItemNo, optClfCd=$optClfCd)"
        }
    }
}
