package org.appfuse.dao;

import com.wellavel.solomon.model.Deal;
import com.wellavel.solomon.model.User;

import java.util.List;

import org.springframework.security.userdetails.UserDetailsService;

/**
 * User Data Access Object interface; it is also the UserDetailsService that Spring Security
 * authenticates against.
 */
public interface UserDao extends GenericDao<User, Long>, UserDetailsService {

	/**
	 * Gets the user with the given e-mail address.
	 *
	 * @param email the user's e-mail address
	 * @return the user, or null when there is none
	 */
	public User loadUserByEmail(String email);

	/**
	 * Gets a list of users ordered by username.
	 *
	 * @return the users
	 */
	public List<User> getUsers();

	/**
	 * Gets the users that are enabled, or those that are not.
	 *
	 * @param enabled the state to match
	 * @return the matching users
	 */
	public List<User> getAll(boolean enabled);

	/**
	 * Users whose username, names or e-mail contain the query.
	 *
	 * @param query the text to look for
	 * @param page the page to return
	 * @param pagesize the max number of items to return
	 * @return the matching list
	 */
	public List<User> filter(String query, int page, int pagesize);

	/**
	 * Users assigned to a task of the given deal.
	 *
	 * @param deal the deal
	 * @param page the page to return
	 * @param pagesize the max number of items to return
	 * @return a modifiable list of users
	 */
	public List<User> filter(Deal deal, int page, int pagesize);

	/**
	 * Checks whether another user already has the user's OpenID.
	 *
	 * @param user the user to check
	 * @return true when the OpenID is taken
	 */
	public boolean isDuplicateOpenid(User user);

	/**
	 * @return true when more than one user exists
	 */
	public boolean isMoreThanOneUser();

	/**
	 * Saves a user and flushes, so a duplicate username fails here.
	 *
	 * @param user the user to save
	 * @return the persisted user
	 */
	public User saveUser(User user);
}
