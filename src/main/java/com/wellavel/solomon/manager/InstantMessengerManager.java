/*
 * InstantMessenger service contract with only AppFuse's generic CRUD, keyed by Long.
 */
package com.wellavel.solomon.manager;

import com.wellavel.solomon.model.InstantMessenger;

import org.appfuse.service.GenericManager;

public interface InstantMessengerManager extends GenericManager<InstantMessenger, Long> {

}
