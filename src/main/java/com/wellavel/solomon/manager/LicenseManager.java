/*
 * Decides from the license and the current record counts whether the installation is within its
 * limits, and whether another user, contact or deal may be created. Each check first asks
 * LicenseUtils whether a valid license exists. With a license, only the count of enabled users is
 * bounded, by the license's user allowance. Without one, fixed limits apply. Counts are fetched
 * from the user, contact and deal managers on every call, so nothing is cached between checks.
 */
package com.wellavel.solomon.manager;

import com.wellavel.solomon.licensetool.LicenseUtils;
import com.wellavel.solomon.licensetool.SolomonLicense;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("singleton")
public class LicenseManager {

	@Autowired private LicenseUtils licenseUtils;
	@Autowired private ContactManager contactManager;
	@Autowired private UserManager userManager;
	@Autowired private DealManager dealManager;

	public boolean isValidLicense () {
		if (licenseUtils.isValidLicense()) {
			SolomonLicense license = licenseUtils.getLicense();
			// Example: a license for 5 users accepts 5 enabled users here, but canCreateUsers then
			// refuses a sixth.
			return userManager.getEnabledUsers().size() <= license.getUsers();
		} else {
			// Unlicensed, at most one enabled user and ten contacts are allowed; deals are not
			// counted in this check.
			return (userManager.getEnabledUsers().size() <= 1 && contactManager.getAll().size() <= 10);
		}
	}

	public boolean canCreateUsers () {
		if (licenseUtils.isValidLicense()) {
			SolomonLicense license = licenseUtils.getLicense();
			return userManager.getEnabledUsers().size() < license.getUsers();
		} else {
			return false;
		}
	}

	public boolean canCreateContacts () {
		if (licenseUtils.isValidLicense()) {
			return true;
		} else {
			// With 9 contacts this allows one more, which still fits isValidLicense's limit of
			// ten.
			if (contactManager.getAll().size() < 10) {
				return true;
			} else {
				return false;
			}
		}
	}

	public boolean canCreateDeal () {
		if (licenseUtils.isValidLicense()) {
			return true;
		} else {
			if (dealManager.getAll().size() < 10) {
				return true;
			} else {
				return false;
			}
		}
	}
}
