package org.appfuse.dao.hibernate;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.queryParser.MultiFieldQueryParser;
import org.apache.lucene.queryParser.ParseException;
import org.apache.lucene.queryParser.QueryParser;
import org.hibernate.search.FullTextQuery;
import org.hibernate.search.FullTextSession;
import org.hibernate.search.Search;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;
import org.appfuse.dao.GenericDao;

/**
 * Hibernate implementation of GenericDao. Extend it for the entity's own queries; the session
 * factory is injected through setSessionFactory.
 *
 * @param <T> a type variable
 * @param <PK> the primary key for that type
 */
public class GenericDaoHibernate<T, PK extends Serializable> extends HibernateDaoSupport implements GenericDao<T, PK> {

	protected final transient Log log = LogFactory.getLog(getClass());

	private Class<T> persistentClass;

	/**
	 * The index fields that search() looks in. It starts as the entity's Hibernate Search @Field
	 * members; subclasses add the paths of embedded fields, such as "companies.name".
	 */
	protected List<String> annotatedFields = new ArrayList<String>();

	/**
	 * @param persistentClass the class type you'd like to persist
	 */
	public GenericDaoHibernate(final Class<T> persistentClass) {
		this.persistentClass = persistentClass;
		for (Field field : persistentClass.getDeclaredFields()) {
			if (field.isAnnotationPresent(org.hibernate.search.annotations.Field.class)) {
				annotatedFields.add(field.getName());
			}
		}
	}

	@SuppressWarnings("unchecked")
	public List<T> getAll() {
		return getHibernateTemplate().find("from " + persistentClass.getName());
	}

	@SuppressWarnings("unchecked")
	public T get(PK id) {
		return (T) getHibernateTemplate().get(persistentClass, id);
	}

	public boolean exists(PK id) {
		// Not through get(), which subclasses override with side effects such as evict.
		return id != null && getHibernateTemplate().get(persistentClass, id) != null;
	}

	@SuppressWarnings("unchecked")
	public T save(T object) {
		return (T) getHibernateTemplate().merge(object);
	}

	public void remove(PK id) {
		getHibernateTemplate().delete(get(id));
	}

	@SuppressWarnings("unchecked")
	public List<T> search(String query, int pagesize, int page) {
		FullTextSession fullTextSession = Search.getFullTextSession(getSession());
		MultiFieldQueryParser parser = new MultiFieldQueryParser(annotatedFields.toArray(new String[annotatedFields.size()]), new StandardAnalyzer());
		org.apache.lucene.search.Query luceneQuery;
		try {
			luceneQuery = parser.parse(query);
		} catch (ParseException e) {
			// Words with query syntax in them, such as an unmatched quote, are searched as text.
			try {
				luceneQuery = parser.parse(QueryParser.escape(query));
			} catch (ParseException e1) {
				log.error(e1.getMessage());
				return new ArrayList<T>();
			}
		}
		FullTextQuery fullTextQuery = fullTextSession.createFullTextQuery(luceneQuery, persistentClass);
		if (pagesize > 0) {
			fullTextQuery.setFirstResult((Math.max(page, 1) - 1) * pagesize);
			fullTextQuery.setMaxResults(pagesize);
		}
		return fullTextQuery.list();
	}
}
