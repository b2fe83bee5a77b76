package org.appfuse.service;

import java.io.Serializable;
import java.util.List;

/**
 * Generic Manager that talks to GenericDao to CRUD POJOs.
 *
 * @param <T> a type variable
 * @param <PK> the primary key for that type
 */
public interface GenericManager<T, PK extends Serializable> {

	/**
	 * Gets all records of this type.
	 *
	 * @return list of all objects
	 */
	public List<T> getAll();

	/**
	 * Gets an object by its id.
	 *
	 * @param id the identifier (primary key) of the object to get
	 * @return a populated object, or null
	 */
	public T get(PK id);

	/**
	 * Checks for the existence of an object by its id.
	 *
	 * @param id the identifier (primary key) of the object
	 * @return true when it exists
	 */
	public boolean exists(PK id);

	/**
	 * Saves an object, inserting or updating it.
	 *
	 * @param object the object to save
	 * @return the persisted object
	 */
	public T save(T object);

	/**
	 * Removes an object by its id.
	 *
	 * @param id the identifier (primary key) of the object to remove
	 */
	public void remove(PK id);

	/**
	 * Full-text search over the entity's indexed fields.
	 *
	 * @param query the words to look for
	 * @param pagesize the max number of items to return, 0 for all
	 * @param page the page to return, counted from 1
	 * @return the matching list
	 */
	public List<T> search(String query, int pagesize, int page);
}
