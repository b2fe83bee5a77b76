package org.appfuse.webapp.util;

import javax.servlet.http.HttpServletRequest;

/**
 * Request helpers.
 */
public final class RequestUtil {

	private RequestUtil() {
	}

	/**
	 * The application's URL as the request reached it, e.g. http://crm.example:8080/solomon; the
	 * port is left out when it is the scheme's default.
	 *
	 * @param request the current request
	 * @return scheme, host, port and context path
	 */
	public static String getAppURL(HttpServletRequest request) {
		StringBuffer url = new StringBuffer();
		int port = request.getServerPort();
		String scheme = request.getScheme();
		url.append(scheme).append("://").append(request.getServerName());
		if (!(("http".equals(scheme) && port == 80) || ("https".equals(scheme) && port == 443)) && port > 0) {
			url.append(':').append(port);
		}
		url.append(request.getContextPath());
		return url.toString();
	}
}
