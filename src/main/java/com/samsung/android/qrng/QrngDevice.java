/*
 * Fills a caller's byte array from the /dev/qrandom device node. Only a found node is cached in
 * the static flag; a missing node is checked again on each call. fillRandomBytes throws
 * IOException when the node is absent or the stream ends early.
 */
package com.samsung.android.qrng;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public abstract class QrngDevice {
	public static File qrandomNode;
	public static boolean nodeAvailable = false;

	public static boolean isDeviceAvailable() {

		if (!nodeAvailable) {

			qrandomNode = new File("/dev/qrandom");

			if (qrandomNode.exists()) {
				// Target device have a QRNG device node
				Log.d("QRNG-LIB", "Successfully find the relevant node : /dev/qrandom");
				nodeAvailable = true;
			} else {
				// In case of having no QRNG device node
				Log.e("QRNG-LIB", "Can't find the relevant node : /dev/qrandom");
				nodeAvailable = false;
			}
		}

		return nodeAvailable;
	}

	public static void fillRandomBytes(byte[] bytesArray) throws IOException
	{
		if (isDeviceAvailable()) {
			// A null or empty array reads nothing and returns without error.
			int byteLength = (bytesArray != null)? bytesArray.length : 0;

			if (byteLength > 0) {

				// The buffer is capped at 64 bytes. A 10-byte array gets a 10-byte buffer, and a
				// 200-byte array gets 64.
				final int BUFFER_SIZE = (byteLength > 64)? 64 : byteLength;
				FileInputStream qrngInputStream = new FileInputStream("/dev/qrandom");
				BufferedInputStream qrngBufferedInputStream = new BufferedInputStream(qrngInputStream, BUFFER_SIZE);

				int offset = 0;
				// read may return fewer bytes than asked, so the loop advances offset until the
				// whole array is filled.
				while (offset < byteLength) {
					int count = qrngBufferedInputStream.read(bytesArray, offset, byteLength - offset);
					if (count < 0) {
						qrngBufferedInputStream.close();
						throw new IOException("Unexpected end of stream from /dev/qrandom");
					}
					offset += count;
				}

				qrngBufferedInputStream.close();
				qrngInputStream.close();
			}
		} else {
			throw new IOException("QRNG device node is not enabled.");
		}
	}
}
