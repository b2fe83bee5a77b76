/*
 * Manages tags through the generic AppFuse manager, and passes label and query lookups straight to
 * the tag DAO given to the constructor.
 */
package com.wellavel.solomon.manager.impl;

import com.wellavel.solomon.dao.TagDao;
import com.wellavel.solomon.manager.TagManager;
import com.wellavel.solomon.model.Tag;

import java.util.List;

import org.appfuse.service.impl.GenericManagerImpl;

public class TagManagerImpl extends GenericManagerImpl<Tag, Long> implements TagManager {

  TagDao tagDao;

  public TagManagerImpl(TagDao tagDao) {
    super(tagDao);
    this.tagDao = tagDao;
  }

  public List<Tag> findByTagLabel(String tagLabel) { 
    return tagDao.findByTagLabel(tagLabel);
  }
 
  /**
   * Returns one tag where findByTagLabel returns a list; the DAO decides what a missing label
   * gives.
   */
  public Tag getByTagLabel(String tagLabel) {
    return tagDao.getByTagLabel(tagLabel);
  }
  
  public List<Tag> findByQuery(String query) {
    return tagDao.findByQuery(query);
  }

}
