/*
 * Wraps a native library behind one process-wide static context. loadAndVerify or
 * initWithNativeDir loads the shared library, creates the native context and caches the license
 * result, so later calls return the cached value until release resets it. The encrypt and decrypt
 * methods each create the context first when it is zero, then pass it to the matching native
 * method. setE2EPublicKey sets the static flags that isE2EEnabled and encryptE2E read. Because all
 * state is static, every instance shares the same context and flags.
 */
package com.soltato.magicvkeypad;

import android.content.Context;

import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;

/**
 * MagicVKeypad 네이티브 라이브러리를 포장하기 위한 클래스.
 * 암호화, 라이선스 등과 관련된 클래스
 */
public class DSVirtualKeyPad {

	/**
	 * -1 means not yet verified; any other value is returned as is, without loading or verifying
	 * again.
	 */
	private static int licenseResult = -1;
	private static boolean e2eEnabled = false;
	private static boolean encodeOutput = false;
	/**
	 * Native context handle, where 0 means none exists; the data methods create one on demand when
	 * they find 0.
	 */
	private static long mContext = 0;

	/**
	 * 네이티브 라이브러리를 로드하고 라이선스를 검증하는 메소드
	 */
	public final int loadAndVerify(Context context, String strLicense) throws Exception {
		// Only the first call loads and verifies, so strLicense is ignored on later calls until
		// release() sets licenseResult back to -1.
		if (licenseResult == -1) {
			if (context != null) {
				try {
					String soPath = context.getApplicationInfo().nativeLibraryDir + "/libDSVirtualKeyPad.so";
					System.load(soPath);
				} catch (UnsatisfiedLinkError e) {
					// If loading from the app's native library directory fails, the library is
					// searched for by name on the default library path.
					System.loadLibrary("DSVirtualKeyPad");
				}
				mContext = initialize();
				Logger.log("MagicVKeypad", "mContext : " + mContext);
				if (mContext == 0) {
					// licenseResult is still -1 when this is thrown, so a later call tries the
					// whole sequence again.
					throw new Exception("not enough memory");
				}
				// A nonzero result is only logged, not thrown, so callers must check the returned
				// code themselves.
				licenseResult = verifyLicense(mContext, context, strLicense);
				if (licenseResult != 0) {
					Logger.log("MagicVKeypad", " verityLicense : " + licenseResult);
				}
			} else {
				throw new Exception("context is null");
			}
		}
		return licenseResult;
	}
	
	/**
	 * E2E 방식으로 데이터를 암호화하는 메소드
	 */
	public final byte[] encryptE2E(byte[] originData) throws Exception {

		if (mContext == 0) {
			mContext = initialize();
		}
		byte[] bRet = getE2EEncryptData(mContext, originData, DSVirtualKeyPad.encodeOutput);
		//인코딩 설정 시 문자열로 인코딩한 바이트를 돌려준다.
		if(encodeOutput == true){
			// The encode flag is also passed to the native call; here the result is further
			// encoded through ByteStringUtil and turned into bytes with the platform default
			// charset.
			String encodedData  = ByteStringUtil.encode(bRet);
			bRet = encodedData.getBytes();
		}
		return bRet;
	}
	
	/**
	 * 데이터를 복호화하고 각 바이트에서 0x80을 빼는 메소드
	 */
	public final byte[] decryptData(byte[] encSymmetricKey) throws Exception {
		if (mContext == 0) {
			mContext = initialize();
		}
		byte[] bRet = getDecryptData(mContext, encSymmetricKey);
		// Reverses the +0x80 shift that encryptData applies before encrypting; byte arithmetic
		// wraps, e.g. 0x31 becomes 0xB1 and then 0x31 again.
		for (int i = 0; i < bRet.length; i++) {
			bRet[i] -= 0x80;
		}
		if (Logger.level == 3) {
			Logger.log("MagicVKeypad", "=====OriData length : " + bRet.length + " ======");
		}
		return bRet;
	}
	
	/**
	 * native Context를 release하는 메소드
	 */
	public final void release() {
		// Clears all static state so the next loadAndVerify call loads and verifies from the
		// start.
		licenseResult = -1;
		finalize(mContext);
		mContext = 0;
		e2eEnabled = false;
		encodeOutput = false;
		Logger.log("MagicVKeypad", "finalize()");
	}
	
