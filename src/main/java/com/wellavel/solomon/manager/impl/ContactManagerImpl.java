/*
 * Manages contacts and the records attached to them, working through ContactDao and the company,
 * tag, email, telephone, address, website and deal managers. create and update split the contact
 * from its child lists, so the contact is saved first and each child then points at the saved
 * contact. Companies are resolved through CompanyManager.createOrGet, so existing ones are reused.
 * Writes that go through save stamp timestamps and filter four text fields, while removeTag writes
 * through the DAO directly. Tag, company and deal links are edited on both sides before saving.
 */
package com.wellavel.solomon.manager.impl;

import com.wellavel.solomon.dao.ContactDao;
import com.wellavel.solomon.manager.AddressManager;
import com.wellavel.solomon.manager.CompanyManager;
import com.wellavel.solomon.manager.ContactManager;
import com.wellavel.solomon.manager.DealManager;
import com.wellavel.solomon.manager.EmailManager;
import com.wellavel.solomon.manager.TagManager;
import com.wellavel.solomon.manager.TelephoneManager;
import com.wellavel.solomon.manager.WebsiteManager;
import com.wellavel.solomon.model.Address;
import com.wellavel.solomon.model.Company;
import com.wellavel.solomon.model.Contact;
import com.wellavel.solomon.model.Deal;
import com.wellavel.solomon.model.Email;
import com.wellavel.solomon.model.Note;
import com.wellavel.solomon.model.Tag;
import com.wellavel.solomon.model.Telephone;
import com.wellavel.solomon.model.Website;
import com.wellavel.solomon.utils.Day;
import com.wellavel.solomon.utils.XssFilter;

import java.util.ArrayList;
import java.util.List;

import org.appfuse.service.impl.GenericManagerImpl;
import org.springframework.beans.factory.annotation.Autowired;

public class ContactManagerImpl extends GenericManagerImpl<Contact, Long> implements ContactManager {

    private final ContactDao contactDao;
    
    /**
     * Spring injects these fields after construction, so they are still null inside the
     * constructor.
     */
    @Autowired CompanyManager companyManager;
    @Autowired TagManager tagManager;
    @Autowired EmailManager emailManager;
    @Autowired TelephoneManager telephoneManager;
    @Autowired AddressManager addressManager;
    @Autowired WebsiteManager websiteManager;
    @Autowired DealManager dealManager;

    public ContactManagerImpl(ContactDao contactDao) {
        super(contactDao);
        this.contactDao = contactDao;
    }


	@Override
	public Tag addTag (Long id, Tag tag) {

		Contact contact = get(id);
		// Labels are normalised before lookup, so " VIP " and "vip" resolve to the same tag; a
		// null label throws NullPointerException.
		tag.setLabel(tag.getLabel().toLowerCase().trim());
		// An unknown label creates and saves a new tag. Otherwise the stored tag replaces the
		// argument, which keeps one tag per label.
		if (tagManager.getByTagLabel(tag.getLabel()) == null) {
			tag = tagManager.save(tag);
		} else {
			tag = tagManager.getByTagLabel(tag.getLabel());
		}

		// Only a tag not yet on the contact is linked and saved on both sides. Repeating the call
		// for the same label adds nothing and returns the stored tag.
		if (!contact.getTags().contains(tag)) {
			contact.addTag(tag);
			tagManager.save(tag);
			save(contact);
		}

		return tag;
	}


	@Override
	public Contact create (Contact contact) {

		/**
		 * Cache the lists and clear them off of the contact
		 * model so they can be added one by one
		 */
		List<Email> emails = contact.getEmailAddresses();
		// The contact is first saved with empty child lists; each child is then stored through its
		// own manager with the saved contact set on it.
		contact.setEmailAddresses(new ArrayList<Email>());

		List<Telephone> telephones = contact.getPhoneNumbers();
		contact.setPhoneNumbers(new ArrayList<Telephone>());

		List<Address> addresses = contact.getAddresses();
		contact.setAddresses(new ArrayList<Address>());

		List<Website> websites = contact.getWebsites();
		contact.setWebsites(new ArrayList<Website>());

		// Companies are resolved before the contact save: unsaved ones are matched by name or
		// created, so the contact links only to stored companies.
		List<Company> sourceCompanies = contact.getCompanies();
		contact.setCompanies(new ArrayList<Company>());

		for (Company c : sourceCompanies) {
			Company saved = companyManager.createOrGet(c);
			contact.getCompanies().add(saved);
			companyManager.save(saved);
		}

		// The returned contact carries the assigned id, and the children saved below reference
		// this instance.
		contact = save(contact);

		/**
		 * Now for each object, we add the contact reference and save
		 */
		for (Email e : emails) {
			e.setContact(contact);
			emailManager.save(e);
		}

		for (Telephone t : telephones) {
			t.setContact(contact);
			telephoneManager.save(t);
		}

		for (Address a : addresses) {
			a.setContact(contact);
			addressManager.save(a);
		}

		for (Website w : websites) {
			w.setContact(contact);
			websiteManager.save(w);
		}

		// Reloaded through the DAO by the new id, rather than returning the instance that was
		// saved before its children.
		contact = contactDao.get(contact.getId());

		return contact;
	}

