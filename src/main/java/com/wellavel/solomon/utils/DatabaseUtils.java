/*
 * Database maintenance helpers that run inside a Struts request. Each method looks up the
 * "dataSource" bean from the web application context tied to the current servlet context and
 * stores it in a shared field. clearExistingDatabase removes the on-disk database folder, but only
 * for the HSQLDB driver. upgrade applies the Liquibase changelog bundled on the classpath. Both
 * need an active ServletActionContext, because the context lookup goes through it.
 */
package com.wellavel.solomon.utils;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ResourceBundle;

import liquibase.Liquibase;
import liquibase.database.DatabaseFactory;
import liquibase.database.jvm.JdbcConnection;
import liquibase.exception.LiquibaseException;
import liquibase.resource.ClassLoaderResourceAccessor;

import org.apache.commons.dbcp.BasicDataSource;
import org.apache.commons.io.FileUtils;
import org.apache.struts2.ServletActionContext;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.web.context.support.WebApplicationContextUtils;

@Component
@Scope("singleton")
public class DatabaseUtils {

    /**
     * Every call reassigns this field from the application context; because the bean is a
     * singleton, all callers share the field.
     */
    BasicDataSource dataSource;

    public void clearExistingDatabase() {

        // ServletActionContext only has a servlet context during a Struts request, so this method
        // must be called from within one.
        final ApplicationContext ctx = WebApplicationContextUtils
                .getWebApplicationContext(ServletActionContext
                        .getServletContext());
        this.dataSource = (BasicDataSource) ctx.getBean("dataSource");

        // Only the embedded HSQLDB driver keeps its data in a local folder; for any other driver
        // class name the method does nothing.
        if (this.dataSource.getDriverClassName().equals(
                "org.hsqldb.jdbcDriver")) {

            final ResourceBundle bundle = ResourceBundle
                    .getBundle("solomon-application");

            // The folder is <solomon.home>/database, joined with the platform file separator;
            // getString throws MissingResourceException if the key is absent from the
            // solomon-application bundle.
            final File databaseFolder = new File(bundle.getString("solomon.home") +
                    System.getProperty("file.separator") + "database");
            if (databaseFolder.exists()) {
                try {
                    // Deletion failures are printed and swallowed, so callers cannot tell whether
                    // the folder is gone.
                    FileUtils.deleteDirectory(databaseFolder);
                } catch (final IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void upgrade() throws SQLException, LiquibaseException {
        final ApplicationContext ctx = WebApplicationContextUtils
                .getWebApplicationContext(ServletActionContext
                        .getServletContext());
        this.dataSource = (BasicDataSource) ctx.getBean("dataSource");

        // The data source is closed before the connection for the migration is requested from it.
        this.dataSource.close();

        // Wraps the raw JDBC connection so Liquibase can detect the database type from it.
        final JdbcConnection connection = new JdbcConnection(
                this.dataSource.getConnection());
        try {
            final Liquibase liquibase = new Liquibase(
                    "com/wellavel/solomon/model/changelog/db.xml",
                    new ClassLoaderResourceAccessor(),
                    DatabaseFactory.getInstance().findCorrectDatabaseImplementation(connection));

            // Applies change sets from the changelog that have not yet run; a failure propagates
            // to the caller as LiquibaseException.
            liquibase.update(null);
        } finally {
            connection.close();
        }
    }
}
