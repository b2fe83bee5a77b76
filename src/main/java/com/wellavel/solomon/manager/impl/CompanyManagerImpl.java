package com.wellavel.solomon.manager.impl;

import com.wellavel.solomon.dao.CompanyDao;
import com.wellavel.solomon.manager.CompanyManager;
import com.wellavel.solomon.model.Company;
import com.wellavel.solomon.model.Deal;
import com.wellavel.solomon.utils.Day;
import com.wellavel.solomon.utils.XssFilter;

import java.util.List;

import org.appfuse.service.impl.GenericManagerImpl;

/**
 * Company persistence through CompanyDao on the AppFuse generic manager. create and createOrGet
 * both end in the overridden save, which stamps times and filters the name before storing.
 * createOrGet is how ContactManagerImpl resolves the companies listed on a contact.
 */
public class CompanyManagerImpl extends GenericManagerImpl<Company, Long> implements CompanyManager {

	private final CompanyDao companyDao;

	public CompanyManagerImpl(CompanyDao companyDao) {
		super(companyDao);
		this.companyDao = companyDao;
	}

	@Override
	public Company create (Company company) {
		return save(company);
	}

	@Override
	public Company createOrGet(Company c) {
		// A company without an id is matched by name through the DAO, so two contacts naming the
		// same new company share one record. A company with an id returns the stored record and
		// ignores the incoming fields.
		if (c.getId() == null) {
			if (companyDao.getByName(c.getName()) != null) {
				return companyDao.getByName(c.getName());
			} else {
				return create(c);
			}
		} else {
			return get(c.getId());
		}
	}

	@Override
	public List<Company> filter (Deal deal, int page, int pagesize) {
		return companyDao.filter(deal, page, pagesize);
	}

	@Override
	public List<Company> filter (String query, int page, int pagesize) {
		return companyDao.filter(query, page, pagesize);
	}

	@Override
	public Company save(Company object) {
		// A null id marks an unsaved company, so createdAt is set once, while updatedAt changes on
		// every save.
		if (object.getId() == null) {
			object.setCreatedAt(Day.now());
		}

		object.setUpdatedAt(Day.now());

		/**
		 * Use the XssFilter library to clean the incoming data
		 */
		XssFilter stripAllTagsFilter = new XssFilter(true);
		// Only the name passes through the filter; other company fields are stored as given.
		object.setName(stripAllTagsFilter.filter(object.getName()));

		return super.save(object);
	}



}
