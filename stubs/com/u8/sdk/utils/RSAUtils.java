package com.u8.sdk.utils;

import android.util.Base64;
import android.util.Log;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Stand-in for the U8SDK framework's RSA helper: signs with a Base64 PKCS#8 private key and gives
 * the signature in Base64, or null when the key or algorithm is unusable.
 */
public class RSAUtils {

	public static String sign(String content, String privateKey, String charset, String algorithm) {
		try {
			Signature signature = Signature.getInstance(algorithm);
			signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(
					new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT))));
			signature.update(content.getBytes(charset));
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			Log.e("U8SDK", "sign failed", e);
			return null;
		}
	}
}
