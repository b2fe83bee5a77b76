/*
 * Wraps a list of Deal for JAXB as a deals root element with one deal child per item, binding only
 * the annotated field.
 */
package com.wellavel.solomon.api.model;

import com.wellavel.solomon.model.Deal;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name = "deals")
@XmlType(name = "", propOrder = { "deals" })
public class Deals {
	@XmlElement(required = true, name = "deal")
	protected List<Deal> deals;

	public List<Deal> getDeals() {
		// An unset field yields a fresh empty list that is not stored. No toString is defined, so
		// Object's form is used.
		if(this.deals == null){
			return new ArrayList<Deal>();
		}
		return deals;
	}
	
	public void setDeals(List<Deal> deals) {
		this.deals = deals;
	}
		
}
