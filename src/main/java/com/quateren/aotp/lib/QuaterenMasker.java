package com.quateren.aotp.lib;

import java.io.UnsupportedEncodingException;

import unnamed.Camouflage;
import com.quateren.base.crypto.android.Base64Util;

public class QuaterenMasker {
	
	/**
	 * Camouflage the info string according to Quateren scheme
	 * @param infoStr Info string, to be camouflaged
	 * @param pin PIN
	 * @return Camouflaged value as a string
	 * @throws OTPException thrown for any camouflage errors
	 */
	public static String camouflage(String infoStr, String pin) throws OTPException {
		// Camouflage and decamouflage call the same Camouflage.apply with the PIN bytes, so the
		// transform is used as its own inverse. The result is text-encoded through TextCodec.
		try {
			byte[] info = infoStr.getBytes("UTF-8");
			byte[] in = Camouflage.apply(info, pin.getBytes("UTF-8"));
			return new String(Base64Util.encode(in));
		} catch(UnsupportedEncodingException e) {
		  throw Err.create(45, e);
		}	
	}
	
	/**
	 * De-camouflage the camouflaged info string
	 * @param infoStr Camouflaged info string
	 * @param pin PIN
	 * @return De-camouflaged original string
	 * @throws OTPException thrown for any de-camouflaging error
	 */
	public static String decamouflage(String infoStr, String pin) throws OTPException {
		try {
			byte[] in = Base64Util.decode(infoStr);
			byte[] out = Camouflage.apply(in, pin.getBytes("UTF-8"));
			return new String(out);
		} catch(UnsupportedEncodingException e) {
			throw Err.create(45, e);
		}	
	}
	
}
