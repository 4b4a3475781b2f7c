/*
 * Gson-mapped payload built by DataCreator. layoutInfo and every entry of positions and emptyRects
 * hold JWE strings of the nested JSON, not the objects themselves. Position holds a touch point in
 * virtual-layout units. LayoutInfo holds the grid size, the virtual dimensions and the digit
 * order.
 */
package com.renvadex.securekeypad.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class KeyData {

	@SerializedName("id")
	public String id;

	@SerializedName("layoutInfo")
	public String layoutInfo;

	@SerializedName("positions")
	public ArrayList<String> positions;

	@SerializedName("emptyRects")
	public ArrayList<String> emptyRects;

	public KeyData(){
		positions = new ArrayList<String>();
		emptyRects = new ArrayList<String>();
	}

	public static class Position{

		@SerializedName("x")
		public float x;

		@SerializedName("y")
		public float y;

		public Position(float x, float y){
			this.x = x;
			this.y = y;
		}
	}

	public static class LayoutInfo {

		@SerializedName("row")
		public int row;

		@SerializedName("column")
		public int column;

		@SerializedName("width")
		public int width;

		@SerializedName("height")
		public int height;

		@SerializedName("numberOrder")
		public String numberOrder = "";

		public LayoutInfo(int row, int column, int width, int height, int[] numberOrder) {

			this.row = row;
			this.column = column;
			this.width = width;
			this.height = height;

			// Joins the digits with no separator: [3,0,7,...] becomes "307...". A ten-digit order
			// from makeNumberOrder gives a string of ten characters, one per button.
			StringBuffer stringBuffer = new StringBuffer();
			for(int n : numberOrder){
				stringBuffer.append(n);
			}
			this.numberOrder = stringBuffer.toString();
		}
	}
}
