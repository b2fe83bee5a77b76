package com.wellavel.solomon.manager.impl;

import com.wellavel.solomon.dao.UserSettingDao;
import com.wellavel.solomon.manager.UserSettingManager;
import com.wellavel.solomon.model.User;
import com.wellavel.solomon.model.UserSetting;

import org.appfuse.service.impl.GenericManagerImpl;

public class UserSettingManagerImpl extends GenericManagerImpl<UserSetting, Long> implements
		UserSettingManager {
	private UserSettingDao userSettingDao;

	public UserSettingManagerImpl(UserSettingDao dao) {
		super(dao);
		this.userSettingDao = dao;
	}

	/**
	 * Get a setting by user and key; if the calendar hash setting does not exist
	 * yet, a new one is generated and saved
	 */
	public UserSetting get(final String key, final User owner) {
		UserSetting setting = userSettingDao.get(key, owner);
		// Only "calendar_hash" is created on demand; any other missing key returns null. The owner
		// must be non-null, since its hash supplies the value.
		if(setting == null && key.equals("calendar_hash")) {
			setting = new UserSetting();
			setting.setSettingKey(key);
			setting.setUser(owner);
			setting.setSettingValue(owner.generateHash());
			// Returns the instance from save rather than the local object, so the caller gets the
			// persisted setting.
			return save(setting);
		}
		return setting;
	}

	/**
	 * Get a particular user setting given a key
	 * @param key
	 * @return
	 */
	public UserSetting get(String key)  {
		return userSettingDao.get(key);
	}

	/**
	 * Look up a user setting by its key and value
	 * @param key
	 * @param value
	 * @return
	 */
	public UserSetting lookup(final String key, final String value) {
		return userSettingDao.lookup(key, value);
	}
}
