/*
 * Stores and loads instant messenger records through the generic AppFuse manager, which does all
 * the work using the DAO passed to the constructor.
 */
package com.wellavel.solomon.manager.impl;

import com.wellavel.solomon.dao.InstantMessengerDao;
import com.wellavel.solomon.manager.InstantMessengerManager;
import com.wellavel.solomon.model.InstantMessenger;

import org.appfuse.service.impl.GenericManagerImpl;

public class InstantMessengerManagerImpl extends GenericManagerImpl<InstantMessenger, Long> implements
		InstantMessengerManager {
	private InstantMessengerDao dao;
  
  public InstantMessengerManagerImpl(InstantMessengerDao dao) {
      super(dao);
      this.dao = dao;
  }
}
