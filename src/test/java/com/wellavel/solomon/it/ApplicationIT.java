package com.wellavel.solomon.it;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;
import org.junit.runners.Suite.SuiteClasses;

/**
 * The jobs, driven over HTTP against the WAR that Maven starts in Tomcat 6 on an empty
 * solomon.home: setup first, since every other job needs it.
 */
@RunWith(Suite.class)
@SuiteClasses({ SetupIT.class, PagesIT.class, ContactsIT.class, DealsNotesTasksIT.class, AccountIT.class, UsersIT.class })
public class ApplicationIT {
}
