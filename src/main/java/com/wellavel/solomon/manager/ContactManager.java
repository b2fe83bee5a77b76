/*
 * Contact service contract built on AppFuse's generic CRUD. It adds paged listing by deal, lookups
 * by name, by an id string or by an ids string, and calls that attach or detach tags and
 * companies. It also has create and update calls that persist the contact's child records.
 */
package com.wellavel.solomon.manager;

import com.wellavel.solomon.model.Contact;
import com.wellavel.solomon.model.Deal;
import com.wellavel.solomon.model.Tag;

import java.util.List;

import org.appfuse.service.GenericManager;

public interface ContactManager extends GenericManager<Contact, Long> {

	public Tag addTag (Long id, Tag tag);

	public Contact create (Contact contact);

	public List<Contact> filter (Deal deal, int page, int pagesize);

	public Contact getByName(String firstName, String lastName);

	public Contact getContact(String id);

	public List<Contact> getContactsByIndices(String ids);

	public void remove (Long id);

	public void removeCompany(Long contactId, Long companyId);

	public void removeTag (Long contactId, Long tagId);

	public Contact update (Contact contact);

}
