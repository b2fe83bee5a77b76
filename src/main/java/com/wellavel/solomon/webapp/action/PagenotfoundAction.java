/*
 * Renders the not-found page; singleton scope means one instance serves every user, and it holds
 * no request state.
 */
package com.wellavel.solomon.webapp.action;

import org.apache.struts2.rest.DefaultHttpHeaders;
import org.apache.struts2.rest.HttpHeaders;
import org.appfuse.webapp.action.BaseAction;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("singleton")
public class PagenotfoundAction extends BaseAction {
    private static final long serialVersionUID = 8678542782920050083L;

    public HttpHeaders index() {
        // Unlike the other index actions here, caching is left enabled for this view.
        return new DefaultHttpHeaders("index");
    }

}
