/*
 * Persists and serializes a postal address that belongs to a contact or a company through a
 * foreign key. equals and hashCode cover the seven text lines and the type, leaving out the id and
 * the owner, and toString renders the non-blank lines as one comma-separated line.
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

import org.hibernate.search.annotations.DocumentId;

/**
 * A postal address of a contact or a company. It has no XmlID, so it cannot be an IDREF target.
 */
@Entity
@Table(name = "address")
@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name = "address")
@XmlType(name = "address", propOrder = { "id", "street", "street2", "street3", "city", "state", "zip", "country",
		"type", "contact", "company" })
public class Address extends BaseObject {

	private static final long serialVersionUID = 5104783952016637782L;

	@DocumentId
	@XmlElement
	private Long id;
	@XmlElement
	private String street;
	@XmlElement
	private String street2;
	@XmlElement
	private String street3;
	@XmlElement
	private String city;
	@XmlElement
	private String state;
	@XmlElement
	private String zip;
	@XmlElement
	private String country;
	// Written as a nested element with the type's own id and value.
	@XmlElement
	private AddressType type;

	// Written as XML ids; they resolve only to a Contact or Company in the same document.
	@XmlElement
	@XmlIDREF
	private Contact contact;
	@XmlElement
	@XmlIDREF
	private Company company;

	@Override
	public boolean equals(final Object o) {
		// Equal when every address line and the type are equal; id and owner are ignored.
		if (this == o) {
			return true;
		}
		if (!(o instanceof Address)) {
			return false;
		}
		final Address other = (Address) o;
		// Two addresses with the same lines and type but different ids or owners are equal, so a
		// hash set holding both keeps only one of them.
		return same(this.street, other.getStreet()) && same(this.street2, other.getStreet2())
				&& same(this.street3, other.getStreet3()) && same(this.city, other.getCity())
				&& same(this.state, other.getState()) && same(this.zip, other.getZip())
				&& same(this.country, other.getCountry()) && same(this.type, other.getType());
	}

	public String getCity() {
		return this.city;
	}

	// Owning side of Company.addresses through column company_id.
	@ManyToOne
	@JoinColumn(name = "company_id")
	public Company getCompany() {
		return this.company;
	}

	// Owning side of Contact.addresses through column contact_id.
	@ManyToOne
	@JoinColumn(name = "contact_id")
	public Contact getContact() {
		return this.contact;
	}

	public String getCountry() {
		return this.country;
	}

	// @Id on the getter makes JPA use property access, so the getter and setter pairs form the
	// mapping and the setters run when rows are loaded.
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "id")
	public Long getId() {
		return this.id;
	}

	public String getState() {
		return this.state;
	}

	public String getStreet() {
		return this.street;
	}

	public String getStreet2() {
		return this.street2;
	}

	public String getStreet3() {
		return this.street3;
	}

	// equals compares this through BaseType, which matches on class and value and ignores the id.
	@OneToOne
	public AddressType getType() {
		return this.type;
	}

	public String getZip() {
		return this.zip;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		// Fields are folded in the same order as in equals; int multiplication may overflow and
		// wrap, which only scatters the hash. Any line change alters the hash, so edit an address
		// only while it is not held in a hash set.
		int result = 0;
		result = prime * result + ((this.street == null) ? 0 : this.street.hashCode());
		result = prime * result + ((this.street2 == null) ? 0 : this.street2.hashCode());
		result = prime * result + ((this.street3 == null) ? 0 : this.street3.hashCode());
		result = prime * result + ((this.city == null) ? 0 : this.city.hashCode());
		result = prime * result + ((this.state == null) ? 0 : this.state.hashCode());
		result = prime * result + ((this.zip == null) ? 0 : this.zip.hashCode());
		result = prime * result + ((this.country == null) ? 0 : this.country.hashCode());
		result = prime * result + ((this.type == null) ? 0 : this.type.hashCode());
		return result;
	}

	public void setCity(final String city) {
		this.city = city;
	}

	public void setCompany(final Company company) {
		this.company = company;
	}

	public void setContact(final Contact contact) {
		this.contact = contact;
	}

	public void setCountry(final String country) {
		this.country = country;
	}

	public void setId(final Long id) {
		this.id = id;
	}

	public void setState(final String state) {
		this.state = state;
	}

	public void setStreet(final String street) {
		this.street = street;
	}

	public void setStreet2(final String street2) {
		this.street2 = street2;
	}

	public void setStreet3(final String street3) {
		this.street3 = street3;
	}

	public void setType(final AddressType type) {
		this.type = type;
	}

	public void setZip(final String zip) {
		this.zip = zip;
	}

	// One line of the non-empty parts joined by ", ", e.g. "1 Main St, Springfield, 12345, US".
	// The state and zip are joined by a space when both are set.
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		append(sb, this.street);
		append(sb, this.street2);
		append(sb, this.street3);
		append(sb, this.city);
		// Both must be non-blank to be joined: state " IL " and zip "62701" give the single part
		// "IL 62701"; when only one is set it is added on its own.
		if (!isBlank(this.state) && !isBlank(this.zip)) {
			append(sb, this.state.trim() + " " + this.zip.trim());
		} else {
			append(sb, this.state);
			append(sb, this.zip);
		}
		append(sb, this.country);
		return sb.toString();
	}

	// Skips null or whitespace-only parts and trims the rest; the separator is written only before
	// the second and later parts, so no leading or trailing comma appears.
	private static void append(final StringBuilder sb, final String part) {
		if (!isBlank(part)) {
			if (sb.length() > 0) {
				sb.append(", ");
			}
			sb.append(part.trim());
		}
	}

	// trim() strips every character up to and including space, so tabs and newlines count as blank
	// too.
	private static boolean isBlank(final String s) {
		return (s == null) || (s.trim().length() == 0);
	}

	private static boolean same(final Object a, final Object b) {
		return (a == null) ? (b == null) : a.equals(b);
	}
}
