/*
 * Address service contract built on AppFuse's generic CRUD. It adds lookups of address types, with
 * the type DAO supplied through a setter rather than a constructor.
 */
package com.wellavel.solomon.manager;

import com.wellavel.solomon.dao.AddressTypeDao;
import com.wellavel.solomon.model.Address;
import com.wellavel.solomon.model.AddressType;

import java.util.List;

import org.appfuse.service.GenericManager;

public interface AddressManager extends GenericManager<Address, Long> {

	public List<AddressType> getAddressTypes ();

    public void setAddressTypeDao(AddressTypeDao addressTypeDao);

	public AddressType getAddressTypeById(String addressTypeId);

}
