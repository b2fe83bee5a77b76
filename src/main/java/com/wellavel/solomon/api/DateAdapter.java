package com.wellavel.solomon.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.xml.bind.annotation.adapters.XmlAdapter;

//@XmlJavaTypeAdapter on Date type need to be declared inside package-info.java 
//this class provide marshall and unmarshal String for the date type field
public class DateAdapter extends XmlAdapter<String, Date> {
	/**
	 * The quoted 'Z' is a literal letter, so no offset is read or written: each formatter is set
	 * to UTC, which the 'Z' names.
	 */
	private String apiDateFormat = "yyyy-MM-dd'T'HH:mm:ss'Z'";
	
	/**
	 * A new formatter is built per call because SimpleDateFormat is not thread-safe.
	 */
	public Date unmarshal(String dateString) throws Exception {
		SimpleDateFormat format = new SimpleDateFormat(apiDateFormat);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.parse(dateString);
	}
	
	public String marshal(Date date) throws Exception {
		SimpleDateFormat format = new SimpleDateFormat(apiDateFormat);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(date);
	}
}
