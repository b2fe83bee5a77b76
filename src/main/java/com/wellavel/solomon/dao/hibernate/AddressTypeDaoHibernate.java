/*
 * Binds the inherited generic Hibernate data access operations to the AddressType entity class and
 * adds no queries of its own.
 */
package com.wellavel.solomon.dao.hibernate;

import com.wellavel.solomon.dao.AddressTypeDao;
import com.wellavel.solomon.model.AddressType;

import org.appfuse.dao.hibernate.GenericDaoHibernate;

public class AddressTypeDaoHibernate extends GenericDaoHibernate<AddressType, Long> implements AddressTypeDao {

    public AddressTypeDaoHibernate() {
        super(AddressType.class);
    }

}
