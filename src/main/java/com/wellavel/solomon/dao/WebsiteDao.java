package com.wellavel.solomon.dao;

import com.wellavel.solomon.model.Website;

import org.appfuse.dao.GenericDao;

/**
 * Base class for DAO that provides a few handy filter/query methods to retrieve
 * Websites and sub-objects of Websites.
 * 
 * 
 */
public interface WebsiteDao extends GenericDao<Website, Long> {
}
