/*
 * Holds the app's custom C2D_MESSAGE permission name as a string constant that code can reference.
 */
package com.renvadex;

public final class Manifest {

	public static final class permission {
		  public static final String C2D_MESSAGE = "com.renvadex.permission.C2D_MESSAGE";
	}
}
