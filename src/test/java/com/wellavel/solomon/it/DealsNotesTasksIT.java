/*
 * Integration tests of deals, notes, tasks, the activity log, the calendar feed and the type
 * lists, run over HTTP as the administrator. Contacts come from the ContactsIT helpers and are
 * deleted at the end of each test, while some of the deals and tasks created here are left in
 * place. Several tests sleep for just over a second so that records made one after the other get
 * distinct timestamps and a fixed order.
 */
package com.wellavel.solomon.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Deals, notes, tasks, the activity log, the calendar feed, the type lists and the scripts.
 */
public class DealsNotesTasksIT {

	private static WebClient admin;

	@BeforeClass
	public static void logIn() throws Exception {
		admin = WebClient.login("administrator", "secret");
	}

	/**
	 * Posts a task due at 10:00 UTC on the given yyyy-MM-dd day, assigned to user 1 and left open,
	 * and returns its id. extra is inserted just before the closing brace, so it must begin with a
	 * comma, for example ,"deal":"7".
	 */
	static String task(String title, String due, String type, String extra) throws Exception {
		return admin.send("POST", "/api/tasks", "{\"title\":\"" + title + "\",\"dueOn\":\"" + due + "T10:00:00Z\",\"type\":\"" + type
				+ "\",\"assignedTo\":\"1\",\"complete\":false" + extra + "}").id();
	}

	@Test
	public void dealsAreCreatedSearchedUpdatedAndDeleted() throws Exception {
		JSONObject deal = admin.send("POST", "/api/deals", "{\"name\":\"Roof repair\",\"description\":\"Two houses\",\"amount\":\"5000\",\"probability\":\"60\","
				+ "\"expectedClose\":\"2027-01-15T00:00:00Z\",\"status\":\"IN_PROGRESS\",\"assignedTo\":\"1\"}").json();
		String id = deal.getString("id");
		// The server fills createdBy with the logged-in administrator, who is user 1.
		assertEquals("1", deal.getString("createdBy"));
		String other = admin.send("POST", "/api/deals", "{\"name\":\"Window cleaning\",\"status\":\"WON\"}").id();
		// Deal search ignores case.
		JSONArray found = admin.get("/api/deals?q=ROOF").list("deal");
		assertEquals(1, found.length());
		assertEquals(id, found.getJSONObject(0).getString("id"));
		// Waits past one second, so a createdAt rewritten by the update would differ from the
		// first value.
		Thread.sleep(1100);
		assertEquals("LOST", admin.send("PUT", "/api/deals/" + id, "{\"name\":\"Roof repair\",\"status\":\"LOST\",\"assignedTo\":\"1\"}").json().getString("status"));
		JSONObject stored = admin.get("/api/deals/" + id).json();
		assertEquals("LOST", stored.getString("status"));
		// The PUT body leaves out createdAt and createdBy, and both keep their original values.
		assertEquals(deal.getString("createdAt"), stored.getString("createdAt"));
		assertEquals("1", stored.getString("createdBy"));
		assertEquals(200, admin.send("DELETE", "/api/deals/" + other, null).status);
		assertEquals(404, admin.get("/api/deals/" + other).status);
	}

	@Test
	public void aDealListsItsNotesTasksContactsAndUsers() throws Exception {
		String deal = admin.send("POST", "/api/deals", "{\"name\":\"Fence\",\"status\":\"IN_PROGRESS\",\"assignedTo\":\"1\"}").id();
		String contact = ContactsIT.contact("Fay", "Fence", "Acme");
		admin.send("POST", "/api/notes", "{\"body\":\"quote sent\",\"deal\":\"" + deal + "\"}");
		task("Measure fence", "2026-12-21", "1", ",\"deal\":\"" + deal + "\",\"contact\":\"" + contact + "\"");
		assertEquals("quote sent", admin.get("/api/deals/" + deal + "/notes").list("note").getJSONObject(0).getString("body"));
		assertEquals("Measure fence", admin.get("/api/deals/" + deal + "/tasks").list("task").getJSONObject(0).getString("title"));
		assertEquals("Fay", admin.get("/api/deals/" + deal + "/contacts").list("contact").getJSONObject(0).getString("firstName"));
		// A deal's users are the distinct assignees of its tasks, here the administrator set by
		// the task helper.
		assertEquals("administrator", admin.get("/api/deals/" + deal + "/users").list("user").getJSONObject(0).getString("username"));
		// A deal with no companies gives an empty list, not 404.
		assertEquals(0, admin.get("/api/deals/" + deal + "/companies").list("company").length());
		assertEquals(404, admin.get("/api/deals/99999/tasks").status);
		ContactsIT.delete(contact);
	}

	@Test
	public void notesBelongToAContactOrADealAndKeepOnlySafeMarkup() throws Exception {
		String contact = ContactsIT.contact("Ned", "Note", "Acme");
		// A note with neither a contact nor a deal is refused with 406.
		assertEquals(406, admin.send("POST", "/api/notes", "{\"body\":\"nobody's\"}").status);
		JSONObject note = admin.send("POST", "/api/notes", "{\"body\":\"alpha <b>beta</b><script>alert(1)</script> gamma\",\"contact\":\"" + contact + "\"}").json();
		// The script element and its content are removed, while the b element and the surrounding
		// text are kept.
		assertEquals("alpha <b>beta</b> gamma", note.getString("body"));
		admin.send("POST", "/api/notes", "{\"body\":\"alpha only\",\"contact\":\"" + contact + "\"}");
		// Every word of the query must match, so only the first note, which contains both alpha
		// and gamma, is found.
		assertEquals(1, admin.get("/api/notes?q=alpha%20gamma").list("note").length());
		assertEquals(2, admin.get("/api/notes?q=alpha").list("note").length());
		String id = note.getString("id");
		assertEquals("changed", admin.send("PUT", "/api/notes/" + id, "{\"body\":\"changed\",\"contact\":\"" + contact + "\"}").json().getString("body"));
		assertEquals(200, admin.send("DELETE", "/api/notes/" + id, null).status);
		assertEquals(404, admin.get("/api/notes/" + id).status);
		ContactsIT.delete(contact);
	}

