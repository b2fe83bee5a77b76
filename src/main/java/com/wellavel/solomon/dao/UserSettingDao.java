package com.wellavel.solomon.dao;

import com.wellavel.solomon.model.User;
import com.wellavel.solomon.model.UserSetting;

import org.appfuse.dao.GenericDao;

/**
 * DAO for per-user settings grouped by category. The one-argument get and lookup work on the
 * current user. get(category, user) takes the user explicitly.
 */
public interface UserSettingDao extends GenericDao<UserSetting, Long> {

	/**
	 * Returns the user setting for a category and a given user.
	 * 
	 * @param category
	 *            - the category of the setting required
	 * @param user
	 *            - user to retrieve settings for
	 * @return the setting object
	 */
	public UserSetting get(String category, User user);

	/**
	 * Returns the user setting for a category and the current user.
	 * 
	 * @param category
	 *            - the category of the setting required
	 * @return the setting object
	 */
	public UserSetting get(String category);

	/**
	 * Returns the setting for the current user.
	 * 
	 * @param category
	 *            - the category of the setting required
	 * @param key
	 *            - key identifying the setting
	 * @return the setting object
	 */
	public UserSetting lookup(String category, String key);
}
