/*
 * Handles user administration over /users: listing and fetching users, creating and updating them
 * with role and password handling, deleting them, per-user task queries, settings and avatar
 * images. Every write or delete first asks the inherited permissionManager about the current user.
 * Refused creations and duplicate-user updates come back as an ApiError body with status 200, not
 * as an error status. Every method is synchronized, so requests to this singleton run one at a
 * time.
 */
package com.wellavel.solomon.api.resources;

import com.wellavel.solomon.api.model.ApiError;
import com.wellavel.solomon.api.model.Tasks;
import com.wellavel.solomon.api.model.Users;
import com.wellavel.solomon.manager.TaskManager;
import com.wellavel.solomon.manager.UserManager;
import com.wellavel.solomon.manager.UserSettingManager;
import com.wellavel.solomon.model.Role;
import com.wellavel.solomon.model.TaskType;
import com.wellavel.solomon.model.User;
import com.wellavel.solomon.model.UserSetting;
import com.wellavel.solomon.model.exceptions.GravatarNotFoundException;
import com.wellavel.solomon.utils.GravatarUtils;
import com.wellavel.solomon.utils.ImageUtils;
import com.sun.jersey.spi.resource.Singleton;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.servlet.ServletContext;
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
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;

import org.appfuse.service.RoleManager;
import org.appfuse.service.UserExistsException;
import org.appfuse.util.StringUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Singleton
@Path("/users")
@Component()
@Scope("singleton")
public class UsersResource extends BaseResource {

	@Context private ServletContext context;
	@Autowired private UserManager userManager;
	@Autowired private RoleManager roleManager;
	@Autowired private TaskManager taskManager;
	@Autowired private UserSettingManager userSettingManager;
	
	@DELETE
	@Path("{id}")
	@Produces({"application/json", "application/xml"})
	public synchronized Response deleteUser(@PathParam("id") Long id){
		// Only administrators may delete; anyone else gets 401. The id is removed without an
		// existence check.
		if (!permissionManager.canPerformAdministrationAction(getCurrentUser()))
			return Response.status(Response.Status.UNAUTHORIZED).build();
		
		userManager.remove(id);
		
		return Response.ok().build();
	}
	
	@GET
	@Path("{id}/avatar")
	@Produces({"image/jpeg"})
	public synchronized Response getAvatar(@PathParam("id") Long id){
		if (userManager.exists(id)){
			try {
				User model = userManager.get(id);
			    // The avatar is fetched by the user's email address; a GravatarNotFoundException
			    // switches to the bundled default image.
			    byte[] gravatarBuffer = GravatarUtils.getGravatar(model.getEmail());
			    ByteArrayInputStream in = new ByteArrayInputStream(gravatarBuffer);
			    return Response.ok(in).build();
			} catch (GravatarNotFoundException e) {
				File file = new File(context.getRealPath("/images/users/user_logo.jpg"));
				try {
					byte[] avatarBuffer = ImageUtils.loadImage(file);
				    ByteArrayInputStream in = new ByteArrayInputStream(avatarBuffer);
					return Response.ok(in).build();
				} catch (Exception e1) {
					log.error(e1.getMessage());
					return Response.status(404).build();
				}
			}
		}
		
		return Response.status(404).build();
	}
	
	@GET
	@Path("{id}/tasks")
	@Produces({"application/json", "application/xml"})
	public synchronized Response getTasks(@DefaultValue("0") @QueryParam("page") int page, 
			@DefaultValue("0") @QueryParam("pagesize") int pagesize, 
			@PathParam("id") Long id, 
			@DefaultValue("0") @QueryParam("t") Long taskTypeParam, 
			@DefaultValue("0") @QueryParam("fd") Long fromDateParam, 
			@DefaultValue("0") @QueryParam("td") Long toDateParam,
			@DefaultValue("false") @QueryParam("c") boolean completedParam){
		
		TaskType taskType = null;
		Date fromDate = null;
		Date toDate = null;
		
		if (userManager.exists(id)){
			// Each filter parameter uses 0 to mean unset and leaves its criterion null. The task
			// type is looked up by the string form of its id.
			if (taskTypeParam != 0)
				taskType = taskManager.getTaskTypeById(taskTypeParam.toString());
			
			// fd and td are milliseconds since the epoch, so fd=1000 becomes one second after the
			// epoch.
			if (fromDateParam != 0)
				fromDate = new Date(fromDateParam);
			
			if (toDateParam != 0)
				toDate = new Date(toDateParam);
			
			Tasks tasks = new Tasks();
			// completedParam defaults to false, and the fourth criterion is always passed as null.
			tasks.setTasks(taskManager.getByCriteria(userManager.get(id), taskType, completedParam, null, fromDate, toDate, page, pagesize));
			return Response.ok(tasks).build();
		}
		else
			return Response.status(404).build();
	}
	