	@Test
	public void tasksAreSearchedByTitlePrefixAndFilteredByUserTypeDateAndCompletion() throws Exception {
		String call = task("Quarterly call", "2027-03-10", "2", "");
		String visit = task("Quarterly visit", "2027-03-20", "4", "");
		assertEquals(2, admin.get("/api/tasks?q=quart").list("task").length());
		// Titles are searched by prefix, so text that starts partway into a word finds nothing.
		assertEquals(0, admin.get("/api/tasks?q=uarterly").list("task").length());
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		// fd and td are epoch milliseconds for midnight in the test JVM's zone. The range from 9
		// to 15 March includes the call on the 10th and excludes the visit on the 20th.
		String range = "&fd=" + day.parse("2027-03-09").getTime() + "&td=" + day.parse("2027-03-15").getTime();
		JSONArray open = admin.get("/api/users/1/tasks?c=false" + range).list("task");
		assertEquals(1, open.length());
		assertEquals(call, open.getJSONObject(0).getString("id"));
		// Filtering on type 4 without a date range finds the visit.
		assertEquals(visit, admin.get("/api/users/1/tasks?c=false&t=4").list("task").getJSONObject(0).getString("id"));
		// Marking the call complete moves it from the c=false results to the c=true results for
		// the same range.
		admin.send("PUT", "/api/tasks/" + call, "{\"title\":\"Quarterly call\",\"dueOn\":\"2027-03-10T10:00:00Z\",\"type\":\"2\",\"assignedTo\":\"1\",\"complete\":true}");
		assertEquals(0, admin.get("/api/users/1/tasks?c=false" + range).list("task").length());
		assertEquals(1, admin.get("/api/users/1/tasks?c=true" + range).list("task").length());
		// An unknown user id gives 404.
		assertEquals(404, admin.get("/api/users/99999/tasks").status);
		assertEquals(200, admin.send("DELETE", "/api/tasks/" + visit, null).status);
		assertEquals(404, admin.get("/api/tasks/" + visit).status);
	}

	@Test
	public void calendarFeedListsTheOwnersOpenTasksWithoutLogin() throws Exception {
		task("Feed task", "2027-02-01", "1", "");
		String done = task("Finished feed task", "2027-02-02", "1", "");
		admin.send("PUT", "/api/tasks/" + done, "{\"title\":\"Finished feed task\",\"dueOn\":\"2027-02-02T10:00:00Z\",\"type\":\"1\",\"assignedTo\":\"1\",\"complete\":true}");
		// The feed needs no login: the per-user calendar_hash setting forms its path, and it is
		// fetched by a new WebClient that has no session.
		String hash = admin.get("/api/users/1/settings/calendar_hash").json().getString("settingValue");
		String feed = new WebClient().get("/api/feeds/calendar/" + hash + ".ics").body();
		assertTrue(feed.startsWith("BEGIN:VCALENDAR"));
		// Open tasks appear with their type in brackets, and completed tasks are left out.
		assertTrue(feed, feed.contains("SUMMARY:[Todo] Feed task"));
		assertFalse(feed.contains("Finished feed task"));
		assertEquals(404, new WebClient().get("/api/feeds/calendar/unknown.ics").status);
	}

	@Test
	public void activityLogPagesTheCreatedRecordsNewestFirst() throws Exception {
		String contact = ContactsIT.contact("Alf", "Activity", "Acme");
		// Waits so the note's activity is newer than the contact's, which fixes their order on the
		// first page.
		Thread.sleep(1100);
		admin.send("POST", "/api/notes", "{\"body\":\"logged note\",\"contact\":\"" + contact + "\"}");
		// With page 1 and size 2 the page holds the two newest records, the note first.
		JSONArray first = admin.get("/api/activities?page=1&pagesize=2").list("activity");
		assertEquals(2, first.length());
		assertEquals("NOTE_CREATED", first.getJSONObject(0).getString("type"));
		assertEquals("CONTACT_CREATED", first.getJSONObject(1).getString("type"));
		assertEquals(contact, first.getJSONObject(1).getString("objectReference"));
		JSONArray second = admin.get("/api/activities?page=2&pagesize=2").list("activity");
		// Page 2 continues with older records, whose ids are lower.
		assertTrue(second.getJSONObject(0).getLong("id") < first.getJSONObject(1).getLong("id"));
		ContactsIT.delete(contact);
	}

	@Test
	public void typeListsAndOneTypeById() throws Exception {
		assertEquals("Todo", admin.get("/api/task-types").list("taskType").getJSONObject(0).getString("value"));
		assertTrue(admin.get("/api/telephone-types").body().contains("\"Work Phone\""));
		assertTrue(admin.get("/api/website-types").body().contains("\"Personal\""));
		assertTrue(admin.get("/api/email-types").body().contains("\"Home\""));
		assertEquals("Mobile", admin.get("/api/telephone-types/5").json().getString("value"));
	}
}
