/*
 * Integration tests of export, password reset, profile, licence and avatar pages, run over HTTP
 * against the running application with the WebClient helper. A GreenMail SMTP server runs for the
 * whole class so that mail the application sends can be read back, and one administrator session
 * is shared by the tests. Tests put back what they change, such as contacts, users and the
 * administrator's password, because the later suites log in with the same account and share the
 * same data.
 */
package com.wellavel.solomon.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.StringReader;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.internet.MimeMessage;

import org.apache.commons.io.FileUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import au.com.bytecode.opencsv.CSVReader;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

/**
 * Export, password reset by mail, the profile and the licence page.
 */
public class AccountIT {

	/**
	 * Collects every message the application sends while the class runs; lastMail reads it and
	 * then empties it.
	 */
	private static GreenMail mail;
	private static WebClient admin;

	@BeforeClass
	public static void startMailAndLogIn() throws Exception {
		mail = new GreenMail(ServerSetupTest.SMTP);
		mail.start();
		admin = WebClient.login("administrator", "secret");
	}

	@AfterClass
	public static void stopMail() {
		mail.stop();
	}

	/**
	 * Waits up to ten seconds for at least one message and returns the body of the newest one. It
	 * then purges all mailboxes, so the next call sees only mail sent after this one.
	 */
	private static String lastMail() throws Exception {
		assertTrue(mail.waitForIncomingEmail(10000, 1));
		MimeMessage[] messages = mail.getReceivedMessages();
		String text = GreenMailUtil.getBody(messages[messages.length - 1]);
		mail.purgeEmailFromAllMailboxes();
		return text;
	}

	@Test
	public void exportGivesOutlookCsvForSeveralContactsAndAVcardForOne() throws Exception {
		String bob = admin.send("POST", "/api/contacts", "{\"firstName\":\"Bob\",\"lastName\":\"Jones\",\"title\":\"CTO\","
				+ "\"emailAddresses\":{\"emailAddress\":[{\"email\":\"bob@example.com\",\"type\":{\"id\":\"1\"}}]},"
				+ "\"phoneNumbers\":{\"phoneNumber\":[{\"number\":\"555-0100\",\"type\":{\"id\":\"1\"}},{\"number\":\"555-0199\",\"type\":{\"id\":\"5\"}}]},"
				+ "\"addresses\":{\"address\":[{\"street\":\"9 Elm Rd\",\"city\":\"Shelbyville\",\"type\":{\"id\":\"2\"}}]},"
				+ "\"websites\":{\"website\":[{\"url\":\"http://bob.example\",\"type\":{\"id\":\"1\"}}]},"
				+ "\"companies\":{\"company\":[{\"name\":\"Acme\"}]}}").id();
		String ann = ContactsIT.contact("Ann", "Adams", "Acme");
		// With two ids the export is a CSV file; the checks below expect a header plus one row per
		// contact, each with 59 columns.
		admin.form("POST", "/export", "exportIds", bob + "," + ann);
		assertTrue(admin.contentType.startsWith("application/csv"));
		List<String[]> rows = new CSVReader(new StringReader(admin.body())).readAll();
		assertEquals(3, rows.size());
		for (String[] row : rows) {
			assertEquals(59, row.length);
		}
		String[] header = rows.get(0);
		// The two contact rows may come in either order, so Bob's row is chosen by its first-name
		// column.
		String[] row = rows.get(1)[1].equals("Bob") ? rows.get(1) : rows.get(2);
		assertEquals("First Name", header[1]);
		assertEquals("Jones", row[3]);
		assertEquals("bob@example.com", row[5]);
		assertEquals("9 Elm Rd", row[15]);
		assertEquals("Acme", row[29]);
		assertEquals("CTO", row[31]);
		assertTrue(java.util.Arrays.asList(row).contains("555-0199"));
		assertEquals("http://bob.example", row[57]);
		// A single id switches the export from CSV to a vCard.
		String vcard = admin.form("POST", "/export", "exportIds", bob).body();
		assertTrue(admin.contentType.startsWith("text/x-vcard"));
		assertTrue(vcard.startsWith("BEGIN:VCARD\nN:Jones;Bob;;;\nFN:Bob Jones\n"));
		assertTrue(vcard.contains("ORG:Acme\n") && vcard.contains("TEL;Mobile:555-0199\n") && vcard.contains("EMAIL;Work:bob@example.com\n"));
		assertTrue(vcard.endsWith("VERSION:3.0\nEND:VCARD\n"));
		ContactsIT.delete(bob, ann);
	}

