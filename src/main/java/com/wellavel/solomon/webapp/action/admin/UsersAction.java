/*
 * Serves the admin users page. Its single action returns the index view with caching disabled.
 */
package com.wellavel.solomon.webapp.action.admin;

import org.apache.struts2.rest.DefaultHttpHeaders;
import org.apache.struts2.rest.HttpHeaders;
import org.appfuse.webapp.action.BaseAction;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("session")
public class UsersAction extends BaseAction {

	public HttpHeaders index() {
		return new DefaultHttpHeaders("index").disableCaching();
	}
}
