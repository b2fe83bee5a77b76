/*
 * Wraps a list of AddressType for JAXB as a root addressTypes element with one addressType child
 * per item; with NONE access only the annotated field is bound, so the getter and setter play no
 * part in binding.
 */
package com.wellavel.solomon.api.model;

import com.wellavel.solomon.model.AddressType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name = "addressTypes")
@XmlType(name = "", propOrder = { "addressTypes" })
public class AddressTypes {
	@XmlElement(required = true, name = "addressType")
	protected List<AddressType> addressTypes;
	
	public List<AddressType> getAddressTypes() {
		// A missing list yields a new empty list that is not stored, so items added to it are
		// lost.
		if(this.addressTypes == null){
			return new ArrayList<AddressType>();
		}
		return addressTypes;
	}
	
	public String toString(){	
		return addressTypes != null ? "{\"addressTypes\": " +addressTypes.toString()+"}" : "{addressTypes:[]}";
	}
	
	public void setAddressTypes(List<AddressType> addressTypes) {
		this.addressTypes = addressTypes;
	}	
}
