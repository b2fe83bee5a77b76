/*
 * Resolves ID references met while unmarshalling by loading the entity from the matching manager:
 * Role, User, Contact, Note, Task, TaskType and Deal. bind does nothing, so IDs inside the
 * document are never registered and every reference goes to a manager lookup. resolve only builds
 * a Callable; the lookup happens when JAXB calls it. A missing entity fails with a SAXException
 * wrapping a 404 WebApplicationException.
 */
package com.wellavel.solomon.api.model;

import com.wellavel.solomon.manager.ContactManager;
import com.wellavel.solomon.manager.DealManager;
import com.wellavel.solomon.manager.NoteManager;
import com.wellavel.solomon.manager.TaskManager;
import com.wellavel.solomon.manager.UserManager;
import com.wellavel.solomon.model.Contact;
import com.wellavel.solomon.model.Deal;
import com.wellavel.solomon.model.Note;
import com.wellavel.solomon.model.Role;
import com.wellavel.solomon.model.Task;
import com.wellavel.solomon.model.TaskType;
import com.wellavel.solomon.model.User;
import com.sun.xml.bind.IDResolver;

import java.util.concurrent.Callable;

import javax.ws.rs.WebApplicationException;

import org.appfuse.service.RoleManager;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.xml.sax.SAXException;

@Component
@Scope("prototype")
public class CustomIDResolver extends IDResolver {
	
	@Autowired
	private UserManager userManager;
	
	@Autowired
	private ContactManager contactManager;
	
	@Autowired
	private NoteManager noteManager;
	
	@Autowired
	private TaskManager taskManager;
	
	@Autowired
	private RoleManager roleManager;
	
	@Autowired
	private DealManager dealManager;
	
    /**
     * Left empty, so objects carrying an ID in the incoming document are not matched to later
     * references.
     */
    public void bind(String id, Object obj) throws SAXException {
        // nothing to do
    }
    
    /**
     * Both parameters are final because the anonymous Callable reads them after resolve returns.
     */
    public Callable resolve(final String id, @SuppressWarnings("rawtypes") final Class type) throws SAXException {
        return new Callable() {
        	
            public Object call() throws Exception {
            	// Role is looked up through RoleManager's generic get with the class and a Long
            	// id; it sits outside the chain below but matches none of its types, so the order
            	// makes no difference.
            	if(type == Role.class){
            		// A non-numeric id makes Long.valueOf throw NumberFormatException from call;
            		// for id "42" this becomes get(Role.class, 42L).
            		Role role = (Role) roleManager.get(Role.class, Long.valueOf(id));
            		if (role != null) {
            			return role;
					}else{
						// The 404 is carried as the SAXException's cause.
						throw new SAXException(new WebApplicationException(404));
					}
            	}
            	
                if (type == User.class) {
	                User user = userManager.get(Long.valueOf(id));
	                if (user != null) {
						return user;
					}else{
						throw new SAXException(new WebApplicationException(404));
					}
                } else if (type == Contact.class) {                	
                	// For id "7" and type Contact this calls contactManager.get(7L).
                	Contact contact = contactManager.get(Long.valueOf(id));
	                if (contact != null) {
						return contact;						
					} else {
						throw new SAXException(new WebApplicationException(404));
					}   
                }else if(type == Note.class ){
                	Note note = noteManager.get(Long.valueOf(id));
	                if (note != null) {
						return note;						
					} else {
						throw new SAXException(new WebApplicationException(404));
					} 
                } else if (type == Task.class) {
                	Task task = taskManager.get(Long.valueOf(id));
	                if (task != null) {
						return task;						
					} else {
						throw new SAXException(new WebApplicationException(404));
					}                 	
                } else if (type == TaskType.class) {
                	// TaskType is fetched by its string id as given, with no Long conversion.
                	TaskType taskType = taskManager.getTaskTypeById(id);
	                if (taskType != null) {
						return taskType;						
					} else {
						throw new SAXException(new WebApplicationException(404));
					}                                 	
                } else if (type == Deal.class) {
                	Deal deal = dealManager.get(Long.valueOf(id));
	                if (deal != null) {
						return deal;						
					} else {
						throw new SAXException(new WebApplicationException(404));
					}                                 	
                }
                // Any other type resolves to null.
                return null;
            }
        };
    }
}