	@Test
	public void passwordResetMailsALinkAndThenANewPassword() throws Exception {
		// carol is created disabled. The reset flow below still mails her, and she is enabled only
		// just before she logs in.
		String carol = admin.send("POST", "/api/users?password=old&role=ROLE_USER", "{\"username\":\"carol\",\"email\":\"carol@example.com\",\"enabled\":false}").id();
		try {
			WebClient browser = new WebClient();
			assertTrue(browser.get("/password").body().contains("name=\"username\""));
			assertTrue(browser.form("POST", "/password", "username", "nobody").body().contains("There is no user with that username."));
			assertTrue(browser.form("POST", "/password", "username", "carol").body().contains("We have e-mailed you a link"));
			// The first mail holds a link built from the user's id and a key; asking again while
			// that link is pending is refused.
			Matcher link = Pattern.compile("/password/" + carol + "\\?key=(\\w+)").matcher(lastMail());
			assertTrue(link.find());
			assertTrue(browser.form("POST", "/password", "username", "carol").body().contains("A reset link was sent already"));
			// Following the link triggers the second mail, which carries the new password used for
			// the login.
			browser.get("/password/" + carol + "?key=" + link.group(1));
			Matcher password = Pattern.compile("password is:\\s+(\\w+)").matcher(lastMail());
			assertTrue(password.find());
			admin.send("PUT", "/api/users/" + carol, "{\"username\":\"carol\",\"enabled\":true}");
			assertTrue(WebClient.login("carol", password.group(1)).location.contains("/dashboard"));
		} finally {
			admin.send("DELETE", "/api/users/" + carol, null);
		}
	}

	@Test
	public void overrideFileResetsThatUsersPasswordOnce() throws Exception {
		File override = new File(WebClient.HOME, "pwoverride.txt");
		// Without the override file in the home directory, the manual reset is refused.
		assertTrue(new WebClient().get("/password?manual").body().contains("could not be reset"));
		FileUtils.writeStringToFile(override, "administrator\n");
		try {
			assertTrue(new WebClient().get("/password?manual").body().contains("was reset to"));
			// The file is deleted once it has been used, so it resets the password one time only.
			assertFalse(override.exists());
			assertTrue(WebClient.login("administrator", "password").location.contains("/dashboard"));
		} finally {
			// Restores the password that every other test logs in with, whether or not the
			// assertions above passed.
			admin.send("PUT", "/api/users/1?password=secret", "{\"username\":\"administrator\"}");
		}
		assertTrue(WebClient.login("administrator", "secret").location.contains("/dashboard"));
	}

	@Test
	public void profileSavesValidChangesAndShowsErrors() throws Exception {
		WebClient user = WebClient.login("administrator", "secret");
		assertTrue(user.get("/profile").body().contains("admin@example.com"));
		String page = user.form("POST", "/profile/1", "_method", "put", "username", "administrator", "email", "not-an-address").body();
		assertTrue(page.contains("E-mail is not valid."));
		page = user.form("POST", "/profile/1", "_method", "put", "username", "administrator", "email", "admin@example.com",
				"new_password", "one", "confirmPassword", "two").body();
		assertTrue(page.contains("The password and its confirmation do not match."));
		page = user.form("POST", "/profile/1", "_method", "put", "username", "administrator", "email", "boss@example.com", "openid", "me.example.org").body();
		assertTrue(page.contains("Your profile was saved."));
		assertTrue(user.get("/profile").body().contains("http://me.example.org/"));
		assertEquals("boss@example.com", user.get("/api/users/1").json().getString("email"));
	}

	@Test
	public void licencePageShowsTheFreeModeAndRefusesAnUnsignedLicence() throws Exception {
		// With no licence installed, the page reports the free mode.
		assertTrue(admin.get("/admin/license").body().contains("No valid licence"));
		String boundary = "----licence";
		String upload = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"license\"; filename=\"license.bin\"\r\n"
				+ "Content-Type: application/octet-stream\r\n\r\nnot a signed licence\r\n--" + boundary + "--\r\n";
		String page = admin.request("POST", "/admin/license", "multipart/form-data; boundary=" + boundary, upload).body();
		assertTrue(page.contains("The licence is invalid."));
		// The rejected upload is still written to license.bin in the home directory.
		assertEquals("not a signed licence", FileUtils.readFileToString(new File(WebClient.HOME, "license.bin")));
	}

	@Test
	public void userAvatarFallsBackToTheDefaultImage() throws Exception {
		// A user with no picture of their own gets the default image; only the byte count is
		// compared.
		assertEquals(FileUtils.readFileToByteArray(new File("src/main/webapp/images/users/user_logo.jpg")).length, admin.get("/api/users/1/avatar").bytes.length);
	}
}
