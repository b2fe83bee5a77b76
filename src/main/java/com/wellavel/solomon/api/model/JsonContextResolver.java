/*
 * Builds one Jersey JSONJAXBContext in MAPPED notation for eight wrapper and model classes and
 * hands it to JAX-RS only when asked for one of those exact classes. The context is made once in
 * the constructor and shared by every call.
 */
package com.wellavel.solomon.api.model;

import com.wellavel.solomon.model.Contact;
import com.sun.jersey.api.json.JSONJAXBContext;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.ext.ContextResolver;
import javax.ws.rs.ext.Provider;
import javax.xml.bind.JAXBContext;

@Provider
public class JsonContextResolver implements ContextResolver<JAXBContext> {
    private final JAXBContext context;
    private final Set<Class> cTypes;
    /**
     * This field initializer runs before the constructor body, so types is already set when it is
     * used there.
     */
    private final Class[] types = {Contacts.class, Contact.class, Notes.class, 
    		Tasks.class, Users.class, Tags.class, Activities.class, Deals.class};
    
    public JsonContextResolver() throws Exception {
        Map<String, Object> props = new HashMap<String, Object>();
        props.put("com.sun.jersey.impl.json.notation", JSONJAXBContext.JSONNotation.MAPPED);
        // Root unwrapping drops the root element name from the JSON output.
        props.put("com.sun.jersey.impl.json.root.unwrapping", true);
        // The listed names are element names that always become JSON arrays, so a contacts wrapper
        // holding one contact still gives "contact": [ {...} ] and not a single object.
        props.put("com.sun.jersey.impl.json.arrays", new HashSet<String>() {
        	{
        		add("company");
        		add("emailAddress");
        		add("phoneNumber");
        		add("address");
        		add("website");
        		add("instantMessenger");
        		add("contact");
        		add("note");
        		add("role");
        		add("tag");
        		add("task");
        		add("user");
        		add("activity");
        		add("deal");
        	}
        });
        cTypes = new HashSet<Class>(Arrays.asList(types));
        context = new JSONJAXBContext(types, props);
    }

	public JAXBContext getContext(Class<?> objectType) {
    	// Membership is by exact Class, so a subclass of a listed type gets null.
    	return (cTypes.contains(objectType)) ? context : null;        
    }
}
