/*
 * Answers role lookups by passing each call to the RoleDao. The same DAO is handed to the generic
 * base, so the inherited CRUD methods reach it too.
 */
package org.appfuse.service.impl;

import com.wellavel.solomon.model.Role;

import java.io.Serializable;

import org.appfuse.dao.RoleDao;
import org.appfuse.service.RoleManager;

/**
 * Implementation of RoleManager over RoleDao.
 */
public class RoleManagerImpl extends GenericManagerImpl<Role, Long> implements RoleManager {

	private final RoleDao roleDao;

	public RoleManagerImpl(RoleDao roleDao) {
		super(roleDao);
		this.roleDao = roleDao;
	}

	public Role getRole(String rolename) {
		return roleDao.getRoleByName(rolename);
	}

	public Object get(Class<?> clazz, Serializable id) {
		return roleDao.get(clazz, id);
	}
}
