package com.wellavel.solomon.dao;

import com.wellavel.solomon.model.EmailType;

import org.appfuse.dao.GenericDao;

/**
 * DAO for Email types.
 *
 */
public interface EmailTypeDao extends GenericDao<EmailType, Long> {
}
