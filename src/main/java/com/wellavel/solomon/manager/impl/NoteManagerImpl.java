package com.wellavel.solomon.manager.impl;

import com.wellavel.solomon.dao.NoteDao;
import com.wellavel.solomon.manager.NoteManager;
import com.wellavel.solomon.model.Contact;
import com.wellavel.solomon.model.Deal;
import com.wellavel.solomon.model.Note;
import com.wellavel.solomon.utils.Day;
import com.wellavel.solomon.utils.XssFilter;

import java.util.List;

import org.appfuse.service.impl.GenericManagerImpl;

public class NoteManagerImpl extends GenericManagerImpl<Note, Long> implements
		NoteManager {
	private final NoteDao noteDao;

	public NoteManagerImpl(NoteDao noteDao) {
		super(noteDao);
		this.noteDao = noteDao;
	}

	/**
	 * Get notes for a contact
	 * @param contact
	 * @param page
	 * @param pagesize
	 * @return
	 */
	public List<Note> filter(Contact contact, int page, int pagesize) {
    // The page and pagesize go to the DAO unchanged for paging.
    return noteDao.filter(contact, page, pagesize);
	}

	/**
	 * Get notes for a deal
	 * @param deal
	 * @param page
	 * @param pagesize
	 * @return
	 */
	public List<Note> filter(Deal deal, int page, int pagesize) {
		return noteDao.filter(deal, page, pagesize);
	}

	/**
	 * Get notes for a generic search query
	 * @param query query string
	 * @param page
	 * @param pagesize
	 * @return
	 */
	public List<Note> filter(String query, int page, int pagesize) {
		return noteDao.filter(query, page, pagesize);
	}

	/**
	 * Save - does some basic control
	 * @param note
	 * @return
	 */
	public Note save(Note note) {
		// Only a note without an id, not yet persisted, gets a creation time; later saves leave
		// createdAt untouched.
		if(note.getId() == null) {
			note.setCreatedAt(Day.now());
		}
		note.setUpdatedAt(Day.now());
		// Note bodies pass false to the filter, while task titles, telephone numbers and email
		// addresses pass true; keep the flag as it is when copying this code.
		XssFilter stripXssFilter = new XssFilter(false);
    note.setBody(stripXssFilter.filter(note.getBody()));
		return super.save(note);
	}
}
