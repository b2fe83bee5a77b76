/*
 * Create, read, update and delete for tasks under /tasks, with the work delegated to TaskManager.
 * Creation stamps the current user as creator and records a TASK_CREATED activity; updates and
 * deletions record none.
 */
package com.wellavel.solomon.api.resources;

import com.wellavel.solomon.api.model.Tasks;
import com.wellavel.solomon.manager.TaskManager;
import com.wellavel.solomon.model.Task;
import com.wellavel.solomon.model.enums.ActivityType;
import com.sun.jersey.spi.resource.Singleton;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Singleton
@Path("/tasks")
@Component()
@Scope("singleton")
public class TasksResource extends BaseResource {
	
	@Autowired private TaskManager taskManager;

	@GET
	@Produces({"application/json", "application/xml"})
	public synchronized Response getTasks(@DefaultValue("0") @QueryParam("page") int page, 
			@DefaultValue("0") @QueryParam("pagesize") int pagesize,  
			@DefaultValue("")  @QueryParam("q") String query){
		Tasks myTasks = new Tasks();
		// Omitted parameters arrive as page 0, page size 0 and query "", and they go unchanged to
		// filter.
		myTasks.setTasks(taskManager.filter(query, page, pagesize));
		return Response.ok(myTasks).build();
	}
	
	@GET
	@Path("{id}")
	@Produces({"application/json", "application/xml"})
	public synchronized Response getTask(@PathParam("id") Long id){
		if (taskManager.exists(id))
			return Response.ok(taskManager.get(id)).build();
		// A missing id gives 404 here, whereas delete answers 304.
		return Response.status(404).build();
	}
	
	@POST
	@Consumes({"application/json", "application/xml"})
	public synchronized Response postTask(Task task){
		Task result;

		// Anonymous requests keep whatever creator the body carried.
		if (getCurrentUser() != null)
			task.setCreatedBy(getCurrentUser());

		// Discards any id the client sent, so the body cannot name an existing task.
		task.setId(null);
		
		result = taskManager.save(task);
		
		// Activity is logged only for a non-null save result; otherwise the answer is 304.
		if (result != null){
			activityManager.log(ActivityType.TASK_CREATED, getCurrentUser(), result);
			return Response.ok(result).build();
		}
		
		return Response.notModified().build();
	}
	
	@PUT
	@Path("{id}")
	@Consumes({"application/json", "application/xml"})
	public synchronized Response putTask(@PathParam("id") Long id, Task task){
		Task result;
		
		// The path id overrides the body's id, and there is no existence check before saving.
		task.setId(id);
		
		result = taskManager.save(task);
		
		if (result != null)
			return Response.ok(result).build();
		return Response.notModified().build();
	}
	
	@DELETE
	@Path("{id}")
	public synchronized Response deleteTask(@PathParam("id") Long id){
		// Deleting an unknown id answers 304 Not Modified.
		if (taskManager.exists(id)){
			taskManager.remove(id);
			return Response.ok().build();
		}
		
		return Response.notModified().build();
	}
}
