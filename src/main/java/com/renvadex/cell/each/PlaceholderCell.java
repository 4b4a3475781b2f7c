/*
 * Declares an empty abstract cell type with no views or behavior.
 */
package com.renvadex.cell.each;

public abstract class PlaceholderCell {

}
