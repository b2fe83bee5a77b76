/*
 * Finds Role rows through the Hibernate template, either by name or by class and id for any mapped
 * class; a name lookup with no match gives null.
 */
package org.appfuse.dao.hibernate;

import com.wellavel.solomon.model.Role;

import java.io.Serializable;
import java.util.List;

import org.appfuse.dao.RoleDao;

/**
 * Hibernate implementation of RoleDao.
 */
public class RoleDaoHibernate extends GenericDaoHibernate<Role, Long> implements RoleDao {

	public RoleDaoHibernate() {
		super(Role.class);
	}

	@SuppressWarnings("unchecked")
	public Role getRoleByName(String rolename) {
		List<Role> roles = getHibernateTemplate().find("from Role where name = ?", rolename);
		// If several roles share a name, the first row returned is used.
		return roles.isEmpty() ? null : roles.get(0);
	}

	public Object get(Class<?> clazz, Serializable id) {
		return getHibernateTemplate().get(clazz, id);
	}
}
