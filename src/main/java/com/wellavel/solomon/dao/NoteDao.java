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
	 * @param page
	 *            the page to return, counted from 1
	 * @param pagesize
	 *            the max number of items to return, 0 for all
	 * @return list of matching notes
	 */
	public List<Note> filter(Contact c, int page, int pagesize);

	/**
	 * Finds all notes for a given deal.
	 * 
	 * @param d
	 *            - the deal whose Notes you are interested in
	 * @param page
	 *            the page to return, counted from 1
	 * @param pagesize
	 *            the max number of items to return, 0 for all
	 * @return list of matching notes
	 */
	public List<Note> filter(Deal d, int page, int pagesize);

	/**
	 * Finds all notes matching a given query.
	 * 
	 * @param query
	 *            the query to compare to
	 * @param page
	 *            the page to return, counted from 1
	 * @param pagesize
	 *            the max number of items to return, 0 for all
	 * @return the matching list
	 */
	public List<Note> filter(String query, int page, int pagesize);
}
