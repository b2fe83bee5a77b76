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
	 * Filter method that returns the Activities corresponding to a given index
	 * offset, with a limit on the total size of the results list.
	 * 
	 * @param start
	 *            the index of the first item to return
	 * @param count
	 *            the max number of items to return
	 * @return list of Activties
	 */
	public List<Activity> filter(int start, int count);
}
