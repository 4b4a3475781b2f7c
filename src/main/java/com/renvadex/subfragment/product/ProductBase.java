/*
 * Declares an empty abstract base class with no members.
 */
package com.renvadex.subfragment.product;

public abstract class ProductBase {
}
