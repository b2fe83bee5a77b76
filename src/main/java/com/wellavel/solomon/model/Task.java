package com.wellavel.solomon.model;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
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
 * A to-do with a due time, assigned to a user and optionally tied to a contact or a deal.
 */
@Entity
@Table(name = "task")
@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name = "task")
@XmlType(name = "task", propOrder = { "xmlId", "title", "dueOn", "complete", "type", "assignedTo", "contact", "deal",
		"createdBy", "createdAt", "updatedAt" })
public class Task extends BaseObject {

	private static final long serialVersionUID = -8562297150314727206L;

	private Long id;
	@XmlElement
	private String title;
	@XmlElement
	private Date dueOn;
	// A body without complete reads as an open task.
	@XmlElement
	private boolean complete;

	// References are written as XML ids; CustomIDResolver loads them from the database.
	@XmlElement
	@XmlIDREF
	private TaskType type;
	@XmlElement
	@XmlIDREF
	private User assignedTo;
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

	@Override
	public boolean equals(final Object o) {
		// Stored tasks are equal when their ids are equal; unsaved ones only to themselves.
		if (this == o) {
			return true;
		}
		if (!(o instanceof Task)) {
			return false;
		}
		final Task other = (Task) o;
		return (this.id != null) && this.id.equals(other.getId());
	}

	// Owning side of User.tasks through column assignedTo_id.
	@ManyToOne
	@JoinColumn(name = "assignedTo_id")
	public User getAssignedTo() {
		return this.assignedTo;
	}

	// Owning side of Contact.tasks through column contact_id.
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

	// Owning side of Deal.tasks through column deal_id.
	@ManyToOne
	@JoinColumn(name = "deal_id")
	public Deal getDeal() {
		return this.deal;
	}

	@Temporal(TemporalType.TIMESTAMP)
	public Date getDueOn() {
		return this.dueOn;
	}

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	public Long getId() {
		return this.id;
	}

	public String getTitle() {
		return this.title;
	}

	@ManyToOne
	@JoinColumn(name = "type_id")
	public TaskType getType() {
		return this.type;
	}

	@Temporal(TemporalType.TIMESTAMP)
	public Date getUpdatedAt() {
		return this.updatedAt;
	}

	// The numeric id as text; null while the task is unsaved.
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

	// Declared boolean, as HSQLDB reports the column; the default BIT would fail schema validation.
	@Column(columnDefinition = "boolean")
	public boolean isComplete() {
		return this.complete;
	}

	public void setAssignedTo(final User assignedTo) {
		this.assignedTo = assignedTo;
	}

	public void setComplete(final boolean complete) {
		this.complete = complete;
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

	public void setDueOn(final Date dueOn) {
		this.dueOn = dueOn;
	}

	public void setId(final Long id) {
		this.id = id;
	}

	public void setTitle(final String title) {
		this.title = title;
	}

	public void setType(final TaskType type) {
		this.type = type;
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
		return this.title;
	}
}
