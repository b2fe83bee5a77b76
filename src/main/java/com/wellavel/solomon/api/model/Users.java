/*
 * Holds a list of User for JAXB under a users root with one user child per item, binding only the
 * annotated field.
 */
package com.wellavel.solomon.api.model;

import com.wellavel.solomon.model.User;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name = "users")
@XmlType(name = "", propOrder = { "users" })
public class Users {
	@XmlElement(required = true, name = "user")
	protected List<User> users;

	public List<User> getUsers() {
		// When unset, returns a new empty list that is not stored.
		if(this.users == null){
			return new ArrayList<User>();
		}
		return users;
	}
		
	public String toString(){	
		// Null prints the unquoted form {users:[]}; otherwise the quoted key wraps the list's
		// toString.
		return users != null ? "{\"users\": " +users.toString()+"}" : "{users:[]}";
	}
	
	public void setUsers(List<User> users) {
		this.users = users;
	}	
}
