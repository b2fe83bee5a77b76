/*
 * User service contract built on AppFuse's generic CRUD. It adds lookups by id string or username,
 * a save that can report an existing user, paged search, listing by deal, and a duplicate-OpenID
 * check. It also exposes the enabled-user list that LicenseManager counts against the license.
 */
package com.wellavel.solomon.manager;

import com.wellavel.solomon.model.Deal;
import com.wellavel.solomon.model.User;

import java.util.List;

import org.appfuse.service.GenericManager;
import org.appfuse.service.UserExistsException;
import org.springframework.security.userdetails.UsernameNotFoundException;
import org.springframework.transaction.annotation.Transactional;

public interface UserManager extends GenericManager<User, Long> {

	public User getUser(String userId);

	/**
	 * Declared transactional, and callers must handle Spring Security's UsernameNotFoundException.
	 */
	@Transactional
	public User getUserByUsername(String username) throws UsernameNotFoundException;

	public List<User> getUsers(User user);

	@Transactional
	public User saveUser(User user) throws UserExistsException;

	public boolean isMoreThanOneUser();

	public List<User> filter (String query, int page, int pagesize);

	public List<User> getByDeal (Deal deal, int page, int pagesize);

	public boolean isDuplicateOpenid(User user);

	public List<User> getEnabledUsers();

}
