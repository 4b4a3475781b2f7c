/*
 * Abstract class with no fields, declared constructors or methods, so it carries no state or
 * behavior of its own.
 */
package co.vellezo.offerwall.ui;

public abstract class ConstructorMarker {}
