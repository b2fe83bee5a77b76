/*
 * UserSetting service contract built on generic CRUD: lookups of a setting by name, optionally
 * scoped to a user, and a lookup by key and value.
 */
package com.wellavel.solomon.manager;

import com.wellavel.solomon.model.User;
import com.wellavel.solomon.model.UserSetting;

import org.appfuse.service.GenericManager;

public interface UserSettingManager extends GenericManager<UserSetting, Long> {

	public UserSetting get (String name, User user);

	public UserSetting get (String name);

    public UserSetting lookup(String key, String value);
}
