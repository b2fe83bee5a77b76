/*
 * Brings an installed system up to the running release. It loads solomon.config, runs the database
 * upgrade through DatabaseUtils, then records the webapp.version value from the
 * ApplicationResources bundle as solomon.config.version and saves the file. SQL, Liquibase and
 * configuration errors are only logged, and the request redirects in every case.
 */
package com.wellavel.solomon.webapp.action.setup;

import com.wellavel.solomon.utils.DatabaseUtils;
import com.opensymphony.xwork2.ActionSupport;

import java.io.File;
import java.sql.SQLException;
import java.util.ResourceBundle;

import liquibase.exception.LiquibaseException;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.configuration.reloading.FileChangedReloadingStrategy;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.rest.DefaultHttpHeaders;
import org.apache.struts2.rest.HttpHeaders;
import org.springframework.beans.factory.annotation.Autowired;

public class UpgradeAction extends ActionSupport {
        protected final transient Log log = LogFactory.getLog( getClass() );
        
        @Autowired
        DatabaseUtils databaseUtils;
        
        private PropertiesConfiguration solomonConfig = null;
	
	public HttpHeaders index() {
            loadSolomonConfig();
            // The version is written only after the upgrade returns normally. An exception from
            // the upgrade skips both the property update and the save, so the config keeps its old
            // version.
            try {
                databaseUtils.upgrade();
                solomonConfig.setProperty("solomon.config.version", ResourceBundle.getBundle("ApplicationResources").getString("webapp.version"));
                // save() with no argument writes back to the file the configuration was loaded
                // from.
                solomonConfig.save();
            } catch (SQLException e) {
                log.error(e.getMessage());
            } catch (LiquibaseException e) {
                log.error(e.getMessage());
            } catch (ConfigurationException e) {
                log.error(e.getMessage());
            }
				return new DefaultHttpHeaders("redirect").disableCaching();
        
        }
        
        /**
         * Same lookup as in the setup action, except the config File is kept local and only
         * solomonConfig is stored.
         */
        private void loadSolomonConfig() {
        // load the name and pathname of the solomon config file
        String solomonHome = ResourceBundle.getBundle("solomon-application").getString("solomon.home"); 
        File configFile = new File( solomonHome + System.getProperty("file.separator") + "solomon.config" );
        
        try {
            solomonConfig = new PropertiesConfiguration( configFile );
            FileChangedReloadingStrategy strategy = new FileChangedReloadingStrategy();
            solomonConfig.setReloadingStrategy(strategy);
        } catch ( ConfigurationException e ) {
            log.error(e.getMessage());
        }
    }
}
