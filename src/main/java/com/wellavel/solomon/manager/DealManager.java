/*
 * Deal service contract built on AppFuse's generic CRUD. It adds paged filters by contact or by
 * text query, and an update that applies a new deal onto a stored id.
 */
package com.wellavel.solomon.manager;

import com.wellavel.solomon.model.Contact;
import com.wellavel.solomon.model.Deal;

import java.util.List;

import org.appfuse.service.GenericManager;

public interface DealManager extends GenericManager<Deal, Long> {

	public List<Deal> filter (Contact contact, int page, int pagesize);

	public List<Deal> filter(String query, int page, int pagesize);

	public Deal update(Long id, Deal newDeal);

}
