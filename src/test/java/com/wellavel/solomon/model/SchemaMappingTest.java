/*
 * Builds the schema from the Liquibase changelog in an in-memory HSQLDB database, then starts a
 * Hibernate session factory over the same connection with hbm2ddl set to validate. Start-up then
 * throws if a mapped entity in the model package does not match a table or column. The test has no
 * assertion; that exception alone fails it.
 */
package com.wellavel.solomon.model;

import java.sql.Connection;
import java.util.Properties;

import liquibase.Liquibase;
import liquibase.database.DatabaseFactory;
import liquibase.database.jvm.JdbcConnection;
import liquibase.resource.ClassLoaderResourceAccessor;

import org.junit.Test;
import org.springframework.jdbc.datasource.SingleConnectionDataSource;
import org.springframework.orm.hibernate3.annotation.AnnotationSessionFactoryBean;

/**
 * The Liquibase changelog makes the schema every Hibernate mapping reads: Hibernate's schema
 * validation fails the build on any table or column that does not match.
 */
public class SchemaMappingTest {

	@Test
	public void mappingsValidateAgainstTheChangelogSchema() throws Exception {
		// With suppressClose true, closing does not end the one connection, so Liquibase and
		// Hibernate share it.
		SingleConnectionDataSource dataSource = new SingleConnectionDataSource("jdbc:hsqldb:mem:schema", "sa", "", true);
		dataSource.setDriverClassName("org.hsqldb.jdbcDriver");
		Connection connection = dataSource.getConnection();
		// update(null) runs the changesets with no context filter.
		new Liquibase("com/wellavel/solomon/model/changelog/db.xml", new ClassLoaderResourceAccessor(),
				DatabaseFactory.getInstance().findCorrectDatabaseImplementation(new JdbcConnection(connection))).update(null);

		AnnotationSessionFactoryBean factory = new AnnotationSessionFactoryBean();
		factory.setDataSource(dataSource);
		factory.setPackagesToScan(new String[] { "com.wellavel.solomon.model" });
		Properties properties = new Properties();
		properties.setProperty("hibernate.dialect", "org.hibernate.dialect.HSQLDialect");
		properties.setProperty("hibernate.hbm2ddl.auto", "validate");
		// Hibernate Search keeps its index in memory, so no files are written.
		properties.setProperty("hibernate.search.default.directory_provider", "org.hibernate.search.store.RAMDirectoryProvider");
		factory.setHibernateProperties(properties);
		// The factory is built, and the schema validated, here; destroy then closes it.
		factory.afterPropertiesSet();
		factory.destroy();
	}
}
