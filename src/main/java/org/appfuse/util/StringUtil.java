package org.appfuse.util;

import java.security.MessageDigest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * String helpers.
 */
public final class StringUtil {

	private static final Log log = LogFactory.getLog(StringUtil.class);

	private StringUtil() {
	}

	/**
	 * Encodes a password as the lower-case hex of its digest, the form Spring Security's
	 * ShaPasswordEncoder compares with.
	 *
	 * @param password the password to encode
	 * @param algorithm a MessageDigest algorithm, such as "SHA" or "SHA-1"
	 * @return the hex digest, or the password unchanged when the algorithm is unknown
	 */
	public static String encodePassword(String password, String algorithm) {
		byte[] digest;
		try {
			MessageDigest md = MessageDigest.getInstance(algorithm);
			digest = md.digest(password.getBytes("UTF-8"));
		} catch (Exception e) {
			log.error("Exception: " + e);
			return password;
		}
		StringBuilder buf = new StringBuilder(digest.length * 2);
		for (byte b : digest) {
			buf.append(Character.forDigit((b >> 4) & 0xf, 16));
			buf.append(Character.forDigit(b & 0xf, 16));
		}
		return buf.toString();
	}
}
