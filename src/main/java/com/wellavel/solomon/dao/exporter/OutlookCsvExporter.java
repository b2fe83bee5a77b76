/*
 * Builds Outlook-importable CSV text from contacts: doExport reads the id string set through
 * setToExport and fetches either the listed contacts or all contacts from ContactManager. It then
 * writes the header row and one row per contact whose cells follow the headers array. Addresses,
 * phones and websites reach their columns by matching their type value against fixed labels, and
 * columns with no source field are written as empty strings. Without a call to setToExport the id
 * string is null, so doExport exports everything.
 */
package com.wellavel.solomon.dao.exporter;

import au.com.bytecode.opencsv.CSVWriter;

import com.wellavel.solomon.manager.ContactManager;
import com.wellavel.solomon.model.Address;
import com.wellavel.solomon.model.Company;
import com.wellavel.solomon.model.Contact;
import com.wellavel.solomon.model.Email;
import com.wellavel.solomon.model.Telephone;
import com.wellavel.solomon.model.Website;
import com.wellavel.solomon.model.exceptions.ExportException;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Class that can create a CSV file from Contacts that is importable into
 * Microsoft Outlook.
 * 
 */
@Component
@Scope("prototype")
public class OutlookCsvExporter implements Exporter {
	/**
	 * Column names of the CSV header row; doExport appends each contact's values in exactly this
	 * order, so adding, removing or reordering a header needs the matching change there, and
	 * headers.length also sizes the array each row is copied into.
	 */
	static String headers[] = { "Title", "First Name", "Middle Name",
			"Last Name", "Suffix", "E-mail Address", "E-mail 2 Address",
			"E-mail 3 Address", "Business Street", "Business Street 2",
			"Business Street 3", "Business City", "Business State",
			"Business Postal Code", "Business Country", "Home Street",
			"Home Street 2", "Home Street 3", "Home City", "Home State",
			"Home Postal Code", "Home Country", "Other Street",
			"Other Street 2", "Other Street 3", "Other City", "Other State",
			"Other Postal Code", "Other Country", "Company", "Department",
			"Job Title", "Assistant's Phone", "Business Fax",
			"Business Phone", "Business Phone 2", "Callback", "Car Phone",
			"Company Main Phone", "Home Fax", "Home Phone", "Home Phone 2",
			"ISDN", "Mobile Phone", "Other Fax", "Other Phone", "Pager",
			"Primary Phone", "Radio Phone", "TTY/TDD Phone", "Telex",
			"Assistant's Name", "Birthday", "Manager's Name", "Notes",
			"Other Address PO Box", "Spouse", "Web Page", "Personal Web Page" };

	/**
	 * Id string passed unchanged to getContactsByIndices. Null or empty exports every contact. The
	 * value stays on this exporter until setToExport is called again; each action that is handed an
	 * exporter gets its own (prototype scope), so no other request's export uses it.
	 */
	private String toExport;

	/**
	 * Injected by Spring and the only data source; doExport calls getAll or getContactsByIndices
	 * on it depending on toExport.
	 */
	@Autowired
	ContactManager contactManager;

