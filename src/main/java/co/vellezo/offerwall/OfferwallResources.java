/*
 * An empty abstract class: it holds no fields and cannot be instantiated.
 */
package co.vellezo.offerwall;

public abstract class OfferwallResources {}
