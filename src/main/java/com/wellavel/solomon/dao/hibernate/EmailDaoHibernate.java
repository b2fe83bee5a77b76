package com.wellavel.solomon.dao.hibernate;

import com.wellavel.solomon.dao.EmailDao;
import com.wellavel.solomon.model.Email;

import org.appfuse.dao.hibernate.GenericDaoHibernate;

/**
 * Email persistence. All operations are inherited from GenericDaoHibernate.
 */
public class EmailDaoHibernate extends GenericDaoHibernate<Email, Long> implements EmailDao {

    public EmailDaoHibernate() {
        super(Email.class);
    }

}
