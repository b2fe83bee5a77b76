/*
 * Serves the list of email types, and single email types by id, under /email-types as JSON or XML,
 * reading both from EmailManager.
 */
package com.wellavel.solomon.api.resources;

import com.wellavel.solomon.api.model.EmailTypes;
import com.wellavel.solomon.manager.EmailManager;
import com.sun.jersey.spi.resource.Singleton;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Singleton
@Path("/email-types")
@Component
@Scope("singleton")
public class EmailTypesResource extends BaseResource {

	@Autowired
	private EmailManager emailManager;

	@GET
	@Produces({ "application/json", "application/xml" })
	public synchronized Response getEmailTypes() {
		EmailTypes myTypes = new EmailTypes();
		myTypes.setEmailTypes(emailManager.getEmailTypes());
		return Response.ok(myTypes).build();
	}

	/**
	 * The id is a String, and whatever getEmailTypeById returns goes straight into Response.ok
	 * with no existence check, so this handler has no 404 path.
	 */
	@GET
	@Path("{id}")
	@Produces({ "application/json", "application/xml" })
	public synchronized Response getEmailType(@PathParam("id") String id) {
		return Response.ok(emailManager.getEmailTypeById(id)).build();
	}
}