	@Override
	public List<Contact> filter (Deal deal, int page, int pagesize) {
		return contactDao.filter(deal, page, pagesize);
	}

	@Override
	public Contact getByName(String firstName, String lastName) {
		return contactDao.getByName(firstName, lastName);
	}

	@Override
	public Contact getContact(String contactId) {
		// The string is parsed with new Long, so null or non-numeric text throws
		// NumberFormatException before the DAO is reached.
		return contactDao.get(new Long(contactId));
	}

	@Override
	public List<Contact> getContactsByIndices(String ids) {
		return contactDao.getContactsByIndices(ids);
	}

	/**
	 * Not declared in ContactManager. An id that does not exist yields an empty list.
	 */
	public List<Note> getNotes (Long contactId) {
		if (exists(contactId)) {
			Contact contact = contactDao.get(contactId);
			return contact.getNotes();
		} else {
			return new ArrayList<Note>();
		}
	}

	@Override
	public void remove (Long id) {
		Contact contact = get(id);

		// Each deal drops this contact and is saved before the contact is deleted, so no deal
		// still lists it afterwards.
		for (Deal d : contact.getDeals()) {
			d.getContacts().remove(contact);
			dealManager.save(d);
		}

		super.remove(id);
	}



	@Override
	public void removeCompany(Long contactId, Long companyId) {
		Contact contact = get(contactId);
		Company company = companyManager.get(companyId);
		// Only the link is removed; the company record stays, and both sides are saved.
		contact.getCompanies().remove(company);
		companyManager.save(company);
		save(contact);
	}


	@Override
	public void removeTag (Long contactId, Long tagId) {
		Contact contact = get(contactId);
		List<Tag> currentTags = contact.getTags();
		Tag toDelete = tagManager.get(tagId);
		currentTags.remove(toDelete);
		contact.setTags(currentTags);
		// Written through the DAO, so unlike save this write changes neither updatedAt nor the
		// filtered text fields.
		contactDao.save(contact);
		// now fetch the related contacts
		List<Contact> currentTagContacts = toDelete.getContacts();
		currentTagContacts.remove(contact);
		toDelete.setContacts(currentTagContacts);
		// we need to check whether this tag is used on another contact, if not, we will nuke it tho
		if (toDelete.getContacts().size() == 0) {
			// Example: a tag used only by this contact ends with an empty list and is removed,
			// while a tag also on another contact is saved with that contact left.
			tagManager.remove(tagId);
		} else {
			tagManager.save(toDelete);
		}
	}


	@Override
	public Contact save(Contact contact) {
		// The check is on createdAt rather than the id, so a contact keeps its first timestamp on
		// later saves, and a preset createdAt is kept.
		if (contact.getCreatedAt() == null) {
			contact.setCreatedAt(Day.now());
		}

		contact.setUpdatedAt(Day.now());

		/**
		 * Use the XssFilter library to clean the incoming data
		 */
		XssFilter stripAllTagsFilter = new XssFilter(true);
		// Only first name, last name, info and title pass through the filter; other fields and
		// child records are stored as given.
		contact.setFirstName(stripAllTagsFilter.filter(contact.getFirstName()));
		contact.setLastName(stripAllTagsFilter.filter(contact.getLastName()));
		contact.setInfo(stripAllTagsFilter.filter(contact.getInfo()));
		contact.setTitle(stripAllTagsFilter.filter(contact.getTitle()));

		return super.save(contact);
	}

	@Override
	public Contact update (Contact contact) {

		// Only children without an id get the back-reference here, and stored children keep
		// theirs. Unlike create, no child is saved through its own manager.
		for (Email e : contact.getEmailAddresses()) {
			if (e.getId() == null) {
				e.setContact(contact);
			}
		}

		for (Telephone t : contact.getPhoneNumbers()) {
			if (t.getId() == null) {
				t.setContact(contact);
			}
		}

		for (Address a : contact.getAddresses()) {
			if (a.getId() == null) {
				a.setContact(contact);
			}
		}

		for (Website w : contact.getWebsites()) {
			if (w.getId() == null) {
				w.setContact(contact);
			}
		}

		// Companies are detached before the first save and re-added afterwards, each resolved
		// through createOrGet, so a company given only by name links to the existing record.
		List<Company> sourceCompanies = contact.getCompanies();
		contact.setCompanies(new ArrayList<Company>());

		contact = save(contact);
		

		for (Company c : sourceCompanies) {
			Company saved = companyManager.createOrGet(c);
			contact.getCompanies().add(saved);
			companyManager.save(saved);
			// The contact is saved after each added company, so with two companies update saves it
			// three times in all. The reassignment keeps contact pointing at the latest returned
			// instance.
			contact = save(contact);
		}

		return contact;
	}

}
