package skt.tmall.mobile.hybrid.components;

/**
 * Horizontal part of an HBAlign, read by name from the layout JSON (HBJSONUtil.getAlign).
 */
public enum HBHAlign {
	left, center, right
}
