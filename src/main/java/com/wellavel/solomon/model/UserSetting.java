/*
 * JPA entity for one string key and string value owned by a User. Its persistence annotations sit
 * on the getters, so the provider reads and writes through the getters and setters, while JAXB
 * reads the annotated fields. equals and hashCode both use key, value and owner and leave out the
 * generated id. So a setting compares equal before and after it is saved, and the two methods stay
 * consistent with each other.
 */
package com.wellavel.solomon.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A key/value setting of one user, such as calendar_hash. The owner is not written to XML.
 */
@Entity
@Table(name = "user_setting")
@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name = "userSetting")
@XmlType(name = "userSetting", propOrder = { "id", "settingKey", "settingValue" })
public class UserSetting extends BaseObject {

	private static final long serialVersionUID = 6048277149322581793L;

	@XmlElement
	private Long id;
	@XmlElement
	private String settingKey;
	@XmlElement
	private String settingValue;

	private User user;

	@Override
	public boolean equals(final Object o) {
		// Equal when key, value and owner are all equal.
		if (this == o) {
			return true;
		}
		if (!(o instanceof UserSetting)) {
			return false;
		}
		final UserSetting other = (UserSetting) o;
		// Comparing the owner relies on User.equals; same() lets both sides be null for each of
		// the three fields.
		return same(this.settingKey, other.getSettingKey()) && same(this.settingValue, other.getSettingValue())
				&& same(this.user, other.getUser());
	}

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	public Long getId() {
		return this.id;
	}

	public String getSettingKey() {
		return this.settingKey;
	}

	public String getSettingValue() {
		return this.settingValue;
	}

	// Stored as foreign key column user_id.
	@ManyToOne
	@JoinColumn(name = "user_id")
	public User getUser() {
		return this.user;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		// Null counts as 0 at each step, so a setting with key, value and owner all null hashes to
		// 0. The fold is ((h(key) * 31) + h(value)) * 31 + h(user).
		int result = (this.settingKey == null) ? 0 : this.settingKey.hashCode();
		result = prime * result + ((this.settingValue == null) ? 0 : this.settingValue.hashCode());
		result = prime * result + ((this.user == null) ? 0 : this.user.hashCode());
		return result;
	}

	public void setId(final Long id) {
		this.id = id;
	}

	public void setSettingKey(final String settingKey) {
		this.settingKey = settingKey;
	}

	public void setSettingValue(final String settingValue) {
		this.settingValue = settingValue;
	}

	public void setUser(final User user) {
		this.user = user;
	}

	// Only the key, so that secrets such as the calendar hash stay out of logs.
	@Override
	public String toString() {
		return this.settingKey;
	}

	// Null-safe equality: two nulls are equal, and null against a non-null is unequal in either
	// order.
	private static boolean same(final Object a, final Object b) {
		return (a == null) ? (b == null) : a.equals(b);
	}
}
