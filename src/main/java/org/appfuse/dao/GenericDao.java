package org.appfuse.dao;

import java.io.Serializable;
import java.util.List;

/**
 * Generic DAO (Data Access Object) with the common methods to CRUD and search a
 * type of entity.
 *
 * @param <T> a type variable
 * @param <PK> the primary key for that type
 */
public interface GenericDao<T, PK extends Serializable> {

	/**
	 * Gets all records of this type.
	 *
	 * @return list of all objects
	 */
	public List<T> getAll();

	/**
	 * Gets an object by its id, or null when there is none.
	 *
	 * @param id the identifier (primary key) of the object to get
	 * @return a populated object
	 */
	public T get(PK id);

	/**
	 * Checks for the existence of an object of this type by its id.
	 *
	 * @param id the id of the entity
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
	 * Removes an object from the database by its id.
	 *
	 * @param id the object's primary key
	 */
	public void remove(PK id);

	/**
	 * Full-text search over the entity's indexed fields.
	 *
	 * @param query the words to look for
	 * @param pagesize the max number of items to return, 0 for all
	 * @param page the page to return, counted from 1
	 * @return the matching list, best match first
	 */
	public List<T> search(String query, int pagesize, int page);
}
