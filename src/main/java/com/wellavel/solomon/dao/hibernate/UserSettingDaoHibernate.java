/*
 * Stores and looks up key-value settings through Hibernate, either per user or across all users.
 * save acts as an upsert keyed by settingKey and user, reusing the per-user get. Every lookup
 * returns the first matching row, or null when none matches.
 */
package com.wellavel.solomon.dao.hibernate;

import com.wellavel.solomon.dao.UserSettingDao;
import com.wellavel.solomon.model.User;
import com.wellavel.solomon.model.UserSetting;

import java.util.List;

import org.appfuse.dao.hibernate.GenericDaoHibernate;

public class UserSettingDaoHibernate extends GenericDaoHibernate<UserSetting, Long> implements UserSettingDao {

    public UserSettingDaoHibernate() {
        super(UserSetting.class);
    }

    /**
     * {@inheritDoc}
     */
	public UserSetting get(String key, User user) {
        // user must not be null, as its id is read here.
        Object[] values = {key, user.getId()};
        @SuppressWarnings("unchecked")
		List<UserSetting> results = getHibernateTemplate().find("from UserSetting where settingKey = ? and user.id = ?", values);
        if (results != null && results.size() > 0) {
        	return results.get(0);
        }
    	return null;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public UserSetting get(String key) {
        @SuppressWarnings("unchecked")
		List<UserSetting> results = getHibernateTemplate().find("from UserSetting where settingKey = ?", key);
        if (results != null && results.size() > 0) {
        	return results.get(0);
        }
    	return null;
	}

	/**
	 * {@inheritDoc}
	 */
	public UserSetting save(UserSetting object) {
		// If the user already has this key, the new value is copied onto the stored row and that
		// row is saved. The returned object is then the existing one, not the argument. Otherwise
		// the argument is saved as a new row.
		UserSetting existing = get(object.getSettingKey(), object.getUser());
		if(existing == null) {
			return super.save(object);
		}
		else {
			existing.setSettingValue(object.getSettingValue());
			return super.save(existing);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public UserSetting lookup(String key, String value) {
        // Looks up a setting by its key and value, returning the first match or null.
        Object[] values = {key, value};
        @SuppressWarnings("unchecked")
		List<UserSetting> results = getHibernateTemplate().find("from UserSetting where settingKey = ? and settingValue = ?", values);
        if (results != null && results.size() > 0) {
        	return results.get(0);
        }
    	return null;
	}
}
