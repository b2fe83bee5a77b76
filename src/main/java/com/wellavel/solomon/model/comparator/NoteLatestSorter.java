package com.wellavel.solomon.model.comparator;

import com.wellavel.solomon.model.Note;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Date;

/**
 * Orders notes newest first by createdAt. Notes without a date, and null notes, sort last.
 */
public class NoteLatestSorter implements Comparator<Note>, Serializable {

	private static final long serialVersionUID = -7461936021185560893L;

	public int compare(final Note a, final Note b) {
		if (a == b) {
			return 0;
		}
		if (a == null) {
			return 1;
		}
		if (b == null) {
			return -1;
		}
		final Date first = a.getCreatedAt();
		final Date second = b.getCreatedAt();
		if (first == null) {
			return (second == null) ? 0 : 1;
		}
		if (second == null) {
			return -1;
		}
		return second.compareTo(first);
	}
}
