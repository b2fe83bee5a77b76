/*
 * Publishes an iCalendar feed of one user's incomplete tasks at /feeds/calendar/{id}.ics, where
 * the id is matched against a calendar_hash user setting. The calendar gets product, version,
 * scale and name headers plus one dated event per incomplete task, and is sent as iCalendar text.
 * Errors while setting the display name or creating the UID generator are logged, and the feed is
 * still returned.
 */
package com.wellavel.solomon.api.resources;

import com.wellavel.solomon.manager.UserSettingManager;
import com.wellavel.solomon.model.Task;
import com.wellavel.solomon.model.UserSetting;
import com.sun.jersey.spi.resource.Singleton;

import java.io.IOException;
import java.net.SocketException;
import java.net.URISyntaxException;
import java.text.ParseException;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

import net.fortuna.ical4j.model.Calendar;
import net.fortuna.ical4j.model.Date;
import net.fortuna.ical4j.model.Property;
import net.fortuna.ical4j.model.PropertyFactoryImpl;
import net.fortuna.ical4j.model.component.VEvent;
import net.fortuna.ical4j.model.property.CalScale;
import net.fortuna.ical4j.model.property.Name;
import net.fortuna.ical4j.model.property.ProdId;
import net.fortuna.ical4j.model.property.Version;
import net.fortuna.ical4j.util.UidGenerator;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Singleton
@Path("/feeds")
@Component
@Scope("singleton")
public class FeedsResource extends BaseResource {

	@Autowired
	UserSettingManager userSettingManager;

	@GET
	@Path("calendar/{calendar_id}.ics")
	@Produces("text/calendar")
	public synchronized Response getCalendar(@PathParam("calendar_id") String calendar_id) {
		// Looks up the setting whose key is calendar_hash and whose value is the URL id; null
		// means no user matches, which gives 404.
		UserSetting setting = userSettingManager.lookup("calendar_hash", calendar_id);

		if (setting == null) {
			return Response.status(404).build();
		}
		
		Calendar calendar = new Calendar();

		calendar.getProperties().add(new ProdId("-//" + setting.getUser().getFullName() + "//solomon//EN"));
		calendar.getProperties().add(Version.VERSION_2_0);
		calendar.getProperties().add(CalScale.GREGORIAN);
		calendar.getProperties().add(new Name("solomon tasks for " + setting.getUser().getFullName()));

		// Calendar display name for clients that read X-WR-CALNAME
        Property iCalName = PropertyFactoryImpl.getInstance().createProperty("X-WR-CALNAME");
        
        // setValue declares IOException, URISyntaxException and ParseException; on any of them the
        // display-name property is simply left out.
        try {
	        iCalName.setValue("solomon tasks for " + setting.getUser().getFullName());
	        calendar.getProperties().add(iCalName);
        } catch (IOException ioException) {
        	log.error(ioException.getMessage());
        } catch (URISyntaxException uriException) {
        	log.error(uriException.getMessage());
        } catch (ParseException parseException) {
        	log.error(parseException.getMessage());
        }

        try {
        	// If the UidGenerator constructor throws SocketException, no events are added and the
        	// feed is returned with headers only.
        	UidGenerator ug = new UidGenerator("1");
        	
        	// Add an event for each open task
        	List<Task> tasks = setting.getUser().getTasks();
        	for(Task task: tasks) {
        		if (!task.isComplete()) {
	        		// Builds a date-only event from the due date, with a summary such as "[Call]
	        		// Send quote" for type value Call and title Send quote.
	        		VEvent event = new VEvent(new Date(task.getDueOn().getTime()), "[" + task.getType().getValue() + "] " + task.getTitle());
	        		event.getProperties().add(ug.generateUid());
	        		calendar.getComponents().add(event);
        		}
        	}
        } catch (SocketException e) {
        	log.error(e.getMessage());
        }
		
		// toString renders the whole calendar as iCalendar text, sent as text/calendar.
		return Response.ok(calendar.toString()).build();
	}
}
