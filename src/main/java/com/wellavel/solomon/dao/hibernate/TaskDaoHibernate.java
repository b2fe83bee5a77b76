/*
 * Reads Task records through Hibernate. It returns paged lists by contact, by deal or by title
 * words, sorted by due date then title, and a paged search that builds an HQL query from whichever
 * optional filters are given. The filter methods share a private helper for paging and order.
 * getByCriteria sets paging on its HQL query itself and orders newest created first. getTasks
 * returns every task through the inherited getAll.
 */
package com.wellavel.solomon.dao.hibernate;

import com.wellavel.solomon.dao.TaskDao;
import com.wellavel.solomon.model.Contact;
import com.wellavel.solomon.model.Deal;
import com.wellavel.solomon.model.Task;
import com.wellavel.solomon.model.TaskType;
import com.wellavel.solomon.model.User;

import java.util.Date;
import java.util.List;

import org.appfuse.dao.hibernate.GenericDaoHibernate;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Expression;
import org.hibernate.criterion.Order;

public class TaskDaoHibernate extends GenericDaoHibernate<Task, Long> implements TaskDao {

    public TaskDaoHibernate() {
        super(Task.class);
    }
    
    public List<Task> filter(Contact contact, int page, int pagesize) {
		Criteria criteria = getGenericPagedCriteria(page, pagesize);
		// Matches on the contact's id, so contact must not be null.
		criteria.add(Expression.eq("contact.id", contact.getId()));
		return criteria.list();
    }

    
    public List<Task> filter(Deal deal, int page, int pagesize) {
		Criteria criteria = getGenericPagedCriteria(page, pagesize);
		criteria.add(Expression.eq("deal.id", deal.getId()));
		return criteria.list();
    }
    
	@Override
	public List<Task> filter(String query, int page, int pagesize) {
		Criteria crit = getGenericPagedCriteria(page, pagesize);
		// Each word becomes a case-insensitive prefix match on title, since the pattern has no
		// leading %. All words are combined with and on the same criteria, and query must not be
		// null.
		String[] matchStrings = query.split(" ");
		if(matchStrings.length > 0 ) {
			Criterion title;
			for(int iIndex = 0; iIndex < matchStrings.length; iIndex ++) {
				title = Expression.ilike("title", matchStrings[iIndex] + "%");
				crit.add(title);
			}
		}
        return crit.list();
	}
	
	public List<Task> getByCriteria(User assignedTo, TaskType type, boolean complete) {
		return null;
	}
	
	@Override
	public List<Task> getByCriteria(final User assigned_to,
			final TaskType type, final boolean complete,
			final Contact associated_with, final Date startDate,
			final Date endDate, int page, final int pagesize) {
		// The where clause is built from the optional filters. Each non-null filter appends its
		// condition, prefixed with and once count shows an earlier condition, and complete is
		// always the last condition.
		String major_query = "from Task where"; 
		String minor_query = "";
		int count = 0;
		if(assigned_to != null) {
			count++;
			minor_query = minor_query + " assignedTo.id = :assignedTo ";
		}
		if(type != null) {
			if(count != 0) {
				minor_query = minor_query + " and ";
			}
			count++;
			minor_query = minor_query + " type.id = :type ";
		}
		if(associated_with != null) {
			if(count != 0) {
				minor_query = minor_query + " and ";
			}
			count++;
			minor_query = minor_query + " contact.id = :contact ";
		}
		// The date range is used only when both dates are given, so a single date is ignored.
		if(startDate != null && endDate != null) {
			if(count != 0) {
				minor_query = minor_query + " and ";
			}
			count++;
			minor_query = minor_query + " dueOn between :startdate and :enddate ";
		}
		// With assigned_to and type given, the query reads from Task where assignedTo.id =
		// :assignedTo and type.id = :type and complete = :complete order by createdAt DESC. With
		// no filters, it reads from Task where complete = :complete order by createdAt DESC.
		major_query = major_query + minor_query + (count!= 0 ? " and " : "") + " complete = :complete order by createdAt DESC";
		
		Query tmpQuery;
		tmpQuery = getSession().createQuery(major_query);
		// Parameters are bound under exactly the conditions that added them, because Hibernate
		// rejects a parameter name the query does not contain.
		if(assigned_to != null) {
			tmpQuery.setLong("assignedTo", assigned_to.getId());
		}
		if(type != null) {
			tmpQuery.setLong("type", type.getId());
		}
		if(associated_with != null) {
			tmpQuery.setLong("contact", associated_with.getId());
		}
		
		if(startDate != null && endDate != null) {
			tmpQuery.setDate("startdate", startDate);
			tmpQuery.setDate("enddate", endDate);
		}
		tmpQuery.setBoolean("complete", complete);
		
		// pagination
		if(page < 1) { page = 1; }
			if(pagesize > 0 ) {
				tmpQuery.setFirstResult((page-1)*pagesize);
				tmpQuery.setMaxResults(pagesize);
		}
		return tmpQuery.list();
	}
    
    private Criteria getGenericPagedCriteria(int page, int pagesize) {
    	Criteria crit = getSession().createCriteria(Task.class);
		// pagination
		if(page < 1) { page = 1; }
			if(pagesize > 0 ) {
				crit.setFirstResult((page-1)*pagesize);
				crit.setMaxResults(pagesize);
			}
		crit.addOrder(Order.asc("dueOn"));
		crit.addOrder(Order.asc("title"));
		
		return crit;
    	
    }

	public List<Task> getTasks() {
		return getAll();
	}
}
