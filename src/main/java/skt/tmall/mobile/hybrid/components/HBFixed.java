package skt.tmall.mobile.hybrid.components;

/**
 * Value of a component's "fixed" key, read by name (HBJSONUtil.getFixed).
 */
public enum HBFixed {
	none
}
