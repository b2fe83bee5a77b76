package com.wellavel.solomon.model;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToMany;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.search.annotations.ContainedIn;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.Index;

/**
 * A label put on contacts. Labels are unique, so saving a second tag with a known label fails
 * with a constraint violation. Indexed inside Contact as tags.label.
 */
@Entity
@Table(name = "tag")
@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name = "tag")
@XmlType(name = "tag", propOrder = { "id", "label" })
public class Tag extends BaseObject {

	private static final long serialVersionUID = -2934762201875430621L;

	@XmlElement
	private Long id;
	@XmlElement
	@Field(index = Index.TOKENIZED)
	private String label;

	// Kept out of XML. Contact.getTags owns the link, so changes made only here are not stored;
	// @ContainedIn re-indexes the contacts when the label changes.
	@XmlTransient
	@ContainedIn
	private List<Contact> contacts = new ArrayList<Contact>();

	@Override
	public boolean equals(final Object o) {
		// Tags are equal when their labels are equal; the id is ignored.
		if (this == o) {
			return true;
		}
		if (!(o instanceof Tag)) {
			return false;
		}
		final Tag other = (Tag) o;
		return (this.label == null) ? (other.getLabel() == null) : this.label.equals(other.getLabel());
	}

	@ManyToMany(mappedBy = "tags")
	public List<Contact> getContacts() {
		return this.contacts;
	}

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	public Long getId() {
		return this.id;
	}

	@Column(unique = true)
	public String getLabel() {
		return this.label;
	}

	@Override
	public int hashCode() {
		return (this.label == null) ? 0 : this.label.hashCode();
	}

	public void setContacts(final List<Contact> contacts) {
		this.contacts = contacts;
	}

	public void setId(final Long id) {
		this.id = id;
	}

	public void setLabel(final String label) {
		this.label = label;
	}

	@Override
	public String toString() {
		return this.label;
	}
}
