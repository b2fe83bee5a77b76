/*
 * Reads Activity records through Hibernate and adds one paged listing to the inherited generic
 * operations, sorted newest first by createdAt.
 */
package com.wellavel.solomon.dao.hibernate;

import com.wellavel.solomon.dao.ActivityDao;
import com.wellavel.solomon.model.Activity;

import java.util.List;

import org.appfuse.dao.hibernate.GenericDaoHibernate;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;

public class ActivityDaoHibernate extends
		GenericDaoHibernate<Activity, Long> implements ActivityDao {

	public ActivityDaoHibernate() {
		super(Activity.class);
	}

	@Override
	public List<Activity> filter(int page, int pagesize) {
		Criteria crit = getSession().createCriteria(Activity.class);
		crit.addOrder(Order.desc("createdAt"));
		// pagination
		if(page < 1) { page = 1; }
			if(pagesize > 0 ) {
				crit.setFirstResult((page-1)*pagesize);
				crit.setMaxResults(pagesize);
			}
		return crit.list();
	}
}
