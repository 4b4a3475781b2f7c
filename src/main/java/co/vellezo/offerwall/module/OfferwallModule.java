/*
 * Declares an empty abstract base class with no fields or methods.
 */
package co.vellezo.offerwall.module;

public abstract class OfferwallModule {
}
