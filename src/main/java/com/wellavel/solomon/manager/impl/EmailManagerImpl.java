package com.wellavel.solomon.manager.impl;

import com.wellavel.solomon.dao.EmailDao;
import com.wellavel.solomon.dao.EmailTypeDao;
import com.wellavel.solomon.manager.EmailManager;
import com.wellavel.solomon.model.Email;
import com.wellavel.solomon.model.EmailType;
import com.wellavel.solomon.utils.XssFilter;

import java.util.List;

import org.appfuse.service.impl.GenericManagerImpl;

/**
 * Adds email-type lookups to the generic CRUD manager; the type DAO is not in the constructor and
 * must be injected through setEmailTypeDao before those lookups run.
 */
public class EmailManagerImpl extends GenericManagerImpl<Email, Long> implements
		EmailManager {

	private final EmailDao emailDao;
	private EmailTypeDao emailTypeDao;

	public EmailManagerImpl(EmailDao emailDao) {
		super(emailDao);
		this.emailDao = emailDao;
	}

	/**
	 * Find an email type by id
	 * @param id
	 * @return
	 */
	public EmailType getEmailTypeById(String id) {
		// Long.valueOf throws NumberFormatException for a null or non-numeric id.
		return emailTypeDao.get(Long.valueOf(id));
	}

	/**
	 * Get all email types
	 * @return
	 */
	public List<EmailType> getEmailTypes() {
		return emailTypeDao.getAll();
	}

	/**
	 * saves an email using some basic controls
	 * @param e
	 * @return
	 */
	public Email save(Email e) {
		// The filtered address replaces the one on the passed Email before saving, so the caller's
		// object changes even if the save fails.
		XssFilter stripXssFilter = new XssFilter(true);
    e.setEmail(stripXssFilter.filter(e.getEmail()));
		return super.save(e);
	}

	/**
	 * Injects the email type data access object into this manager
	 * @param emailTypeDao
	 */
	public void setEmailTypeDao(EmailTypeDao emailTypeDao) {
		this.emailTypeDao = emailTypeDao;
	}
}
