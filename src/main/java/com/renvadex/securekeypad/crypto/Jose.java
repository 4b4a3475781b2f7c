/*
 * Produces compact-serialized JWE strings with jose4j, using RSA-OAEP to wrap the content key and
 * A128CBC-HS256 to encrypt the payload. One overload takes the RSA public key as X.509-encoded
 * bytes. The other takes a hexadecimal modulus with the exponent fixed at 65537. Checked key and
 * serialization exceptions are caught, and the method then returns null instead of throwing.
 */
package com.renvadex.securekeypad.crypto;

import org.jose4j.jwe.JsonWebEncryption;
import org.jose4j.lang.JoseException;

import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class Jose {

	public static String makeJweRsa(byte[] publicKeyByte, String clearData){

		// If decoding fails, the key stays null and is still handed to jwe.setKey.
		Key publicKey = null;
		try {
			publicKey = getPublicKey(publicKeyByte);
		} catch (GeneralSecurityException | IOException e) {
		}

		JsonWebEncryption jwe = new JsonWebEncryption();
		jwe.setPayload(clearData);
		jwe.setAlgorithmHeaderValue("RSA-OAEP");
		jwe.setEncryptionMethodHeaderParameter("A128CBC-HS256");
		jwe.setKey(publicKey);
		// Stays null when getCompactSerialization throws, so callers receive null rather than an
		// exception.
		String serializedJwe = null;
		try {
			serializedJwe = jwe.getCompactSerialization();
		} catch (JoseException e) {
		}
		return serializedJwe;
	}

	/**
	 * Expects DER bytes in SubjectPublicKeyInfo form; any other encoding makes generatePublic
	 * throw InvalidKeySpecException.
	 */
	public static Key getPublicKey(byte[] PublicKey) throws GeneralSecurityException, IOException {
		X509EncodedKeySpec spec = new X509EncodedKeySpec(PublicKey);
		KeyFactory kf = KeyFactory.getInstance("RSA");
		return kf.generatePublic(spec);
	}

	public static String makeJweRsa(String publicKeyHexa, String clearData){

		Key publicKey = getPublicKey(publicKeyHexa);

		JsonWebEncryption jwe = new JsonWebEncryption();
		jwe.setPayload(clearData);
		jwe.setAlgorithmHeaderValue("RSA-OAEP");
		jwe.setEncryptionMethodHeaderParameter("A128CBC-HS256");
		jwe.setKey(publicKey);
		String serializedJwe = null;
		try {
			serializedJwe = jwe.getCompactSerialization();
		} catch (JoseException e) {
		}
		return serializedJwe;
	}

	/**
	 * The string must be hexadecimal with no prefix. BigInteger throws NumberFormatException
	 * otherwise, and that exception is not among the caught types.
	 */
	public static Key getPublicKey(String publicKeyHexa) {
		Key publicKey = null;

		try {
			RSAPublicKeySpec rsaPublicKeySpec = new RSAPublicKeySpec(new BigInteger(publicKeyHexa, 16), new BigInteger("10001", 16));
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			publicKey = keyFactory.generatePublic(rsaPublicKeySpec);
		} catch (NoSuchAlgorithmException | InvalidKeySpecException nsaex) {
			return null;
		}

		return publicKey;
	}


}
