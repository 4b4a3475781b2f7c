// Stand-in for the OTP vendor library's missing key-bound byte transform: XOR with the key repeated, so it is its own inverse.
package unnamed;

public final class Camouflage {
	private Camouflage() {
	}

	public static byte[] apply(byte[] data, byte[] key) {
		byte[] out = new byte[data.length];
		for (int i = 0; i < data.length; i++) {
			out[i] = key.length == 0 ? data[i] : (byte) (data[i] ^ key[i % key.length]);
		}
		return out;
	}
}
