/*
 * Reads Deal records through Hibernate and lists deals tied to a contact or whose name contains a
 * text. Each list is paged and sorted by name, then expected close date, then newest creation
 * first. The contact filter collects deal ids from two unpaged queries, over tasks and over notes,
 * before one paged query restricted to those ids. get writes pending session changes before
 * loading.
 */
package com.wellavel.solomon.dao.hibernate;

import com.wellavel.solomon.dao.DealDao;
import com.wellavel.solomon.model.Contact;
import com.wellavel.solomon.model.Deal;

import java.util.ArrayList;
import java.util.List;

import org.appfuse.dao.hibernate.GenericDaoHibernate;
import org.hibernate.Criteria;
import org.hibernate.criterion.Expression;
import org.hibernate.criterion.Order;

public class DealDaoHibernate extends GenericDaoHibernate<Deal, Long> implements DealDao {

    public DealDaoHibernate() {
        super(Deal.class);
    }

	public List<Deal> filter(Contact contact, int page, int pagesize) {
		// A deal is linked to the contact when any of its tasks or notes names the contact, and
		// each id is kept once.
		List<Long> dealIdList = new ArrayList<Long>();
	    Criteria crit = getSession().createCriteria(Deal.class);
        crit.createCriteria("tasks").add(Expression.eq("contact.id", contact.getId()));
        for(Deal deal : (List<Deal>)crit.list()) {
        	if(!dealIdList.contains(deal.getId())) { dealIdList.add(deal.getId()); }
        }
	    crit = getSession().createCriteria(Deal.class);
        crit.createCriteria("notes").add(Expression.eq("contact.id", contact.getId()));
        for(Deal deal : (List<Deal>)crit.list()) {
        	if(!dealIdList.contains(deal.getId())) { dealIdList.add(deal.getId()); }
        }
        
        // Paging applies only here, across the merged ids, and an empty id list short-circuits to
        // an empty result.
        crit = getGenericPagedCriteria(page, pagesize);
        if(dealIdList.size() > 0) {
            crit.add(Expression.in("id", dealIdList));
            return crit.list();
        } else { return new ArrayList<Deal>(); }
	}
	
	public List<Deal> filter(String query, int page, int pagesize) {
		Criteria crit = getGenericPagedCriteria(page, pagesize);
        // Matches the text anywhere in the deal name, ignoring case.
        crit.add(Expression.ilike("name", "%" + query + "%"));
        return crit.list();
	}
	
	@Override
	public Deal get(Long id) {
		// Writes pending session changes to the database before the lookup.
		getHibernateTemplate().flush();
		return super.get(id);
	}
	
    private Criteria getGenericPagedCriteria(int page, int pagesize) {
    	Criteria crit = getSession().createCriteria(Deal.class);
		// pagination
		if(page < 1) { page = 1; }
			// Page 2 with pagesize 10 starts at row 10 and returns at most 10 rows. A page below 1
			// counts as 1, and a pagesize of 0 or less returns all rows.
			if(pagesize > 0 ) {
				crit.setFirstResult((page-1)*pagesize);
				crit.setMaxResults(pagesize);
			}
		crit.addOrder(Order.asc("name"));
		crit.addOrder(Order.asc("expectedClose"));
		crit.addOrder(Order.desc("createdAt"));
    	
		return crit;
    	
    }
}
