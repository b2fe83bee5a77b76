/*
 * Read-only endpoints that return every task type from TaskManager, or one task type by its string
 * id, each with status 200.
 */
package com.wellavel.solomon.api.resources;

import com.wellavel.solomon.api.model.TaskTypes;
import com.wellavel.solomon.manager.TaskManager;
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
@Path("/task-types")
@Component()
@Scope("singleton")
public class TaskTypesResource extends BaseResource {
	
	@Autowired private TaskManager taskManager;
	
	@GET
	@Produces({"application/json", "application/xml"})
	public synchronized Response getTaskTypes(){
		TaskTypes myTypes = new TaskTypes();
		myTypes.setTaskTypes(taskManager.getTaskTypes());
		return Response.ok(myTypes).build();
	}
	
	@GET
	@Path("{id}")
	@Produces({"application/json", "application/xml"})
	public synchronized Response getTaskType(@PathParam("id") String id){
		// Whatever getTaskTypeById returns is sent with status 200; unlike the other id lookups,
		// there is no existence check.
		return Response.ok(taskManager.getTaskTypeById(id)).build();
	}
}
