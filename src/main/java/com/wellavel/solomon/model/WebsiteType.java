package com.wellavel.solomon.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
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
public class WebsiteType extends BaseObject {

	private static final long serialVersionUID = 8117492026383019945L;

	@XmlElement
	private Long id;
	@XmlElement
	private String value;

	@Override
	public boolean equals(final Object o) {
		// Types are equal when their values are equal; the id is ignored.
		if (this == o) {
			return true;
		}
		if (!(o instanceof WebsiteType)) {
			return false;
		}
		final WebsiteType other = (WebsiteType) o;
		return (this.value == null) ? (other.getValue() == null) : this.value.equals(other.getValue());
	}

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	public Long getId() {
		return this.id;
	}

	public String getValue() {
		return this.value;
	}

	@Override
	public int hashCode() {
		return (this.value == null) ? 0 : this.value.hashCode();
	}

	public void setId(final Long id) {
		this.id = id;
	}

	public void setValue(final String value) {
		this.value = value;
	}

	// The value is what exporters match on, e.g. "Work Phone".
	@Override
	public String toString() {
		return this.value;
	}
}
