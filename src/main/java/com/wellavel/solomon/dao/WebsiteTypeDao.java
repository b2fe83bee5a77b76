package com.wellavel.solomon.dao;

import com.wellavel.solomon.model.WebsiteType;

import org.appfuse.dao.GenericDao;

/**
 * A DAO for website types.
 * 
 * 
 */
public interface WebsiteTypeDao extends GenericDao<WebsiteType, Long> {

}
