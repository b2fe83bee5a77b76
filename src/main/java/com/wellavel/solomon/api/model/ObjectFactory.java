/*
 * Registers JAXB factory methods for some wrapper and model classes; each no-argument method
 * returns a new instance through that class's default constructor, which JAXB can use to create
 * objects while unmarshalling.
 */
package com.wellavel.solomon.api.model;

import com.wellavel.solomon.model.Address;
import com.wellavel.solomon.model.Contact;
import com.wellavel.solomon.model.Email;
import com.wellavel.solomon.model.InstantMessenger;
import com.wellavel.solomon.model.Telephone;
import com.wellavel.solomon.model.User;
import com.wellavel.solomon.model.Website;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * XmlRegistry marks this class as the place JAXB looks for these factory methods.
 */
@XmlRegistry
public class ObjectFactory {
	public ObjectFactory() {
	}

	public Contacts createContacts() {
		return new Contacts();
	}

	public Contact createContact() {
		return new Contact();
	}

	public Companies createCompanies() {
		return new Companies();
	}

	public Notes createNotes() {
		return new Notes();
	}

	public User createUser() {
		return new User();
	}

	public Telephone createTelephone() {
		return new Telephone();
	}

	public InstantMessenger createInstantMessenger() {
		return new InstantMessenger();
	}

	public Email createEmail() {
		return new Email();
	}
	
	public Address createAddress() {
		return new Address();
	}
	
	public Website createWebsite() {
		return new Website();
	}
}
