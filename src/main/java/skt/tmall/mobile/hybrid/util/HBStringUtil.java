package skt.tmall.mobile.hybrid.util;

/**
 * String checks of the hybrid components.
 */
public class HBStringUtil {
	public static boolean isNotEmpty(String str) {
		return str != null && str.length() > 0;
	}
}
