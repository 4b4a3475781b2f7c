package com.quateren.aotp.lib.network;

import java.util.Hashtable;

/** Receives the result of an OTP server request: the outcome text and the response fields. */
public interface IQuaterenAppCallback {
	void callback(String result, Hashtable data);
}
