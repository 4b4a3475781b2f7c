/*
 * Declares an abstract class with no fields, constructors or methods of its own.
 */
package com.renvadex.view;

public abstract class AbstractViewBase {
}
