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

/**
 * Kind of task: Todo, Call, Email or Meeting. Tasks point at it by XML id, which
 * CustomIDResolver looks up through TaskManager.getTaskTypeById.
 */
@Entity
@Table(name = "task_type")
@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name = "taskType")
@XmlType(name = "taskType", propOrder = { "xmlId", "value" })
public class TaskType extends BaseObject {

	private static final long serialVersionUID = -5174628390021746613L;

	private Long id;
	@XmlElement
	private String value;

	@Override
	public boolean equals(final Object o) {
		// Types are equal when their values are equal; the id is ignored.
		if (this == o) {
			return true;
		}
		if (!(o instanceof TaskType)) {
			return false;
		}
		final TaskType other = (TaskType) o;
		return (this.value == null) ? (other.getValue() == null) : this.value.equals(other.getValue());
	}

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	public Long getId() {
		return this.id;
	}

	public String getValue() {
		return this.value;
	}

	// The numeric id as text; null while the type is unsaved.
	@XmlID
	@Transient
	@XmlElement(name = "id")
	public String getXmlId() {
		return (this.id == null) ? null : this.id.toString();
	}

	@Override
	public int hashCode() {
		return (this.value == null) ? 0 : this.value.hashCode();
	}

	public void setId(final Long id) {
		this.id = id;
	}

	public void setValue(final String value) {
		this.value = value;
	}

	// Null or empty input leaves id unchanged; non-numeric text throws NumberFormatException.
	public void setXmlId(final String id) {
		if ((id != null) && (id.length() > 0)) {
			this.id = Long.valueOf(id);
		}
	}

	@Override
	public String toString() {
		return this.value;
	}
}
