/*
 * Stores addresses through AddressDao on the AppFuse generic manager. Address-type lookups are
 * served by a second DAO that is injected only through setAddressTypeDao.
 */
package com.wellavel.solomon.manager.impl;

import com.wellavel.solomon.dao.AddressDao;
import com.wellavel.solomon.dao.AddressTypeDao;
import com.wellavel.solomon.manager.AddressManager;
import com.wellavel.solomon.model.Address;
import com.wellavel.solomon.model.AddressType;

import java.util.List;

import org.appfuse.service.impl.GenericManagerImpl;

public class AddressManagerImpl extends GenericManagerImpl<Address, Long> implements AddressManager {

	private final AddressDao addressDao;
    private AddressTypeDao addressTypeDao;

    public AddressManagerImpl(AddressDao addressDao) {
		super(addressDao);
		this.addressDao = addressDao;
	}

	/**
	 * addressTypeDao comes only from the setter, so it must be set before this call. The string is
	 * parsed with new Long, so "12" gives 12, while null or non-numeric text throws
	 * NumberFormatException.
	 */
	public AddressType getAddressTypeById(String addressTypeId) {
		return addressTypeDao.get(new Long(addressTypeId));
	}

	public List<AddressType> getAddressTypes() {
		return addressTypeDao.getAll();
	}

    @Override
	public Address save(Address object) {
		return super.save(object);
	}

    public void setAddressTypeDao(AddressTypeDao addressTypeDao) {
        this.addressTypeDao = addressTypeDao;
    }


}
