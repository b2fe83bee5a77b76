/*
 * Telephone service contract built on AppFuse's generic CRUD. It adds lookups of telephone types,
 * whose DAO is supplied through a setter rather than a constructor.
 */
package com.wellavel.solomon.manager;

import com.wellavel.solomon.dao.TelephoneTypeDao;
import com.wellavel.solomon.model.Telephone;
import com.wellavel.solomon.model.TelephoneType;

import java.util.List;

import org.appfuse.service.GenericManager;

public interface TelephoneManager extends GenericManager<Telephone, Long> {

	public List<TelephoneType> getTelephoneTypes ();

    public void setTelephoneTypeDao(TelephoneTypeDao telephoneTypeDao);

	public TelephoneType getTelephoneTypeById(String telephoneTypeId);

}
