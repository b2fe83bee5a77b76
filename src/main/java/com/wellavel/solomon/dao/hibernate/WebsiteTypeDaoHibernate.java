/*
 * Binds the inherited generic Hibernate data access operations to the WebsiteType entity class and
 * adds no queries of its own.
 */
package com.wellavel.solomon.dao.hibernate;

import com.wellavel.solomon.dao.WebsiteTypeDao;
import com.wellavel.solomon.model.WebsiteType;

import org.appfuse.dao.hibernate.GenericDaoHibernate;

public class WebsiteTypeDaoHibernate extends GenericDaoHibernate<WebsiteType, Long> implements WebsiteTypeDao {

    public WebsiteTypeDaoHibernate() {
        super(WebsiteType.class);
    }

}
