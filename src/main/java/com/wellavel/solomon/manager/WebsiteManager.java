/*
 * Website service contract built on AppFuse's generic CRUD. It adds lookups of website types,
 * whose DAO is supplied through a setter rather than a constructor.
 */
package com.wellavel.solomon.manager;

import com.wellavel.solomon.dao.WebsiteTypeDao;
import com.wellavel.solomon.model.Website;
import com.wellavel.solomon.model.WebsiteType;

import java.util.List;

import org.appfuse.service.GenericManager;

public interface WebsiteManager extends GenericManager<Website, Long> {

	public List<WebsiteType> getWebsiteTypes ();

    public void setWebsiteTypeDao(WebsiteTypeDao websiteTypeDao);

	public WebsiteType getWebsiteTypeById(String websiteTypeId);

}
