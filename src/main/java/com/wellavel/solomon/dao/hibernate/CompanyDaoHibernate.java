/*
 * Looks up Company records through Hibernate. It returns paged lists of companies linked to a deal
 * or whose name contains a text, and a single company by exact name. Both list filters start from
 * one private helper that sets paging and ascending name order, and each filter then adds its own
 * restriction.
 */
package com.wellavel.solomon.dao.hibernate;

import com.wellavel.solomon.dao.CompanyDao;
import com.wellavel.solomon.model.Company;
import com.wellavel.solomon.model.Deal;

import java.util.List;

import org.appfuse.dao.hibernate.GenericDaoHibernate;
import org.hibernate.Criteria;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Expression;
import org.hibernate.criterion.Order;

public class CompanyDaoHibernate extends GenericDaoHibernate<Company, Long> implements CompanyDao {

    public CompanyDaoHibernate() {
        super(Company.class);
    }

	public List<Company> filter(Deal deal, int page, int pagesize) {
		Criteria criteria = getGenericPagedCriteria(page, pagesize);
		// Joins through the deals association and keeps only companies linked to the given deal's
		// id, so deal must not be null.
		criteria.createCriteria("deals").add(Expression.eq("id", deal.getId()));
		return criteria.list();
	}
   
    public List<Company> filter(String name, int page, int pagesize) {
		Criteria crit = getGenericPagedCriteria(page, pagesize);
		// The match ignores case and can fall anywhere in the name, so "acme" matches "ACME Corp".
		Criterion nameCrit = Expression.ilike("name", "%" + name + "%");
        crit.add(nameCrit);
        return crit.list();
    }  
                               
    /**
     * {@inheritDoc}
     */
    public Company getByName(String name) {
        // When several companies share the name, the first row returned is used, and no match
        // gives null.
        List<Company> result = getHibernateTemplate().find("from Company where name = ?", name);
        if (result != null && !result.isEmpty()) {
            return result.get(0);
        }
        return null;
    }
    
    private Criteria getGenericPagedCriteria(int page, int pagesize) {
    	Criteria crit = getSession().createCriteria(Company.class);
		// pagination
		if(page < 1) { page = 1; }
			if(pagesize > 0 ) {
				crit.setFirstResult((page-1)*pagesize);
				crit.setMaxResults(pagesize);
			}
		crit.addOrder(Order.asc("name"));
		
		return crit;
    	
    }
}
