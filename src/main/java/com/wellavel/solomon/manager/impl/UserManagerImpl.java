package com.wellavel.solomon.manager.impl;

import com.wellavel.solomon.manager.UserManager;
import com.wellavel.solomon.model.Deal;
import com.wellavel.solomon.model.User;

import java.util.List;

import javax.persistence.EntityExistsException;

import org.appfuse.dao.UserDao;
import org.appfuse.service.UserExistsException;
import org.appfuse.service.impl.GenericManagerImpl;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.security.userdetails.UsernameNotFoundException;
import org.springframework.transaction.annotation.Transactional;

public class UserManagerImpl extends GenericManagerImpl<User, Long> implements
		UserManager {
	private final UserDao dao;

	public UserManagerImpl(UserDao dao){
		super(dao);
		this.dao = dao;
	}

	public List<User> filter(String query, int page, int pagesize) {
		return dao.filter(query, page, pagesize);
	}

	/**
	 * Returns list of user objects associated with the deal, including the user
	 * currently assigned to this deal
	 * @param deal
	 * @param page
	 * @param pagesize
	 * @return
	 */
	public List<User> getByDeal(Deal deal, int page, int pagesize) {
		// The DAO result must be a mutable list, because the assignee may be appended to it.
		List<User> users = dao.filter(deal, page, pagesize);

		//Need to make sure the sales agent is in this array to be displayed in view
    	if(!users.contains(deal.getAssignedTo()))
    		users.add(deal.getAssignedTo());

		return users;
	}

	/**
	 * Simple call to get all enabled users
	 */
	public List<User> getEnabledUsers() {
		return dao.getAll(true);
	}

	/**
	 * Returns a particular user
	 * @param userId
	 * @return
	 */
	public User getUser(String userId) {
		// new Long throws NumberFormatException for a null or non-numeric id.
		return this.dao.get(new Long(userId));
	}

	/**
	 * {@inheritDoc}
	 */
	public User getUserByEmail(String email) {
		return dao.loadUserByEmail(email);
	}

	/**
	 * {@inheritDoc}
	 */
	@Transactional
	public User getUserByUsername(String userName) throws UsernameNotFoundException {
		// The cast throws ClassCastException if the DAO returns any other UserDetails type.
		return (User) dao.loadUserByUsername(userName);
	}

	/**
	 * Get a list of users
	 * @param u
	 * @return
	 */
	public List<User> getUsers(User u) {
		return this.dao.getUsers();
	}

	/**
	 * Checks if duplicate open id exists
	 */
    public boolean isDuplicateOpenid(User user) {
        return dao.isDuplicateOpenid(user);
    }

    /**
     * Checks if more than one user exists in database
     * @return
     */
    public boolean isMoreThanOneUser(){
        return dao.isMoreThanOneUser();
    }

    /**
     * {@inheritDoc}
     */
    @Transactional
    public User saveUser(final User user) throws UserExistsException {
        // Usernames are stored in lower case, so "Bob" and "bob" count as the same user. A null
        // username throws NullPointerException here.
        user.setUsername(user.getUsername().toLowerCase());

        // Both the Spring constraint exception and the JPA duplicate-entity exception become
        // UserExistsException, so callers handle a single type.
        try {
            return dao.saveUser(user);
        } catch (DataIntegrityViolationException e) {
            throw new UserExistsException("User '" + user.getUsername() + "' already exists!");
        } catch (EntityExistsException e) {
            throw new UserExistsException("User '" + user.getUsername() + "' already exists!");
        }
    }
}
