package com.wellavel.solomon.model.comparator;

import com.wellavel.solomon.model.Contact;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Orders contacts by last name, then first name, ignoring case. Missing names sort before present
 * ones, and null contacts sort last.
 */
public class ContactAlphabeticalSorter implements Comparator<Contact>, Serializable {

	private static final long serialVersionUID = 2650981447353108834L;

	public int compare(final Contact a, final Contact b) {
		if (a == b) {
			return 0;
		}
		if (a == null) {
			return 1;
		}
		if (b == null) {
			return -1;
		}
		final int byLast = compareNames(a.getLastName(), b.getLastName());
		if (byLast != 0) {
			return byLast;
		}
		return compareNames(a.getFirstName(), b.getFirstName());
	}

	private static int compareNames(final String a, final String b) {
		if (a == null) {
			return (b == null) ? 0 : -1;
		}
		if (b == null) {
			return 1;
		}
		return a.compareToIgnoreCase(b);
	}
}
