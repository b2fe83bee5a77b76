package com.wellavel.solomon.licensetool;

import de.schlichtherle.license.CipherParam;
import de.schlichtherle.license.DefaultCipherParam;
import de.schlichtherle.license.DefaultKeyStoreParam;
import de.schlichtherle.license.DefaultLicenseParam;
import de.schlichtherle.license.KeyStoreParam;
import de.schlichtherle.license.LicenseContent;
import de.schlichtherle.license.LicenseManager;
import de.schlichtherle.license.LicenseParam;

import java.io.File;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.prefs.Preferences;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Verifies the licence file ${solomon.home}/license.bin with TrueLicense against the public
 * keystore resource. Without a valid licence the product runs unlicensed (see LicenseManager).
 */
@Component
@Scope("singleton")
public class LicenseUtils {
	protected final transient Log log = LogFactory.getLog(getClass());

	/** The subject every Solomon licence is issued for. */
	public static final String SUBJECT = "solomon";
	public static final String LICENSE_FILE = "license.bin";

	private static final String PUBLIC_KEYSTORE = "/com/wellavel/solomon/licensetool/public.jks";
	private static final String PUBLIC_ALIAS = "solomonpublic";
	private static final String KEYSTORE_PASSWORD = "s0lomonPublicStore";
	private static final String CIPHER_PASSWORD = "s0lomonLicenseCipher";

	/**
	 * The TrueLicense parameters: subject "solomon", this package's user preferences node, the
	 * public keystore (verification only, no private key) and the cipher of licence files.
	 */
	public LicenseParam getLicenseParam() {
		Preferences preferences = Preferences.userNodeForPackage(LicenseUtils.class);
		KeyStoreParam keyStore = new DefaultKeyStoreParam(LicenseUtils.class, PUBLIC_KEYSTORE,
				PUBLIC_ALIAS, KEYSTORE_PASSWORD, null);
		CipherParam cipher = new DefaultCipherParam(CIPHER_PASSWORD);
		return new DefaultLicenseParam(SUBJECT, preferences, keyStore, cipher);
	}

	/**
	 * Installs and verifies ${solomon.home}/license.bin. Returns the licence, or null when there is
	 * no file or it does not verify; the reason is logged.
	 */
	public SolomonLicense getLicense() {
		File licenseFile;
		try {
			licenseFile = getLicenseFile();
		} catch (MissingResourceException e) {
			log.error("Cannot locate solomon.home: " + e.getMessage());
			return null;
		}
		if (!licenseFile.isFile()) {
			log.debug("No license file at " + licenseFile.getAbsolutePath());
			return null;
		}
		try {
			LicenseManager manager = new LicenseManager(getLicenseParam());
			manager.install(licenseFile);
			LicenseContent content = manager.verify();
			return new SolomonLicense(content);
		} catch (Exception e) {
			log.warn("License " + licenseFile.getAbsolutePath() + " is not valid: " + e);
			return null;
		}
	}

	/**
	 * True only when the licence file verifies.
	 */
	public boolean isValidLicense() {
		return getLicense() != null;
	}

	/**
	 * The product version a licence must be issued for: "webapp.version" of ApplicationResources;
	 * null when it cannot be read.
	 */
	public String getVersion() {
		try {
			return ResourceBundle.getBundle("ApplicationResources").getString("webapp.version");
		} catch (MissingResourceException e) {
			log.error("Cannot read webapp.version: " + e.getMessage());
			return null;
		}
	}

	private File getLicenseFile() {
		String home = ResourceBundle.getBundle("solomon-application").getString("solomon.home");
		return new File(home, LICENSE_FILE);
	}
}
