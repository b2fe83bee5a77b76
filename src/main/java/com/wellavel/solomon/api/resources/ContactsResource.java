/*
 * Exposes contacts and their child records as a JAX-RS resource under /contacts, reading and
 * writing only through the injected Spring managers. Most handlers that take a person_id answer
 * 404 when contactManager reports no such contact. deleteContact answers 304 Not Modified instead,
 * and putContact skips the check and relies on the update result. Deleting an address, email,
 * messenger, phone number or website also requires that the child belongs to the contact in the
 * path. Jersey and Spring both keep one shared instance, so the synchronized handlers run one at a
 * time on it.
 */
package com.wellavel.solomon.api.resources;

import com.wellavel.solomon.api.model.ApiError;
import com.wellavel.solomon.api.model.Contacts;
import com.wellavel.solomon.api.model.Deals;
import com.wellavel.solomon.api.model.Notes;
import com.wellavel.solomon.api.model.Tags;
import com.wellavel.solomon.api.model.Tasks;
import com.wellavel.solomon.manager.AddressManager;
import com.wellavel.solomon.manager.CompanyManager;
import com.wellavel.solomon.manager.ContactManager;
import com.wellavel.solomon.manager.DealManager;
import com.wellavel.solomon.manager.EmailManager;
import com.wellavel.solomon.manager.InstantMessengerManager;
import com.wellavel.solomon.manager.NoteManager;
import com.wellavel.solomon.manager.TagManager;
import com.wellavel.solomon.manager.TaskManager;
import com.wellavel.solomon.manager.TelephoneManager;
import com.wellavel.solomon.manager.WebsiteManager;
import com.wellavel.solomon.model.Contact;
import com.wellavel.solomon.model.Deal;
import com.wellavel.solomon.model.Note;
import com.wellavel.solomon.model.Tag;
import com.wellavel.solomon.model.comparator.NoteLatestSorter;
import com.wellavel.solomon.model.enums.ActivityType;
import com.wellavel.solomon.model.exceptions.GravatarNotFoundException;
import com.wellavel.solomon.utils.GravatarUtils;
import com.wellavel.solomon.utils.ImageUtils;
import com.sun.jersey.api.json.JSONJAXBContext;
import com.sun.jersey.spi.resource.Singleton;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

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
import javax.ws.rs.ext.ContextResolver;
import javax.ws.rs.ext.Provider;
import javax.xml.bind.JAXBContext;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Singleton
@Path("/contacts")
@Component
@Scope("singleton")
public class ContactsResource extends BaseResource {

	/**
	 * Injected by Jersey and used only by getAvatar, to turn the bundled fallback image path into
	 * a file on disk.
	 */
	@Context
	private ServletContext context;

	@Autowired
	private ContactManager contactManager;

	@Autowired
	private TaskManager taskManager;
	
	@Autowired
	private NoteManager noteManager;
	
	@Autowired
	private TagManager tagManager;

	@Autowired
	private EmailManager emailManager;

	@Autowired
	private TelephoneManager telephoneManager;

	@Autowired
	private InstantMessengerManager instantMessengerManager;

	@Autowired
	private AddressManager addressManager;

	@Autowired
	private WebsiteManager websiteManager;

	@Autowired
	private CompanyManager companyManager;

	@Autowired
	private DealManager dealManager;

	/**
	 * Gives Jersey a JSON-configured JAXB context for Contact: MAPPED notation, the root element
	 * unwrapped, and the "contacts" element always written as a JSON array, so a single contact
	 * still serializes as a one-element array rather than a bare object.
	 */
	@Provider
	public class JsonContextResolver implements ContextResolver<JAXBContext> {

		private final JAXBContext context;
		private final Class[] types = { Contact.class };

		public JsonContextResolver() throws Exception {
			Map<String, Object> props = new HashMap<String, Object>();
			props.put("com.sun.jersey.impl.json.notation", JSONJAXBContext.JSONNotation.MAPPED);
			props.put("com.sun.jersey.impl.json.root.unwrapping", Boolean.TRUE);
			props.put("com.sun.jersey.impl.json.arrays", new HashSet<String>(1) {
				{
					add("contacts");
				}
			});
			context = new JSONJAXBContext(types, props);
		}

