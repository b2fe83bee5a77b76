/*
 * Wraps a list of Note for JAXB under a notes root with one note child per item, binding only the
 * annotated field.
 */
package com.wellavel.solomon.api.model;

import com.wellavel.solomon.model.Note;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name = "notes")
@XmlType(name = "", propOrder = { "notes" })
public class Notes {
	@XmlElement(required = true, name = "note")
	protected List<Note> notes;

	public List<Note> getNotes() {
		// Gives a new empty list that is not kept when the field is null.
		if(this.notes == null){
			return new ArrayList<Note>();
		}
		return notes;
	}
	
	public String toString(){	
		// Null prints the unquoted form {notes:[]}.
		return notes != null ? "{\"notes\": " +notes.toString()+"}" : "{notes:[]}";
	}
	
	public void setNotes(List<Note> notes) {
		this.notes = notes;
	}
}
