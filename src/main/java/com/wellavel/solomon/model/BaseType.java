package com.wellavel.solomon.model;

import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * A kind of address, e-mail, phone number or website: an id and the value shown and matched on,
 * such as "Work Phone". Each kind has its own table; XmlTransient writes id and value as elements
 * of the kind itself.
 */
@MappedSuperclass
@XmlTransient
@XmlAccessorType(XmlAccessType.NONE)
public abstract class BaseType extends BaseObject {

	private static final long serialVersionUID = -3017466812391146259L;

	@XmlElement
	private Long id;
	@XmlElement
	private String value;

	@Override
	public boolean equals(final Object o) {
		// Types of one kind are equal when their values are equal; the id is ignored.
		if (this == o) {
			return true;
		}
		if (o == null || o.getClass() != getClass()) {
			return false;
		}
		final BaseType other = (BaseType) o;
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
