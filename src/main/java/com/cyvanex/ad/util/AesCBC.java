/*
 * Decrypts the ad server's answer before a parser reads it; stubs/AdServer encrypts with the same
 * key and IV, so the two must change together.
 */
package com.cyvanex.ad.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** The ad server's answer is Base64 of AES/CBC/PKCS5Padding ciphertext, with this key and IV. */
public class AesCBC {

	private static final String KEY = "cyvanexcootangad";
	private static final String IV = "cootangad1234567";

	public static String decrypt(String content) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"), new IvParameterSpec(IV.getBytes("UTF-8")));
		// Bad Base64, a wrong key or broken padding throws rather than returning text.
		return new String(cipher.doFinal(Base64.decode(content, Base64.DEFAULT)), "UTF-8");
	}
}
