/*
 * Read-only endpoints that list the telephone types from TelephoneManager, or fetch one by its
 * string id, both answered with status 200.
 */
package com.wellavel.solomon.api.resources;

import com.wellavel.solomon.api.model.TelephoneTypes;
import com.wellavel.solomon.manager.TelephoneManager;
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
@Path("/telephone-types")
@Component()
@Scope("singleton")
public class TelephoneTypesResource extends BaseResource {
	
	@Autowired private TelephoneManager telephoneManager;
	
	@GET
	@Produces({"application/json", "application/xml"})
	public synchronized Response getTelephoneTypes(){
		TelephoneTypes myTypes = new TelephoneTypes();
		// The whole list from getTelephoneTypes is returned, with no paging or filtering.
		myTypes.setTelephoneTypes(telephoneManager.getTelephoneTypes());
		return Response.ok(myTypes).build();
	}
	
	@GET
	@Path("{id}")
	@Produces({"application/json", "application/xml"})
	public synchronized Response getTelephoneType(@PathParam("id") String id){
		// There is no existence check: the lookup result is sent with status 200 whatever it is.
		return Response.ok(telephoneManager.getTelephoneTypeById(id)).build();
	}
}
