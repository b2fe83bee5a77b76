package com.wellavel.solomon.model;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.springframework.security.GrantedAuthority;
import org.springframework.security.userdetails.UserDetails;

/**
 * A person who logs in. Mapped to table app_user, since USER is an SQL keyword. Password, reset
 * key and account flags never reach XML.
 */
@Entity
@Table(name = "app_user")
@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name = "user")
@XmlType(name = "user", propOrder = { "xmlId", "username", "email", "firstName", "lastName", "enabled", "roles" })
public class User extends BaseObject implements UserDetails {

	private static final long serialVersionUID = 3832626162173359411L;

	private Long id;
	@XmlElement
	private String username;
	private String password;
	// Only for form confirmation; never stored.
	private String confirmPassword;
	@XmlElement
	private String email;
	@XmlElement
	private String firstName;
	@XmlElement
	private String lastName;
	// A Boolean so that a body without enabled can be told apart from false, see merge.
	@XmlElement
	private Boolean enabled;
	private boolean accountExpired;
	private boolean accountLocked;
	private boolean credentialsExpired;
	private String openid;
	private String resetPasswordKey;

	// Written as the roles' XML ids; CustomIDResolver loads them from the database.
	@XmlElement(name = "role")
	@XmlIDREF
	private Set<Role> roles = new HashSet<Role>();

	// Not in XML. Task.getAssignedTo owns this link.
	private List<Task> tasks = new ArrayList<Task>();

	public void addRole(final Role role) {
		if (this.roles == null) {
			this.roles = new HashSet<Role>();
		}
		this.roles.add(role);
	}

	@Override
	public boolean equals(final Object o) {
		// Users are equal when their usernames are equal.
		if (this == o) {
			return true;
		}
		if (!(o instanceof User)) {
			return false;
		}
		final User other = (User) o;
		return (this.username == null) ? (other.getUsername() == null) : this.username.equals(other.getUsername());
	}

	/**
	 * A fresh 40-character SHA-1 hex string made from the username, the time and random bytes,
	 * e.g. for the secret in a calendar feed address.
	 */
	public String generateHash() {
		final byte[] salt = new byte[20];
		new SecureRandom().nextBytes(salt);
		try {
			final MessageDigest digest = MessageDigest.getInstance("SHA-1");
			digest.update(String.valueOf(this.username).getBytes("UTF-8"));
			digest.update(String.valueOf(System.currentTimeMillis()).getBytes("UTF-8"));
			digest.update(salt);
			return toHex(digest.digest());
		} catch (final NoSuchAlgorithmException e) {
			return toHex(salt);
		} catch (final UnsupportedEncodingException e) {
			return toHex(salt);
		}
	}

	// The roles as Spring Security authorities.
	@Transient
	public GrantedAuthority[] getAuthorities() {
		if (this.roles == null) {
			return new GrantedAuthority[0];
		}
		return this.roles.toArray(new GrantedAuthority[this.roles.size()]);
	}

	@Transient
	public String getConfirmPassword() {
		return this.confirmPassword;
	}

	public String getEmail() {
		return this.email;
	}

	public String getFirstName() {
		return this.firstName;
	}

	/**
	 * First and last name joined by a space; the username when both are missing.
	 */
	@Transient
	public String getFullName() {
		final StringBuilder sb = new StringBuilder();
		if ((this.firstName != null) && (this.firstName.trim().length() > 0)) {
			sb.append(this.firstName.trim());
		}
		if ((this.lastName != null) && (this.lastName.trim().length() > 0)) {
			if (sb.length() > 0) {
				sb.append(' ');
			}
			sb.append(this.lastName.trim());
		}
		return (sb.length() > 0) ? sb.toString() : this.username;
	}

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	public Long getId() {
		return this.id;
	}

	public String getLastName() {
		return this.lastName;
	}

	public String getOpenid() {
		return this.openid;
	}

	public String getPassword() {
		return this.password;
	}

	public String getResetPasswordKey() {
		return this.resetPasswordKey;
	}

	// Loaded with the user, since every request checks them. Join table user_role.
	@ManyToMany(fetch = FetchType.EAGER)
	@JoinTable(name = "user_role", joinColumns = { @JoinColumn(name = "user_id", referencedColumnName = "id") }, inverseJoinColumns = { @JoinColumn(name = "role_id", referencedColumnName = "id") })
	public Set<Role> getRoles() {
		return this.roles;
	}

	// The tasks assigned to this user.
	@OneToMany(mappedBy = "assignedTo")
	public List<Task> getTasks() {
		return this.tasks;
	}

	@Column(nullable = false, unique = true)
	public String getUsername() {
		return this.username;
	}

	// The numeric id as text; null while the user is unsaved.
	@XmlID
	@Transient
	@XmlElement(name = "id")
	public String getXmlId() {
		return (this.id == null) ? null : this.id.toString();
	}

