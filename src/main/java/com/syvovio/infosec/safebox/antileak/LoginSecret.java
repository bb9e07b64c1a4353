package com.syvovio.infosec.safebox.antileak;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/** Stores a login password or pattern as a salted PBKDF2 hash ("salt:digest" in hex) and checks entries against it. */
class LoginSecret {
	private static final int ITERATIONS = 10000;

	static String hash(String secret) {
		byte[] salt = new byte[16];
		new SecureRandom().nextBytes(salt);
		return hex(salt) + ":" + hex(derive(secret, salt));
	}

	/** Values saved before hashing, and the built-in default, are not in salt:digest form and compare plainly. */
	static boolean matches(String input, String stored) {
		if (!stored.matches("[0-9a-f]{32}:[0-9a-f]{40}")) {
			return input.equals(stored);
		}
		byte[] digest = derive(input, unhex(stored.substring(0, 32)));
		return MessageDigest.isEqual(digest, unhex(stored.substring(33)));
	}

	private static byte[] derive(String secret, byte[] salt) {
		try {
			PBEKeySpec spec = new PBEKeySpec(secret.toCharArray(), salt, ITERATIONS, 160);
			return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String hex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}

	private static byte[] unhex(String hex) {
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}
}
