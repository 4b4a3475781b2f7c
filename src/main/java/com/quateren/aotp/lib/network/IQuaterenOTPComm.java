package com.quateren.aotp.lib.network;

import java.util.Hashtable;

/**
 * "IQuaterenOTPComm" provides communication with the provisioning server to
 * provision Accounts.
 */
public interface IQuaterenOTPComm {
	
	/** The failure status. */
	public static final String STATUS_FAILURE = "fail";
	
	/** The success status. */
	public static final String STATUS_SUCCESS = "success";
	
	/** The warning status. */
	public static final String STATUS_WARN = "warn";
	
	/** The xml. */
	public static final String XML = "XML";
	
	/** The url. */
	public static final String URL = "URL";
	
	/** The platform msg. */
	public static final String PLATFORM_MSG = "INTERNAL_ERROR";
	
	/** The err code. */
	public static final String ERR_CODE = "ERR_CODE";
	
	/** The err msg. */
	public static final String ERR_MSG = "ERR_MSG";
	
	/** The minpinlength. */
	public static final String MINPINLENGTH = "MINPINLENGTH";
	
	/** The reqtype provision. */
	public static final String REQTYPE_PROVISION = "provisioning";
	
	/** The reqtype reset. */
	public static final String REQTYPE_RESET = "softsync";
	
	/** The reqtype uploadkeys. */
	public static final String REQTYPE_UPLOADKEYS = "uploadkeys";
	
	/** The dlta. */
	public static final String DLTA = "DLTA";
	
	/** The request type. */
	public static final String REQUESTTYPE = "REQUESTTYPE";

	/** The Constant CONNOBJ. */
	public static final String CONNOBJ = "CONN_OBJEC";

	/** The Constant ACCOUNT. */
	public static final String ACCOUNT = "ACCOUNT_OBJ";

	/** The Constant ACTCODE. */
	public static final String ACTCODE = "ACTIVATION_CODE";

	/** The Constant ACCOUNTID. */
	public static final String ACCOUNTID = "USER_ID";

	/** The Constant ACCOUNTKEY. */
	public static final String ACCOUNTKEY = "ACCOUNT_KEY";

	/** The Constant PINTYPE. */
	// pin related keys
	public static final String PINTYPE = "PIN_TYPE";

	/** The Constant PINVALUE. */
	public static final String PINVALUE = "PIN_VALUE";

	/** The Constant PINREQUIRED. */
	public static final String PINREQUIRED = "CB_STATE_PINREQUIRED";

	/** The Constant DONE. */
	public static final String DONE = "CB_STATE_DONE";

	/** The Constant STATE. */
	// State constant for internal use
	public static final String STATE = "CALLBACK_STATE";

	/***
	 * Sets the callback to communicate to application
	 * 
	 * @param appCallback
	 *            the new callback
	 */
	public void setCallback(IQuaterenAppCallback appCallback);

	/**
	 * Initiate provisioning sequence.
	 * 
	 * @param reqParams
	 *            the req params
	 * @throws QuaterenOTPCommException
	 *             the communication error
	 */
	public void provisionRequest(Hashtable reqParams)
			throws QuaterenOTPCommException;

	/**
	 * Sync with server.
	 * 
	 * @param reqParams
	 *            the req params
	 * @throws QuaterenOTPCommException
	 *             the communication error
	 */
	public void syncRequest(Hashtable reqParams) throws QuaterenOTPCommException;

}
