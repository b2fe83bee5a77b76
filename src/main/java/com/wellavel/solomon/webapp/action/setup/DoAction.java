/*
 * Runs first-time installation, and only while no solomon.config file exists under solomon.home.
 * create checks the admin email and password fields, stores an uploaded license and verifies it
 * unless freeVersion is set, and writes solomon.config with the name, version and base URL. It
 * then upgrades the database schema through DatabaseUtils and saves an enabled "administrator"
 * user holding ROLE_ADMIN. A failure after the config is written deletes it, so setup can run
 * again. isSetupAllowed loads solomonConfig as a side effect, and setProperty writes into that
 * object, so create calls isSetupAllowed first.
 */
package com.wellavel.solomon.webapp.action.setup;

import com.wellavel.solomon.licensetool.LicenseUtils;
import com.wellavel.solomon.licensetool.SolomonLicense;
import com.wellavel.solomon.manager.UserManager;
import com.wellavel.solomon.model.Role;
import com.wellavel.solomon.model.User;
import com.wellavel.solomon.utils.DatabaseUtils;
import com.opensymphony.xwork2.ActionSupport;

import de.schlichtherle.license.LicenseManager;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import liquibase.exception.LiquibaseException;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.configuration.reloading.FileChangedReloadingStrategy;
import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.validator.EmailValidator;
import org.apache.struts2.ServletActionContext;
import org.apache.struts2.config.Result;
import org.apache.struts2.config.Results;
import org.apache.struts2.dispatcher.ServletActionRedirectResult;
import org.apache.struts2.rest.DefaultHttpHeaders;
import org.apache.struts2.rest.HttpHeaders;
import org.appfuse.service.RoleManager;
import org.appfuse.util.StringUtil;
import org.appfuse.webapp.util.RequestUtil;
import org.springframework.beans.factory.annotation.Autowired;

@Results( { @Result(name = "success", type = ServletActionRedirectResult.class, value = "do"),
	@Result(name = "editNew-error", type = ServletActionRedirectResult.class, value = "do"),
	@Result(name = "editNew", type = ServletActionRedirectResult.class, value = "do"),
	@Result(name = "input", type = ServletActionRedirectResult.class, value = "do") })
public class DoAction extends ActionSupport {
        protected final transient Log log = LogFactory.getLog(getClass());

    // Loaded by loadSolomonConfig through isSetupAllowed, then filled by setProperty and written
    // out in create.
    private PropertiesConfiguration solomonConfig = null;
    private File configFile = null;
    private File license = null;
    private String licenseFileName = null;
    private String licenseContentType = null;
    @Autowired
    private LicenseUtils licenseUtils;
    @Autowired
    private DatabaseUtils databaseUtils;
    
    SolomonLicense solomonLicense = null;
    
    // Bound from the form. When true, create skips the license existence and validity checks
    // entirely.
    private boolean freeVersion = false;
    
    @Autowired
    private UserManager userManager;
    @Autowired
    private RoleManager roleManager;

    public boolean isFreeVersion() {
        return freeVersion;
    }

