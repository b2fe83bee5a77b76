/*
 * Binds the inherited generic Hibernate data access operations to the TelephoneType entity class
 * and adds no queries.
 */
package com.wellavel.solomon.dao.hibernate;

import com.wellavel.solomon.dao.TelephoneTypeDao;
import com.wellavel.solomon.model.TelephoneType;

import org.appfuse.dao.hibernate.GenericDaoHibernate;

public class TelephoneTypeDaoHibernate extends GenericDaoHibernate<TelephoneType, Long> implements TelephoneTypeDao {

    public TelephoneTypeDaoHibernate() {
        super(TelephoneType.class);
    }

}
