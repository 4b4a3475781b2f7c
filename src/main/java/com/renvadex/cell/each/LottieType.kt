/*
 * Enumerates exactly two values, BIG and SMALL, which carry no fields or behavior.
 */
package com.renvadex.cell.each

enum class LottieType {
    BIG, SMALL
}
