package com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.operation;

import com.google.gson.JsonObject;

/** An ASM request as the FIDO client sends it (JSON): its type, ASM version, authenticator and arguments. */
public class ASMRequest {
	public enum RequestType {
		GetInfo, Register, Authenticate, Deregister, GetRegistrations, OpenSettings
	}

	public static class Version {
		private int major;
		private int minor;
	}

	private RequestType requestType;
	private Version asmVersion;
	private Integer authenticatorIndex;
	private JsonObject args;
	private Object exts;

	public RequestType getRequestType() {
		return requestType;
	}

	public Integer getAuthenticatorIndex() {
		return authenticatorIndex;
	}

	public JsonObject getArgs() {
		return args;
	}

	/** A known type, and an authenticator for every type but GetInfo; a version, when given, is 1.x. */
	public boolean isValid() {
		if (requestType == null) {
			return false;
		}
		if (asmVersion != null && asmVersion.major != 1) {
			return false;
		}
		return requestType == RequestType.GetInfo || authenticatorIndex != null;
	}

	@Override
	public String toString() {
		return "ASMRequest{requestType=" + requestType + ", authenticatorIndex=" + authenticatorIndex + "}";
	}
}
