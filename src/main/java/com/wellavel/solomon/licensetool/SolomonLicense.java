package com.wellavel.solomon.licensetool;

import de.schlichtherle.license.LicenseContent;

/**
 * A verified licence as the application reads it. The seats are the content's consumer amount
 * (consumer type "User"); the product version it was issued for is the content's info.
 */
public class SolomonLicense {

	private final LicenseContent content;

	public SolomonLicense(LicenseContent content) {
		if (content == null) {
			throw new IllegalArgumentException("No license content");
		}
		this.content = content;
	}

	/**
	 * The number of enabled users the licence allows.
	 */
	public int getUsers() {
		return content.getConsumerAmount();
	}

	/**
	 * The product version the licence was issued for, compared with LicenseUtils.getVersion();
	 * "" when the licence names none.
	 */
	public String getVersion() {
		return content.getInfo() == null ? "" : content.getInfo().trim();
	}
}
