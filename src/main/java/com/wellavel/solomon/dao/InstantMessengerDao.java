package com.wellavel.solomon.dao;

import com.wellavel.solomon.model.InstantMessenger;

import org.appfuse.dao.GenericDao;

/**
 * Base class for DAO that provides a few handy filter/query methods to retrieve
 * InstantMessenger and sub-objects of InstantMessenger.
 * 
 * 
 */
public interface InstantMessengerDao extends GenericDao<InstantMessenger, Long> {
}
