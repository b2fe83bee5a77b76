package com.wellavel.solomon.dao;

import com.wellavel.solomon.model.Address;

import org.appfuse.dao.GenericDao;

/**
 * Base class for DAO that provides a few handy filter/query methods to retrieve
 * Address and sub-objects of Address.
 * 
 * 
 */
public interface AddressDao extends GenericDao<Address, Long> {
}
