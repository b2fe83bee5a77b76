/*
 * Email service contract built on AppFuse's generic CRUD. It adds lookups of email types, whose
 * DAO is supplied through a setter rather than a constructor.
 */
package com.wellavel.solomon.manager;

import com.wellavel.solomon.dao.EmailTypeDao;
import com.wellavel.solomon.model.Email;
import com.wellavel.solomon.model.EmailType;

import java.util.List;

import org.appfuse.service.GenericManager;

public interface EmailManager extends GenericManager<Email, Long> {

	public List<EmailType> getEmailTypes ();

    public void setEmailTypeDao(EmailTypeDao emailTypeDao);

	public EmailType getEmailTypeById (String emailTypeId);

}
