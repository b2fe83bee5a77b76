package com.wellavel.solomon.dao;

import com.wellavel.solomon.model.AddressType;

import org.appfuse.dao.GenericDao;

/**
 * Base class for DAO that provides a few handy filter/query methods to retrieve
 * AddressType.
 *
 */
public interface AddressTypeDao extends GenericDao<AddressType, Long> {
}
