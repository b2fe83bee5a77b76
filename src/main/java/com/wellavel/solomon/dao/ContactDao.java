package com.wellavel.solomon.dao;

import com.wellavel.solomon.model.Contact;
import com.wellavel.solomon.model.Deal;
import com.wellavel.solomon.model.Tag;

import java.util.List;

import org.appfuse.dao.GenericDao;

/**
 * Base class for DAO that provides a few handy filter/query methods to retrieve
 * Contacts and sub-objects of Contacts.
 * 
 */
public interface ContactDao extends GenericDao<Contact, Long> {

	/**
	 * Get a single contact by first/last name.
	 * 
	 * @param firstName
	 *            - their first name
	 * @param lastName
	 *            - their last name
	 * @return the Contact object for this person
	 */
	public Contact getByName(String firstName, String lastName);

	/**
	 * Get a colleciton of contacts with matching indices in the given string.
	 * 
	 * @param ids
	 *            the ids to match
	 * @return matching contact list
	 */
	public List<Contact> getContactsByIndices(String ids);

	/**
	 * Get all Contact objects for a given tag.
	 * 
	 * @param tag
	 *            the tag to match
	 * @return the matching contact list
	 */
	public List<Contact> getContactsByTag(Tag tag);

	/**
	 * Returns a collection of contacts that match the given Deal.
	 * 
	 * @param deal
	 *            the deal to compare to
	 * @param page
	 *            the page to return, counted from 1
	 * @param pagesize
	 *            the max number of items to return, 0 for all
	 * @return the matching list
	 */
	public List<Contact> filter(Deal deal, int page, int pagesize);
}
