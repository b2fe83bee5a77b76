/*
 * Task service contract built on AppFuse's generic CRUD. It adds paged filters by contact, deal or
 * text query, and a combined paged search by owner, task type, completion flag, contact and date
 * range. It also offers task-type lookups, one of them by an id given as a string.
 */
package com.wellavel.solomon.manager;

import com.wellavel.solomon.model.Contact;
import com.wellavel.solomon.model.Deal;
import com.wellavel.solomon.model.Task;
import com.wellavel.solomon.model.TaskType;
import com.wellavel.solomon.model.User;

import java.util.Date;
import java.util.List;

import org.appfuse.service.GenericManager;

public interface TaskManager extends GenericManager<Task, Long> {

	public List<Task> filter (Contact contact, int page, int pagesize);

	public List<Task> filter (Deal deal, int page, int pagesize);

	public List<Task> filter (String query, int page, int pagesize);

	public List<Task> getByCriteria (User owner, TaskType type, boolean completed, Contact contact, Date from, Date to, int page, int pagesize);

	public TaskType getTaskTypeById(String taskTypeId);

	public List<TaskType> getTaskTypes ();

}
