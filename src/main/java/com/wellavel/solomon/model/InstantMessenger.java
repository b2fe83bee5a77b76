/*
 * Maps an instant messenger account to table instant_messenger and to XML element
 * instantMessenger. JPA reads the mapping from the annotated getters (the @Id sits on getId),
 * while JAXB, with access NONE, reads only the annotated fields, so a new property needs both
 * kinds of annotation. Equality and hashing rest on account, product and type together, so a set
 * of accounts drops a second entry with the same three values even when its id or contact differs.
 */
package com.wellavel.solomon.model;

import com.wellavel.solomon.model.enums.InstantMessengerProduct;
import com.wellavel.solomon.model.enums.InstantMessengerType;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.search.annotations.DocumentId;

/**
 * An instant messenger account of a contact, such as a Skype name. Product and type are stored by
 * constant name.
 */
@Entity
@Table(name = "instant_messenger")
@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name = "instantMessenger")
@XmlType(name = "instantMessenger", propOrder = { "id", "account", "product", "type", "contact" })
public class InstantMessenger extends BaseObject {

	private static final long serialVersionUID = -1390448520356735142L;

	// Generated on save; null until then, which equals and hashCode never look at.
	@DocumentId
	@XmlElement
	private Long id;
	@XmlElement
	private String account;
	@XmlElement
	private InstantMessengerProduct product;
	@XmlElement
	private InstantMessengerType type;

	// Written as the contact's XML id.
	@XmlElement
	@XmlIDREF
	private Contact contact;

	@Override
	public boolean equals(final Object o) {
		// Equal when account, product and type are equal; id and owner are ignored.
		if (this == o) {
			return true;
		}
		if (!(o instanceof InstantMessenger)) {
			return false;
		}
		final InstantMessenger other = (InstantMessenger) o;
		// Product and type are compared with == because @Enumerated marks them as enum constants;
		// only the account string needs a null-safe equals.
		return ((this.account == null) ? (other.getAccount() == null) : this.account.equals(other.getAccount()))
				&& (this.product == other.getProduct()) && (this.type == other.getType());
	}

	public String getAccount() {
		return this.account;
	}

	// Owning side of Contact.instantMessengers through column contact_id.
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

	// Stored by constant name, so renaming a constant leaves stored rows unreadable, while
	// reordering constants is harmless.
	@Enumerated(EnumType.STRING)
	public InstantMessengerProduct getProduct() {
		return this.product;
	}

	@Enumerated(EnumType.STRING)
	public InstantMessengerType getType() {
		return this.type;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		// Combines the same three fields as equals, so equal accounts hash alike. Enum hashes are
		// identity-based and may differ between runs, so the result must not be persisted.
		int result = (this.account == null) ? 0 : this.account.hashCode();
		result = prime * result + ((this.product == null) ? 0 : this.product.hashCode());
		result = prime * result + ((this.type == null) ? 0 : this.type.hashCode());
		return result;
	}

	public void setAccount(final String account) {
		this.account = account;
	}

	public void setContact(final Contact contact) {
		this.contact = contact;
	}

	public void setId(final Long id) {
		this.id = id;
	}

	public void setProduct(final InstantMessengerProduct product) {
		this.product = product;
	}

	public void setType(final InstantMessengerType type) {
		this.type = type;
	}

	// For example "SKYPE:jane.doe (WORK)".
	@Override
	public String toString() {
		// Null fields print as "null", e.g. "null:null (null)" for a fresh instance.
		return this.product + ":" + this.account + " (" + this.type + ")";
	}
}
