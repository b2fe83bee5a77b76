package com.wellavel.solomon.model;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A free-text note on a contact or a deal (a company's notes use the company link).
 */
@Entity
@Table(name = "note")
@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name = "note")
@XmlType(name = "note", propOrder = { "xmlId", "body", "contact", "deal", "createdBy", "createdAt", "updatedAt" })
public class Note extends BaseObject {

	private static final long serialVersionUID = 1832710263829934016L;

	private Long id;
	@XmlElement
	private String body;

	// References are written as XML ids; CustomIDResolver loads them from the database.
	@XmlElement
	@XmlIDREF
	private Contact contact;
	@XmlElement
	@XmlIDREF
	private Deal deal;
	@XmlElement
	@XmlIDREF
	private User createdBy;
	@XmlElement
	private Date createdAt;
	@XmlElement
	private Date updatedAt;

	// Not in XML.
	private Company company;

	@Override
	public boolean equals(final Object o) {
		// Stored notes are equal when their ids are equal; unsaved ones only to themselves.
		if (this == o) {
			return true;
		}
		if (!(o instanceof Note)) {
			return false;
		}
		final Note other = (Note) o;
		return (this.id != null) && this.id.equals(other.getId());
	}

	// Stored as a large object, so its length is not bounded by a string column size.
	@Lob
	public String getBody() {
		return this.body;
	}

	// Owning side of Company.notes through column company_id.
	@ManyToOne
	@JoinColumn(name = "company_id")
	public Company getCompany() {
		return this.company;
	}

	// Owning side of Contact.notes through column contact_id.
	@ManyToOne
	@JoinColumn(name = "contact_id")
	public Contact getContact() {
		return this.contact;
	}

	@Temporal(TemporalType.TIMESTAMP)
	public Date getCreatedAt() {
		return this.createdAt;
	}

	@ManyToOne
	@JoinColumn(name = "createdBy_id")
	public User getCreatedBy() {
		return this.createdBy;
	}

	// Owning side of Deal.notes through column deal_id.
	@ManyToOne
	@JoinColumn(name = "deal_id")
	public Deal getDeal() {
		return this.deal;
	}

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	public Long getId() {
		return this.id;
	}

	@Temporal(TemporalType.TIMESTAMP)
	public Date getUpdatedAt() {
		return this.updatedAt;
	}

	// The numeric id as text; null while the note is unsaved.
	@XmlID
	@Transient
	@XmlElement(name = "id")
	public String getXmlId() {
		return (this.id == null) ? null : this.id.toString();
	}

	@Override
	public int hashCode() {
		return (this.id == null) ? System.identityHashCode(this) : this.id.hashCode();
	}

	public void setBody(final String body) {
		this.body = body;
	}

	public void setCompany(final Company company) {
		this.company = company;
	}

	public void setContact(final Contact contact) {
		this.contact = contact;
	}

	public void setCreatedAt(final Date createdAt) {
		this.createdAt = createdAt;
	}

	public void setCreatedBy(final User createdBy) {
		this.createdBy = createdBy;
	}

	public void setDeal(final Deal deal) {
		this.deal = deal;
	}

	public void setId(final Long id) {
		this.id = id;
	}

	public void setUpdatedAt(final Date updatedAt) {
		this.updatedAt = updatedAt;
	}

	// Null or empty input leaves id unchanged; non-numeric text throws NumberFormatException.
	public void setXmlId(final String id) {
		if ((id != null) && (id.length() > 0)) {
			this.id = Long.valueOf(id);
		}
	}

	@Override
	public String toString() {
		return this.body;
	}
}
