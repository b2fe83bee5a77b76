/*
 * Wraps a list of WebsiteType for JAXB as a websiteTypes root element with one websiteType child
 * per item; only the annotated field takes part in binding.
 */
package com.wellavel.solomon.api.model;

import com.wellavel.solomon.model.WebsiteType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name = "websiteTypes")
@XmlType(name = "", propOrder = { "websiteTypes" })
public class WebsiteTypes {
	@XmlElement(required = true, name = "websiteType")
	protected List<WebsiteType> websiteTypes;

	public List<WebsiteType> getWebsiteTypes() {
		// A null field yields a fresh empty list that is never stored, so items added to it are
		// lost.
		if(this.websiteTypes == null){
			return new ArrayList<WebsiteType>();
		}
		return websiteTypes;
	}
	
	public String toString(){	
		// Null prints {websiteTypes:[]} with an unquoted key.
		return websiteTypes != null ? "{\"websiteTypes\": " +websiteTypes.toString()+"}" : "{websiteTypes:[]}";
	}
	
	public void setWebsiteTypes(List<WebsiteType> websiteTypes) {
		this.websiteTypes = websiteTypes;
	}
			
}
