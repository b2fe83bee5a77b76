package com.wellavel.solomon.api.resources;

import com.wellavel.solomon.acl.PermissionManager;
import com.wellavel.solomon.manager.ActivityManager;
import com.wellavel.solomon.manager.UserManager;
import com.wellavel.solomon.model.User;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.Authentication;
import org.springframework.security.context.SecurityContext;
import org.springframework.security.context.SecurityContextHolder;
import org.springframework.security.providers.anonymous.AnonymousAuthenticationToken;
import org.springframework.security.userdetails.UsernameNotFoundException;

/**
 * Base of the REST resources under /api: logging, the managers they share and the logged-in
 * user.
 */
public abstract class BaseResource {
	protected final transient Log log = LogFactory.getLog(getClass());

	@Autowired
	protected UserManager userManager;

	@Autowired
	protected PermissionManager permissionManager;

	@Autowired
	protected ActivityManager activityManager;

	/**
	 * The user Spring Security has authenticated for this request; null when nobody is logged in,
	 * the request is anonymous or the name matches no user.
	 */
	public User getCurrentUser() {
		SecurityContext context = SecurityContextHolder.getContext();
		Authentication authentication = context == null ? null : context.getAuthentication();
		if (authentication == null || !authentication.isAuthenticated()
				|| authentication instanceof AnonymousAuthenticationToken) {
			return null;
		}
		String username = authentication.getName();
		if (username == null) {
			return null;
		}
		try {
			return userManager.getUserByUsername(username);
		} catch (UsernameNotFoundException e) {
			log.debug("No user for the authenticated name " + username);
			return null;
		}
	}
}
