/*
 * Lets a type report, through one boolean check, whether it is valid.
 */
package com.renvadex.productDetail.core.domain.model;

public interface Validatable {
    boolean isValid();
}
