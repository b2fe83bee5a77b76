/*
 * Deal persistence through DealDao on the AppFuse generic manager, with paged filters by contact
 * or by query. save sets createdAt once and updatedAt on every call. update applies an incoming
 * deal onto a stored one and stores it through that same save.
 */
package com.wellavel.solomon.manager.impl;

import com.wellavel.solomon.dao.DealDao;
import com.wellavel.solomon.manager.ContactManager;
import com.wellavel.solomon.manager.DealManager;
import com.wellavel.solomon.model.Contact;
import com.wellavel.solomon.model.Deal;
import com.wellavel.solomon.utils.Day;

import java.util.List;

import org.appfuse.service.impl.GenericManagerImpl;
import org.springframework.beans.factory.annotation.Autowired;

public class DealManagerImpl extends GenericManagerImpl<Deal, Long> implements DealManager {

	DealDao dealDao;

	@Autowired ContactManager contactManager;

	public DealManagerImpl(DealDao dealDao) {
		super(dealDao);
		this.dealDao = dealDao;
	}

	@Override
	public List<Deal> filter (Contact contact, int page, int pagesize) {
		return dealDao.filter(contact, page, pagesize);
	}

	@Override
	public List<Deal> filter(String query, int page, int pagesize) {
		return dealDao.filter(query, page, pagesize);
	}

	@Override
	public Deal save (Deal deal) {
		// createdAt is kept once set, and updatedAt is refreshed on every save, including saves
		// made by update.
		if (deal.getCreatedAt() == null) {
			deal.setCreatedAt(Day.now());
		}
		deal.setUpdatedAt(Day.now());
		return super.save(deal);
	}

	@Override
	public Deal update(Long id, Deal newDeal) {
		// The stored deal is read first so its values can fill what newDeal leaves out.
		Deal orig = get(id);
		// Contacts always come from the stored deal, so update never changes which contacts a deal
		// has. Example: a newDeal carrying only a new name keeps the stored contacts, createdAt
		// and createdBy under the same id, and gets a fresh updatedAt.
		newDeal.setContacts(orig.getContacts());
		// A newDeal without createdAt or createdBy keeps the stored deal's.
		if (newDeal.getCreatedAt() == null) {
			newDeal.setCreatedAt(orig.getCreatedAt());
		}
		if (newDeal.getCreatedBy() == null) {
			newDeal.setCreatedBy(orig.getCreatedBy());
		}
		// The id is forced so the save targets the stored deal.
		newDeal.setId(id);
		return save(newDeal);
	}


}
