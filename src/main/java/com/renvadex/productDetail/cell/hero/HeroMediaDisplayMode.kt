/*
 * Lists the two ways hero media can be displayed.
 */
package com.renvadex.productDetail.cell.hero

enum class HeroMediaDisplayMode {
    Card,
    FullBleed,
}
