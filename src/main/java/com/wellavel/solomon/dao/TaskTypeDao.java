package com.wellavel.solomon.dao;

import com.wellavel.solomon.model.TaskType;

import org.appfuse.dao.GenericDao;

/**
 * Base class for DAO that provides a few handy filter/query methods to retrieve
 * TaskType and sub-objects of TaskType.
 * 
 * 
 */
public interface TaskTypeDao extends GenericDao<TaskType, Long> {
}
