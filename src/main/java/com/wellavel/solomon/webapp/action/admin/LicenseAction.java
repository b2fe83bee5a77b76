/*
 * Lets an administrator replace the application's license and read the current one. Struts binds
 * an upload through the setters to license, licenseFileName and licenseContentType. create copies
 * the upload over license.bin in the solomon.home directory, then asks LicenseUtils to read it,
 * check it is valid and check its version, and reports the outcome as messages. Every path ends in
 * the index view; only the error messages differ.
 */
package com.wellavel.solomon.webapp.action.admin;

import com.wellavel.solomon.licensetool.LicenseUtils;
import com.wellavel.solomon.licensetool.SolomonLicense;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import org.apache.commons.io.FileUtils;
import org.apache.struts2.interceptor.validation.SkipValidation;
import org.apache.struts2.rest.DefaultHttpHeaders;
import org.apache.struts2.rest.HttpHeaders;
import org.appfuse.webapp.action.BaseAction;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Action class for uploading and checking the license
 * 
 */
@Component
@Scope("session")
public class LicenseAction extends BaseAction {
    
    /**
     * The uploaded temporary file set by the upload binding. When the request carries no file it
     * is null, and create just renders index.
     */
    private File license = null;
    private String licenseFileName = null;
    private String licenseContentType = null;
    @Autowired
    private LicenseUtils licenseUtils;
    
    /**
     * The license last read by create. It lives on the session-scoped bean.
     */
    SolomonLicense solomonLicense = null;

  private static final long serialVersionUID = 8062807962540071971L;
    
	@SkipValidation
	public HttpHeaders index() {
            return new DefaultHttpHeaders("index").disableCaching();
	}
        
        public HttpHeaders create() {
            // The directory comes from the solomon.home key in the solomon-application resource
            // bundle. If the key is absent, ResourceBundle throws MissingResourceException.
            String uploadDir = ResourceBundle.getBundle("solomon-application").getString("solomon.home"); 
            File licenseFile = new File( uploadDir + System.getProperty("file.separator") + "license.bin" );
            if ( license != null ) {
                // the user is trying to upload a file
                if ( licenseFile.exists() ) {
                    // the file exists so get rid of it
                    licenseFile.delete();
                }
                // Any existing license.bin is deleted before this copy. Passing true keeps the
                // upload's last-modified time on the copy.
                try {
                    FileUtils.copyFile( license, licenseFile, true );
                } catch ( IOException e1 ) {
                    log.error(e1.getMessage());
                    addActionError( getText("errors.setup.licenseproblem") );
                    return new DefaultHttpHeaders("index").disableCaching();
                }
                // we have uploaded the file as we think, now lets try and verify it
                if ( ! licenseFile.exists() ) {
                    // no file, so error
                    List<Object> errArgs = new ArrayList<Object>();
                    // This existence check after the copy catches a copy that reported success but
                    // left no file. It adds both a field error on license and an action error.
                    errArgs.add( getText("label.setup.license") );
                    addFieldError("license", getText("errors.required", errArgs));
                    addActionError( getText("errors.setup.licensenotfound") );
                    return new DefaultHttpHeaders("index").disableCaching();
                }
                // verify the license file
                try {
                    // The checks run in order: validity, then a version equal to
                    // LicenseUtils.getVersion(). The first failure adds its error and returns.
                    solomonLicense = licenseUtils.getLicense();
                    if ( ! licenseUtils.isValidLicense() ) {
                        // Invalid license file!!
                        addActionError( getText("errors.setup.licenseinvalid") );
                        return new DefaultHttpHeaders("index").disableCaching();
                    }
                    // Check to see if the license is of the correct version
                    if ( ! solomonLicense.getVersion().equals( licenseUtils.getVersion() ) ) {
                        // Invalid version
                        addActionError( getText("errors.setup.licenseinvalidversion") );
                        return new DefaultHttpHeaders("index").disableCaching();
                    }
                    // License is valid and upgraded successfully!
                    saveMessage( getText("text.license.upgrade.success") );
                } catch ( Exception e ) {
                    // problem with license
                    log.error( e.getMessage() );
                    // Any exception from the checks lands here, including a NullPointerException
                    // when the license has no version, and is reported as a generic license
                    // problem.
                    addActionError( getText("errors.setup.licenseproblem") );
                    return new DefaultHttpHeaders("index").disableCaching();
                }
            }
            // Reached both when no file was uploaded and after a successful upgrade. The success
            // case also carries the saved message.
            return new DefaultHttpHeaders("index").disableCaching();
        }

    public File getLicense() {
        return license;
    }

    public void setLicense(File license) {
        this.license = license;
    }

    public String getLicenseFileName() {
        return licenseFileName;
    }

    public void setLicenseFileName(String licenseFileName) {
        this.licenseFileName = licenseFileName;
    }

    public String getLicenseContentType() {
        return licenseContentType;
    }

    public void setLicenseContentType(String licenseContentType) {
        this.licenseContentType = licenseContentType;
    }
    
    /**
     * Reads the license from LicenseUtils on every call instead of returning the solomonLicense
     * field.
     */
    public SolomonLicense getCurrentLicense() {
        return licenseUtils.getLicense();
    }
}
