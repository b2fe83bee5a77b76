package com.wellavel.solomon.api.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The answer of a request the application refuses, e.g. a contact the licence does not allow.
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name = "error")
@XmlType(name = "", propOrder = { "message" })
public class ApiError {
	@XmlElement(required = true, name = "message")
	protected String message;

	// JAXB needs a no-arg constructor.
	public ApiError() {
	}

	public ApiError(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