		/**
		 * Uses equals, so only exactly Contact.class gets the custom context; for any other type
		 * it returns null, which makes Jersey fall back to its default context.
		 */
		@Override
		public JAXBContext getContext(Class<?> objectType) {
			return (types[0].equals(objectType)) ? context : null;
		}
	}

	/**
	 * Deletes only when both ids exist and the address's contact equals the path's contact. For
	 * example, if address 7 belongs to contact 3, DELETE /contacts/5/addresses/7 returns 404 and
	 * removes nothing. The same three-part check guards the email, messenger, telephone and
	 * website deletions below.
	 */
	@DELETE
	@Path("{person_id}/addresses/{address_id}")
	public Response deleteAddress(@PathParam("person_id") Long person_id, @PathParam("address_id") Long address_id) {
		// The exists checks come first so that, through && short-circuiting, the get calls in the
		// ownership comparison are never made for a missing id.
		if (contactManager.exists(person_id) && addressManager.exists(address_id) && contactManager.get(person_id).equals(addressManager.get(address_id).getContact())) {
			addressManager.remove(address_id);
			return Response.ok().build();
		}
		return Response.status(404).build();
	}

	/**
	 * Checks only that both ids exist, then hands both ids to contactManager.removeCompany rather
	 * than deleting anything through companyManager.
	 */
	@DELETE
	@Path("{person_id}/companies/{company_id}")
	public Response deleteCompany(@PathParam("person_id") Long person_id, @PathParam("company_id") Long company_id) {
		if (contactManager.exists(person_id) && companyManager.exists(company_id)) {
			contactManager.removeCompany(person_id, company_id);
			return Response.ok().build();
		}
		return Response.status(404).build();
	}

	/**
	 * A missing contact gives 304 Not Modified here, not the 404 the other handlers return.
	 */
	@DELETE
	@Path("{person_id}")
	public synchronized Response deleteContact(@PathParam("person_id") Long person_id) {
		if (contactManager.exists(person_id)) {
			contactManager.remove(person_id);
			return Response.ok().build();
		}
		return Response.notModified().build();
	}

	@DELETE
	@Path("{person_id}/emails/{email_id}")
	public Response deleteEmail(@PathParam("person_id") Long person_id, @PathParam("email_id") Long email_id) {
		if (contactManager.exists(person_id) && emailManager.exists(email_id) && contactManager.get(person_id).equals(emailManager.get(email_id).getContact())) {
			emailManager.remove(email_id);
			return Response.ok().build();
		}
		return Response.status(404).build();
	}

	@DELETE
	@Path("{person_id}/instantMessengers/{im_id}")
	public Response deleteInstantMessenger(@PathParam("person_id") Long person_id, @PathParam("im_id") Long im_id) {
		if (contactManager.exists(person_id) && instantMessengerManager.exists(im_id) && contactManager.get(person_id).equals(instantMessengerManager.get(im_id).getContact())) {
			instantMessengerManager.remove(im_id);
			return Response.ok().build();
		}
		return Response.status(404).build();
	}

	/**
	 * Like deleteCompany: both ids must exist, and then contactManager.removeTag receives both
	 * ids.
	 */
	@DELETE
	@Path("{person_id}/tags/{tag_id}")
	public Response deleteTag(@PathParam("person_id") Long person_id, @PathParam("tag_id") Long tag_id) {
		if (contactManager.exists(person_id) && tagManager.exists(tag_id)) {
			contactManager.removeTag(person_id, tag_id);
			return Response.ok().build();
		}
		return Response.status(404).build();
	}

	@DELETE
	@Path("{person_id}/phonenumbers/{telephone_id}")
	public Response deleteTelephone(@PathParam("person_id") Long person_id, @PathParam("telephone_id") Long telephone_id) {
		if (contactManager.exists(person_id) && telephoneManager.exists(telephone_id) && contactManager.get(person_id).equals(telephoneManager.get(telephone_id).getContact())) {
			telephoneManager.remove(telephone_id);
			return Response.ok().build();
		}
		return Response.status(404).build();
	}

