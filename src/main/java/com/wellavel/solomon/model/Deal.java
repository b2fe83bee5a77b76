/*
 * Maps a deal to the deal table, indexes its name and description for Hibernate Search at weight
 * 2.0 inside a class weight of 80, and binds it to XML through JAXB. As in the company entity, the
 * id on the getter makes Hibernate use the getter and setter pairs, while JAXB with access NONE
 * binds only annotated fields plus getXmlId. Deal owns the join tables to companies and contacts,
 * and its notes and tasks hold the foreign key on their own side.
 */
package com.wellavel.solomon.model;

import com.wellavel.solomon.model.enums.DealStatus;

import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.Lob;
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
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.search.annotations.Boost;
import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.Index;
import org.hibernate.search.annotations.Indexed;

@Indexed(index = "indexes/deals")
@Boost(80.0f)
@Entity
@Table(name = "deal")
@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name = "deal")
@XmlType(name = "deal", propOrder = { "xmlId", "name", "description", "amount", "assignedTo", "status", "probability",
		"expectedClose", "createdBy", "createdAt", "updatedAt" })
public class Deal extends BaseObject {

	private static final long serialVersionUID = -233640673185966004L;

	private Long id;
	@Field(index = Index.TOKENIZED)
	@Boost(2.0f)
	@XmlElement
	private String name;
	@Field(index = Index.TOKENIZED)
	@Boost(2.0f)
	@XmlElement
	private String description;
	@XmlElement
	private Long amount;
	// Written as the user's XML id, not as a nested element.
	@XmlElement
	@XmlIDREF
	private User assignedTo;
	@XmlElement
	private Long probability;
	@XmlElement
	private Date expectedClose;
	@XmlElement
	private DealStatus status;

	// Notes, tasks, contacts and companies are not in XML and stay null on a new deal until set or
	// loaded.
	private List<Note> notes;
	private List<Task> tasks;

	private List<Contact> contacts;
	private List<Company> companies;
	@XmlElement
	@XmlIDREF
	private User createdBy;
	@XmlElement
	private Date createdAt;
	@XmlElement
	private Date updatedAt;

	@Override
	public boolean equals(final Object o) {
		return false;
	}

	public Long getAmount() {
		return this.amount;
	}

	@ManyToOne
	@JoinColumn(name = "assignedTo_id")
	public User getAssignedTo() {
		return this.assignedTo;
	}

	// Owning side: the deal_companies join table is written from this list, with deal_id pointing
	// here and company_id at the company, while Company.getDeals only reads it.
	@ManyToMany
	@JoinTable(name = "deal_companies", joinColumns = { @JoinColumn(name = "deal_id", referencedColumnName = "id") }, inverseJoinColumns = { @JoinColumn(name = "company_id", referencedColumnName = "id") })
	public List<Company> getCompanies() {
		return this.companies;
	}

	// Owning side of the deal_contacts join table, built the same way as getCompanies.
	@ManyToMany
	@JoinTable(name = "deal_contacts", joinColumns = { @JoinColumn(name = "deal_id", referencedColumnName = "id") }, inverseJoinColumns = { @JoinColumn(name = "contact_id", referencedColumnName = "id") })
	public List<Contact> getContacts() {
		return this.contacts;
	}

	@Temporal(TemporalType.TIMESTAMP)
	public Date getCreatedAt() {
		return this.createdAt;
	}

	// Stored in the createdBy_id column, and assignedTo in assignedTo_id, each a foreign key to a
	// user.
	@ManyToOne
	@JoinColumn(name = "createdBy_id")
	public User getCreatedBy() {
		return this.createdBy;
	}

	// @Lob maps the description to a large object column, so it can exceed an ordinary string
	// column.
	@Lob
	public String getDescription() {
		return this.description;
	}

	public Date getExpectedClose() {
		return this.expectedClose;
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

	public String getName() {
		return this.name;
	}

	// All operations cascade to notes, so saving or deleting a deal does the same to each note,
	// and Note.deal sets the foreign key.
	@OneToMany(mappedBy = "deal", cascade = CascadeType.ALL)
	public List<Note> getNotes() {
		return this.notes;
	}

	public Long getProbability() {
		return this.probability;
	}

	// Stored by constant name, so renaming a DealStatus constant leaves old rows unreadable while
	// reordering constants changes nothing.
	@Enumerated(EnumType.STRING)
	public DealStatus getStatus() {
		return this.status;
	}

	// Tasks cascade the same way as notes.
	@OneToMany(mappedBy = "deal", cascade = CascadeType.ALL)
	public List<Task> getTasks() {
		return this.tasks;
	}

	@Temporal(TemporalType.TIMESTAMP)
	public Date getUpdatedAt() {
		return this.updatedAt;
	}

	// Same as in the company: a string id for XmlID, kept out of the table by @Transient, and a
	// NullPointerException while the id is null.
	@XmlID
	@Transient
	@XmlElement(name = "id")
	public String getXmlId() {
		return this.id.toString();
	}

	@Override
	public int hashCode() {
		return 0;
	}

	public void setAmount(final Long amount) {
		this.amount = amount;
	}

	public void setAssignedTo(final User assignedTo) {
		this.assignedTo = assignedTo;
	}

	public void setCompanies(final List<Company> companies) {
		this.companies = companies;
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

	public void setDescription(final String description) {
		this.description = description;
	}

	public void setExpectedClose(final Date expectedClose) {
		this.expectedClose = expectedClose;
	}

	public void setId(final Long id) {
		this.id = id;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public void setNotes(final List<Note> notes) {
		this.notes = notes;
	}

	public void setProbability(final Long probability) {
		this.probability = probability;
	}

	public void setStatus(final DealStatus status) {
		this.status = status;
	}

	public void setTasks(final List<Task> tasks) {
		this.tasks = tasks;
	}

	public void setUpdatedAt(final Date updatedAt) {
		this.updatedAt = updatedAt;
	}

	// Null or empty keeps the current id; otherwise Long.valueOf parses it, so "7" becomes 7 and
	// text that is not a number throws NumberFormatException.
	public void setXmlId(final String id) {
		if ((id != null) && (id.length() > 0)) {
			this.id = Long.valueOf(id);
		}
	}

	@Override
	public String toString() {
		return null;
	}
}
