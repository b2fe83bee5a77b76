/*
 * Read-only endpoints for tags: listing tags that match a query, and listing the contacts of one
 * tag sorted alphabetically.
 */
package com.wellavel.solomon.api.resources;

import com.wellavel.solomon.api.model.Contacts;
import com.wellavel.solomon.api.model.Tags;
import com.wellavel.solomon.manager.ContactManager;
import com.wellavel.solomon.manager.TagManager;
import com.wellavel.solomon.model.comparator.ContactAlphabeticalSorter;
import com.sun.jersey.spi.resource.Singleton;

import java.util.Collections;

import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Singleton
@Path("/tags")
@Component()
@Scope("singleton")
public class TagsResource extends BaseResource {
	
	@Autowired private TagManager tagManager;
	@Autowired private ContactManager contactManager;
	
	@GET
	@Path("{id}/contacts")
	@Produces({"application/json", "application/xml"})
	public synchronized Response getContacts(@PathParam("id") Long id){
		if (tagManager.exists(id)){
			Contacts contacts = new Contacts();
			// Collections.sort below orders the list held by contacts in place, using
			// ContactAlphabeticalSorter.
			contacts.setContacts(tagManager.get(id).getContacts());
			Collections.sort(contacts.getContacts(), new ContactAlphabeticalSorter());
			return Response.ok(contacts).build();
		}
		
		// An unknown tag id yields 204 No Content, not 404.
		return Response.noContent().build();
	}
	
	@GET
	@Produces({"application/json", "application/xml"})
	public synchronized Response getTags(@DefaultValue("0")  @QueryParam("page") int page,
			@DefaultValue("0")  @QueryParam("pagesize") int pagesize,
			@DefaultValue("")  @QueryParam("q") String query){
		Tags myTags = new Tags();
		// Since q defaults to "", an omitted q still reaches findByQuery as an empty string;
		// getAll is used only when q is null.
		if (query != null)
			myTags.setTags(tagManager.findByQuery(query));
		else
			myTags.setTags(tagManager.getAll());
		return Response.ok(myTags).build();
	}
}
