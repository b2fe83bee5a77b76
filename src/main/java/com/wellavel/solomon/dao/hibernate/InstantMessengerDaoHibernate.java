package com.wellavel.solomon.dao.hibernate;

import com.wellavel.solomon.dao.InstantMessengerDao;
import com.wellavel.solomon.model.InstantMessenger;

import org.appfuse.dao.hibernate.GenericDaoHibernate;

/**
 * InstantMessenger persistence. All operations are inherited from GenericDaoHibernate.
 */
public class InstantMessengerDaoHibernate extends GenericDaoHibernate<InstantMessenger, Long> implements InstantMessengerDao {

    public InstantMessengerDaoHibernate() {
        super(InstantMessenger.class);
    }

}
