package com.wellavel.solomon.dao;

import com.wellavel.solomon.model.Contact;
import com.wellavel.solomon.model.Deal;
import com.wellavel.solomon.model.Task;
import com.wellavel.solomon.model.TaskType;
import com.wellavel.solomon.model.User;

import java.util.Date;
import java.util.List;

import org.appfuse.dao.GenericDao;

/**
 * Base class for DAO that provides a few handy filter/query methods to retrieve
 * Tasks and sub-objects of Tasks.
 * 
 * 
 */
public interface TaskDao extends GenericDao<Task, Long> {

	/**
	 * Retrieves tasks using the given criteria.
	 * 
	 * @param user
	 *            - user assigned to the tasks
	 * @param taskType
	 *            - type of task
	 * @param completed
	 *            - completed flag
	 * @param c
	 *            - contact tasks are assigned to
	 * @param start
	 *            - start of the date range
	 * @param end
	 *            - end of the date range
	 * @param page
	 *            the page to return, counted from 1
	 * @param pagesize
	 *            the max number of items to return, 0 for all
	 * @return - tasks matching the given criteria
	 */
	public List<Task> getByCriteria(User user, TaskType taskType,
			boolean completed, Contact c, Date start,
			Date end, int page, int pagesize);

	/**
	 * Retrieves a list of tasks ordered by date.
	 * 
	 * @return list of tasks
	 */
	public List<Task> getTasks();

	/**
	 * Filter method for retrieving all task items for a given contact.
	 * 
	 * @param c
	 *            the contact to compare to
	 * @param page
	 *            the page to return, counted from 1
	 * @param pagesize
	 *            the max number of items to return, 0 for all
	 * @return the matching list
	 */
	public List<Task> filter(Contact c, int page, int pagesize);

	/**
	 * Filter method for retrieving all task items for a given deal.
	 * 
	 * @param d
	 *            the deal to compare to
	 * @param page
	 *            the page to return, counted from 1
	 * @param pagesize
	 *            the max number of items to return, 0 for all
	 * @return the matching list
	 */
	public List<Task> filter(Deal d, int page, int pagesize);

	/**
	 * Filter method for retrieving all tasks that match the given query string.
	 * 
	 * @param query
	 *            the query to compare to
	 * @param page
	 *            the page to return, counted from 1
	 * @param pagesize
	 *            the max number of items to return, 0 for all
	 * @return the matching list
	 */
	public List<Task> filter(String query, int page, int pagesize);
}
