package com.wellavel.solomon.dao;

import com.wellavel.solomon.model.Company;
import com.wellavel.solomon.model.Deal;

import java.util.List;

import org.appfuse.dao.GenericDao;

/**
 * Base class for DAO that provides a few handy filter/query methods to retrieve
 * Companies and sub-objects of Companies.
 * 
 * 
 */
public interface CompanyDao extends GenericDao<Company, Long> {

	/**
	 * Retrieves a company based on the Company name.
	 * 
	 * @param name
	 *            - Company name
	 * @return Retrieved company
	 */
	public Company getByName(String name);

	/**
	 * Retrieves a collection of companies that match the given Deal.
	 * 
	 * @param deal
	 *            the deal to compare to
	 * @param page
	 *            the page to return, counted from 1
	 * @param pagesize
	 *            the max number of items to return, 0 for all
	 * @return the matching list
	 */
	public List<Company> filter(Deal deal, int page, int pagesize);

	/**
	 * Searches for Company objects matching the given query string.
	 * 
	 * @param query
	 *            the query to compare to
	 * @param page
	 *            the page to return, counted from 1
	 * @param pagesize
	 *            the max number of items to return, 0 for all
	 * @return the matching list
	 */
	public List<Company> filter(String query, int page, int pagesize);
}
