/*
 * Pairs a horizontal and vertical alignment, defaulting to left, top.
 */
package skt.tmall.mobile.hybrid.components;

public class HBAlign {
	public HBHAlign hAlign = HBHAlign.left;
	public HBVAlign vAlign = HBVAlign.top;
	
	@Override
	public String toString() {
		return hAlign.toString() + " " +vAlign.toString();
	}	
}
