package com.wellavel.solomon.model;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Kind of phone number, such as Work Phone or Mobile. Mapped to table telephone_type and written nested, with its id and value.
 */
@Entity
@Table(name = "telephone_type")
@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name = "telephoneType")
@XmlType(name = "telephoneType", propOrder = { "id", "value" })
public class TelephoneType extends BaseType {

	private static final long serialVersionUID = 6384829101749201834L;
}
