package com.wellavel.solomon.dao;

import com.wellavel.solomon.model.User;
import com.wellavel.solomon.model.UserSetting;

import org.appfuse.dao.GenericDao;

/**
 * DAO for per-user key/value settings. get(key, user) looks in one user's settings; the
 * one-argument get and lookup look in all users' settings.
 */
public interface UserSettingDao extends GenericDao<UserSetting, Long> {

	/**
	 * Returns the user setting for a key and a given user.
	 * 
	 * @param key
	 *            - the key of the setting required
	 * @param user
	 *            - user to retrieve settings for
	 * @return the setting object
	 */
	public UserSetting get(String key, User user);

	/**
	 * Returns the first user setting for a key.
	 * 
	 * @param key
	 *            - the key of the setting required
	 * @return the setting object
	 */
	public UserSetting get(String key);

	/**
	 * Returns the setting with the given key and value.
	 * 
	 * @param key
	 *            - the key of the setting required
	 * @param value
	 *            - value identifying the setting
	 * @return the setting object
	 */
	public UserSetting lookup(String key, String value);
}
