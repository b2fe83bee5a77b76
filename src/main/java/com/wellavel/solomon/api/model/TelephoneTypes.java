/*
 * Wraps a list of TelephoneType for JAXB as a telephoneTypes root element with one telephoneType
 * child per item; under NONE access only the annotated field is bound.
 */
package com.wellavel.solomon.api.model;

import com.wellavel.solomon.model.TelephoneType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name = "telephoneTypes")
@XmlType(name = "", propOrder = { "telephoneTypes" })
public class TelephoneTypes {
	@XmlElement(required = true, name = "telephoneType")
	protected List<TelephoneType> telephoneTypes;

	public List<TelephoneType> getTelephoneTypes() {
		// Null gives a fresh empty list each call, so additions to it are not kept.
		if(this.telephoneTypes == null){
			return new ArrayList<TelephoneType>();
		}
		return telephoneTypes;
	}	
	
	public String toString(){	
		// Prints the quoted key with the list's toString, or {telephoneTypes:[]} when unset.
		return telephoneTypes != null ? "{\"telephoneTypes\": " +telephoneTypes.toString()+"}" : "{telephoneTypes:[]}";
	}
	
	public void setTelephoneTypes(List<TelephoneType> telephoneTypes) {
		this.telephoneTypes = telephoneTypes;
	}		
}
