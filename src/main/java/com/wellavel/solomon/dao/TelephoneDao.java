package com.wellavel.solomon.dao;

import com.wellavel.solomon.model.Telephone;

import org.appfuse.dao.GenericDao;

/**
 * Base class for DAO that provides a few handy filter/query methods to retrieve
 * Telephone and sub-objects of Telephone.
 * 
 * 
 */
public interface TelephoneDao extends GenericDao<Telephone, Long> {
}
