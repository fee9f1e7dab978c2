/*
 * Symmetric string encryption with one built-in key. encrypt turns UTF-8 text into unwrapped
 * standard Base64 of the ciphertext, and decrypt reverses it. Any failure, such as bad Base64 or
 * bad padding, surfaces as an unchecked IllegalStateException.
 */
package com.valvalio.tools.security;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES/ECB/PKCS5Padding，固定密钥，UTF-8 明文，Base64 密文；相同明文得到相同密文
 */
public class DESUtils {
	private static final String KEY = "valvalio";

	public static String encrypt(String text) {
		try {
			byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes("UTF-8"));
			return android.util.Base64.encodeToString(out, android.util.Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static String decrypt(String text) {
		try {
			byte[] in = android.util.Base64.decode(text, android.util.Base64.NO_WRAP);
			return new String(cipher(Cipher.DECRYPT_MODE).doFinal(in), "UTF-8");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Builds a new Cipher on every call, so encrypt and decrypt share no cipher state between
	 * callers.
	 */
	private static Cipher cipher(int mode) throws Exception {
		Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
		c.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(
				new DESKeySpec(KEY.getBytes("UTF-8"))));
		return c;
	}
}
