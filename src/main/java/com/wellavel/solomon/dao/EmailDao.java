package com.wellavel.solomon.dao;

import com.wellavel.solomon.model.Email;

import org.appfuse.dao.GenericDao;

/**
 * Base class for DAO that provides a few handy filter/query methods to retrieve
 * Email and sub-objects of Email.
 * 
 * 
 */
public interface EmailDao extends GenericDao<Email, Long> {
}
