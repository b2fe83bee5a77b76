/*
 * Integration tests of the contacts API, driven over HTTP as the administrator: details, company
 * reuse, search order, tags, notes, tasks, deals and avatars. The package-level helpers contact,
 * delete and names are also called by the other suites to create a contact with one company,
 * remove contacts and pull first names out of a JSON list. The avatar test starts a separate Java
 * process that serves pictures on port 8089 and stops it at the end.
 */
package com.wellavel.solomon.it;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Contacts and their details, tags, notes, tasks and deals over /api/contacts.
 */
public class ContactsIT {

	/**
	 * The static helpers use this session too, so other suites that call them depend on this
	 * class's login having run first, which the suite order provides.
	 */
	private static WebClient admin;

	@BeforeClass
	public static void logIn() throws Exception {
		admin = WebClient.login("administrator", "secret");
	}

	/**
	 * The JSON is built by string concatenation, so names must not contain quotes or backslashes.
	 * The method returns the new contact's id.
	 */
	static String contact(String first, String last, String company) throws Exception {
		return admin.send("POST", "/api/contacts", "{\"firstName\":\"" + first + "\",\"lastName\":\"" + last + "\",\"companies\":{\"company\":[{\"name\":\"" + company + "\"}]}}").id();
	}

	/** The unlicensed limit counts every contact, so each test takes away what it made. */
	static void delete(String... ids) throws Exception {
		for (String id : ids) {
			// Each id must delete with status 200; the first failure stops the loop, and any later
			// ids are left in place.
			assertEquals(200, admin.send("DELETE", "/api/contacts/" + id, null).status);
		}
	}

