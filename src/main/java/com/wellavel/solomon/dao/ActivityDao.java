package com.wellavel.solomon.dao;

import com.wellavel.solomon.model.Activity;

import java.util.List;

import org.appfuse.dao.GenericDao;

/**
 * Base class for DAO that provides a few handy filter/query methods to retrieve
 * Activities and sub-objects of Activities.
 * 
 * 
 */
public interface ActivityDao extends GenericDao<Activity, Long> {

	/**
	 * Filter method that returns the Activities of a given page, newest
	 * first, with a limit on the total size of the results list.
	 * 
	 * @param page
	 *            the page to return, counted from 1
	 * @param pagesize
	 *            the max number of items to return, 0 for all
	 * @return list of Activties
	 */
	public List<Activity> filter(int page, int pagesize);
}
