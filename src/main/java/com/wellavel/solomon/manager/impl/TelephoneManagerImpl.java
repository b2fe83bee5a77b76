package com.wellavel.solomon.manager.impl;

import com.wellavel.solomon.dao.TelephoneDao;
import com.wellavel.solomon.dao.TelephoneTypeDao;
import com.wellavel.solomon.manager.TelephoneManager;
import com.wellavel.solomon.model.Telephone;
import com.wellavel.solomon.model.TelephoneType;
import com.wellavel.solomon.utils.XssFilter;

import java.util.List;

import org.appfuse.service.impl.GenericManagerImpl;

public class TelephoneManagerImpl extends GenericManagerImpl<Telephone, Long> implements
		TelephoneManager {

	private final TelephoneDao telephoneDao;
	private TelephoneTypeDao telephoneTypeDao;

	/**
	 * The telephone type DAO comes from setTelephoneTypeDao, not the constructor; type lookups
	 * fail with a NullPointerException until it is set.
	 */
	public TelephoneManagerImpl(TelephoneDao telephoneDao) {
		super(telephoneDao);
		this.telephoneDao = telephoneDao;
	}

	/**
	 * Find a telephone type by id
	 * @param id
	 * @return
	 */
	public TelephoneType getTelephoneTypeById(String id) {
		// Long.valueOf throws NumberFormatException for a null or non-numeric id.
		return telephoneTypeDao.get(Long.valueOf(id));
	}

	/**
	 * Get all telephone types
	 * @return
	 */
	public List<TelephoneType> getTelephoneTypes() {
		return telephoneTypeDao.getAll();
	}

	/**
	 * Saves a telephone along with a strip tags filter in case of xss etc
	 * @param t
	 * @return
	 */
	public Telephone save(Telephone t) {
		// Only the number is filtered, and it is replaced on the caller's Telephone before saving.
		XssFilter stripXssFilter = new XssFilter(true);
    	t.setNumber(stripXssFilter.filter(t.getNumber()));
		return super.save(t);
	}

	/**
	 * Inject the telephone type data access object
	 * @param telephoneTypeDao
	 */
	public void setTelephoneTypeDao(TelephoneTypeDao telephoneTypeDao) {
		this.telephoneTypeDao = telephoneTypeDao;
	}
}
