package message;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * UAF TLV: each item is a 2-byte tag and a 2-byte length (both little-endian), then the value.
 * Writes items and reads the items of a value.
 */
public final class Tlv {
	public static final int TAG_KEYID = 0x2E09;
	public static final int TAG_AAID = 0x2E0B;
	public static final int TAG_API_VERSION = 0x2806;
	public static final int TAG_STATUS_CODE = 0x2808;
	public static final int TAG_AUTHENTICATOR_INDEX = 0x280D;
	public static final int TAG_AUTHENTICATOR_ASSERTION = 0x280E;
	public static final int TAG_USERNAME_AND_KEYHANDLE = 0x3802;
	public static final int TAG_USERNAME = 0x3806;
	public static final int TAG_AUTHENTICATOR_INFO = 0x3811;

	public final int tag;
	public final byte[] value;

	private Tlv(int tag, byte[] value) {
		this.tag = tag;
		this.value = value;
	}

	public static byte[] item(int tag, byte[] value) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(tag & 0xFF);
		out.write((tag >> 8) & 0xFF);
		out.write(value.length & 0xFF);
		out.write((value.length >> 8) & 0xFF);
		out.write(value, 0, value.length);
		return out.toByteArray();
	}

	public static byte[] concat(byte[]... items) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (byte[] item : items) {
			out.write(item, 0, item.length);
		}
		return out.toByteArray();
	}

	/** The items one after another in data; null when data is cut short. */
	public static List<Tlv> parse(byte[] data) {
		List<Tlv> items = new ArrayList<Tlv>();
		int i = 0;
		while (i < data.length) {
			if (i + 4 > data.length) {
				return null;
			}
			int tag = (data[i] & 0xFF) | ((data[i + 1] & 0xFF) << 8);
			int length = (data[i + 2] & 0xFF) | ((data[i + 3] & 0xFF) << 8);
			if (i + 4 + length > data.length) {
				return null;
			}
			byte[] value = new byte[length];
			System.arraycopy(data, i + 4, value, 0, length);
			items.add(new Tlv(tag, value));
			i += 4 + length;
		}
		return items;
	}

	/** The first item of a tag, or null. */
	public static Tlv find(List<Tlv> items, int tag) {
		for (Tlv item : items) {
			if (item.tag == tag) {
				return item;
			}
		}
		return null;
	}

	/** A little-endian unsigned value of 1 or 2 bytes. */
	public int intValue() {
		return value.length == 1 ? value[0] & 0xFF : (value[0] & 0xFF) | ((value[1] & 0xFF) << 8);
	}
}
