/*
 * Persists and serializes one activity-log entry: JPA reads the mapping from the getters, while
 * JAXB writes only the annotated fields, in propOrder. Equality and hashing rest on type, object
 * reference and creation time rather than the generated id, so an entry compares the same before
 * and after it is saved.
 */
package com.wellavel.solomon.model;

import com.wellavel.solomon.model.enums.ActivityType;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One line of the dashboard's activity log, such as a contact being created. objectReference holds
 * the id of the created object, whose class the type tells.
 */
@Entity
@Table(name = "activity")
@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name = "activity")
@XmlType(name = "activity", propOrder = { "id", "type", "summary", "objectReference", "createdBy", "createdAt" })
public class Activity extends BaseObject {

	private static final long serialVersionUID = -3389273645870195262L;

	// Generated through the mapping on getId; it stays null until the entry is saved or set by
	// hand.
	@XmlElement
	private Long id;
	@XmlElement
	private ActivityType type;
	@XmlElement
	private String summary;
	@XmlElement
	private Long objectReference;
	// Written as the User's XML id.
	@XmlElement
	@XmlIDREF
	private User createdBy;
	@XmlElement
	private Date createdAt;

	@Override
	public boolean equals(final Object o) {
		// Equal when type, object reference and creation time are all equal.
		if (this == o) {
			return true;
		}
		// instanceof lets a subclass instance compare equal to an Activity, and a null argument
		// fails this test, so the result is false.
		if (!(o instanceof Activity)) {
			return false;
		}
		final Activity other = (Activity) o;
		// Enum constants are singletons, so == is enough for type; same() treats two nulls as
		// equal, so two entries of one type with no reference and no time are equal.
		return (this.type == other.getType()) && same(this.objectReference, other.getObjectReference())
				&& same(this.createdAt, other.getCreatedAt());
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

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	public Long getId() {
		return this.id;
	}

	public Long getObjectReference() {
		return this.objectReference;
	}

	public String getSummary() {
		return this.summary;
	}

	// Stored by constant name, e.g. CONTACT_CREATED.
	@Enumerated(EnumType.STRING)
	public ActivityType getType() {
		return this.type;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		// createdAt is in equals but not in the hash, which is allowed because equal entries
		// always share type and reference and so share a hash; with a null type and reference 7
		// the result is 31*0+7 = 7.
		int result = (this.type == null) ? 0 : this.type.hashCode();
		result = prime * result + ((this.objectReference == null) ? 0 : this.objectReference.hashCode());
		return result;
	}

	public void setCreatedAt(final Date createdAt) {
		this.createdAt = createdAt;
	}

	public void setCreatedBy(final User createdBy) {
		this.createdBy = createdBy;
	}

	public void setId(final Long id) {
		this.id = id;
	}

	public void setObjectReference(final Long objectReference) {
		this.objectReference = objectReference;
	}

	public void setSummary(final String summary) {
		this.summary = summary;
	}

	public void setType(final ActivityType type) {
		this.type = type;
	}

	// For example "CONTACT_CREATED: Jane Doe".
	@Override
	public String toString() {
		// A null type or summary prints as the text null.
		return this.type + ": " + this.summary;
	}

	private static boolean same(final Object a, final Object b) {
		return (a == null) ? (b == null) : a.equals(b);
	}
}
