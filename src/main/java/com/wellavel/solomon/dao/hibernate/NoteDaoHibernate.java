/*
 * Reads Note records through Hibernate as paged lists, newest first, filtered by contact, by deal
 * or by words in the body. Each filter starts from the private helper that sets paging and order,
 * then adds its own restrictions.
 */
package com.wellavel.solomon.dao.hibernate;

import com.wellavel.solomon.dao.NoteDao;
import com.wellavel.solomon.model.Contact;
import com.wellavel.solomon.model.Deal;
import com.wellavel.solomon.model.Note;

import java.util.List;

import org.appfuse.dao.hibernate.GenericDaoHibernate;
import org.hibernate.Criteria;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Expression;
import org.hibernate.criterion.Order;

/**
 * This class is an implementation of the NoteDao interface. This is
 * file represents the implementation of the data access operations
 * associated with
 * interacting with Note objects
 */
public class NoteDaoHibernate extends GenericDaoHibernate<Note, Long> implements NoteDao {

    public NoteDaoHibernate() {
        super(Note.class);
    }

    public List<Note> filter(Contact contact, int page, int pagesize) {
    	Criteria criteria = getGenericPagedCriteria(page, pagesize);
		// Matches on the contact's id, so contact must not be null.
		criteria.add(Expression.eq("contact.id", contact.getId()));
		return criteria.list();
    }

    public List<Note> filter(Deal deal, int page, int pagesize) {
		Criteria criteria = getGenericPagedCriteria(page, pagesize);
		// Matches on the deal's id, so deal must not be null.
		criteria.add(Expression.eq("deal.id", deal.getId()));
		return criteria.list();
    }
    
	@Override
	public List<Note> filter(String query, int page, int pagesize) {
		Criteria crit = getGenericPagedCriteria(page, pagesize);
		// Every space-separated word must occur somewhere in the body, ignoring case, because each
		// ilike is added to the same criteria and so combined with and. For example, "red car"
		// matches "The Car is red". Two spaces in a row yield an empty word whose pattern %%
		// matches any non-null body. query must not be null, as it is split directly.
		String[] matchStrings = query.split(" ");
		if(matchStrings.length > 0 ) {
			Criterion body;
			for(int iIndex = 0; iIndex < matchStrings.length; iIndex ++) {
				body = Expression.ilike("body", "%" + matchStrings[iIndex] + "%");
				crit.add(body);
			}
		}
        return crit.list();
	};

    
    private Criteria getGenericPagedCriteria(int page, int pagesize) {
    	Criteria crit = getSession().createCriteria(Note.class);
		// pagination
		if(page < 1) { page = 1; }
			if(pagesize > 0 ) {
				crit.setFirstResult((page-1)*pagesize);
				crit.setMaxResults(pagesize);
			}
		crit.addOrder(Order.desc("createdAt"));
		
		return crit;
    	
    }

}
