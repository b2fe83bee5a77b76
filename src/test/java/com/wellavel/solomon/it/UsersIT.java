/*
 * Integration tests of the users API, per-user settings and the limits that hold without a
 * licence, all sent through one administrator session that logIn opens once for the class. No
 * method order is set, so a test that creates a user deletes it again and leaves the administrator
 * as the only user for the others. Contacts added by the limit test are kept.
 */
package com.wellavel.solomon.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Users, their settings and the unlicensed limits on users and contacts.
 */
public class UsersIT {

	/**
	 * The exact refusal body, matched whole, answers both the over-users and the over-ten-contacts
	 * cases.
	 */
	private static final String REFUSED = "{\"message\":\"Cannot create a new contact as your license does not support this.\"}";

	/**
	 * Static so every test shares the one login made before the first test.
	 */
	private static WebClient admin;

	@BeforeClass
	public static void logIn() throws Exception {
		admin = WebClient.login("administrator", "secret");
	}

	@Test
	public void administratorManagesUsersAndAPlainUserMayNot() throws Exception {
		// A search on "admin" must return the administrator first.
		assertEquals("administrator", admin.get("/api/users?q=admin").list("user").getJSONObject(0).getString("username"));
		assertEquals(404, admin.get("/api/users/99999").status);
		// Password and role go in the query string and the user fields in the JSON body; id()
		// reads the id from the answer.
		String bob = admin.send("POST", "/api/users?password=first&role=ROLE_USER", "{\"username\":\"bob\",\"email\":\"bob@example.com\",\"enabled\":true}").id();
		// The finally block deletes bob even when an assertion fails, so the other tests still see
		// one user.
		try {
			assertEquals(2, admin.get("/api/users").list("user").length());
			// This PUT changes both the e-mail and, through the query string, the password.
			admin.send("PUT", "/api/users/" + bob + "?password=second", "{\"username\":\"bob\",\"email\":\"bob2@example.com\"}");
			assertEquals("bob2@example.com", admin.get("/api/users/" + bob).json().getString("email"));
			// Logging in with the new password proves the PUT changed it.
			WebClient plain = WebClient.login("bob", "second");
			assertTrue(plain.location.contains("/dashboard"));
			assertEquals(401, plain.send("DELETE", "/api/users/1", null).status);
			assertEquals(401, plain.send("PUT", "/api/users/1", "{\"username\":\"administrator\"}").status);
			// This refusal comes back as a message in the body, not as a 401.
			assertTrue(plain.send("POST", "/api/users?password=x", "{\"username\":\"eve\",\"enabled\":true}").body().contains("do not have administration access"));
			// A plain user gets 404 for another user's settings.
			assertEquals(404, plain.get("/api/users/1/settings/calendar_hash").status);
			assertEquals(403, plain.get("/admin/users").status);
		} finally {
			assertEquals(200, admin.send("DELETE", "/api/users/" + bob, null).status);
		}
		assertEquals(1, admin.get("/api/users").list("user").length());
	}

	@Test
	public void calendarHashIsMadeOnFirstUseAndRenewed() throws Exception {
		// The first read must make the hash, and the second read returns the same value.
		String first = admin.get("/api/users/1/settings/calendar_hash").json().getString("settingValue");
		assertEquals(first, admin.get("/api/users/1/settings/calendar_hash").json().getString("settingValue"));
		// A POST renews the hash, and later reads return the new value.
		String renewed = admin.send("POST", "/api/users/1/settings/calendar_hash", null).json().getString("settingValue");
		assertFalse(first.equals(renewed));
		assertEquals(renewed, admin.get("/api/users/1/settings/calendar_hash").json().getString("settingValue"));
		assertEquals(404, admin.get("/api/users/1/settings/no_such_key").status);
	}

	@Test
	public void unlicensedModeAllowsOneUserAndAboutTenContacts() throws Exception {
		// A second user puts the install over the unlicensed limit, so even the first contact post
		// is refused.
		String bob = admin.send("POST", "/api/users?password=pw&role=ROLE_USER", "{\"username\":\"bob2\",\"email\":\"b@example.com\",\"enabled\":true}").id();
		assertEquals(REFUSED, admin.send("POST", "/api/contacts", "{\"firstName\":\"Over\",\"lastName\":\"Users\"}").body());
		// Deleting the extra user lifts that block; the status is not checked here.
		admin.send("DELETE", "/api/users/" + bob, null);
		int contacts = admin.get("/api/contacts").list("contact").length();
		// Contacts are added until the counter passes 10; from 3, for example, it adds Er3 to Er10
		// and ends at 11.
		while (contacts <= 10) {
			ContactsIT.contact("Fill", "Er" + contacts, "Acme");
			contacts++;
		}
		// With the counter past ten, one more contact is refused.
		assertEquals(REFUSED, admin.send("POST", "/api/contacts", "{\"firstName\":\"Over\",\"lastName\":\"Ten\"}").body());
		// The refused post must not have added a contact.
		assertEquals(contacts, admin.get("/api/contacts").list("contact").length());
	}
}
