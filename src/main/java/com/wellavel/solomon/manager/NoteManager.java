/*
 * Note service contract built on AppFuse's generic CRUD. It adds three paged filters: notes of a
 * contact, notes of a deal, or notes matching a text query.
 */
package com.wellavel.solomon.manager;

import com.wellavel.solomon.model.Contact;
import com.wellavel.solomon.model.Deal;
import com.wellavel.solomon.model.Note;

import java.util.List;

import org.appfuse.service.GenericManager;

public interface NoteManager extends GenericManager<Note, Long> {

	public List<Note> filter (Contact contact, int page, int pagesize);

	public List<Note> filter (Deal deal, int page, int pagesize);

	public List<Note> filter (String query, int page, int pagesize);

}
