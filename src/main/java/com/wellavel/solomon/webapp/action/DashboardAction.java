/*
 * Serves the dashboard page, choosing an admin redirect result when the request path contains
 * "/admin". A "success" result redirects to the dashboard action.
 */
package com.wellavel.solomon.webapp.action;

import org.apache.struts2.config.Result;
import org.apache.struts2.config.Results;
import org.apache.struts2.dispatcher.ServletActionRedirectResult;
import org.apache.struts2.rest.DefaultHttpHeaders;
import org.apache.struts2.rest.HttpHeaders;
import org.appfuse.webapp.action.BaseAction;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("session")
@Results(@Result(name = "success", type = ServletActionRedirectResult.class, value = "dashboard"))
public class DashboardAction extends BaseAction {

    public HttpHeaders index() {
        // Matches "/admin" anywhere in the URI: "/app/admin/home" yields admin-redirect, while
        // "/app/dashboard" yields index.
        if (this.getRequest().getRequestURI().indexOf("/admin") > -1) {
            return new DefaultHttpHeaders("admin-redirect").disableCaching();
        } else {
            return new DefaultHttpHeaders("index").disableCaching();
        }
    }
}
