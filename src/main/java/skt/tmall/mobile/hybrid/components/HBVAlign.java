package skt.tmall.mobile.hybrid.components;

/**
 * Vertical part of an HBAlign, read by name from the layout JSON (HBJSONUtil.getAlign).
 */
public enum HBVAlign {
	top, middle, bottom
}
