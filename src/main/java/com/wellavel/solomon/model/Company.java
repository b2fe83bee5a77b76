/*
 * Maps a company to the company table through JPA, indexes its name and info text for Hibernate
 * Search with name weighted 2.0, and binds it to XML through JAXB. Because the id is annotated on
 * the getter, Hibernate reads and writes through the getter and setter pairs, while JAXB, with
 * access set to NONE, binds only the annotated fields plus getXmlId. Phones, emails, websites,
 * addresses and notes hold the foreign key on their own side, and contacts and deals are owned by
 * the other entity's companies list.
 */
package com.wellavel.solomon.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang.ObjectUtils;
import org.hibernate.search.annotations.Boost;
import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.Index;
import org.hibernate.search.annotations.Indexed;

@Entity
@Table(name = "company")
@Indexed(index = "indexes/companies")
@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name = "company")
@XmlType(name = "company", propOrder = { "xmlId", "name", "info", "createdAt", "updatedAt", "createdBy", "phoneNumbers",
		"emailAddresses", "addresses", "websites" })
public class Company extends BaseObject {

	private static final long serialVersionUID = 7688188997410208235L;

	// Has no XML annotation; it reaches XML only as the string from getXmlId.
	private Long id;

	// Left out of XML; starts as an empty list so a new company can take contacts before it is
	// saved.
	@XmlTransient
	private List<Contact> contacts = new ArrayList<Contact>();
	@XmlElement
	@Field(index = Index.TOKENIZED)
	@Boost(2.0f)
	private String name;
	@XmlElement
	@Field(index = Index.TOKENIZED)
	private String info;
	@XmlElement
	private Date createdAt;
	@XmlElement
	private Date updatedAt;
	// Written as the user's XML id rather than as a nested user element, so the user type must
	// carry an XmlID.
	@XmlIDREF
	private User createdBy;

	// Bound to no XML element; Hibernate still maps it as a column through its getter and setter.
	private String rollbackID;

	@XmlElementWrapper
	@XmlElementRef
	private List<Telephone> phoneNumbers;
	@XmlElementWrapper
	@XmlElementRef
	private List<Email> emailAddresses;
	@XmlElementWrapper
	@XmlElementRef
	private List<Website> websites;
	@XmlElementWrapper
	@XmlElementRef
	private List<Address> addresses;
	// Not in XML; it starts empty, and only removal cascades to it, per getNotes.
	private List<Note> notes = new ArrayList<Note>();

	// Not in XML and null on a new company until set or loaded.
	private List<Deal> deals;

	@Override
	public boolean equals(final Object o) {
		// Two companies are equal when their names are equal; id and every other field are
		// ignored. Anything that is not a company is unequal.
		if (!(o instanceof Company)) {
			return false;
		}
		Company other = (Company) o;
		return ObjectUtils.equals(this.getName(), other.getName());
	}

	// Mapped by Address.company, so an address joins this list in the database only when its
	// company is set; all operations cascade from the company.
	@OneToMany(mappedBy = "company", cascade = CascadeType.ALL)
	public List<Address> getAddresses() {
		return this.addresses;
	}

	// Inverse side of Contact.companies: adding a contact here alone writes no join row, so the
	// contact's companies list must change.
	@ManyToMany(mappedBy = "companies")
	public List<Contact> getContacts() {
		return this.contacts;
	}

	@Temporal(TemporalType.TIMESTAMP)
	public Date getCreatedAt() {
		return this.createdAt;
	}

	@ManyToOne
	public User getCreatedBy() {
		return this.createdBy;
	}

	// Inverse side of Deal.companies, whose deal_companies join table holds the link, so changes
	// must go through Deal.setCompanies.
	@ManyToMany(mappedBy = "companies")
	public List<Deal> getDeals() {
		return this.deals;
	}

	@OneToMany(mappedBy = "company", cascade = CascadeType.ALL)
	public List<Email> getEmailAddresses() {
		return this.emailAddresses;
	}

	// The @Id sits on the getter, so Hibernate reads this entity through its getters. Persistence
	// annotations belong on getters; field annotations serve only JAXB and Hibernate Search.
	// @DocumentId sits with @Id on the getter: Hibernate Search 3.1 takes a JPA @Id on a getter as
	// the document id too, and a second @DocumentId on the field fails with "Two document id
	// assigned".
	@Id
	@DocumentId
	@GeneratedValue(strategy = GenerationType.AUTO)
	public Long getId() {
		return this.id;
	}

	public String getInfo() {
		return this.info;
	}

	public String getName() {
		return this.name;
	}

	// Unlike the other child lists, only removal cascades, so new notes must be saved on their
	// own.
	@OneToMany(mappedBy = "company", cascade = CascadeType.REMOVE)
	public List<Note> getNotes() {
		return this.notes;
	}

	@OneToMany(mappedBy = "company", cascade = CascadeType.ALL)
	public List<Telephone> getPhoneNumbers() {
		return this.phoneNumbers;
	}

	public String getRollbackID() {
		return this.rollbackID;
	}

	@Temporal(TemporalType.TIMESTAMP)
	public Date getUpdatedAt() {
		return this.updatedAt;
	}

	@OneToMany(mappedBy = "company", cascade = CascadeType.ALL)
	public List<Website> getWebsites() {
		return this.websites;
	}

	// Gives JAXB the id as a string for XmlID, and @Transient keeps Hibernate from mapping it as a
	// column. The id must be set first, or id.toString() throws NullPointerException.
	@XmlID
	@Transient
	@XmlElement(name = "id")
	public String getXmlId() {
		return this.id.toString();
	}

	@Override
	public int hashCode() {
		// Only the name counts, as in equals, treating null as 0.
		final int prime = 31;
		int result = 0;
		result = prime * result + (this.name == null ? 0 : this.name.hashCode());
		return result;
	}

	public void setAddresses(final List<Address> addresses) {
		this.addresses = addresses;
	}

	public void setContacts(final List<Contact> contacts) {
		this.contacts = contacts;
	}

	public void setCreatedAt(final Date createdAt) {
		this.createdAt = createdAt;
	}

	public void setCreatedBy(final User createdBy) {
		this.createdBy = createdBy;
	}

	public void setDeals(final List<Deal> deals) {
		this.deals = deals;
	}

	public void setEmailAddresses(final List<Email> emailAddresses) {
		this.emailAddresses = emailAddresses;
	}

	public void setId(final Long id) {
		this.id = id;
	}

	public void setInfo(final String info) {
		this.info = info;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public void setNotes(final List<Note> notes) {
		this.notes = notes;
	}

	public void setPhoneNumbers(final List<Telephone> phoneNumbers) {
		this.phoneNumbers = phoneNumbers;
	}

	public void setRollbackID(final String rollbackID) {
		this.rollbackID = rollbackID;
	}

	public void setUpdatedAt(final Date updatedAt) {
		this.updatedAt = updatedAt;
	}

	public void setWebsites(final List<Website> websites) {
		this.websites = websites;
	}

	// Null or empty input leaves the id as it was; "42" sets 42, and a non-numeric string throws
	// NumberFormatException from Long.valueOf.
	public void setXmlId(final String id) {
		if ((id != null) && (id.length() > 0)) {
			this.id = Long.valueOf(id);
		}
	}

	// Returns the name, which can be null.
	@Override
	public String toString() {
		return this.name;
	}
}
