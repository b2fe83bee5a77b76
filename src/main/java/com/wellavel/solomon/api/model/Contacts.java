/*
 * Wraps a list of Contact for JAXB as a contacts root with one contact child per item; the setter
 * keeps the list ordered by Contact's comparator, and toString uses the key contact.
 */
package com.wellavel.solomon.api.model;

import com.wellavel.solomon.model.Contact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name = "contacts")
@XmlType(name = "", propOrder = { "contacts" })
public class Contacts {
	@XmlElement(required = true, name = "contact")
	protected List<Contact> contacts;

	public List<Contact> getContacts() {
		// An unset field gives a new empty list that is not stored.
		if(this.contacts == null){
			return new ArrayList<Contact>();
		}
		return contacts;
	}
	
	public String toString(){	
		return contacts != null ? "{\"contact\": " +contacts.toString()+"}" : "{contact:[]}";
	}
	
	public void setContacts(List<Contact> contacts) {
		this.contacts = contacts;
		// Sorts the passed list in place, so the caller's list is reordered too; a null list
		// throws NullPointerException from Collections.sort.
		Collections.sort(this.contacts, Contact.getComparator());
	}
}
