/*
 * Maps a phone number with its type to the telephone table and binds it to XML as a phoneNumber
 * element. It can point to a contact, a company or both through foreign key columns it holds
 * itself, which makes it the owning side of Company.phoneNumbers.
 */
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

import org.apache.commons.lang.ObjectUtils;
import org.hibernate.search.annotations.DocumentId;

@Entity
@Table(name = "telephone")
@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name = "phoneNumber")
@XmlType(name = "phoneNumber", propOrder = { "id", "number", "type", "contact", "company" })
public class Telephone extends BaseObject {

	private static final long serialVersionUID = 3908825172104238273L;

	@DocumentId
	@XmlElement
	private Long id;
	@XmlElement
	private String number;
	// Nested as a full element in XML, unlike contact and company, which are written as XML id
	// references.
	@XmlElement
	private TelephoneType type;

	@XmlElement
	@XmlIDREF
	private Contact contact;
	@XmlElement
	@XmlIDREF
	private Company company;

	@Override
	public boolean equals(final Object o) {
		// Phones are equal when both number and type are equal; id and owner are ignored. Anything
		// that is not a phone is unequal.
		if (!(o instanceof Telephone)) {
			return false;
		}
		Telephone other = (Telephone) o;
		return ObjectUtils.equals(this.number, other.number) && ObjectUtils.equals(this.type, other.type);
	}

	// company_id is written from this field, so setting it, not adding to the company's list,
	// links the phone to the company.
	@ManyToOne
	@JoinColumn(name = "company_id")
	public Company getCompany() {
		return this.company;
	}

	@ManyToOne
	@JoinColumn(name = "contact_id")
	public Contact getContact() {
		return this.contact;
	}

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "id")
	public Long getId() {
		return this.id;
	}

	public String getNumber() {
		return this.number;
	}

	@OneToOne
	public TelephoneType getType() {
		return this.type;
	}

	// A constant stays consistent with equals, since equal phones then always share a hash, though
	// every phone falls into one bucket.
	@Override
	public int hashCode() {
		return 0;
	}

	public void setCompany(final Company company) {
		this.company = company;
	}

	public void setContact(final Contact contact) {
		this.contact = contact;
	}

	public void setId(final Long id) {
		this.id = id;
	}

	public void setNumber(final String number) {
		this.number = number;
	}

	public void setType(final TelephoneType type) {
		this.type = type;
	}

	// With number "123" and a null type this gives "tel:123 (null)"; otherwise the type's own
	// toString fills the brackets.
	@Override
	public String toString() {
		return "tel:" + this.number + " (" + this.type + ")";
	}
}
