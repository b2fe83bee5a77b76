package com.wellavel.solomon.dao.hibernate;

import com.wellavel.solomon.dao.TagDao;
import com.wellavel.solomon.model.Tag;

import java.util.List;

import org.appfuse.dao.hibernate.GenericDaoHibernate;

/**
 * Tag persistence, with lookups by label.
 */
public class TagDaoHibernate extends GenericDaoHibernate<Tag, Long> implements TagDao {

	public TagDaoHibernate() {
		super(Tag.class);
	}

	/**
	 * Each row holds a label and the number of contacts carrying it, by label.
	 */
	public List<?> getTagCloudStatistics() {
		return getHibernateTemplate().find("select t.label, count(c) from Tag t join t.contacts c group by t.label order by t.label");
	}

	/**
	 * Tags whose label contains the query, ignoring case; an empty query matches every tag.
	 */
	@SuppressWarnings("unchecked")
	public List<Tag> findByQuery(String query) {
		return getHibernateTemplate().find("from Tag where lower(label) like ? order by label", "%" + query.toLowerCase() + "%");
	}

	public Tag getByTagLabel(String tagLabel) {
		List<Tag> tags = findByTagLabel(tagLabel);
		return tags.isEmpty() ? null : tags.get(0);
	}

	@SuppressWarnings("unchecked")
	public List<Tag> findByTagLabel(String label) {
		return getHibernateTemplate().find("from Tag where label = ?", label);
	}
}
