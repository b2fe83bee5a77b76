/*
 * Supplies JAX-RS with a JAXB Unmarshaller for each requested class, wired to the Spring-injected
 * CustomIDResolver so that ID references in incoming documents are looked up through it. Being a
 * Spring component with default singleton scope, it holds one resolver instance that serves every
 * unmarshaller it builds.
 */
package com.wellavel.solomon.api.model;

import com.sun.xml.bind.IDResolver;

import javax.ws.rs.ext.ContextResolver;
import javax.ws.rs.ext.Provider;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Provider
@Component
public class CustomIDProvider implements ContextResolver<Unmarshaller>{	 
	
	@Autowired	
	private CustomIDResolver customIDResolver;
	
	protected final transient Log log = LogFactory.getLog(getClass());
	
	public Unmarshaller getContext(Class<?> aClass) {
		JAXBContext context;
	    Unmarshaller u;
	    try {
	      // A new JAXBContext is built on every call for the exact class asked for.
	      context = JAXBContext.newInstance(aClass);
	      u = context.createUnmarshaller();
	      // Registers the resolver under IDResolver's class name, the property the JAXB reference
	      // implementation reads for ID handling.
	      u.setProperty(IDResolver.class.getName(), customIDResolver);
	    } catch (JAXBException e) {
	      // On failure only the message is logged and null is returned instead of an exception.
	      log.error(e.getMessage());
	      return null;
	    }
	    return u;
	}
}
