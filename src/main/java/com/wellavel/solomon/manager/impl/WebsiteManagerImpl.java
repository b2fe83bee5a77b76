package com.wellavel.solomon.manager.impl;

import com.wellavel.solomon.dao.WebsiteDao;
import com.wellavel.solomon.dao.WebsiteTypeDao;
import com.wellavel.solomon.manager.WebsiteManager;
import com.wellavel.solomon.model.Website;
import com.wellavel.solomon.model.WebsiteType;

import java.util.List;

import org.appfuse.service.impl.GenericManagerImpl;

public class WebsiteManagerImpl extends GenericManagerImpl<Website, Long> implements
		WebsiteManager {

	/**
	 * The type DAO is set through setWebsiteTypeDao, not the constructor; type methods throw
	 * NullPointerException until it is injected.
	 */
	private WebsiteDao websiteDao;
	private WebsiteTypeDao websiteTypeDao;

	public WebsiteManagerImpl(WebsiteDao websiteDao) {
		super(websiteDao);
		this.websiteDao = websiteDao;
	}

	/**
	 * Get all valid website types
	 */
	public List<WebsiteType> getWebsiteTypes() {
		return websiteTypeDao.getAll();
	}

	/**
	 * Injects the website type data access object
	 * @param websiteTypeDao
	 */
	public void setWebsiteTypeDao(WebsiteTypeDao websiteTypeDao) {
		this.websiteTypeDao = websiteTypeDao;
	}

	/**
	 * Get a website type by id
	 */
	public WebsiteType getWebsiteTypeById(String id) {
		// Long.valueOf throws NumberFormatException for a null or non-numeric id.
		return websiteTypeDao.get(Long.valueOf(id));
	}
}
