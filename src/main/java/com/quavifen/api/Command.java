/*
 * Maps each queue server command to its numeric opcode, read through getValue.
 */
package com.quavifen.api;

/** 대기열 서버 명령(opcode) */
public enum Command {
	GET_TID_CHK_ENTER(5101), CHK_ENTER(5002), ALIVE_NOTICE(5003), SET_COMPLETE(5004);

	private final int value;

	Command(int value) { this.value = value; }

	public int getValue() { return value; }
}
