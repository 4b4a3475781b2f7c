/*
 * Empty interface with no methods; implementing it adds no behavior.
 */
package co.vellezo.offerwall;

public interface OfferwallMarker {
}
