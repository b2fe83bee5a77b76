package com.wellavel.solomon.model;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Kind of postal address: Work, Home or Other. Mapped to table address_type and written nested, with its id and value.
 */
@Entity
@Table(name = "address_type")
@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name = "addressType")
@XmlType(name = "addressType", propOrder = { "id", "value" })
public class AddressType extends BaseType {

	private static final long serialVersionUID = 2291734470815342117L;
}
