/*
 * Binds the inherited generic Hibernate operations to TaskType and exposes the full list of task
 * types through getTaskTypes, which delegates to getAll.
 */
package com.wellavel.solomon.dao.hibernate;

import com.wellavel.solomon.dao.TaskTypeDao;
import com.wellavel.solomon.model.TaskType;

import java.util.List;

import org.appfuse.dao.hibernate.GenericDaoHibernate;

public class TaskTypeDaoHibernate extends GenericDaoHibernate<TaskType, Long> implements TaskTypeDao {

    public TaskTypeDaoHibernate() {
        super(TaskType.class);
    }

	public List<TaskType> getTaskTypes() {
		return getAll();
	}

}
