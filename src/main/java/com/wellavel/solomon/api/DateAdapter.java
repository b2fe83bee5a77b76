package com.wellavel.solomon.api;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.bind.annotation.adapters.XmlAdapter;

//@XmlJavaTypeAdapter on Date type need to be declared inside package-info.java 
//this class provide marshall and unmarshal String for the date type field
public class DateAdapter extends XmlAdapter<String, Date> {
	/**
	 * The quoted 'Z' is a literal letter, so no offset is read or written and the JVM default zone
	 * applies.
	 */
	private String apiDateFormat = "yyyy-MM-dd'T'HH:mm:ss'Z'";
	
	/**
	 * A new formatter is built per call because SimpleDateFormat is not thread-safe.
	 */
	public Date unmarshal(String dateString) throws Exception {
		return new SimpleDateFormat(apiDateFormat).parse(dateString);
	}
	
	public String marshal(Date date) throws Exception {
		return new SimpleDateFormat(apiDateFormat).format(date);
	}
}
