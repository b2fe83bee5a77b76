/*
 * Tag service contract built on generic CRUD, with label searches; ContactManagerImpl treats null
 * from getByTagLabel as an unknown label.
 */
package com.wellavel.solomon.manager;

import com.wellavel.solomon.model.Tag;

import java.util.List;

import org.appfuse.service.GenericManager;

public interface TagManager extends GenericManager<Tag, Long> {

	public List<Tag> findByTagLabel(String label);

	public Tag getByTagLabel(String label);

	public List<Tag> findByQuery(String query);


}
