/*
 * Two-value enum naming the Measure and Content row slots.
 */
package com.renvadex.productDetail.cell.option

enum class OptionRowSlot { Measure, Content }
