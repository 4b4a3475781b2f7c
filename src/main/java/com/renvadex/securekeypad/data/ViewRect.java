package com.renvadex.securekeypad.data;

/**
 * A rectangle given by its left, top, width and height.
 */
public class ViewRect {
	public int x;
	public int y;
	public int w;
	public int h;

	public ViewRect() {
	}

	public ViewRect(int x, int y, int w, int h) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
	}
}
