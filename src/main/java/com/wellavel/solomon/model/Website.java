/*
 * Maps a web address with its type to the website table and binds it to XML as a website element,
 * writing the address under the name url. It holds its own company_id and contact_id foreign keys,
 * so it is the owning side of Company.websites.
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

@Entity
@Table(name = "website")
@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name = "website")
@XmlType(name = "website", propOrder = { "id", "site", "type", "contact", "company" })
public class Website extends BaseObject {

	private static final long serialVersionUID = 7328648139264389238L;

	@DocumentId
	@XmlElement
	private Long id;
	// Stored in the site column through getSite, but read and written as url in XML.
	@XmlElement(name = "url")
	private String site;

	// Nested in full in XML while contact and company go out as XML id references.
	@XmlElement
	private WebsiteType type;
	@XmlElement
	@XmlIDREF
	private Contact contact;
	@XmlElement
	@XmlIDREF
	private Company company;

	@Override
	public boolean equals(final Object o) {
		return false;
	}

	// Setting this field, not adding to the company's websites list, is what writes company_id.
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

	public String getSite() {
		return this.site;
	}

	@OneToOne
	public WebsiteType getType() {
		return this.type;
	}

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

	public void setSite(final String site) {
		this.site = site;
	}

	public void setType(final WebsiteType type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return null;
	}
}
