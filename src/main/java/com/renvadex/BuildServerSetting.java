/*
 * Fixed build constants: a patch stamp, an update date label and a store flag.
 */
package com.renvadex;

public class BuildServerSetting {
	public static final String PATCH = "201506182330";
	public static final String UPDATE_DATE = "2015.06.18";
	public static final boolean IS_TSTORE = false;	
}
