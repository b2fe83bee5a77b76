package com.wellavel.solomon.dao.hibernate;

import com.wellavel.solomon.dao.EmailTypeDao;
import com.wellavel.solomon.model.EmailType;

import org.appfuse.dao.hibernate.GenericDaoHibernate;

/**
 * EmailType persistence. All operations are inherited from GenericDaoHibernate.
 */
public class EmailTypeDaoHibernate extends GenericDaoHibernate<EmailType, Long> implements EmailTypeDao {

    public EmailTypeDaoHibernate() {
        super(EmailType.class);
    }

}
