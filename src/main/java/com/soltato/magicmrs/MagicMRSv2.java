/*
 * Wraps a native certificate export and import library behind a Java object that holds one native
 * handle. init() must run first: the handle is zero until Jinit sets it, and every make and parse
 * call passes it to its native counterpart, as finish() does to Jfinish. Make methods return the
 * native output bytes as a String, and parse methods send a String in as bytes and get back a
 * status, an MRSDisplayInfo or an MRSCertificate. After each native call, setError copies four
 * result values from magicMRSErrorCode into the fields that the get methods read.
 */
package com.soltato.magicmrs;

public class MagicMRSv2 {
	static {
		System.loadLibrary("DSToolkitV30Jni");
		System.loadLibrary("MagicMRSv2");
	}

	/**
	 * setError reads this object after each native call, so the getters return the values copied
	 * at that point, not live values.
	 */
	public MagicMRSErrorCode magicMRSErrorCode = new MagicMRSErrorCode();

	private long handle = 0;
	private int rv = 0;
	private int dsRv = 0;
	private int serverRv = 0;
	private String serverErrorMsg = null;

	private native void Jfinish(long handle);

	private native long Jinit();

	private native byte[] JmakeFinishExportCert(long handle);
	
	private native byte[] JmakeFinishImportCert(long handle, int decorator, byte[] inData);

	private native byte[] JmakeInitExportCert(long handle, byte[] authData, byte[] checkBrowserInfo);

	private native byte[] JmakeInitImportCert(long handle, byte[] authData);

	private native int JparseFinishExportCert(long handle, byte[] dspSuccesData);

	private native MRSCertificate JparseFinishImportCert(long handle, byte[] decInData);
	
	private native MRSDisplayInfo JparseInitExportCert(long handle, byte[] dspOutData);

	private native MRSDisplayInfo JparseInitImportCert(long handle, byte[] outData);
	
	private native int JsetExportCert(long handle, MRSCertificate certInfo, byte[] key);


	public void finish() {
		this.Jfinish(this.handle);
	}

	public String getServerErrorMsg() {
		return this.serverErrorMsg;
	}
	
	public int getnDSRv() {
		return this.dsRv;
	}
	

	public int getnRv() {
		return this.rv;
	}

	public int getnServerRv() {
		return this.serverRv;
	}


	public void init() {
		this.handle = this.Jinit();
	}

	public String makeFinishExportCert() {
		
		byte[] outData = this.JmakeFinishExportCert(this.handle);
		
		setError();
		// The conversion from bytes to String here, and from String to bytes in the other methods,
		// both use the platform default charset.
		if (outData != null)
			return new String(outData);
		else
			return null;
	}

	public String makeFinishImportCert(boolean boolConf, String Data) {
		// Null or empty input returns null without calling native code or setError, so the error
		// getters still report the previous call.
		if (Data != null && !Data.equals("")) {
			// The boolean reaches the native side as 1 for true and 0 for false.
			byte[] outData = this.JmakeFinishImportCert(this.handle, boolConf ? 1 : 0, Data.getBytes());

			setError();
			if (outData != null)
				return new String(outData);
			else
				return null;
		} else {
			return null;
		}

	}

	public String makeInitExportCert(String authData, String checkBrowserInfo) {
		if (authData != null && !authData.equals("")) {
			
			byte[] outData = this.JmakeInitExportCert(this.handle, authData.getBytes(),
					checkBrowserInfo.getBytes());
			
			setError();	
			if (outData != null)
				return new String(outData);
			else
				return null;
			
		} else {
			return null;
		}
	}

	public String makeInitImportCert(String authData) {
		byte [] outData = this.JmakeInitImportCert(this.handle, authData.getBytes());
		
		setError();
		if (outData != null)
			return new String(outData);
		else
			return null;

	}

	public int parseFinishExportCert(String dspSuccesData) {
		int nStatus = -1;
		nStatus = this.JparseFinishExportCert(this.handle, dspSuccesData.getBytes());
		setError();
		return nStatus;
	}

	public MRSCertificate parseFinishImportCert(String decInData) {
		if (decInData != null && !decInData.equals("")) {
				MRSCertificate mrsCertInfo = null;
				mrsCertInfo = this.JparseFinishImportCert(this.handle, decInData.getBytes());
				
				setError();
				return mrsCertInfo;
		
		} else {
			return null;
		}
	}

	public MRSDisplayInfo parseInitExportCert(String dspOutData) {
		if (dspOutData != null && !dspOutData.equals("")) {
				MRSDisplayInfo mrsDisplayInfo = null;
				mrsDisplayInfo = this.JparseInitExportCert(this.handle, dspOutData.getBytes());
				
				setError();
		
				return mrsDisplayInfo;
		
		} else {
			return null;
		}
	}

	public MRSDisplayInfo parseInitImportCert(String decInData) {
		if (decInData != null && !decInData.equals("")) {
				String log = " parseInitImportCert inData : " + decInData;

				MRSDisplayInfo mrsDisplayInfo = null;
				mrsDisplayInfo = this.JparseInitImportCert(this.handle, decInData.getBytes());
				
				log = " parseInitImportCert outData : " + mrsDisplayInfo;

				setError();
				return mrsDisplayInfo;
		
		} else {
			return null;
		}
	}

	/**
	 * Public, so callers can refresh the fields themselves; each wrapper calls it right after its
	 * native call and before it returns.
	 */
	public void setError() {
		this.rv = magicMRSErrorCode.getnRv();
		this.dsRv = magicMRSErrorCode.getnDSRv();
		this.serverRv = magicMRSErrorCode.getnServerRv();
		this.serverErrorMsg = magicMRSErrorCode.getserverErrorMsg();
	}

	public int setExportCert(MRSCertificate certInfo, byte[] key) {
		int rv = this.JsetExportCert(this.handle, certInfo, key);
		
		// wipe the key material once it has been handed to the native layer
		for(int i = 0; i < key.length; i++) 
		    key[i] = 0;
		// The local rv returned here is the native return value; the field rv that getnRv reads
		// comes from setError.
		setError();
		return rv;
	}
}
