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
	 * @param first
	 *            the index of the first item to return
	 * @param max
	 *            the max number of items to return
	 * @return - tasks matching the given criteria
	 */
	public List<Task> getByCriteria(User user, TaskType taskType,
			boolean completed, Contact c, Date start,
			Date end, int first, int max);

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
	 * @param start
	 *            the index of the first item to return
	 * @param count
	 *            the max number of items to return
	 * @return the matching list
	 */
	public List<Task> filter(Contact c, int start, int count);

	/**
	 * Filter method for retrieving all task items for a given deal.
	 * 
	 * @param d
	 *            the deal to compare to
	 * @param start
	 *            the index of the first item to return
	 * @param count
	 *            the max number of items to return
	 * @return the matching list
	 */
	public List<Task> filter(Deal d, int start, int count);

	/**
	 * Filter method for retrieving all tasks that match the given query string.
	 * 
	 * @param query
	 *            the query to compare to
	 * @param start
	 *            the index of the first item to return
	 * @param count
	 *            the max number of items to return
	 * @return the matching list
	 */
	public List<Task> filter(String query, int start, int count);
}
