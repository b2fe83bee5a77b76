/*
 * Answers permission checks from the given User and the injected LicenseManager: creating users
 * needs a valid license and administrator status, creating contacts needs only a valid license,
 * and a user's settings are open only to that same user.
 */
package com.wellavel.solomon.acl;

import com.wellavel.solomon.manager.LicenseManager;
import com.wellavel.solomon.model.User;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("singleton")
public class PermissionManager {

	@Autowired
	LicenseManager licenseManager;
	
	public boolean canPerformAdministrationAction(User currentUser){
		return currentUser.isAdministrator();
	}
	
	public boolean canCreateUser(User currentUser) {
		return licenseManager.isValidLicense() && canPerformAdministrationAction(currentUser);
	}
	
	public boolean canCreateContact(User currentUser) {
		return licenseManager.isValidLicense();
	}
	
	public boolean canAccessUserSetting(User user, User currentUser) {		
		// A null user throws NullPointerException here.
		return user.equals(currentUser);
	}
}
