package org.appfuse.service.impl;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.appfuse.dao.GenericDao;
import org.appfuse.service.GenericManager;

/**
 * Implementation of GenericManager that hands every call to its GenericDao. Extend it for an
 * entity's own rules.
 *
 * @param <T> a type variable
 * @param <PK> the primary key for that type
 */
public class GenericManagerImpl<T, PK extends Serializable> implements GenericManager<T, PK> {

	protected final transient Log log = LogFactory.getLog(getClass());

	protected GenericDao<T, PK> dao;

	public GenericManagerImpl(GenericDao<T, PK> genericDao) {
		this.dao = genericDao;
	}

	public List<T> getAll() {
		return dao.getAll();
	}

	public T get(PK id) {
		return dao.get(id);
	}

	public boolean exists(PK id) {
		return dao.exists(id);
	}

	public T save(T object) {
		return dao.save(object);
	}

	public void remove(PK id) {
		dao.remove(id);
	}

	public List<T> search(String query, int pagesize, int page) {
		return dao.search(query, pagesize, page);
	}
}
