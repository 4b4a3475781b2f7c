package com.skplanet.lib.session;

/**
 * Marker type used for constructor access between nested classes.
 */
public abstract class AccessMarker {
}
