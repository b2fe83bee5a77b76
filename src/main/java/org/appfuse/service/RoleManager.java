package org.appfuse.service;

import com.wellavel.solomon.model.Role;

import java.io.Serializable;

/**
 * Business Service Interface to handle communication between web and persistence layer for roles.
 */
public interface RoleManager extends GenericManager<Role, Long> {

	/**
	 * @param rolename the role's name
	 * @return the role, or null when there is none
	 */
	public Role getRole(String rolename);

	/**
	 * Gets an object of any mapped class by its id.
	 *
	 * @param clazz the mapped class
	 * @param id the object's id
	 * @return the object, or null when there is none
	 */
	public Object get(Class<?> clazz, Serializable id);
}
