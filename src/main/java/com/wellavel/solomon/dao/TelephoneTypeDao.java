package com.wellavel.solomon.dao;

import com.wellavel.solomon.model.TelephoneType;

import org.appfuse.dao.GenericDao;

/**
 * A DAO for phone types
 * 
 * 
 */
public interface TelephoneTypeDao extends GenericDao<TelephoneType, Long> {
}
