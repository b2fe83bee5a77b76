/*
 * Renders one contact as vCard text: setToExport stores the contact id, and doExport parses it,
 * loads that contact through ContactManager and appends one newline-terminated property line per
 * field. setToExport must be called first, since doExport parses the stored id with Long.valueOf.
 */
package com.wellavel.solomon.dao.exporter;

import com.wellavel.solomon.manager.ContactManager;
import com.wellavel.solomon.model.Address;
import com.wellavel.solomon.model.Company;
import com.wellavel.solomon.model.Contact;
import com.wellavel.solomon.model.Email;
import com.wellavel.solomon.model.Telephone;
import com.wellavel.solomon.model.exceptions.ExportException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Class that creates a vCard for a single Contact.
 * 
 */
@Component
@Scope("prototype")
public class VcardExporter implements Exporter {

	private String toExport;

	@Autowired
	ContactManager contactManager;

	/**
	 * A null or non-numeric id makes Long.valueOf throw NumberFormatException before any lookup.
	 * Names are written as returned, while a null info or title becomes an empty string.
	 */
	@Override
	public String doExport() throws ExportException {
		// Fetch the contact
		Contact contact = contactManager.get(Long.valueOf(toExport));

		String vCard = "BEGIN:VCARD\n";
		vCard += "N:" + contact.getLastName() + ";" + contact.getFirstName()
				+ ";;;\n";
		vCard += "FN:" + contact.generateFullName() + "\n";
		vCard += "NOTE;ENCODING=QUOTED-PRINTABLE:" + (contact.getInfo() == null ? "" : contact.getInfo()) + "\n";
		vCard += "TITLE:" + (contact.getTitle() == null ? "" : contact.getTitle()) + "\n";
		// Every company, address, phone and e-mail produces its own line; ADR, TEL and EMAIL use
		// the string form of the type object as the parameter, and ADR uses the address's own
		// toString as the value.
		if (contact.getCompanies().size() > 0) {
			for (Company company : contact.getCompanies()) {
				vCard += "ORG:" + company.getName() + "\n";
			}
		}
		if (contact.getAddresses().size() > 0) {
			for (Address address : contact.getAddresses()) {
				vCard += "ADR;POSTAL;" + address.getType() + ":"
						+ address.toString() + "\n";
			}
		}
		if (contact.getPhoneNumbers().size() > 0) {
			for (Telephone phone : contact.getPhoneNumbers()) {
				vCard += "TEL;" + phone.getType() + ":" + phone.getNumber()
						+ "\n";
			}
		}
		if (contact.getEmailAddresses().size() > 0) {
			for (Email email : contact.getEmailAddresses()) {
				vCard += "EMAIL;" + email.getType() + ":" + email.getEmail()
						+ "\n";
			}
		}
		// VERSION is appended just before END, after all property lines.
		vCard += "VERSION:3.0\n";
		vCard += "END:VCARD\n";

		return vCard;
	}

	/**
	 * The id stays on this exporter until set again; each action that is handed an exporter gets
	 * its own (prototype scope), so one request's id never reaches another's export.
	 */
	public void setToExport(String id) {
		toExport = id;
	}
}
