/*
 * Company service contract built on AppFuse's generic CRUD. It adds an explicit create, a
 * create-or-get that reuses a stored company, and paged filters by deal or by text query.
 */
package com.wellavel.solomon.manager;

import com.wellavel.solomon.model.Company;
import com.wellavel.solomon.model.Deal;

import java.util.List;

import org.appfuse.service.GenericManager;

public interface CompanyManager extends GenericManager<Company, Long> {

	public Company create (Company company);

	public Company createOrGet(Company c);

	public List<Company> filter (Deal deal, int page, int pagesize);

	public List<Company> filter (String query, int page, int pagesize);

}