    public void setFreeVersion(boolean freeVersion) {
        this.freeVersion = freeVersion;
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

    public File getLicense() {
        return license;
    }

    public void setLicense(File license) {
        this.license = license;
    }

    public HttpHeaders index() {
        // load the solomon config
        // is this being run?
        // if it is, do not allow the customer to run setup.do!
        if ( ! isSetupAllowed() ) {
            // Once a config file exists, setup is closed and the caller gets the redirect view.
            return new DefaultHttpHeaders("redirect").disableCaching();
        }
        return new DefaultHttpHeaders("index").disableCaching();
    }
    
    public HttpServletRequest getRequest() {
        return ServletActionContext.getRequest();
    }

    // A non-empty request parameter with the same name wins over the default. For example, an
    // empty solomon.config.name field stores getText("webapp.name") instead.
    private void setProperty(String property, Object defaultValue) {
        // if the argument has been submitted, then lets use it
        if ( getRequest().getParameter(property) != null && getRequest().getParameter(property).length() > 0 ) {
            solomonConfig.setProperty(property, getRequest().getParameter(property));
        } else {
            // use the default value
            solomonConfig.setProperty( property, defaultValue );
        }
    }

    public HttpHeaders create() {
        // Double check to see that setup is allowed just in case the request didn't go via the index page!
        if ( ! isSetupAllowed() ) {
            return new DefaultHttpHeaders("redirect").disableCaching();
        }
        
        // The license is copied before the form is validated, so the file is stored even if later
        // checks fail. A copy error becomes an action error, which the hasErrors check below turns
        // into a return to index.
        String uploadDir = ResourceBundle.getBundle("solomon-application").getString("solomon.home"); 
        File licenseFile = new File( uploadDir + System.getProperty("file.separator") + "license.bin" );
        if ( license != null ) {
                // the user is trying to upload a file
                if ( licenseFile.exists() ) {
                    // the file exists so get rid of it
                    licenseFile.delete();
                }
                try {
                    FileUtils.copyFile( license, licenseFile, true );
                } catch ( IOException e1 ) {
                    addActionError( "Error uploading license file. Reason: " + e1.getMessage() );
                }
        }
        
        // check the admin email address
        if ( getRequest().getParameter("email") == null || getRequest().getParameter("email").length() == 0 ) {
            List args = new ArrayList();
            args.add( getText("label.user.admin.email") );
            addFieldError("email", getText("errors.required", args));
        }
        else if (!EmailValidator.getInstance().isValid( getRequest().getParameter("email") ) ) {
            List args = new ArrayList();
            args.add( getText("label.user.admin.email") );
            addFieldError("email", getText("errors.format", args));
        }
        
        // check the password entered
        if ( getRequest().getParameter("password") == null || getRequest().getParameter("password").length() == 0 ) {
            List args = new ArrayList();
            args.add( getText("label.user.admin.password") );
            addFieldError("password", getText("errors.required", args));
        }
        
        if ( getRequest().getParameter("confirmpassword") == null || getRequest().getParameter("confirmpassword").length() == 0 ) {
            List args = new ArrayList();
            args.add( getText("label.user.admin.confirmpassword") );
            addFieldError("confirmpassword", getText("errors.required", args));
        }
        
        // Adds a mismatch error whenever a password was sent and the confirmation differs,
        // including a missing confirmation. Two blank fields pass this check but were already
        // flagged as required above.
        if ( getRequest().getParameter("password") != null && ! getRequest().getParameter("password").equals( getRequest().getParameter("confirmpassword")) ) {
            addFieldError("confirmpassword", getText("errors.password.confirm"));
        }
        
        if ( hasErrors() ) {
            // All field errors collected above are shown together, with one general action error
            // on top.
            addActionError( getText("errors.general") );
            return new DefaultHttpHeaders("index").disableCaching();
        }
        
        if ( ! freeVersion ) {
        
            // A non-free install cannot continue without license.bin, whether it was uploaded just
            // now or placed there earlier.
            if ( ! licenseFile.exists() ) {
              // no file, so error
              List<Object> errArgs = new ArrayList<Object>();
              errArgs.add( getText("label.setup.license") );
              addFieldError("license", getText("errors.required", errArgs));
              addActionError( getText("errors.setup.licensenotfound") );
              return new DefaultHttpHeaders("index").disableCaching();
            }

            // verify the license file
            new LicenseManager( licenseUtils.getLicenseParam() );

            try {
              // The checks run in order: validity, then a version equal to
              // LicenseUtils.getVersion(). The first failure returns before any config is written.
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
          } catch ( Exception e ) {
              // problem with license
              log.error( e.getMessage() );
              addActionError( getText("errors.setup.licenseproblem") );
              return new DefaultHttpHeaders("index").disableCaching();
          }
        
        }
        
        // create the config file
        configFile = new File( ResourceBundle.getBundle("solomon-application").getString("solomon.home") + System.getProperty("file.separator") + "solomon.config" );
        
        try {
            // Creates the empty config file. If the file already exists, the call returns false
            // and setup carries on.
            configFile.createNewFile();
        } catch ( IOException e ) {
            log.error( e.getMessage() );
            addActionError( getText( "errors.setup.invalidconfig") );
            return new DefaultHttpHeaders("index").disableCaching();
        }
        
        // set all the default configuration properties
        setProperty( "solomon.config.name", getText("webapp.name") );
        setProperty( "solomon.config.version", getText("webapp.version") );
        setProperty( "solomon.config.baseurl", getBaseUrl() );
        
        try {
            solomonConfig.save(configFile);
        } catch ( ConfigurationException e1 ) {
            log.error(e1.getMessage());
            // Removing the partial file lets isSetupAllowed report true again, so the user can
            // retry.
            configFile.delete();
            addActionError( getText( "errors.setup.invalidconfig") );
            return new DefaultHttpHeaders("index").disableCaching();
        }
        
        // The schema is upgraded before the admin is created, so the user is saved against the
        // upgraded database.
        try {
            // the configuration is saved, so upgrade the database and add the admin user
            databaseUtils.upgrade();
            
            User user = new User();
            user.setUsername("administrator");
            user.setEmail( getRequest().getParameter("email") );
            // The password is stored as the SHA-1 hash produced by StringUtil.encodePassword,
            // never as plain text.
            user.setPassword(StringUtil.encodePassword( getRequest().getParameter("password") , "SHA-1" ) );
            user.setEnabled(true);
            
		        Role role = roleManager.getRole("ROLE_ADMIN");
		        user.addRole( role );
		        
		        userManager.save(user);

        } catch ( SQLException e ) {
            // problem connecting to database: the config goes, so that setup may run again
            log.error(e.getMessage());
            configFile.delete();
            addActionError( getText( "errors.setup.invalidconnection") );
            return new DefaultHttpHeaders("index").disableCaching();
        } catch ( LiquibaseException e ) {
            // problem with liquibase
            log.error( e.getMessage() );
            // A Liquibase failure is handled like a connection failure. The config is deleted and
            // the same message is shown.
            configFile.delete();
            addActionError( getText( "errors.setup.invalidconnection") );
            return new DefaultHttpHeaders("index").disableCaching();
        }
        // The complete view is reached only after the config is saved, the schema is upgraded and
        // the admin user is saved.
        return new DefaultHttpHeaders("complete").disableCaching();
    }
    
    // Rebuilds configFile and solomonConfig from solomon.home. The reloading strategy re-reads the
    // file when it changes on disk. A ConfigurationException is only logged, and solomonConfig
    // keeps its previous value.
    private void loadSolomonConfig() {
        // load the name and pathname of the solomon config file
        String solomonHome = ResourceBundle.getBundle("solomon-application").getString("solomon.home"); 
        configFile = new File( solomonHome + System.getProperty("file.separator") + "solomon.config" );
        
        try {
            solomonConfig = new PropertiesConfiguration( configFile );
            FileChangedReloadingStrategy strategy = new FileChangedReloadingStrategy();
            solomonConfig.setReloadingStrategy(strategy);
        } catch ( ConfigurationException e ) {
            log.error(e.getMessage());
        }
    }
    
    private boolean isSetupAllowed() {
        loadSolomonConfig();
        // The mere presence of solomon.config decides this; its contents are not inspected.
        if ( configFile.exists() ) {
            return false;
        }
        return true;
    }
    
    // An explicit solomon.config.baseurl parameter is preferred. Otherwise the application URL is
    // derived from the current request by RequestUtil.getAppURL.
    public String getBaseUrl() {
        if ( getRequest().getParameter("solomon.config.baseurl") != null && getRequest().getParameter("solomon.config.baseurl").length() > 0 ) {
            return getRequest().getParameter("solomon.config.baseurl");
        } else {
            return RequestUtil.getAppURL( getRequest() );
        }
    }
}
