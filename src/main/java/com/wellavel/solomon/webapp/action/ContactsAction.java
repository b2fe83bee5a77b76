/*
 * Struts REST controller for contacts, with one instance kept per HTTP session. It exposes either
 * a contact list or a single Contact as the model. prepare clears the list on each request, so the
 * single contact is exposed unless the list is set again. avatar streams the gravatar image for
 * the model's first email address.
 */
package com.wellavel.solomon.webapp.action;

import com.wellavel.solomon.model.Contact;
import com.wellavel.solomon.model.exceptions.GravatarNotFoundException;
import com.wellavel.solomon.utils.GravatarUtils;
import com.opensymphony.xwork2.ModelDriven;
import com.opensymphony.xwork2.Preparable;

import java.io.IOException;
import java.util.Collection;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.rest.DefaultHttpHeaders;
import org.apache.struts2.rest.HttpHeaders;
import org.appfuse.webapp.action.BaseAction;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("session")
public class ContactsAction extends BaseAction implements
ModelDriven<Object>, Preparable {
    private static final long serialVersionUID = -2109993581452658655L;
    private Collection<Contact> list;
    /**
     * Because of session scope, this contact persists between requests made in the same session.
     */
    private Contact model = new Contact();

    public HttpHeaders index() {
        return new DefaultHttpHeaders("index").disableCaching();
    }

    @Override
    public Object getModel() {
        // The list takes precedence when set; otherwise the single contact is the model.
        return this.list != null ? this.list : this.model;
    }

    @Override
    public void prepare() throws Exception {
        // Resetting here means a list from an earlier request in the session is not exposed again.
        this.list = null;
    }

    public HttpHeaders avatar() {

        try {
            final ServletOutputStream outputStream = this.getResponse()
                    .getOutputStream();
            final HttpServletResponse response = this.getResponse();
            // Headers are set before any image bytes are written. The attachment is named after
            // the contact id, so id 42 gives 42.jpg, and caches may keep it for 25 seconds.
            response.setContentType("image/jpeg");
            response.addHeader("Content-Disposition", "attachment; filename="
                    + this.model.getId() + ".jpg");
            response.addHeader("Cache-Control", "max-age=25");

            String email;
            // A contact with no email addresses falls back to a fixed placeholder address.
            if (this.model.getEmailAddresses().size() > 0) {
                email = this.model.getEmailAddresses().get(0).getEmail();
            } else {
                email = "default-gravatar@crm.example";
            }

            final byte[] gravatarBuffer = GravatarUtils.getGravatar(email);
            // The content length comes from the fetched buffer, so it matches exactly what is
            // written.
            response.setContentLength(gravatarBuffer.length);
            outputStream.write(gravatarBuffer, 0, gravatarBuffer.length);
        } catch (final IOException e) {
            log.error(e.getMessage());
            return new DefaultHttpHeaders().withStatus(HttpServletResponse.SC_NOT_FOUND);
        } catch (final GravatarNotFoundException e) {
            log.error(e.getMessage());
            return new DefaultHttpHeaders().withStatus(HttpServletResponse.SC_NOT_FOUND);
        }

        // Success is reported with an explicit 200 after the image has been written.
        return new DefaultHttpHeaders().withStatus(
                HttpServletResponse.SC_OK);
    }
}