	/**
	 * 지정한 경로의 네이티브 라이브러리를 로드하고 라이선스를 검증하는 메소드
	 */
	public final int initWithNativeDir(Context context, String strLicense, String strNativeDir) throws Exception {
		Logger.log("MagicVKeypad", "strNativeDir : " + strNativeDir);

		if (licenseResult == -1) {
			if (context != null) {
				try {
					String soPath = strNativeDir;
					// Unlike loadAndVerify, strNativeDir is passed to System.load as the full path
					// of the library file.
					System.load(soPath);
				} catch (UnsatisfiedLinkError e) {
					System.loadLibrary("DSVirtualKeyPad");
				}
				mContext = initialize();
				Logger.log("MagicVKeypad", "mContext : " + mContext);
				if (mContext == 0) {
					throw new Exception("not enough memory");
				}
				licenseResult = verifyLicense(mContext, context, strLicense);
				if (licenseResult != 0) {
					Logger.log("MagicVKeypad", " verityLicense : " + licenseResult);
				}
			} else {
				throw new Exception("context is null");
			}
		}
		return licenseResult;
	}

	/**
	 * E2E공개키를 설정한다.
	 */
	public final void setE2EPublicKey(byte[] publicKey, boolean encode) throws Exception {
		Logger.log("MagicVKeypad", "setPublicKeyForE2E() publicKey : " + publicKey.length);
		// A single argument both enables E2E and turns on string encoding of encryptE2E output, so
		// passing false switches E2E off.
		e2eEnabled = encode;
		encodeOutput = encode;

		X509EncodedKeySpec x509Spec = new X509EncodedKeySpec(publicKey);
		KeyFactory rsaKeyFactory = KeyFactory.getInstance("RSA");
		// 네이티브에 설정하기 전에 공개키 형식을 확인한다.
		rsaKeyFactory.generatePublic(x509Spec);
		// Reached only if generatePublic parsed the bytes as an X.509 RSA public key; otherwise
		// its exception propagates after the two flags above have already changed.
		setPublickeyForE2E(mContext, publicKey);
	}
	
	/**
	 * E2E 사용 여부를 돌려주는 함수.
	 */
	public static boolean isE2EEnabled() {
		return e2eEnabled;
	}
	
	private byte[] fetchEncSymmetricKey(String paramKey) throws Exception {
		if (mContext == 0) {
			mContext = initialize();
		}
		byte[] bRet = getEncSymmetricKey(mContext, paramKey);
		if (Logger.level == 3) {
			String str = new String(bRet);
			Logger.log("MagicVKeypad", "=====EncSymmetricKey : " + str + " ======");
		}
		return bRet;
	}
	
	/**
	 * 각 바이트에 0x80을 더한 뒤 데이터를 암호화하는 메소드
	 */
	public final byte[] encryptData(byte[] originData) throws Exception {
		if (mContext == 0) {
			mContext = initialize();
		}
		for (int i = 0; i < originData.length; i++) {
			// Changes the caller's array in place, adding 0x80 to each byte with wraparound.
			originData[i] += 0x80;
		}
		byte[] bRet = getEncryptData(mContext, originData);
		if (Logger.level == 3) {
			String str = new String(bRet);
			Logger.log("MagicVKeypad", "=====EncData : " + str + " ======");
		}
		return bRet;
	}
	
	/**
	 * Logs bytes as two-digit lowercase hex, 16 per line; for example, 20 bytes give one full line
	 * and then a line of 4, because the leftover line is logged only when the count is not a
	 * multiple of 16.
	 */
	private static void logHexDump(String tag, byte[] paramBytes) {
		StringBuffer line = new StringBuffer();
		Logger.log("MagicVKeypad", "==================" + tag + "(" + paramBytes.length
				+ ") start==================");
		int i;
		for (i = 0; i < paramBytes.length; i++) {
			int nDec;
			String sHex;

			nDec = paramBytes[i] & 0xFF;
			sHex = Integer.toHexString(nDec);
			if (sHex.length() == 1) {
				line.append("0");
			}
			line.append(sHex + " ");
			if ((i + 1) % 16 == 0) {
				Logger.log("MagicVKeypad", line.toString());
				line.setLength(0);
			}
		}
		if ((i % 16) != 0) {
			Logger.log("MagicVKeypad", line.toString());
		}
		Logger.log("MagicVKeypad", "===================" + tag + "(" + paramBytes.length
				+ ") end===================");
	}
	
	/* A native method that is implemented by the 'DSVirtualKeyPad' native library,
	 * which is packaged with this application.
	 */
	native private long initialize();
	native private void finalize(long mContext);
	native private int verifyLicense(long mContext, Context context, String strLicense);
	native private byte[] getEncSymmetricKey(long mContext, String key);
	native private byte[] getEncryptData(long mContext, byte[] originData);
	native private byte[] getE2EEncryptData(long mContext, byte[] originData, boolean encode);
	native private void setPublickeyForE2E(long mContext, byte[] publicKey);
	native private byte[] getDecryptData(long mContext, byte[] encSymmetricKey);
}
