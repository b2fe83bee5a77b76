package com.wellavel.solomon.manager.impl;

import com.wellavel.solomon.dao.TaskDao;
import com.wellavel.solomon.dao.TaskTypeDao;
import com.wellavel.solomon.manager.TaskManager;
import com.wellavel.solomon.model.Contact;
import com.wellavel.solomon.model.Deal;
import com.wellavel.solomon.model.Task;
import com.wellavel.solomon.model.TaskType;
import com.wellavel.solomon.model.User;
import com.wellavel.solomon.utils.Day;
import com.wellavel.solomon.utils.XssFilter;

import java.util.Date;
import java.util.List;

import org.appfuse.service.impl.GenericManagerImpl;

public class TaskManagerImpl extends GenericManagerImpl<Task, Long> implements
		TaskManager {
	private final TaskDao taskDao;
	private TaskTypeDao taskTypeDao;

	/**
	 * The task type DAO is not a constructor argument; setTaskTypeDao must run before any task
	 * type lookup.
	 */
	public TaskManagerImpl(TaskDao taskDao) {
		super(taskDao);
		this.taskDao = taskDao;
	}

	/**
	 * Find tasks for a particular contact
	 * @param contact
	 * @param page
	 * @param pagesize
	 * @return
	 */
	public List<Task> filter(Contact contact, int page, int pagesize) {
		return taskDao.filter(contact, page, pagesize);
	}

	/**
	 * Find tasks for a particular deal
	 * @param deal
	 * @param page
	 * @param pagesize
	 * @return
	 */
	public List<Task> filter(Deal deal, int page, int pagesize) {
		return taskDao.filter(deal, page, pagesize);
	}

	/**
	 * Find tasks by a search query
	 * @param query the search criteria
	 * @param page
	 * @param pagesize
	 * @return
	 */
	public List<Task> filter(String query, int page, int pagesize) {
		return taskDao.filter(query, page, pagesize);
	}
	
	/**
	 * All criteria go to the DAO unchanged. completedBool is a primitive, so a value is always
	 * passed and, unlike the object criteria, it can never be null.
	 */
	public List<Task> getByCriteria(User assignedTo, TaskType taskType, boolean completedBool, Contact contact, Date dueDateStart, Date dueDateEnd, int page, int pagesize) {
		return taskDao.getByCriteria(assignedTo, taskType, completedBool, contact, dueDateStart, dueDateEnd, page, pagesize);
	}

	/**
	 * Save a task, stripping tags from its title
	 * @param task
	 * @return
	 */
	public Task save(Task task) {
		//Create date
		if(task.getId() == null) {
			// Only a task without an id gets a creation time; createdAt is not touched on later
			// saves, while updatedAt is reset on every save.
			task.setCreatedAt(Day.now());
		}
		//Update date
		task.setUpdatedAt(Day.now());
		//Filter task title to prevent xss
		XssFilter stripXssFilter = new XssFilter(true);
    	// The title is replaced on the caller's Task before super.save, so the stored title is the
    	// filtered one.
    	task.setTitle(stripXssFilter.filter(task.getTitle()));
		return super.save(task);
	}

	/**
	 * Get a particular task type
	 * @param id
	 * @return
	 */
	public TaskType getTaskTypeById(String id) {
		// Long.valueOf throws NumberFormatException for a null or non-numeric id.
		return taskTypeDao.get(Long.valueOf(id));
	}

	/**
	 * Get all valid task types
	 * @return
	 */
	public List<TaskType> getTaskTypes() {
		return taskTypeDao.getAll();
	}

	/**
	 * Inject the task type data access object
	 * @param taskTypeDao
	 */
	public void setTaskTypeDao(TaskTypeDao taskTypeDao) {
		this.taskTypeDao = taskTypeDao;
	}
}
