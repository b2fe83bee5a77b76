package com.wellavel.solomon.model;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Kind of e-mail address: Work, Home or Other. Mapped to table email_type and written nested, with its id and value.
 */
@Entity
@Table(name = "email_type")
@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name = "emailType")
@XmlType(name = "emailType", propOrder = { "id", "value" })
public class EmailType extends BaseType {

	private static final long serialVersionUID = 4410948273119238471L;
}
