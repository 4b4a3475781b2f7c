/*
 * Declares an empty abstract base class with no fields or methods.
 */
package com.renvadex.subfragment.product.tour;

public abstract class ProductTourBase {
}
