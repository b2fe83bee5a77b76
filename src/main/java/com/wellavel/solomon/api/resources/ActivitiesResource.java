/*
 * Serves GET /activities as JSON or XML: the page picked by the page and pagesize query parameters
 * comes from activityManager, is wrapped in an Activities body and is returned with status 200.
 */
package com.wellavel.solomon.api.resources;

import com.wellavel.solomon.api.model.Activities;
import com.sun.jersey.spi.resource.Singleton;

import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * The activity log the dashboard shows: what users created, as ActivityManager records it.
 */
@Singleton
@Path("/activities")
@Component
@Scope("singleton")
public class ActivitiesResource extends BaseResource {

	/**
	 * Both parameters default to 0 when absent, and synchronized lets only one request at a time
	 * run this method on the singleton.
	 */
	@GET
	@Produces({ "application/json", "application/xml" })
	public synchronized Response getActivities(@DefaultValue("0") @QueryParam("page") int page, @DefaultValue("0") @QueryParam("pagesize") int pagesize) {
		Activities activities = new Activities();
		activities.setActivities(activityManager.filter(page, pagesize));
		return Response.ok(activities).build();
	}
}
