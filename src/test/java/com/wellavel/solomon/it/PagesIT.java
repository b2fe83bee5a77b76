/*
 * Integration tests that drive the running application over HTTP with WebClient. They check the
 * login form and the end of a session, and that decorated pages mark their menu item. They also
 * check that each page's script is served as one piece without @import text, and the
 * page-not-found answer. Each test builds its own client and logs in as the administrator with
 * password "secret", which SetupIT's setup creates, so no session is shared between tests.
 */
package com.wellavel.solomon.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Log in and out, the decorated pages with their menu, and the page-not-found page.
 */
public class PagesIT {

	@Test
	public void loginRefusesAWrongPasswordAndLogoutEndsTheSession() throws Exception {
		// A fresh client holds no session cookie, so it starts logged out.
		WebClient browser = new WebClient();
		// The login page must carry the form that posts to the security check.
		assertTrue(browser.get("/login").body().contains("j_spring_security_check"));
		// Redirects are not followed, so location keeps the redirect target that the next
		// assertion inspects.
		browser.form("POST", "/j_spring_security_check", "j_username", "administrator", "j_password", "wrong");
		assertTrue(browser.location.contains("/login") && browser.location.contains("error=true"));
		// A refused login leaves no authenticated session, so the protected dashboard redirects to
		// the login page.
		assertTrue(browser.get("/dashboard").location.contains("/login"));
		// The same client tries again; its cookie is replaced only if the answer sets a new
		// JSESSIONID.
		browser.form("POST", "/j_spring_security_check", "j_username", "administrator", "j_password", "secret");
		assertTrue(browser.location.contains("/dashboard"));
		assertEquals(200, browser.get("/dashboard").status);
		// After logout the old cookie no longer authenticates, which the next request proves.
		assertTrue(browser.get("/logout").location.contains("/login"));
		assertTrue(browser.get("/dashboard").location.contains("/login"));
	}

	@Test
	public void dashboardShowsTheMenuWithItsItemMarked() throws Exception {
		WebClient admin = WebClient.login("administrator", "secret");
		assertTrue(admin.get("/").location.contains("/dashboard"));
		String page = admin.get("/dashboard").body();
		// The match includes the CRLF and the exact indentation of the rendered menu, so any
		// change to the decorator's whitespace or line endings fails it.
		assertTrue(page.contains("<li class=\"current\">\r\n            <a id=\"actDashboard\" href=\"/\">Dashboard</a>"));
		assertTrue(page.contains("href=\"/contacts\">Contacts</a>"));
		assertTrue(page.contains("id=\"actAdmin\""));
		// The dashboard must reference its application script by this module name.
		assertTrue(page.contains("com_wellavel_solomon_application_DashboardApplication"));
		// /admin answers with a redirect to the user list rather than a page of its own.
		assertTrue(admin.get("/admin").location.contains("/admin/users"));
	}

	@Test
	public void tasksPageIsThePrecompiledPageInsideTheDecorator() throws Exception {
		WebClient admin = WebClient.login("administrator", "secret");
		String page = admin.get("/tasks").body();
		assertTrue(page.contains("<title>Tasks - Solomon CRM</title>"));
		// Id 1 is the administrator made by setup.
		assertTrue(page.contains("<meta name=\"current_user_id\" content=\"1\"/>"));
		// The template id is matched exactly as the page writes it.
		assertTrue(page.contains("id=\"task-temlate\""));
		assertTrue(page.contains("<li class=\"current\">\r\n            <a id=\"actTasks\" href=\"/tasks\">"));
		String script = admin.get("/api/javascript/com_wellavel_solomon_application_TaskIndexApplication").body();
		// More than 100 characters keeps an empty or near-empty answer from passing.
		assertTrue(script.length() > 100);
		assertFalse(script.contains("@import"));
	}

	@Test
	public void contactsDealsAndUsersPagesLoadTheirScripts() throws Exception {
		WebClient admin = WebClient.login("administrator", "secret");
		// Each row holds the page path, the expected value of its menu meta tag and the name of
		// its application script.
		String[][] pages = { { "/contacts", "contacts", "ContactIndexApplication" }, { "/deals", "deals", "DealIndexApplication" },
				{ "/admin/users", "admin", "UserIndexApplication" } };
		for (String[] page : pages) {
			String html = admin.get(page[0]).body();
			// The path is the assertion message, so a failure names the page.
			assertTrue(page[0], html.contains("<meta name=\"menu\" content=\"" + page[1] + "\"/>"));
			assertTrue(page[0], html.contains("/api/javascript/com_wellavel_solomon_application_" + page[2]));
			String script = admin.get("/api/javascript/com_wellavel_solomon_application_" + page[2]).body();
			// The script must define both its application variable and Api and contain no @import
			// text.
			assertTrue(page[2], script.contains("var " + page[2] + "=") && script.contains("var Api=") && !script.contains("@import"));
		}
	}

	@Test
	public void unknownAddressShowsPageNotFound() throws Exception {
		WebClient admin = WebClient.login("administrator", "secret");
		// Paths of one, two and three segments, none of them mapped.
		for (String path : new String[] { "/no-such-page", "/foo/bar", "/x/y/z" }) {
			assertTrue(path, admin.get(path).body().contains("The page you asked for does not exist."));
		}
	}
}
