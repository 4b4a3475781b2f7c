package com.skplanet.fido.uaf.tidclient.combolib.authenticator.command.parser;

/** An authenticator command or response that is not well-formed UAF TLV. */
public class CommandParseException extends Exception {
	public CommandParseException(String message) {
		super(message);
	}
}
