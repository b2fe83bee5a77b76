/*
 * Reads Contact records through Hibernate, ordered by last name and then first name. It returns
 * all contacts, paged contacts tied to a deal, contacts carrying a tag, contacts picked by a
 * comma-separated id list, and one contact by full name. The deal filter runs two unpaged queries
 * to gather contact ids, then one paged query over those ids built by the private paging helper.
 * get overrides the inherited lookup so the result is re-read from the database instead of the
 * session's cached copy.
 */
package com.wellavel.solomon.dao.hibernate;

import com.wellavel.solomon.dao.ContactDao;
import com.wellavel.solomon.model.Contact;
import com.wellavel.solomon.model.Deal;
import com.wellavel.solomon.model.Tag;

import java.util.ArrayList;
import java.util.List;

import org.appfuse.dao.hibernate.GenericDaoHibernate;
import org.hibernate.Criteria;
import org.hibernate.criterion.Expression;
import org.hibernate.criterion.Order;

public class ContactDaoHibernate extends GenericDaoHibernate<Contact, Long> implements ContactDao {

    public ContactDaoHibernate() {
        super(Contact.class);
        // Registers the association paths companies.name and tags.label in the inherited
        // annotatedFields list.
        annotatedFields.add("companies.name");
        annotatedFields.add("tags.label");
    }

	public List<Contact> filter(Deal deal, int page, int pagesize) {
		// A contact counts as linked to the deal when one of its tasks or one of its notes refers
		// to the deal. The id list keeps each contact once, even when it matches through both
		// sources or through several rows.
		List<Long> contactIdList = new ArrayList<Long>();
	    Criteria crit = getSession().createCriteria(Contact.class);
        crit.createCriteria("tasks").add(Expression.eq("deal.id", deal.getId()));
        for(Contact contact : (List<Contact>)crit.list()) {
        	if(!contactIdList.contains(contact.getId())) { contactIdList.add(contact.getId()); }
        }
	    crit = getSession().createCriteria(Contact.class);
        crit.createCriteria("notes").add(Expression.eq("deal.id", deal.getId()));
        for(Contact contact : (List<Contact>)crit.list()) {
        	if(!contactIdList.contains(contact.getId())) { contactIdList.add(contact.getId()); }
        }
        
        // Paging is applied only to this final query, so page boundaries cover the merged set.
        // With no linked contact, an empty list is returned without running the query.
        crit = getGenericPagedCriteria(page, pagesize);
        if(contactIdList.size() > 0) {
            crit.add(Expression.in("id", contactIdList));
            return crit.list();
        } else { return new ArrayList<Contact>(); }
	}

	@Override
	public Contact get(Long id) {
		// Pending changes are flushed first because evict drops unflushed changes of that
		// instance. Evicting the cached copy makes the second super.get load fresh state from the
		// database.
		getHibernateTemplate().flush();
		getHibernateTemplate().evict(super.get(id));
		return super.get(id);
	}

    @SuppressWarnings("unchecked")
    public List<Contact> getAll() {
        // Uses the same ascending lastName, firstName order as the paged helper.
        return getHibernateTemplate().find("from Contact order by lastName asc, firstName asc");
    }
    
    /**
     * {@inheritDoc}
     * 
     * @return Contact object matching lookup parameters. If more than 1 user found,
     *         null is returned.
     */
    public Contact getByName(String firstName, String lastName) {
    	String[] args = {firstName, lastName};
        @SuppressWarnings("unchecked")
		List<Contact> resultList = getHibernateTemplate().find("from Contact where firstName = ? and lastName = ?", args);
        // Only an exact single match is returned. No match, or several contacts with the same
        // first and last name, gives null.
        if (resultList.size() == 1) {
            return resultList.get(0);
        }
        return null;
    }

	@SuppressWarnings("unchecked")
	@Override
	public List<Contact> getContactsByIndices(String toExport) {
		// toExport is a comma-separated list of ids; bind them instead of concatenating into the query
		List<Long> ids = new ArrayList<Long>();
		// Each token is trimmed and parsed as a Long, so "4, 9,x" yields ids 4 and 9 and drops the
		// non-numeric token. A null or fully invalid input returns an empty list without querying.
		if(toExport != null) {
			for(String token : toExport.split(",")) {
				try { ids.add(Long.valueOf(token.trim())); } catch(NumberFormatException e) { /* skip non-numeric entries */ }
			}
		}
		if(ids.isEmpty()) { return new ArrayList<Contact>(); }
        return getHibernateTemplate().findByNamedParam("from Contact c where c.id in (:ids)", "ids", ids);
	}

    @SuppressWarnings("unchecked")
	public List<Contact> getContactsByTag(Tag tag) {
		Criteria criteria = getSession().createCriteria(Contact.class);
		// Joins through the tags association and keeps contacts holding the tag's id, with no
		// paging or ordering applied.
		criteria.createCriteria("tags").add(Expression.eq("id", tag.getId()));
        return criteria.list();
	}
    
    private Criteria getGenericPagedCriteria(int page, int pagesize) {
    	Criteria crit = getSession().createCriteria(Contact.class);
		// pagination
		if(page < 1) { page = 1; }
			if(pagesize > 0 ) {
				crit.setFirstResult((page-1)*pagesize);
				crit.setMaxResults(pagesize);
			}
		crit.addOrder(Order.asc("lastName"));
		crit.addOrder(Order.asc("firstName"));
		
		return crit;
    	
    }
}
