/*
 * Per-session Struts REST controller that only renders the deals index view, with caching
 * disabled.
 */
package com.wellavel.solomon.webapp.action;

import org.apache.struts2.rest.DefaultHttpHeaders;
import org.apache.struts2.rest.HttpHeaders;
import org.appfuse.webapp.action.BaseAction;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("session")
public class DealsAction extends BaseAction {
    private static final long serialVersionUID = -2109993581452658655L;

    /**
     * No model or request data is read; the view name alone decides what is rendered.
     */
    public HttpHeaders index() {
        return new DefaultHttpHeaders("index").disableCaching();
    }

}