	@DELETE
	@Path("{person_id}/websites/{website_id}")
	public Response deleteWebsite(@PathParam("person_id") Long person_id, @PathParam("website_id") Long website_id) {
		if (contactManager.exists(person_id) && websiteManager.exists(website_id) && contactManager.get(person_id).equals(websiteManager.get(website_id).getContact())) {
			websiteManager.remove(website_id);
			return Response.ok().build();
		}
		return Response.status(404).build();
	}

	/**
	 * Sends the contact's first email address to GravatarUtils, and uses a fixed fallback address
	 * when the contact has none. On GravatarNotFoundException it loads the bundled JPEG instead.
	 * If that load also fails, the error is logged and the method falls through to 404. Other
	 * exceptions from the Gravatar call are not caught here.
	 */
	@GET
	@Path("{person_id}/avatar")
	@Produces("image/jpeg")
	public synchronized Response getAvatar(@PathParam("person_id") Long person_id) {
		if (contactManager.exists(person_id)) {
			try {
				Contact model = contactManager.get(person_id);
				String email;
				// Only index 0 is used, so with several addresses the order of getEmailAddresses
				// decides which avatar is fetched.
				if (model.getEmailAddresses().size() > 0) {
					email = model.getEmailAddresses().get(0).getEmail();
				} else {
					email = "default-gravatar@company.example";
				}
				byte[] gravatarBuffer = GravatarUtils.getGravatar(email);
				ByteArrayInputStream in = new ByteArrayInputStream(gravatarBuffer);
				return Response.ok(in).build();
			} catch (GravatarNotFoundException e) {
				File file = new File(context.getRealPath("/images/contacts/people_logo.jpg"));

				// Default

				try {
					byte[] avatarBuffer = ImageUtils.loadImage(file);
					ByteArrayInputStream in = new ByteArrayInputStream(avatarBuffer);
					return Response.ok(in).build();
				} catch (Exception ex) {
					// Logs only the message and then leaves the catch, so the 404 at the end is
					// returned.
					log.error(ex.getMessage());
				}
			}
		}
		return Response.status(404).build();
	}

	@GET
	@Path("{person_id}")
	@Produces({ "application/json", "application/xml" })
	public synchronized Response getContact(@PathParam("person_id") Long person_id) {
		if (contactManager.exists(person_id)) {
			return Response.ok(contactManager.get(person_id)).build();
		}
		return Response.status(404).build();
	}

	/**
	 * With an empty q, the default, every contact is returned and page and pagesize are ignored.
	 * Otherwise search receives pagesize before page, the reverse of the filter calls elsewhere in
	 * this class.
	 */
	@GET
	@Produces({ "application/json", "application/xml" })
	public synchronized Response getContacts(@DefaultValue("0") @QueryParam("page") int page, @DefaultValue("0") @QueryParam("pagesize") int pagesize, @DefaultValue("") @QueryParam("q") String query) {
		Contacts myContacts = new Contacts();
		if (StringUtils.isEmpty(query)) {
			myContacts.setContacts(contactManager.getAll());
		} else {
			myContacts.setContacts(contactManager.search(query, pagesize, page));
		}
		return Response.ok(myContacts).build();
	}

	/**
	 * Both paging values default to 0 and are passed to dealManager.filter unchanged, so the
	 * manager decides what 0 means.
	 */
	@GET
	@Path("{person_id}/deals")
	@Produces({ "application/json", "application/xml" })
	public synchronized Response getDeals(@DefaultValue("0") @QueryParam("page") int page, @DefaultValue("0") @QueryParam("pagesize") int pagesize, @PathParam("person_id") Long person_id) {
		if (contactManager.exists(person_id)) {
			Deals deals = new Deals();
			List<Deal> results = dealManager.filter(contactManager.get(person_id), page, pagesize);
			deals.setDeals(results);
			return Response.ok(deals).build();
		}
		return Response.status(404).build();
	}

