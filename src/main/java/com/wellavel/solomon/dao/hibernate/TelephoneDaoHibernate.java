/*
 * Gives Telephone entities the inherited generic Hibernate data access operations and adds nothing
 * else.
 */
package com.wellavel.solomon.dao.hibernate;

import com.wellavel.solomon.dao.TelephoneDao;
import com.wellavel.solomon.model.Telephone;

import org.appfuse.dao.hibernate.GenericDaoHibernate;

public class TelephoneDaoHibernate extends GenericDaoHibernate<Telephone, Long> implements TelephoneDao {

    public TelephoneDaoHibernate() {
        super(Telephone.class);
    }

}
