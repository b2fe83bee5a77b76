/*
 * Holds a list of EmailType for JAXB under an emailTypes root, one emailType child per item, with
 * only the annotated field bound.
 */
package com.wellavel.solomon.api.model;

import com.wellavel.solomon.model.EmailType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name = "emailTypes")
@XmlType(name = "", propOrder = { "emailTypes" })
public class EmailTypes {
	@XmlElement(required = true, name = "emailType")
	protected List<EmailType> emailTypes;

	public List<EmailType> getEmailTypes() {
		// Returns a new, unstored empty list while unset.
		if(this.emailTypes == null){
			return new ArrayList<EmailType>();
		}
		return emailTypes;
	}	
	
	public String toString(){	
		// Non-null gives {"emailTypes": ...} from the list's toString; null gives {emailTypes:[]}
		// with an unquoted key.
		return emailTypes != null ? "{\"emailTypes\": " +emailTypes.toString()+"}" : "{emailTypes:[]}";
	}
	
	public void setEmailTypes(List<EmailType> emailTypes) {
		this.emailTypes = emailTypes;
	}
		
}