	@GET
	@Path("{person_id}/notes")
	@Produces({ "application/json", "application/xml" })
	public synchronized Response getNotes(@DefaultValue("0") @QueryParam("page") int page, @DefaultValue("0") @QueryParam("pagesize") int pagesize, @PathParam("person_id") Long person_id) {
		if (contactManager.exists(person_id)) {
			Notes notes = new Notes();
			List<Note> results = noteManager.filter(contactManager.get(person_id), page, pagesize);
			// Sorting runs after filter has paged, so NoteLatestSorter orders only the returned
			// page, and it reorders the list that filter returned in place.
			Collections.sort(results, new NoteLatestSorter());
			notes.setNotes(results);
			return Response.ok(notes).build();
		}
		return Response.status(404).build();
	}

	/**
	 * Returns the contact's whole tag collection with no paging.
	 */
	@GET
	@Path("{person_id}/tags")
	@Produces({ "application/json", "application/xml" })
	public synchronized Response getTags(@PathParam("person_id") Long person_id) {
		if (contactManager.exists(person_id)) {
			Tags tags = new Tags();
			tags.setTags(contactManager.get(person_id).getTags());
			return Response.ok(tags).build();
		}
		return Response.status(404).build();
	}

	@GET
	@Path("{person_id}/tasks")
	@Produces({ "application/json", "application/xml" })
	public synchronized Response getTasks(@DefaultValue("0") @QueryParam("page") int page, @DefaultValue("0") @QueryParam("pagesize") int pagesize, @PathParam("person_id") Long person_id) {
		if (contactManager.exists(person_id)) {
			Tasks tasks = new Tasks();
			tasks.setTasks(taskManager.filter(contactManager.get(person_id), page, pagesize));
			return Response.ok(tasks).build();
		}
		return Response.status(404).build();
	}

	/**
	 * The permission check runs first, and a refusal still returns status 200 with an ApiError
	 * body, so callers must inspect the body. The creator is stamped only when a current user
	 * exists. CONTACT_CREATED is logged only for a non-null create result; a null result gives
	 * 304.
	 */
	@POST
	@Consumes({ "application/json", "application/xml" })
	public synchronized Response postContact(Contact contact) {
		// permissionManager, activityManager and getCurrentUser are not declared here; they come
		// from BaseResource.
		if (!permissionManager.canCreateContact(getCurrentUser())) {
			return Response.ok(new ApiError("Cannot create a new contact as your license does not support this.")).build();
		}
		if (getCurrentUser() != null) {
			contact.setCreatedBy(getCurrentUser());
		}
		contact.setId(null); // Ensure we don't update an existing item.
		Contact result = contactManager.create(contact);
		if (result != null) {
			activityManager.log(ActivityType.CONTACT_CREATED, getCurrentUser(), result);
			return Response.ok(result).build();
		}
		return Response.notModified().build();
	}

	/**
	 * A null result from addTag gives 304, while an unknown contact gives 404.
	 */
	@POST
	@Path("{person_id}/tags")
	@Consumes({ "application/json", "application/xml" })
	@Produces({ "application/json", "application/xml" })
	public Response postTag(@PathParam("person_id") Long person_id, Tag tag) {
		if (contactManager.exists(person_id)) {
			Tag result = contactManager.addTag(person_id, tag);
			if (result != null) {
				return Response.ok(result).build();
			}
			return Response.notModified().build();
		}
		return Response.status(404).build();
	}

	@PUT
	@Path("{person_id}")
	@Consumes({ "application/json", "application/xml" })
	public synchronized Response putContact(@PathParam("person_id") Long person_id, Contact contact) {
		// The path id overwrites any id in the body, so the URL decides which contact is updated;
		// no exists check is made, and a null result from update gives 304.
		contact.setId(person_id);
		Contact result = contactManager.update(contact);
		if (result != null) {
			return Response.ok(result).build();
		}
		return Response.notModified().build();
	}
}
