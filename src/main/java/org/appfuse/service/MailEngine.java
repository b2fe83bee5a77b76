package org.appfuse.service;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.mail.MailException;
import org.springframework.mail.MailSender;
import org.springframework.mail.SimpleMailMessage;

/**
 * Sends plain text e-mail through the MailSender it is given.
 */
public class MailEngine {

	protected final transient Log log = LogFactory.getLog(getClass());

	private MailSender mailSender;

	public void setMailSender(MailSender mailSender) {
		this.mailSender = mailSender;
	}

	/**
	 * Sends the message; a failure is logged, not thrown, so the page that sent it still answers.
	 *
	 * @param msg the message to send
	 */
	public void send(SimpleMailMessage msg) {
		try {
			mailSender.send(msg);
		} catch (MailException ex) {
			log.error(ex.getMessage());
		}
	}
}
