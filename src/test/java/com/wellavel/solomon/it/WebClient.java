/*
 * HTTP client for the integration tests built on HttpURLConnection. get, send and form all go
 * through request, which sends the held session cookie and stores status, Location, content type
 * and body bytes in fields. It returns the client itself, so a call chains into body(), json(),
 * list() or id(). The fields describe only the latest answer, and the cookie changes only when a
 * response sets a new JSESSIONID.
 */
package com.wellavel.solomon.it;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * A browser stand-in for the integration tests: one session cookie, no redirects followed, the
 * last answer kept in its fields.
 */
public class WebClient {

	/**
	 * The server address and home folder come from the it.url and solomon.home system properties,
	 * with local defaults.
	 */
	static final String URL = System.getProperty("it.url", "http://localhost:18080");
	static final File HOME = new File(System.getProperty("solomon.home", "target/solomon-home"));
	static final String JSON = "application/json";
	static final String FORM = "application/x-www-form-urlencoded";

	/**
	 * The name=value part of the last JSESSIONID cookie, sent back as the Cookie header; null
	 * until the server sets one.
	 */
	private String session;
	/**
	 * Package-visible so tests read the last answer directly.
	 */
	int status;
	String location;
	String contentType;
	byte[] bytes;

	/** A client logged in through the login form. */
	static WebClient login(String username, String password) throws IOException {
		WebClient client = new WebClient();
		// No check is made here: on success location points at the dashboard, on refusal at the
		// login page with error=true.
		client.form("POST", "/j_spring_security_check", "j_username", username, "j_password", password);
		return client;
	}

	WebClient request(String method, String path, String type, String content) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(URL + path).openConnection();
		// Redirects are not followed, so callers see the 302 and its Location.
		connection.setInstanceFollowRedirects(false);
		connection.setRequestMethod(method);
		// JSON is preferred, with anything else accepted at low weight.
		connection.setRequestProperty("Accept", JSON + ", */*;q=0.1");
		if (session != null) {
			connection.setRequestProperty("Cookie", session);
		}
		// A body is written only when content is given; get passes null.
		if (content != null) {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", type);
			OutputStream out = connection.getOutputStream();
			out.write(content.getBytes("UTF-8"));
			out.close();
		}
		status = connection.getResponseCode();
		location = connection.getHeaderField("Location");
		contentType = connection.getContentType();
		String cookie = connection.getHeaderField("Set-Cookie");
		// Only a JSESSIONID cookie is kept, cut at the first ';' to drop attributes:
		// "JSESSIONID=AB; Path=/" becomes "JSESSIONID=AB".
		if (cookie != null && cookie.startsWith("JSESSIONID=")) {
			session = cookie.substring(0, cookie.indexOf(';'));
		}
		// getInputStream throws for statuses of 400 and up, so those read the error stream, which
		// may be null when there is no body.
		InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		if (in != null) {
			byte[] chunk = new byte[8192];
			// Reads in 8 KB chunks until read stops returning data.
			for (int n; (n = in.read(chunk)) > 0;) {
				buffer.write(chunk, 0, n);
			}
			in.close();
		}
		// With no body this is an empty array, so body() gives "".
		bytes = buffer.toByteArray();
		return this;
	}

	WebClient get(String path) throws IOException {
		return request("GET", path, null, null);
	}

	WebClient send(String method, String path, String json) throws IOException {
		return request(method, path, JSON, json);
	}

	/** Sends name, value pairs as a form. */
	WebClient form(String method, String path, String... pairs) throws IOException {
		StringBuilder content = new StringBuilder();
		// Only values are URL-encoded, names go as given: ("a", "x y", "b", "1") gives a=x+y&b=1.
		for (int i = 0; i < pairs.length; i += 2) {
			content.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
		}
		return request(method, path, FORM, content.toString());
	}

	String body() throws IOException {
		// Decoded as UTF-8 whatever contentType says.
		return new String(bytes, "UTF-8");
	}

	JSONObject json() throws IOException, JSONException {
		return new JSONObject(body());
	}

	/** The items of a list answer, such as {"contact":[...]}; an empty list answers {}. */
	JSONArray list(String name) throws IOException, JSONException {
		JSONObject answer = json();
		// A list answer without the key gives an empty array rather than an exception.
		return answer.has(name) ? answer.getJSONArray(name) : new JSONArray();
	}

	/** The id of the object just created or read. */
	String id() throws IOException, JSONException {
		return json().getString("id");
	}
}
