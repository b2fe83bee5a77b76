package com.wellavel.solomon.model;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Kind of website: Work or Personal. Mapped to table website_type and written nested, with its id and value.
 */
@Entity
@Table(name = "website_type")
@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name = "websiteType")
@XmlType(name = "websiteType", propOrder = { "id", "value" })
public class WebsiteType extends BaseType {

	private static final long serialVersionUID = 8117492026383019945L;
}