	/**
	 * Keeps the array's order, so the result can be compared with an expected ordering as a
	 * string.
	 */
	static List<String> names(JSONArray contacts) throws Exception {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < contacts.length(); i++) {
			names.add(contacts.getJSONObject(i).getString("firstName"));
		}
		return names;
	}

	@Test
	public void createStoresEveryDetailAndReusesACompanyOfTheSameName() throws Exception {
		JSONObject carl = admin.send("POST", "/api/contacts", "{\"firstName\":\"Carl\",\"lastName\":\"<b>Zed</b>\",\"title\":\"CTO\","
				+ "\"emailAddresses\":{\"emailAddress\":[{\"email\":\"carl@example.com\",\"type\":{\"id\":\"1\"}}]},"
				+ "\"phoneNumbers\":{\"phoneNumber\":[{\"number\":\"555-0100\",\"type\":{\"id\":\"5\"}}]},"
				+ "\"addresses\":{\"address\":[{\"street\":\"1 Main St\",\"city\":\"Springfield\",\"type\":{\"id\":\"1\"}}]},"
				+ "\"websites\":{\"website\":[{\"url\":\"http://carl.example\",\"type\":{\"id\":\"1\"}}]},"
				+ "\"companies\":{\"company\":[{\"name\":\"Initech\"}]}}").json();
		// The markup sent in lastName is stripped when the contact is stored.
		assertEquals("Zed", carl.getString("lastName"));
		assertEquals("carl@example.com", carl.getJSONObject("emailAddresses").getJSONArray("emailAddress").getJSONObject(0).getString("email"));
		// A phone number sent with type id 5 comes back with the type value Mobile.
		assertEquals("Mobile", carl.getJSONObject("phoneNumbers").getJSONArray("phoneNumber").getJSONObject(0).getJSONObject("type").getString("value"));
		assertEquals("Springfield", carl.getJSONObject("addresses").getJSONArray("address").getJSONObject(0).getString("city"));
		assertEquals("http://carl.example", carl.getJSONObject("websites").getJSONArray("website").getJSONObject(0).getString("url"));
		String companyId = carl.getJSONObject("companies").getJSONArray("company").getJSONObject(0).getString("id");
		// A second contact that names the same company gets the same company id, not a new
		// company.
		String other = contact("Dora", "Young", "Initech");
		assertEquals(companyId, admin.get("/api/contacts/" + other).json().getJSONObject("companies").getJSONArray("company").getJSONObject(0).getString("id"));
		assertEquals(200, admin.get("/api/contacts/" + carl.getString("id")).status);
		// An unknown contact id answers 404.
		assertEquals(404, admin.get("/api/contacts/99999").status);
		delete(carl.getString("id"), other);
	}

	@Test
	public void listIsAlphabeticalAndSearchLooksInNamesCompaniesAndTags() throws Exception {
		String zoe = contact("Zoe", "Abbot", "Umbrella");
		String yan = contact("Yan", "Abbot", "Globex");
		List<String> all = names(admin.get("/api/contacts").list("contact"));
		// Both contacts have the last name Abbot, and Yan is listed before Zoe.
		assertTrue(all.indexOf("Yan") < all.indexOf("Zoe"));
		// Search matches the company name without regard to case.
		assertEquals("[Zoe]", names(admin.get("/api/contacts?q=umbrella").list("contact")).toString());
		// A shared last name matches both contacts, in the same order as the full list.
		assertEquals("[Yan, Zoe]", names(admin.get("/api/contacts?q=abbot").list("contact")).toString());
		admin.send("POST", "/api/contacts/" + yan + "/tags", "{\"label\":\"Partner\"}");
		// Once the tag is added, its label finds only the tagged contact.
		assertEquals("[Yan]", names(admin.get("/api/contacts?q=partner").list("contact")).toString());
		admin.send("DELETE", "/api/contacts/" + zoe, null);
		assertEquals(404, admin.get("/api/contacts/" + zoe).status);
		delete(yan);
	}

	@Test
	public void updateAndDeleteOfSingleDetails() throws Exception {
		JSONObject ann = admin.send("POST", "/api/contacts", "{\"firstName\":\"Ann\",\"lastName\":\"Lee\","
				+ "\"emailAddresses\":{\"emailAddress\":[{\"email\":\"ann@example.com\",\"type\":{\"id\":\"1\"}}]},"
				+ "\"phoneNumbers\":{\"phoneNumber\":[{\"number\":\"555-0101\",\"type\":{\"id\":\"1\"}}]},"
				+ "\"companies\":{\"company\":[{\"name\":\"Hooli\"}]}}").json();
		String id = ann.getString("id");
		String email = ann.getJSONObject("emailAddresses").getJSONArray("emailAddress").getJSONObject(0).getString("id");
		String phone = ann.getJSONObject("phoneNumbers").getJSONArray("phoneNumber").getJSONObject(0).getString("id");
		String company = ann.getJSONObject("companies").getJSONArray("company").getJSONObject(0).getString("id");
		String other = contact("Otto", "Other", "Hooli");
		// An email id that belongs to a different contact gives 404, so detail ids are checked
		// against the contact named in the path.
		assertEquals(404, admin.send("DELETE", "/api/contacts/" + other + "/emails/" + email, null).status);
		assertEquals("Head of Sales", admin.send("PUT", "/api/contacts/" + id, "{\"id\":\"" + id + "\",\"firstName\":\"Ann\",\"lastName\":\"Lee\",\"title\":\"Head of Sales\"}").json().getString("title"));
		assertEquals(200, admin.send("DELETE", "/api/contacts/" + id + "/emails/" + email, null).status);
		// Deleting the same detail a second time gives 404.
		assertEquals(404, admin.send("DELETE", "/api/contacts/" + id + "/emails/" + email, null).status);
		assertEquals(200, admin.send("DELETE", "/api/contacts/" + id + "/phonenumbers/" + phone, null).status);
		assertEquals(200, admin.send("DELETE", "/api/contacts/" + id + "/companies/" + company, null).status);
		JSONObject stored = admin.get("/api/contacts/" + id).json();
		// After the last email, phone and company are removed, each collection comes back as null
		// rather than as an empty list.
		assertTrue(stored.isNull("emailAddresses") && stored.isNull("phoneNumbers") && stored.isNull("companies"));
		assertEquals(404, admin.send("DELETE", "/api/contacts/99999/websites/1", null).status);
		delete(id, other);
	}

	@Test
	public void tagsAreLoweredSharedAndDroppedWhenNobodyCarriesThem() throws Exception {
		String one = contact("Tim", "Tag", "Acme");
		String two = contact("Tia", "Tag", "Acme");
		// The label is trimmed and lower-cased before it is stored.
		String tag = admin.send("POST", "/api/contacts/" + one + "/tags", "{\"label\":\"  Lead \"}").id();
		assertEquals("lead", admin.json().getString("label"));
		// The same label in different case returns the id of the existing tag.
		assertEquals(tag, admin.send("POST", "/api/contacts/" + two + "/tags", "{\"label\":\"LEAD\"}").id());
		assertEquals("[Tia, Tim]", names(admin.get("/api/tags/" + tag + "/contacts").list("contact")).toString());
		// Tag search matches a substring, not just a prefix.
		assertEquals(1, admin.get("/api/tags?q=ea").list("tag").length());
		admin.send("DELETE", "/api/contacts/" + one + "/tags/" + tag, null);
		assertEquals(0, admin.get("/api/contacts/" + one + "/tags").list("tag").length());
		// The tag remains while one contact still carries it.
		assertEquals(1, admin.get("/api/tags?q=lead").list("tag").length());
		admin.send("DELETE", "/api/contacts/" + two + "/tags/" + tag, null);
		// Once the last contact drops it, the tag no longer exists.
		assertEquals(0, admin.get("/api/tags?q=lead").list("tag").length());
		delete(one, two);
	}

	@Test
	public void aContactsNotesComeNewestFirstWithItsTasksAndDeals() throws Exception {
		String id = contact("Nina", "Notes", "Acme");
		admin.send("POST", "/api/notes", "{\"body\":\"older\",\"contact\":\"" + id + "\"}");
		// Waits more than a second so the two notes get different creation times; the newest-first
		// check depends on that gap.
		Thread.sleep(1100);
		admin.send("POST", "/api/notes", "{\"body\":\"newer\",\"contact\":\"" + id + "\"}");
		JSONArray notes = admin.get("/api/contacts/" + id + "/notes").list("note");
		assertEquals("newer", notes.getJSONObject(0).getString("body"));
		assertEquals("older", notes.getJSONObject(1).getString("body"));
		String deal = admin.send("POST", "/api/deals", "{\"name\":\"Nina's deal\",\"status\":\"IN_PROGRESS\"}").id();
		admin.send("POST", "/api/tasks", "{\"title\":\"Call Nina\",\"dueOn\":\"2026-12-20T10:00:00Z\",\"type\":\"1\",\"assignedTo\":\"1\",\"contact\":\"" + id + "\",\"deal\":\"" + deal + "\"}");
		assertEquals("Call Nina", admin.get("/api/contacts/" + id + "/tasks").list("task").getJSONObject(0).getString("title"));
		assertEquals("Nina's deal", admin.get("/api/contacts/" + id + "/deals").list("deal").getJSONObject(0).getString("name"));
		assertEquals(404, admin.get("/api/contacts/99999/notes").status);
		delete(id);
	}

	/**
	 * Polls the stub every half second for up to 60 tries, about 30 seconds. Any HTTP answer, even
	 * an error status, counts as ready; after the last try it returns without failing.
	 */
	private static void waitForStub() throws InterruptedException {
		for (int tries = 0; tries < 60; tries++) {
			try {
				((HttpURLConnection) new URL("http://127.0.0.1:8089/avatar/none").openConnection()).getResponseCode();
				return;
			} catch (IOException notYet) {
				Thread.sleep(500);
			}
		}
	}

	@Test
	public void avatarIsTheGravatarOrTheDefaultImage() throws Exception {
		File avatars = new File("target/it-avatars");
		byte[] picture = { (byte) 0xff, (byte) 0xd8, 1, 2, 3 };
		// the md5 of "pic@example.com", the trimmed lower-case address below
		FileUtils.writeByteArrayToFile(new File(avatars, "d96733d3f0ff38d22f0d3d88b8517985.jpg"), picture);
		// The address has surrounding spaces and mixed case, so the file above matches only if the
		// server trims and lower-cases the address before hashing.
		String withEmail = admin.send("POST", "/api/contacts", "{\"firstName\":\"Pia\",\"lastName\":\"Pic\",\"emailAddresses\":{\"emailAddress\":[{\"email\":\" Pic@Example.com \",\"type\":{\"id\":\"1\"}}]}}").id();
		String without = contact("Nob", "Pic", "Acme");
		// Runs the stub as a single-file Java source program, serving the avatars directory on
		// port 8089.
		Process stub = new ProcessBuilder("java", "stubs/gravatar/Gravatar.java", "8089", avatars.getPath()).inheritIO().start();
		try {
			waitForStub();
			assertArrayEquals(picture, admin.get("/api/contacts/" + withEmail + "/avatar").bytes);
			// A contact with no email gets the default people image.
			assertArrayEquals(FileUtils.readFileToByteArray(new File("src/main/webapp/images/contacts/people_logo.jpg")), admin.get("/api/contacts/" + without + "/avatar").bytes);
			assertEquals(404, admin.get("/api/contacts/99999/avatar").status);
		} finally {
			// The stub is stopped and the contacts are deleted even when an assertion fails.
			stub.destroy();
			delete(withEmail, without);
		}
	}
}
