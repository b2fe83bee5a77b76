package com.wellavel.solomon.dao;

import com.wellavel.solomon.model.Tag;

import java.util.List;

import org.appfuse.dao.GenericDao;

/**
 * Base class for DAO that provides a few handy filter/query methods to retrieve
 * Tag and sub-objects of Tag.
 * 
 * 
 */
public interface TagDao extends GenericDao<Tag, Long> {

	/**
	 * Retrieves the statistics used to build the tag cloud.
	 * 
	 * @return - list of tag statistics
	 */
	public List<?> getTagCloudStatistics();

	/**
	 * Retrieves tags matching the given query.
	 * 
	 * @param query
	 *            the query to compare to
	 * @return - list of matching tags
	 */
	public List<Tag> findByQuery(String query);

	/**
	 * Returns the tag for the given label.
	 * 
	 * @param tagLabel
	 *            the tag to search for
	 * @return matching tag
	 */
	public Tag getByTagLabel(String tagLabel);

	/**
	 * Returns the list of tags for the given label.
	 * 
	 * @param label
	 *            the tag to search for
	 * @return matching tags list
	 */
	public List<Tag> findByTagLabel(String label);
}
