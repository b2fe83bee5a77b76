package com.wellavel.solomon.dao;

import com.wellavel.solomon.model.Contact;
import com.wellavel.solomon.model.Deal;
import com.wellavel.solomon.model.Note;

import java.util.List;

import org.appfuse.dao.GenericDao;

/**
 * Base class for DAO that provides a few handy filter/query methods to retrieve
 * Notes and sub-objects of Notes.
 * 
 * 
 */
public interface NoteDao extends GenericDao<Note, Long> {

	/**
	 * Finds all notes for a given contact.
	 * 
	 * @param c
	 *            - the contact whose Notes you are interested in
	 * @param start
	 *            the index of the first item to return
	 * @param count
	 *            the max number of items to return
	 * @return list of matching notes
	 */
	public List<Note> filter(Contact c, int start, int count);

	/**
	 * Finds all notes for a given deal.
	 * 
	 * @param d
	 *            - the deal whose Notes you are interested in
	 * @param start
	 *            the index of the first item to return
	 * @param count
	 *            the max number of items to return
	 * @return list of matching notes
	 */
	public List<Note> filter(Deal d, int start, int count);

	/**
	 * Finds all notes matching a given query.
	 * 
	 * @param query
	 *            the query to compare to
	 * @param start
	 *            the index of the first item to return
	 * @param count
	 *            the max number of items to return
	 * @return the matching list
	 */
	public List<Note> filter(String query, int start, int count);
}
