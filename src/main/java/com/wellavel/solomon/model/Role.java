package com.wellavel.solomon.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.springframework.security.GrantedAuthority;

/**
 * A security role such as ROLE_ADMIN or ROLE_USER. Its name is the authority Spring Security
 * checks. Users point at roles by XML id.
 */
@Entity
@Table(name = "role")
@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name = "role")
@XmlType(name = "role", propOrder = { "xmlId", "name", "description" })
public class Role extends BaseObject implements GrantedAuthority {

	private static final long serialVersionUID = 3690197650654049848L;

	private Long id;
	@XmlElement
	private String name;
	@XmlElement
	private String description;

	public Role() {
	}

	public Role(final String name) {
		this.name = name;
	}

	// GrantedAuthority is Comparable in Spring Security 2.0; authorities sort by their text.
	public int compareTo(final Object o) {
		if (o instanceof GrantedAuthority) {
			final String other = ((GrantedAuthority) o).getAuthority();
			if (this.name == null) {
				return (other == null) ? 0 : -1;
			}
			return (other == null) ? 1 : this.name.compareTo(other);
		}
		return -1;
	}

	@Override
	public boolean equals(final Object o) {
		// Roles are equal when their names are equal.
		if (this == o) {
			return true;
		}
		if (!(o instanceof Role)) {
			return false;
		}
		final Role other = (Role) o;
		return (this.name == null) ? (other.getName() == null) : this.name.equals(other.getName());
	}

	// Not a column: the authority is the name.
	@Transient
	public String getAuthority() {
		return this.name;
	}

	public String getDescription() {
		return this.description;
	}

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	public Long getId() {
		return this.id;
	}

	public String getName() {
		return this.name;
	}

	// The numeric id as text; null while the role is unsaved.
	@XmlID
	@Transient
	@XmlElement(name = "id")
	public String getXmlId() {
		return (this.id == null) ? null : this.id.toString();
	}

	@Override
	public int hashCode() {
		return (this.name == null) ? 0 : this.name.hashCode();
	}

	public void setDescription(final String description) {
		this.description = description;
	}

	public void setId(final Long id) {
		this.id = id;
	}

	public void setName(final String name) {
		this.name = name;
	}

	// Null or empty input leaves id unchanged; non-numeric text throws NumberFormatException.
	public void setXmlId(final String id) {
		if ((id != null) && (id.length() > 0)) {
			this.id = Long.valueOf(id);
		}
	}

	@Override
	public String toString() {
		return this.name;
	}
}
