/*
 * Exposes create, read, update and delete for notes under /notes, with storage handled by
 * NoteManager. When a note is created, its contact or deal is resolved through the matching
 * manager. Creation is recorded with the inherited activity manager; updates and deletions are
 * not.
 */
package com.wellavel.solomon.api.resources;

import com.wellavel.solomon.api.model.Notes;
import com.wellavel.solomon.manager.ContactManager;
import com.wellavel.solomon.manager.DealManager;
import com.wellavel.solomon.manager.NoteManager;
import com.wellavel.solomon.model.Note;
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
@Path("/notes")
@Component()
@Scope("singleton")
public class NotesResource extends BaseResource {
	
	@Autowired private NoteManager noteManager;
	@Autowired private ContactManager contactManager;
	@Autowired private DealManager dealManager;
	
	@DELETE
	@Path("{id}")
	public synchronized Response deleteNote(@PathParam("id") Long id){
		// A missing id gives 304 Not Modified rather than 404.
		if (noteManager.exists(id)){
			noteManager.remove(id);
			return Response.ok().build();
		}
		
		return Response.notModified().build();
	}
	
	@GET
	@Path("{id}")
	@Produces({"application/json", "application/xml"})
	public Response getNote(@PathParam("id") Long id){
		if (noteManager.exists(id))
			return Response.ok(noteManager.get(id)).build();
		return Response.status(404).build();
	}
	
	@GET
	@Produces({"application/json", "application/xml"})
	public synchronized Response getNotes(@DefaultValue("0") @QueryParam("page") int page, @DefaultValue("0") @QueryParam("pagesize") int pagesize, @DefaultValue("") @QueryParam("q") String query){
		Notes myNotes = new Notes();
		myNotes.setNotes(noteManager.filter(query, page, pagesize));
		return Response.ok(myNotes).build();
	}
	
	@POST
	@Consumes({"application/json", "application/xml"})
	@Produces({"application/json", "application/xml"})
	public Response postNote(Note note){
		
		// Without a logged-in user, the creator sent in the body is left as is.
		if (getCurrentUser() != null)
			note.setCreatedBy(getCurrentUser());
		
		// A contact id takes precedence, and when it is present the deal is not looked up. A note
		// naming neither is refused with 406. The contact or deal in the body is replaced by the
		// stored entity.
		if (note.getContact() != null && note.getContact().getId() != null)
			note.setContact(contactManager.get(note.getContact().getId()));
		else if (note.getDeal() != null && note.getDeal().getId() != null)
			note.setDeal(dealManager.get(note.getDeal().getId()));
		else
			return Response.status(Response.Status.NOT_ACCEPTABLE).build();

		// Discards any id the client sent, so the body cannot name an existing note.
		note.setId(null);
		
		Note result = noteManager.save(note);
		
		// A null save result yields 304 and no activity entry.
		if (result != null){
			activityManager.log(ActivityType.NOTE_CREATED, getCurrentUser(), result);
			return Response.ok(result).build();
		}
		
		return Response.notModified().build();
	}
	
	@PUT
	@Path("{id}")
	@Consumes({"application/json", "application/xml"})
	public synchronized Response putNote(@PathParam("id") Long id, Note note){
		Note result;
		
		// The path id overrides any id in the body. There is no existence check first, and a null
		// save result gives 304.
		note.setId(id);
		
		result = noteManager.save(note);
		
		if (result != null)
			return Response.ok(result).build();
		return Response.notModified().build();
	}
}
