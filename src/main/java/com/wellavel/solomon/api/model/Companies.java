/*
 * Holds a list of Company for JAXB under a root companies element, one company child per item,
 * binding only the annotated field.
 */
package com.wellavel.solomon.api.model;

import com.wellavel.solomon.model.Company;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name = "companies")
@XmlType(name = "", propOrder = { "companies" })
public class Companies {
	@XmlElement(required = true, name = "company")
	protected List<Company> companies;

	public List<Company> getCompanies() {
		// When unset, a fresh empty list is returned each call and never kept in the field.
		if(this.companies == null){
			return new ArrayList<Company>();
		}
		return companies;
	}	
	
	// With a list whose toString is [x], this prints {"companies": [x]}; unset prints the unquoted
	// {companies:[]}.
	public String toString(){	
		return companies != null ? "{\"companies\": " +companies.toString()+"}" : "{companies:[]}";
	}
	
	public void setCompanies(List<Company> companies) {
		this.companies = companies;
	}	
}
