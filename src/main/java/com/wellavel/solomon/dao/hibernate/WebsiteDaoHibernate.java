/*
 * Gives Website entities the inherited generic Hibernate data access operations and adds nothing
 * else.
 */
package com.wellavel.solomon.dao.hibernate;

import com.wellavel.solomon.dao.WebsiteDao;
import com.wellavel.solomon.model.Website;

import org.appfuse.dao.hibernate.GenericDaoHibernate;

public class WebsiteDaoHibernate extends GenericDaoHibernate<Website, Long> implements WebsiteDao {

    public WebsiteDaoHibernate() {
        super(Website.class);
    }

}
