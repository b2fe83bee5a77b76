package com.wellavel.solomon.model;

import com.wellavel.solomon.model.comparator.ContactAlphabeticalSorter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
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
import javax.xml.bind.annotation.XmlType;

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.Index;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

/**
 * A person. Mapped to table contact and indexed for full-text search over names, title, info,
 * companies.name and tags.label.
 */
@Entity
@Table(name = "contact")
@Indexed(index = "indexes/contacts")
@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name = "contact")
@XmlType(name = "contact", propOrder = { "xmlId", "firstName", "lastName", "title", "info", "createdAt", "updatedAt",
		"createdBy", "companies", "tags", "phoneNumbers", "emailAddresses", "addresses", "websites",
		"instantMessengers" })
public class Contact extends BaseObject {

	private static final long serialVersionUID = -4213364913717651187L;

	private Long id;
	@XmlElement
	@Field(index = Index.TOKENIZED)
	private String firstName;
	@XmlElement
	@Field(index = Index.TOKENIZED)
	private String lastName;
	@XmlElement
	@Field(index = Index.TOKENIZED)
	private String title;
	@XmlElement
	@Field(index = Index.TOKENIZED)
	private String info;
	@XmlElement
	private Date createdAt;
	@XmlElement
	private Date updatedAt;
	// Written as the User's XML id.
	@XmlElement
	@XmlIDREF
	private User createdBy;

	// Indexed as companies.name and tags.label. Both lists are written in full so that a PUT of
	// what a GET returned keeps them.
	@XmlElementWrapper
	@XmlElementRef
	@IndexedEmbedded
	private List<Company> companies = new ArrayList<Company>();
	@XmlElementWrapper
	@XmlElementRef
	@IndexedEmbedded
	private List<Tag> tags = new ArrayList<Tag>();

	// Each list is wrapped in an element named after the field; items use their root element
	// names, such as emailAddress. They start empty so that a body without them is not null.
	@XmlElementWrapper
	@XmlElementRef
	private List<Telephone> phoneNumbers = new ArrayList<Telephone>();
	@XmlElementWrapper
	@XmlElementRef
	private List<Email> emailAddresses = new ArrayList<Email>();
	@XmlElementWrapper
	@XmlElementRef
	private List<Address> addresses = new ArrayList<Address>();
	@XmlElementWrapper
	@XmlElementRef
	private List<Website> websites = new ArrayList<Website>();
	@XmlElementWrapper
	@XmlElementRef
	private List<InstantMessenger> instantMessengers = new ArrayList<InstantMessenger>();

	// Not in XML: they have their own resources.
	private List<Deal> deals = new ArrayList<Deal>();
	private List<Note> notes = new ArrayList<Note>();
	private List<Task> tasks = new ArrayList<Task>();

	/**
	 * Orders contacts by last name, then first name, ignoring case.
	 */
	public static Comparator<Contact> getComparator() {
		return new ContactAlphabeticalSorter();
	}

	// Adds the tag on both sides; the link is stored when this contact is saved.
	public void addTag(final Tag tag) {
		if (!this.tags.contains(tag)) {
			this.tags.add(tag);
		}
		if ((tag.getContacts() != null) && !tag.getContacts().contains(this)) {
			tag.getContacts().add(this);
		}
	}

	@Override
	public boolean equals(final Object o) {
		// Stored contacts are equal when their ids are equal; unsaved ones only to themselves.
		if (this == o) {
			return true;
		}
		if (!(o instanceof Contact)) {
			return false;
		}
		final Contact other = (Contact) o;
		return (this.id != null) && this.id.equals(other.getId());
	}

	/**
	 * First and last name joined by a space, leaving out a missing part; "" when both are missing.
	 */
	public String generateFullName() {
		final StringBuilder sb = new StringBuilder();
		if (this.firstName != null) {
			sb.append(this.firstName.trim());
		}
		if ((this.lastName != null) && (this.lastName.trim().length() > 0)) {
			if (sb.length() > 0) {
				sb.append(' ');
			}
			sb.append(this.lastName.trim());
		}
		return sb.toString();
	}

