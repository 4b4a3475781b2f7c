/*
 * Declares an abstract class with no members, code or state.
 */
package com.renvadex.cell.each;

public abstract class PlaceholderCell2
{
}
