/*
 * Exposes deals under /deals through JAX-RS, with create, update, delete and lookups of a deal's
 * companies, contacts, notes, tasks and users. Each sub-collection handler checks
 * dealManager.exists and answers 404 for an unknown deal. It then passes the deal, along with page
 * and pagesize, to the matching manager. Deleting a missing deal, or getting a null result from
 * save or update, yields 304 Not Modified. userManager, activityManager and getCurrentUser are
 * inherited from BaseResource rather than declared here.
 */
package com.wellavel.solomon.api.resources;

import com.wellavel.solomon.api.model.Companies;
import com.wellavel.solomon.api.model.Contacts;
import com.wellavel.solomon.api.model.Deals;
import com.wellavel.solomon.api.model.Notes;
import com.wellavel.solomon.api.model.Tasks;
import com.wellavel.solomon.api.model.Users;
import com.wellavel.solomon.manager.CompanyManager;
import com.wellavel.solomon.manager.ContactManager;
import com.wellavel.solomon.manager.DealManager;
import com.wellavel.solomon.manager.NoteManager;
import com.wellavel.solomon.manager.TaskManager;
import com.wellavel.solomon.model.Deal;
import com.wellavel.solomon.model.Note;
import com.wellavel.solomon.model.comparator.NoteLatestSorter;
import com.wellavel.solomon.model.enums.ActivityType;
import com.sun.jersey.spi.resource.Singleton;

import java.util.Collections;
import java.util.List;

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
@Path("/deals")
@Component
@Scope("singleton")
public class DealsResource extends BaseResource {

	@Autowired
	private DealManager dealManager;
	
	@Autowired
	private NoteManager noteManager;
	
	@Autowired 
	private TaskManager taskManager;
	
	@Autowired
	private ContactManager contactManager;
	
	@Autowired
	private CompanyManager companyManager;
	
	/**
	 * A missing deal gives 304 rather than 404.
	 */
	@DELETE
	@Path("{id}")
	public synchronized Response deleteDeal(@PathParam("id") Long id) {
		if (dealManager.exists(id)) {
			dealManager.remove(id);
			return Response.ok().build();
		}
		return Response.notModified().build();
	}

	@GET
	@Path("{deal_id}/companies")
	@Produces({ "application/json", "application/xml" })
	public synchronized Response getCompanies(@DefaultValue("0") @QueryParam("page") int page, @DefaultValue("0") @QueryParam("pagesize") int pagesize, @PathParam("deal_id") Long deal_id) {
		if (dealManager.exists(deal_id)) {
			Companies companies = new Companies();
			companies.setCompanies(companyManager.filter(dealManager.get(deal_id), page, pagesize));
			return Response.ok(companies).build();
		}
		return Response.status(404).build();
	}

	@GET
	@Path("{deal_id}/contacts")
	@Produces({ "application/json", "application/xml" })
	public synchronized Response getContacts(@DefaultValue("0") @QueryParam("page") int page, @DefaultValue("0") @QueryParam("pagesize") int pagesize, @PathParam("deal_id") Long deal_id) {
		if (dealManager.exists(deal_id)) {
			Contacts contacts = new Contacts();
			contacts.setContacts(contactManager.filter(dealManager.get(deal_id), page, pagesize));
			return Response.ok(contacts).build();
		}
		return Response.status(404).build();
	}
	
	/**
	 * Not synchronized, unlike most handlers here, so it can run alongside them on the shared
	 * instance.
	 */
	@GET
	@Path("{id}")
	@Produces({ "application/json", "application/xml" })
	public Response getDeal(@PathParam("id") Long id) {
		if (dealManager.exists(id)) {
			return Response.ok(dealManager.get(id)).build();
		}
		return Response.status(404).build();
	}
	
	/**
	 * The query, empty by default, is always passed to filter together with page and pagesize;
	 * unlike the contacts listing, an empty query has no separate branch.
	 */
	@GET
	@Produces({ "application/json", "application/xml" })
	public synchronized Response getDeals(@DefaultValue("0") @QueryParam("page") int page, @DefaultValue("0") @QueryParam("pagesize") int pagesize, @DefaultValue("") @QueryParam("q") String query) {
		Deals mydeals = new Deals();
		mydeals.setDeals(dealManager.filter(query, page, pagesize));
		return Response.ok(mydeals).build();
	}
	
	@GET
	@Path("{deal_id}/notes")
	@Produces({ "application/json", "application/xml" })
	public synchronized Response getNotes(@DefaultValue("0") @QueryParam("page") int page, @DefaultValue("0") @QueryParam("pagesize") int pagesize, @PathParam("deal_id") Long deal_id) {
		if (dealManager.exists(deal_id)) {
			Notes notes = new Notes();
			List<Note> results = noteManager.filter(dealManager.get(deal_id), page, pagesize);
			// Sorts after paging, so only the returned page is ordered newest-first, in place in
			// the list from filter.
			Collections.sort(results, new NoteLatestSorter());
			notes.setNotes(results);
			return Response.ok(notes).build();
		}
		return Response.status(404).build();
	}

	@GET
	@Path("{deal_id}/tasks")
	@Produces({ "application/json", "application/xml" })
	public synchronized Response getTasks(@DefaultValue("0") @QueryParam("page") int page, @DefaultValue("0") @QueryParam("pagesize") int pagesize, @PathParam("deal_id") Long deal_id) {
		if (dealManager.exists(deal_id)) {
			Tasks tasks = new Tasks();
			tasks.setTasks(taskManager.filter(dealManager.get(deal_id), page, pagesize));
			return Response.ok(tasks).build();
		}
		return Response.status(404).build();
	}

	@GET
	@Path("{deal_id}/users")
	@Produces({ "application/json", "application/xml" })
	public synchronized Response getUsers(@DefaultValue("0") @QueryParam("page") int page, @DefaultValue("0") @QueryParam("pagesize") int pagesize, @PathParam("deal_id") Long deal_id) {
		if (dealManager.exists(deal_id)) {
			Users users = new Users();
			// Users are looked up by deal through the inherited userManager, with the same
			// page-then-pagesize order as the filter calls.
			users.setUsers(userManager.getByDeal(dealManager.get(deal_id),page,pagesize));
			return Response.ok(users).build();
		}
		return Response.status(404).build();
	}

	/**
	 * The creator is stamped only when a current user exists. DEAL_CREATED is logged only for a
	 * non-null save result; otherwise the reply is 304.
	 */
	@POST
	@Consumes({ "application/json", "application/xml" })
	@Produces({ "application/json", "application/xml" })
	public Response postDeal(Deal deal) {
		if (getCurrentUser() != null) {
			deal.setCreatedBy(getCurrentUser());
		}
		deal.setId(null); // Ensure we don't update an existing item.
		Deal result = dealManager.save(deal);
		if (result != null) {
			activityManager.log(ActivityType.DEAL_CREATED, getCurrentUser(), result);
			return Response.ok(result).build();
		}
		return Response.notModified().build();
	}

	@PUT
	@Path("{id}")
	@Consumes({ "application/json", "application/xml" })
	@Produces({ "application/json", "application/xml" })
	public synchronized Response putDeal(@PathParam("id") Long id, Deal deal) {
		// The path id goes to update as a separate argument instead of being written into the
		// body, so any id in the body is left as sent.
		Deal result = dealManager.update(id, deal);
		if (result != null) {
			return Response.ok(result).build();
		}
		return Response.notModified().build();
	}

}
