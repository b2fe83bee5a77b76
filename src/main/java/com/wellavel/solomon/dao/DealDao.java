package com.wellavel.solomon.dao;

import com.wellavel.solomon.model.Contact;
import com.wellavel.solomon.model.Deal;

import java.util.List;

import org.appfuse.dao.GenericDao;

/**
 * Base class for DAO that provides a few handy filter/query methods to retrieve
 * Deals and sub-objects of Deals.
 * 
 * 
 */
public interface DealDao extends GenericDao<Deal, Long> {

	/**
	 * Filter method that returns the deals for a contact, with a limit on the
	 * total size of the results list.
	 * 
	 * @param c
	 *            the contact to compare to
	 * @param page
	 *            the page to return, counted from 1
	 * @param pagesize
	 *            the max number of items to return, 0 for all
	 * @return the matching list
	 */
	public List<Deal> filter(Contact c, int page, int pagesize);

	/**
	 * Filter method that returns the deals that match the given value, with a
	 * limit on the total size of the results list.
	 * 
	 * @param query
	 *            the query to compare to
	 * @param page
	 *            the page to return, counted from 1
	 * @param pagesize
	 *            the max number of items to return, 0 for all
	 * @return the matching list
	 */
	public List<Deal> filter(String query, int page, int pagesize);
}
