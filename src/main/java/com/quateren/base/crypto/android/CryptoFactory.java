/*
 * Implements CryptoProvider by constructing a new Digest, ByteBuffer, Mac or SecureRandom on every
 * call, so callers never share an instance; createBuffer passes the requested size straight to the
 * ByteBuffer constructor.
 */
package com.quateren.base.crypto.android;

import unnamed.ByteBuffer;
import unnamed.CryptoProvider;
import unnamed.Digest;
import unnamed.Mac;
import unnamed.SecureRandom;

public final class CryptoFactory implements CryptoProvider {
    @Override
    public final Digest createDigest() {
        return new Digest();
    }

    @Override
    public final ByteBuffer createBuffer(int size) {
        return new ByteBuffer(size);
    }

    @Override
    public final Mac createMac() {
        return new Mac();
    }

    @Override
    public final SecureRandom createRandom() {
        return new SecureRandom();
    }

}