	@Override
	public int hashCode() {
		return (this.username == null) ? 0 : this.username.hashCode();
	}

	// Hibernate's boolean type expects a BIT column, which HSQLDB reports as BOOLEAN; declaring the
	// column as boolean lets schema validation pass. The same holds for the other flags.
	@Column(columnDefinition = "boolean")
	public boolean isAccountExpired() {
		return this.accountExpired;
	}

	@Transient
	public boolean isAccountNonExpired() {
		return !this.accountExpired;
	}

	@Transient
	public boolean isAccountNonLocked() {
		return !this.accountLocked;
	}

	@Column(columnDefinition = "boolean")
	public boolean isAccountLocked() {
		return this.accountLocked;
	}

	// True when one of the roles is ROLE_ADMIN.
	@Transient
	public boolean isAdministrator() {
		if (this.roles != null) {
			for (final Role role : this.roles) {
				if ((role != null) && "ROLE_ADMIN".equals(role.getName())) {
					return true;
				}
			}
		}
		return false;
	}

	@Column(columnDefinition = "boolean")
	public boolean isCredentialsExpired() {
		return this.credentialsExpired;
	}

	@Transient
	public boolean isCredentialsNonExpired() {
		return !this.credentialsExpired;
	}

	@Column(columnDefinition = "boolean")
	public boolean isEnabled() {
		return (this.enabled != null) && this.enabled.booleanValue();
	}

	/**
	 * Fills every field this user left unset from the stored copy, as when a PUT body carries only
	 * some fields. Password, roles and tasks are taken when missing or empty; the account flags,
	 * which never come from XML, are always taken.
	 */
	public void merge(final User stored) {
		if (stored == null) {
			return;
		}
		if (this.id == null) {
			this.id = stored.getId();
		}
		if (this.username == null) {
			this.username = stored.getUsername();
		}
		if (this.password == null) {
			this.password = stored.getPassword();
		}
		if (this.email == null) {
			this.email = stored.getEmail();
		}
		if (this.firstName == null) {
			this.firstName = stored.getFirstName();
		}
		if (this.lastName == null) {
			this.lastName = stored.getLastName();
		}
		if (this.enabled == null) {
			this.enabled = Boolean.valueOf(stored.isEnabled());
		}
		if (this.openid == null) {
			this.openid = stored.getOpenid();
		}
		if (this.resetPasswordKey == null) {
			this.resetPasswordKey = stored.getResetPasswordKey();
		}
		if (((this.roles == null) || this.roles.isEmpty()) && (stored.getRoles() != null)) {
			this.roles = new HashSet<Role>(stored.getRoles());
		}
		if ((this.tasks == null) || this.tasks.isEmpty()) {
			this.tasks = stored.getTasks();
		}
		this.accountExpired = stored.isAccountExpired();
		this.accountLocked = stored.isAccountLocked();
		this.credentialsExpired = stored.isCredentialsExpired();
	}

	public void setAccountExpired(final boolean accountExpired) {
		this.accountExpired = accountExpired;
	}

	public void setAccountLocked(final boolean accountLocked) {
		this.accountLocked = accountLocked;
	}

	public void setConfirmPassword(final String confirmPassword) {
		this.confirmPassword = confirmPassword;
	}

	public void setCredentialsExpired(final boolean credentialsExpired) {
		this.credentialsExpired = credentialsExpired;
	}

	public void setEmail(final String email) {
		this.email = email;
	}

	public void setEnabled(final boolean enabled) {
		this.enabled = Boolean.valueOf(enabled);
	}

	public void setFirstName(final String firstName) {
		this.firstName = firstName;
	}

	public void setId(final Long id) {
		this.id = id;
	}

	public void setLastName(final String lastName) {
		this.lastName = lastName;
	}

	public void setOpenid(final String openid) {
		this.openid = openid;
	}

	public void setPassword(final String password) {
		this.password = password;
	}

	public void setResetPasswordKey(final String resetPasswordKey) {
		this.resetPasswordKey = resetPasswordKey;
	}

	public void setRoles(final Set<Role> roles) {
		this.roles = roles;
	}

	public void setTasks(final List<Task> tasks) {
		this.tasks = tasks;
	}

	public void setUsername(final String username) {
		this.username = username;
	}

	// Null or empty input leaves id unchanged; non-numeric text throws NumberFormatException.
	public void setXmlId(final String id) {
		if ((id != null) && (id.length() > 0)) {
			this.id = Long.valueOf(id);
		}
	}

	@Override
	public String toString() {
		return this.username;
	}

	private static String toHex(final byte[] bytes) {
		final StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (final byte b : bytes) {
			sb.append(Character.forDigit((b >> 4) & 0xf, 16));
			sb.append(Character.forDigit(b & 0xf, 16));
		}
		return sb.toString();
	}
}
