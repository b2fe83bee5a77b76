/*
 * Read-only endpoints that list the website types from WebsiteManager, or fetch one by its string
 * id, both answered with status 200.
 */
package com.wellavel.solomon.api.resources;

import com.wellavel.solomon.api.model.WebsiteTypes;
import com.wellavel.solomon.manager.WebsiteManager;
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
@Path("/website-types")
@Component()
@Scope("singleton")
public class WebsiteTypesResource extends BaseResource {
	
	@Autowired private WebsiteManager websiteManager;
	
	@GET
	@Produces({"application/json", "application/xml"})
	public synchronized Response getWebsiteTypes(){
		WebsiteTypes myTypes = new WebsiteTypes();
		// The whole list from getWebsiteTypes is returned, with no paging or filtering.
		myTypes.setWebsiteTypes(websiteManager.getWebsiteTypes());
		return Response.ok(myTypes).build();
	}
	
	@GET
	@Path("{id}")
	@Produces({"application/json", "application/xml"})
	public synchronized Response getWebsiteType(@PathParam("id") String id){
		// There is no existence check: whatever getWebsiteTypeById returns is sent with status
		// 200.
		return Response.ok(websiteManager.getWebsiteTypeById(id)).build();
	}
}
