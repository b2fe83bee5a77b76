package org.appfuse.dao;

import com.wellavel.solomon.model.Role;

import java.io.Serializable;

/**
 * Role Data Access Object interface.
 */
public interface RoleDao extends GenericDao<Role, Long> {

	/**
	 * Gets a role by its name.
	 *
	 * @param rolename the role's name
	 * @return the role, or null when there is none
	 */
	public Role getRoleByName(String rolename);

	/**
	 * Gets an object of any mapped class by its id.
	 *
	 * @param clazz the mapped class
	 * @param id the object's id
	 * @return the object, or null when there is none
	 */
	public Object get(Class<?> clazz, Serializable id);
}
