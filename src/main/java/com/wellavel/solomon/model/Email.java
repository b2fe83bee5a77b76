package com.wellavel.solomon.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.search.annotations.DocumentId;

/**
 * An e-mail address of a contact or a company, written as root element emailAddress. It has no
 * XmlID, so it cannot be an IDREF target.
 */
@Entity
@Table(name = "email")
@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name = "emailAddress")
@XmlType(name = "emailAddress", propOrder = { "id", "email", "type", "contact", "company" })
public class Email extends BaseObject {

	private static final long serialVersionUID = -6283510637328154470L;

	@DocumentId
	@XmlElement
	private Long id;
	@XmlElement
	private String email;
	@XmlElement
	private EmailType type;

	// Written as XML ids; they resolve only to a Contact or Company in the same document.
	@XmlElement
	@XmlIDREF
	private Contact contact;
	@XmlElement
	@XmlIDREF
	private Company company;

	@Override
	public boolean equals(final Object o) {
		// Addresses are equal when both address and type are equal; id and owner are ignored.
		if (this == o) {
			return true;
		}
		if (!(o instanceof Email)) {
			return false;
		}
		final Email other = (Email) o;
		return same(this.email, other.getEmail()) && same(this.type, other.getType());
	}

	// Owning side of Company.emailAddresses through column company_id.
	@ManyToOne
	@JoinColumn(name = "company_id")
	public Company getCompany() {
		return this.company;
	}

	// Owning side of Contact.emailAddresses through column contact_id.
	@ManyToOne
	@JoinColumn(name = "contact_id")
	public Contact getContact() {
		return this.contact;
	}

	public String getEmail() {
		return this.email;
	}

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "id")
	public Long getId() {
		return this.id;
	}

	@OneToOne
	public EmailType getType() {
		return this.type;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = (this.email == null) ? 0 : this.email.hashCode();
		result = prime * result + ((this.type == null) ? 0 : this.type.hashCode());
		return result;
	}

	public void setCompany(final Company company) {
		this.company = company;
	}

	public void setContact(final Contact contact) {
		this.contact = contact;
	}

	public void setEmail(final String email) {
		this.email = email;
	}

	public void setId(final Long id) {
		this.id = id;
	}

	public void setType(final EmailType type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return this.email;
	}

	private static boolean same(final Object a, final Object b) {
		return (a == null) ? (b == null) : a.equals(b);
	}
}
