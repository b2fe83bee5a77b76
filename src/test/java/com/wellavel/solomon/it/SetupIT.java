package com.wellavel.solomon.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * First-run setup, the database upgrade and what start-up writes.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SetupIT {

	/**
	 * JUnit makes a new instance for each test method, so this client and its session never carry
	 * from one test to the next.
	 */
	private final WebClient browser = new WebClient();

	@Test
	public void a_startUpWroteTheDictionaryAndTheTemplates() throws Exception {
		// Tomcat serves its cached copy of the file as it was before start-up for up to 5 s.
		for (int tries = 0; tries < 20 && !browser.get("/scripts/i18n.data.js").body().contains("menu.dashboard"); tries++) {
			// 20 tries of 500 ms wait up to 10 s, twice the caching time. The loop stops once the
			// new content appears, and the assertion below reads the last answer kept in browser.
			Thread.sleep(500);
		}
		assertTrue(browser.body().contains("\"menu.dashboard\":\"Dashboard\""));
		// The template file must begin with its object literal and the "item" template first.
		assertTrue(browser.get("/scripts/compiled_templates.js").body().startsWith("_templates_={\n\t\"item\":"));
	}

	@Test
	public void b_setupFormRefusesMissingAndMismatchedInput() throws Exception {
		// The setup form is served while no configuration exists.
		assertTrue(browser.get("/setup/do").body().contains("name=\"confirmpassword\""));
		// An empty e-mail and mismatched passwords go in one post, so both messages must show on
		// the same page.
		String page = browser.form("POST", "/setup/do", "email", "", "password", "a", "confirmpassword", "b", "freeVersion", "true").body();
		assertTrue(page.contains("Administrator e-mail is required."));
		assertTrue(page.contains("The password and its confirmation do not match."));
		page = browser.form("POST", "/setup/do", "email", "not-an-address", "password", "a", "confirmpassword", "a", "freeVersion", "true").body();
		assertTrue(page.contains("Administrator e-mail is not valid."));
		// Without freeVersion, setup asks for a licence file, and none is present in the test
		// home.
		assertTrue(browser.form("POST", "/setup/do", "email", "admin@example.com", "password", "a", "confirmpassword", "a").body()
				.contains("No licence file was found."));
		// None of the refused posts may have written the configuration.
		assertTrue(!new File(WebClient.HOME, "solomon.config").exists());
	}

	@Test
	public void c_freeVersionSetupMakesTheAdministratorAndRefusesToRunAgain() throws Exception {
		// a database that can't be opened fails the setup, which then may run again
		File database = new File(WebClient.HOME, "database");
		// The real database is moved aside and an empty file put in its place, so the setup below
		// cannot open it.
		File aside = new File(WebClient.HOME, "database-aside");
		assertTrue(database.renameTo(aside) && database.createNewFile());
		String page = browser.form("POST", "/setup/do", "email", "admin@example.com", "password", "secret", "confirmpassword", "secret", "freeVersion", "true").body();
		assertTrue(page, page.contains("The database could not be set up."));
		// The real database is restored before the retry, and the assertion makes sure both steps
		// worked.
		assertTrue(database.delete() && aside.renameTo(database));
		// The failed setup left the form available again.
		assertTrue(browser.get("/setup/do").body().contains("name=\"confirmpassword\""));
		page = browser.form("POST", "/setup/do", "email", "admin@example.com", "password", "secret", "confirmpassword", "secret", "freeVersion", "true").body();
		assertTrue(page, page.contains("Setup is complete."));
		assertTrue(FileUtils.readFileToString(new File(WebClient.HOME, "solomon.config")).contains("solomon.config.version = 1.0"));
		// The new administrator can log in and read its own user through the API.
		assertEquals(200, WebClient.login("administrator", "secret").get("/api/users/1").status);
		browser.get("/setup/do");
		// Once configured, setup answers 302 to the login page instead of the form.
		assertEquals(302, browser.status);
		assertTrue(browser.location.contains("/login"));
	}

	@Test
	public void d_upgradeRunsTheChangelogAgainAndWritesTheVersion() throws Exception {
		File config = new File(WebClient.HOME, "solomon.config");
		// The recorded version is lowered so that /setup/upgrade has an older version to upgrade
		// from.
		FileUtils.writeStringToFile(config, FileUtils.readFileToString(config).replace("version = 1.0", "version = 0.9"));
		browser.get("/setup/upgrade");
		assertTrue(browser.location.contains("/dashboard"));
		assertTrue(FileUtils.readFileToString(config).contains("solomon.config.version = 1.0"));
		// The task-types API must answer after the upgrade has run.
		assertEquals(200, WebClient.login("administrator", "secret").get("/api/task-types").status);
	}
}