	// Child rows hold the contact_id key. Cascade ALL: saving or deleting a contact also saves or
	// deletes them.
	@OneToMany(mappedBy = "contact", cascade = CascadeType.ALL)
	public List<Address> getAddresses() {
		return this.addresses;
	}

	// This side owns the contact–company link in join table contact_companies; Company.getContacts
	// is the inverse side.
	@ManyToMany
	@JoinTable(name = "contact_companies", joinColumns = { @JoinColumn(name = "contact_id", referencedColumnName = "id") }, inverseJoinColumns = { @JoinColumn(name = "company_id", referencedColumnName = "id") })
	public List<Company> getCompanies() {
		return this.companies;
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

	// Deal.getContacts owns this link through join table deal_contacts.
	@ManyToMany(mappedBy = "contacts")
	public List<Deal> getDeals() {
		return this.deals;
	}

	@OneToMany(mappedBy = "contact", cascade = CascadeType.ALL)
	public List<Email> getEmailAddresses() {
		return this.emailAddresses;
	}

	public String getFirstName() {
		return this.firstName;
	}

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

	@OneToMany(mappedBy = "contact", cascade = CascadeType.ALL)
	public List<InstantMessenger> getInstantMessengers() {
		return this.instantMessengers;
	}

	public String getLastName() {
		return this.lastName;
	}

	// Only REMOVE cascades: deleting the contact deletes its notes; new notes are saved on their
	// own.
	@OneToMany(mappedBy = "contact", cascade = CascadeType.REMOVE)
	public List<Note> getNotes() {
		return this.notes;
	}

	@OneToMany(mappedBy = "contact", cascade = CascadeType.ALL)
	public List<Telephone> getPhoneNumbers() {
		return this.phoneNumbers;
	}

	// This side owns the link in join table contact_tags; Tag.getContacts is the inverse side.
	@ManyToMany
	@JoinTable(name = "contact_tags", joinColumns = { @JoinColumn(name = "contact_id", referencedColumnName = "id") }, inverseJoinColumns = { @JoinColumn(name = "tag_id", referencedColumnName = "id") })
	public List<Tag> getTags() {
		return this.tags;
	}

	// As with notes, deleting the contact deletes its tasks.
	@OneToMany(mappedBy = "contact", cascade = CascadeType.REMOVE)
	public List<Task> getTasks() {
		return this.tasks;
	}

	public String getTitle() {
		return this.title;
	}

	@Temporal(TemporalType.TIMESTAMP)
	public Date getUpdatedAt() {
		return this.updatedAt;
	}

	@OneToMany(mappedBy = "contact", cascade = CascadeType.ALL)
	public List<Website> getWebsites() {
		return this.websites;
	}

	// The numeric id as text; null while the contact is unsaved. @Transient keeps it out of the
	// table.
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

	public void setAddresses(final List<Address> addresses) {
		this.addresses = addresses;
	}

	public void setCompanies(final List<Company> companies) {
		this.companies = companies;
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

	public void setFirstName(final String firstName) {
		this.firstName = firstName;
	}

	public void setId(final Long id) {
		this.id = id;
	}

	public void setInfo(final String info) {
		this.info = info;
	}

	public void setInstantMessengers(final List<InstantMessenger> instantMessengers) {
		this.instantMessengers = instantMessengers;
	}

	public void setLastName(final String lastName) {
		this.lastName = lastName;
	}

	public void setNotes(final List<Note> notes) {
		this.notes = notes;
	}

	public void setPhoneNumbers(final List<Telephone> phoneNumbers) {
		this.phoneNumbers = phoneNumbers;
	}

	public void setTags(final List<Tag> tags) {
		this.tags = tags;
	}

	public void setTasks(final List<Task> tasks) {
		this.tasks = tasks;
	}

	public void setTitle(final String title) {
		this.title = title;
	}

	public void setUpdatedAt(final Date updatedAt) {
		this.updatedAt = updatedAt;
	}

	public void setWebsites(final List<Website> websites) {
		this.websites = websites;
	}

	// Null or empty input leaves id unchanged; non-numeric text throws NumberFormatException.
	public void setXmlId(final String id) {
		if ((id != null) && (id.length() > 0)) {
			this.id = Long.valueOf(id);
		}
	}

	@Override
	public String toString() {
		return generateFullName();
	}
}
