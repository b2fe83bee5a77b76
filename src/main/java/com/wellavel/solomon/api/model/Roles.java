/*
 * Wraps a list of Role for JAXB as a roles root element holding one role child per item; only the
 * annotated field is bound.
 */
package com.wellavel.solomon.api.model;

import com.wellavel.solomon.model.Role;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name = "roles")
@XmlType(name = "", propOrder = { "roles" })
public class Roles {
	@XmlElement(required = true, name = "role")
	protected List<Role> roles;

	public List<Role> getRoles() {
		// While unset, each call returns a new empty list that is not stored.
		if(this.roles == null){
			return new ArrayList<Role>();
		}
		return roles;
	}
	
	public String toString(){	
		// Null gives {roles:[]} with the key unquoted.
		return roles != null ? "{\"roles\": " +roles.toString()+"}" : "{roles:[]}";
	}
	
	public void setRoles(List<Role> roles) {
		this.roles = roles;
	}
}
