// Stand-in for the MagicMRS certificate-relay SDK (no registry serves it): a class its native toolkit fills.
package com.soltato.magicmrs;

/**
 * The codes of the last native call: the result, the toolkit's code, the relay server's code and
 * its message. The native layer fills the fields; MagicMRSv2.setError() reads them.
 */
public class MagicMRSErrorCode {
	private int nRv;
	private int nDSRv;
	private int nServerRv;
	private String serverErrorMsg;

	public int getnRv() {
		return nRv;
	}

	public int getnDSRv() {
		return nDSRv;
	}

	public int getnServerRv() {
		return nServerRv;
	}

	public String getserverErrorMsg() {
		return serverErrorMsg;
	}
}
