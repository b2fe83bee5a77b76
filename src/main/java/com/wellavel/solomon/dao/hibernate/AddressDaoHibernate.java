/*
 * Gives Address entities the inherited generic Hibernate data access operations, bound to the
 * Address class, and adds nothing else.
 */
package com.wellavel.solomon.dao.hibernate;

import com.wellavel.solomon.dao.AddressDao;
import com.wellavel.solomon.model.Address;

import org.appfuse.dao.hibernate.GenericDaoHibernate;

public class AddressDaoHibernate extends GenericDaoHibernate<Address, Long> implements AddressDao {

    public AddressDaoHibernate() {
        super(Address.class);
    }

}