	@GET
	@Path("{id}")
	@Produces({"application/json", "application/xml"})
	public synchronized Response getUser(@PathParam("id") Long id){
		if (userManager.exists(id))
			return Response.ok(userManager.get(id)).build();
		return Response.status(404).build();
	}
	
	@GET
	@Path("{id}/settings/{key}")
	@Produces({"application/json", "application/xml"})
	public synchronized Response getUserSetting(@PathParam("id") Long id, @PathParam("key") String key){
		// A missing user, a refused permission and a missing setting all produce the same 404.
		if (userManager.exists(id) && permissionManager.canAccessUserSetting(userManager.get(id), getCurrentUser())){
			UserSetting setting = userSettingManager.get(key, userManager.get(id));
			if (setting != null)
				return Response.ok(setting).build();
		}
		
		return Response.status(404).build();
	}
	
	@POST
	@Path("{id}/settings/{key}")
	@Consumes({"application/json", "application/xml"})
	@Produces({"application/json", "application/xml"})
	public synchronized Response postUserSetting(@PathParam("id") Long id, @PathParam("key") String key){
		User user = userManager.get(id);
		
		if (userManager.exists(id) && permissionManager.canAccessUserSetting(user, getCurrentUser())){
			UserSetting setting = userSettingManager.get(key, user);
			
			// Only existing settings change: an unknown key gives 404, so this never creates a
			// setting.
			if (setting != null){
				setting.setSettingValue(user.generateHash());
				return Response.ok(userSettingManager.save(setting)).build();
			}
		}
		
		return Response.status(404).build();
	}
	
	@GET
	@Produces({"application/json", "application/xml"})
	public synchronized Response getUsers(@DefaultValue("0") @QueryParam("page") int page, 
				@DefaultValue("0") @QueryParam("pagesize") int pagesize, 
				@DefaultValue("") @QueryParam("q") String query){
		Users myUsers = new Users();
		// An empty q returns every user and ignores page and page size; otherwise all three go to
		// filter.
		if (query.length() == 0)
			myUsers.setUsers(userManager.getAll());
		else
			myUsers.setUsers(userManager.filter(query, page, pagesize));
		return Response.ok(myUsers).build();
	}
	
	@POST
	@Consumes({"application/json", "application/xml"})
	public synchronized Response postUser(User user, @QueryParam("password") String password, 
			@DefaultValue("ROLE_USER") @QueryParam("role") String roleName){
		
		Role role;
		User result;
		
		// A refusal returns 200 with an ApiError body, so callers must inspect the payload rather
		// than the status.
		if (!permissionManager.canCreateUser(getCurrentUser()))
			return Response.ok(new ApiError("Cannot create a user as you do not have administration access or your license does not support this.")).build();
		
		// The role parameter defaults to ROLE_USER. The plain password from the query string is
		// hashed with StringUtil.encodePassword using SHA-1 before saving.
		role = roleManager.getRole(roleName);
		user.addRole(role);
		user.setPassword(StringUtil.encodePassword(password, "SHA-1"));
		
		result = userManager.save(user);
		
		if (result != null)
			return Response.ok(result).build();
		return Response.notModified().build();
	}

	@PUT
	@Path("{person_id}")
	@Consumes({"application/json", "application/xml"})
	public synchronized Response putUser(@PathParam("person_id") Long person_id, User user, 
																@QueryParam("password") String password, 
																@QueryParam("role") String roleName){
		
		if (!permissionManager.canPerformAdministrationAction(getCurrentUser()))
			return Response.status(Response.Status.UNAUTHORIZED).build();
		
		User storedUser;
		
		storedUser = userManager.get(person_id);
		
		// An omitted or empty password leaves the password value in the body untouched.
		if (password != null && password.length() > 0)
			user.setPassword(StringUtil.encodePassword(password, "SHA-1"));
		
		// A supplied role replaces the whole role set with that single role.
		if (roleName != null && roleName.length() > 0){
			Set<Role> roles = new HashSet<Role>();
			Role role = roleManager.getRole(roleName);
			roles.add(role);
			user.setRoles(roles);
		}
		
		// Merging happens after the password and role changes and before the id is set, so the
		// path id always wins over any id in the body or the stored record.
		user.merge(storedUser);
		user.setId(person_id);
		
		try {
			user = userManager.saveUser(user);
		} catch (UserExistsException e) {
			log.error(e.getMessage());
			return Response.ok(new ApiError(e.getMessage())).build();
		}
		
		if (user != null)
			return Response.ok(user).build();
		return Response.notModified().build();
	}
}
