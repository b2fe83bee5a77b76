package com.wellavel.solomon.api;

import static org.junit.Assert.assertEquals;

import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;

/**
 * API dates end in Z: they are read and written as UTC, whatever the server's own zone.
 */
public class DateAdapterTest {

	@Test
	public void datesAreUtcOnAServerInAnotherZone() throws Exception {
		TimeZone zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
		try {
			Date date = new DateAdapter().unmarshal("2026-12-20T10:00:00Z");
			assertEquals(1797760800000L, date.getTime());
			assertEquals("2026-12-20T10:00:00Z", new DateAdapter().marshal(date));
		} finally {
			TimeZone.setDefault(zone);
		}
	}
}
