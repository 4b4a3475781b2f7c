package skt.tmall.mobile.hybrid.components;

/**
 * Value of a component's "sort" key, read by name (HBJSONUtil.getSort); grid lays the children out in a grid.
 */
public enum HBSort {
	none, grid
}