	@Override
	public String doExport() throws ExportException {
		// Fetch the contacts
		List<Contact> contacts;
		// The length check makes an empty string behave like null, so both export every contact
		// instead of passing an empty id list to the lookup.
		if (toExport == null || toExport.length() <= 0) {
			contacts = contactManager.getAll();
		} else {
			contacts = contactManager.getContactsByIndices(toExport);
		}

		try {
			// The whole CSV is built in memory and returned as one string.
			StringWriter sw = new StringWriter();
			CSVWriter writer = new CSVWriter(sw);

			// Write headers
			writer.writeNext(headers);

			// Write data, one value per header column in header order
			for (Contact c : contacts) {
				ArrayList<String> values = new ArrayList<String>();

				// Title, Middle Name and Suffix have no contact field, so they stay blank around
				// the first and last name.
				values.add("");
				values.add(c.getFirstName());
				values.add("");
				values.add(c.getLastName());
				values.add("");
				// Outlook has three e-mail columns: at most the first three addresses are written,
				// in list order, and the gap is padded with blanks, so one address yields that
				// address plus two empty cells and five addresses yield only the first three.
				int emailLength = (c.getEmailAddresses().size() > 3) ? 3 : c
						.getEmailAddresses().size();
				for (int i = 0; i < emailLength; i++) {
					Email email = c.getEmailAddresses().get(i);
					values.add(email.getEmail());
				}
				for (int i = emailLength; i < 3; i++) {
					values.add("");
				}
				// Each address block takes only the first address whose type value equals its
				// label exactly (Work, then Home, then Other); the flag skips later matches, so
				// each block adds exactly seven cells (street, street 2, street 3, city, state,
				// zip, country) or seven blanks when nothing matches.
				boolean businessAddressFound = false;
				for (Address address : c.getAddresses()) {
					if (address.getType().getValue().equals("Work")
							&& !businessAddressFound) {
						businessAddressFound = true;
						values.add(address.getStreet());
						values.add(address.getStreet2());
						values.add(address.getStreet3());
						values.add(address.getCity());
						values.add(address.getState());
						values.add(address.getZip());
						values.add(address.getCountry());
					}
				}
				if (!businessAddressFound) {
					for (int i = 0; i < 7; i++) {
						values.add("");
					}
				}
				boolean homeAddressFound = false;
				for (Address address : c.getAddresses()) {
					if (address.getType().getValue().equals("Home")
							&& !homeAddressFound) {
						homeAddressFound = true;
						values.add(address.getStreet());
						values.add(address.getStreet2());
						values.add(address.getStreet3());
						values.add(address.getCity());
						values.add(address.getState());
						values.add(address.getZip());
						values.add(address.getCountry());
					}
				}
				if (!homeAddressFound) {
					for (int i = 0; i < 7; i++) {
						values.add("");
					}
				}
				boolean otherAddressFound = false;
				for (Address address : c.getAddresses()) {
					if (address.getType().getValue().equals("Other")
							&& !otherAddressFound) {
						otherAddressFound = true;
						values.add(address.getStreet());
						values.add(address.getStreet2());
						values.add(address.getStreet3());
						values.add(address.getCity());
						values.add(address.getState());
						values.add(address.getZip());
						values.add(address.getCountry());
					}
				}
				if (!otherAddressFound) {
					for (int i = 0; i < 7; i++) {
						values.add("");
					}
				}
				// Only the first company in the list fills the Company column; the job title comes
				// from the contact in both branches, and Department and Assistant's Phone are
				// always blank.
				if (c.getCompanies() != null && c.getCompanies().size() > 0) {
					Company company = c.getCompanies().get(0);
					values.add(company.getName()); // Company
					values.add(""); // Department
					values.add(c.getTitle()); // Job Title
					values.add(""); // Assistant's Phone
				} else {
					values.add(""); // Company
					values.add(""); // Department
					values.add(c.getTitle()); // Job Title
					values.add(""); // Assistant's Phone
				}
				// Phone columns use the same first-match rule on the phone type's value, one cell
				// per column, with a blank when no phone has that type.
				boolean workFaxFound = false;
				for (Telephone phone : c.getPhoneNumbers()) {
					if (phone.getType().getValue().equals("Work Fax")
							&& !workFaxFound) {
						workFaxFound = true;
						values.add(phone.getNumber());
					}
				}
				if (!workFaxFound) {
					values.add("");
				}

				// A Work Phone match fills Business Phone and leaves Business Phone 2 blank; two
				// cells are added whether or not a match exists, so later columns stay aligned.
				boolean workNumberFound = false;
				for (Telephone phone : c.getPhoneNumbers()) {
					if (phone.getType().getValue().equals("Work Phone")
							&& !workNumberFound) {
						workNumberFound = true;
						values.add(phone.getNumber());
						values.add("");
					}
				}
				if (!workNumberFound) {
					values.add("");
					values.add("");
				}
				values.add(""); // Callback
				values.add(""); // Car Phone
				values.add(""); // Company Main Phone
				boolean homeFaxFound = false;
				for (Telephone phone : c.getPhoneNumbers()) {
					if (phone.getType().getValue().equals("Home Fax")
							&& !homeFaxFound) {
						homeFaxFound = true;
						values.add(phone.getNumber());
					}
				}
				if (!homeFaxFound) {
					values.add("");
				}
				// Same two-cell rule as the work phone: the first Home Phone fills Home Phone and
				// Home Phone 2 stays blank.
				boolean homeNumberFound = false;
				for (Telephone phone : c.getPhoneNumbers()) {
					if (phone.getType().getValue().equals("Home Phone")
							&& !homeNumberFound) {
						homeNumberFound = true;
						values.add(phone.getNumber());
						values.add("");
					}
				}
				if (!homeNumberFound) {
					values.add("");
					values.add("");
				}
				values.add(""); // ISDN
				boolean mobileNumberFound = false;
				for (Telephone phone : c.getPhoneNumbers()) {
					// Unlike the other phone columns this match uses contains, so any type value
					// with Mobile in it, such as one named Work Mobile, can fill Mobile Phone; the
					// first such phone wins.
					if (phone.getType().getValue().contains("Mobile")
							&& !mobileNumberFound) {
						mobileNumberFound = true;
						values.add(phone.getNumber());
					}
				}
				if (!mobileNumberFound) {
					values.add("");
				}
				boolean otherFaxFound = false;
				for (Telephone phone : c.getPhoneNumbers()) {
					if (phone.getType().getValue().equals("Other Fax")
							&& !otherFaxFound) {
						otherFaxFound = true;
						values.add(phone.getNumber());
					}
				}
				if (!otherFaxFound) {
					values.add("");
				}
				boolean otherPhoneFound = false;
				for (Telephone phone : c.getPhoneNumbers()) {
					if (phone.getType().getValue().equals("Other Phone")
							&& !otherPhoneFound) {
						otherPhoneFound = true;
						values.add(phone.getNumber());
					}
				}
				if (!otherPhoneFound) {
					values.add("");
				}
				values.add(""); // Pager
				values.add(""); // Primary Phone
				values.add(""); // Radio Phone
				values.add(""); // TTY/TDD Phone
				values.add(""); // Telex
				values.add(""); // Assistant's Name
				values.add(""); // Birthday
				values.add(""); // Manager's Name
				// The contact's info text goes into the Notes column.
				values.add(c.getInfo());
				values.add(""); // Other Address PO Box
				values.add(""); // Spouse
				boolean workSiteFound = false;
				// Web Page takes the first website of type Work, and Personal Web Page the first
				// of type Personal.
				for (Website site : c.getWebsites()) {
					if (site.getType().getValue().equals("Work")
							&& !workSiteFound) {
						workSiteFound = true;
						values.add(site.getSite());
					}
				}
				if (!workSiteFound) {
					values.add("");
				}
				boolean personalSiteFound = false;
				for (Website site : c.getWebsites()) {
					if (site.getType().getValue().equals("Personal")
							&& !personalSiteFound) {
						personalSiteFound = true;
						values.add(site.getSite());
					}
				}
				if (!personalSiteFound) {
					values.add("");
				}
				// If the values list is shorter than headers, toArray leaves the trailing cells
				// null; if it is longer, toArray returns a larger array, so the row's cell count
				// follows the values list.
				writer.writeNext(values.toArray(new String[headers.length]));
			}
			// The writer is closed before the text is read; close declares IOException, which is
			// why this block sits in the try.
			writer.close();

			return sw.toString();
		} catch (IOException e) {
			// The IOException becomes an ExportException without the original exception attached.
			throw new ExportException();
		}
	}

	/**
	 * Must be called before doExport to limit the export; the value is read only there.
	 */
	public void setToExport(String ids) {
		toExport = ids;
	}
}
