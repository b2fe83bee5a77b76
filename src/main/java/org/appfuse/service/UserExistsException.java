package org.appfuse.service;

/**
 * Thrown when a user is saved under a username that another user already has.
 */
public class UserExistsException extends Exception {

	private static final long serialVersionUID = 4050482305178810162L;

	/**
	 * @param message the reason, shown to the user
	 */
	public UserExistsException(final String message) {
		super(message);
	}
}
