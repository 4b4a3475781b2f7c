/*
 * Parses a queue server reply into a ticket and exposes its fields through getters; clear resets
 * the fields to zero and empty, and clone copies them.
 */
package com.quavifen.api;

/** 대기열 서버가 발급한 티켓: 응답 "code:key=value&..." 의 값 */
public class Ticket implements Cloneable {
	/** 입장 가능 */
	public static final int PASS = 200;
	/** 대기 */
	public static final int WAIT = 201;

	private int code = 0;
	private String key = "";
	private String host = "";
	private int port = 0;
	private int rank = 0;
	private int count = 0;
	private float rate = 0;

	/** 응답 문자열을 티켓으로 바꾼다. 형식이 맞지 않으면 null */
	public static Ticket parse(String data) {
		if (data == null) return null;
		int sep = data.indexOf(':');
		// A colon at index 0, or no colon at all, leaves no code, so the reply is rejected.
		if (sep <= 0) return null;
		Ticket t = new Ticket();
		try {
			t.code = Integer.parseInt(data.substring(0, sep).trim());
			// For example, "201:key=ab&nwait=15&tps=2.5" gives code 201, key ab, rank 15 and rate
			// 2.5; unknown names are ignored.
			for (String pair : data.substring(sep + 1).trim().split("&")) {
				int eq = pair.indexOf('=');
				// Pairs with no name or no '=' are skipped, and the rest of the parse goes on.
				if (eq <= 0) continue;
				String name = pair.substring(0, eq), value = pair.substring(eq + 1);
				if (name.equals("key")) t.key = value;
				else if (name.equals("ip")) t.host = value;
				else if (name.equals("port")) t.port = Integer.parseInt(value);
				else if (name.equals("nwait")) t.rank = Integer.parseInt(value);
				else if (name.equals("nnext")) t.count = Integer.parseInt(value);
				else if (name.equals("tps")) t.rate = Float.parseFloat(value);
			}
		} catch (NumberFormatException e) {
			// A non-numeric code, port, nwait, nnext or tps value makes the whole reply invalid.
			return null;
		}
		return t;
	}

	public void clear() {
		code = port = rank = count = 0;
		key = host = "";
		rate = 0;
	}

	@Override
	public Ticket clone() {
		try {
			// A shallow copy suffices because every field is a primitive or an immutable String.
			return (Ticket) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	public int getCode() { return code; }
	public String getKey() { return key; }
	public String getHost() { return host; }
	public int getPort() { return port; }
	public int getRank() { return rank; }
	public int getCount() { return count; }
	public float getRate() { return rate; }
}
