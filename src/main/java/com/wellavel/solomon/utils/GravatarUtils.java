/*
 * Fetches the avatar for an e-mail address. The address is normalized and MD5-hashed, then
 * appended to the configured base URL. The "?d=404" query lets a missing avatar show up as a
 * non-200 status, and the image is fetched over HttpURLConnection with connect and read timeouts.
 * Only a 200 answer returns the body. A non-200 status, an I/O error or a missing bundle key all
 * end in GravatarNotFoundException, and the finally block releases the stream and connection on
 * every path.
 */
package com.wellavel.solomon.utils;

import com.wellavel.solomon.model.exceptions.GravatarNotFoundException;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Fetches avatars from a Gravatar service. The base URL is the "gravatar.url" key of the
 * solomon-application bundle, e.g. "http://www.gravatar.com/avatar/".
 */
public class GravatarUtils {
	private static final Log log = LogFactory.getLog(GravatarUtils.class);

	/** Makes the service answer 404 instead of serving its own default image. */
	private static final String QUERY = "?d=404";
	private static final int CONNECT_TIMEOUT = 3000;
	private static final int READ_TIMEOUT = 5000;

	/**
	 * The image for the e-mail address, looked up by the MD5 hex of the trimmed, lower-cased
	 * address. Any answer but 200, or any failure to ask, throws GravatarNotFoundException.
	 */
	public static byte[] getGravatar(String email) throws GravatarNotFoundException {
		String address = email == null ? "" : email.trim().toLowerCase();
		HttpURLConnection connection = null;
		InputStream in = null;
		try {
			// A malformed base URL throws MalformedURLException, an IOException, so it is reported
			// through the IOException branch below.
			URL url = new URL(getBaseUrl() + md5Hex(address) + QUERY);
			connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(CONNECT_TIMEOUT);
			connection.setReadTimeout(READ_TIMEOUT);
			connection.setUseCaches(false);
			connection.setInstanceFollowRedirects(true);
			// This call sends the request; a timeout or refused connection surfaces here as an
			// IOException.
			int status = connection.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				log.debug("No gravatar for " + address + ": HTTP " + status);
				throw new GravatarNotFoundException();
			}
			in = connection.getInputStream();
			return IOUtils.toByteArray(in);
		} catch (IOException e) {
			log.debug("Gravatar lookup failed for " + address + ": " + e.getMessage());
			throw new GravatarNotFoundException();
		} catch (MissingResourceException e) {
			log.error("No gravatar.url in solomon-application: " + e.getMessage());
			throw new GravatarNotFoundException();
		} finally {
			IOUtils.closeQuietly(in);
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private static String getBaseUrl() {
		String base = ResourceBundle.getBundle("solomon-application").getString("gravatar.url").trim();
		return base.endsWith("/") ? base : base + "/";
	}

	private static String md5Hex(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				// Each byte becomes two lower-case hex digits, high nibble first; masking with 0xf
				// removes sign extension, so byte -1 gives "ff", and 16 digest bytes give 32
				// characters.
				hex.append(Character.forDigit((b >> 4) & 0xf, 16));
				hex.append(Character.forDigit(b & 0xf, 16));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5 and UTF-8, so these branches signal a broken
			// runtime rather than bad input.
			throw new IllegalStateException("MD5 is not available", e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException("UTF-8 is not available", e);
		}
	}
}
