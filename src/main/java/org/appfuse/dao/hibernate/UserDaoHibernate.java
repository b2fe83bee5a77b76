/*
 * Reads and saves User rows through Hibernate, using the template's HQL finds for simple lookups
 * and the current session's Criteria or Query objects where paging is needed. Spring Security
 * calls loadUserByUsername, which throws when nothing matches; the other lookups return null or an
 * empty list instead. Both filter methods page the same way, and saveUser merges then flushes, so
 * the caller gets the persistent copy and any database error is raised inside the call.
 */
package org.appfuse.dao.hibernate;

import com.wellavel.solomon.model.Deal;
import com.wellavel.solomon.model.User;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Expression;
import org.hibernate.criterion.Order;
import org.springframework.security.userdetails.UserDetails;
import org.springframework.security.userdetails.UsernameNotFoundException;
import org.appfuse.dao.UserDao;

/**
 * Hibernate implementation of UserDao; Spring Security loads users through it.
 */
public class UserDaoHibernate extends GenericDaoHibernate<User, Long> implements UserDao {

	public UserDaoHibernate() {
		super(User.class);
	}

	@SuppressWarnings("unchecked")
	public UserDetails loadUserByUsername(String username) throws UsernameNotFoundException {
		List<User> users = getHibernateTemplate().find("from User where username = ?", username);
		// The loadUserByUsername contract asks for an exception rather than null when no user
		// matches; a duplicate username yields the first row.
		if (users == null || users.isEmpty()) {
			throw new UsernameNotFoundException("user '" + username + "' not found...");
		}
		return users.get(0);
	}

	@SuppressWarnings("unchecked")
	public User loadUserByEmail(String email) {
		List<User> users = getHibernateTemplate().find("from User where email = ?", email);
		return users.isEmpty() ? null : users.get(0);
	}

	@SuppressWarnings("unchecked")
	public List<User> getUsers() {
		return getHibernateTemplate().find("from User u order by upper(u.username)");
	}

	@SuppressWarnings("unchecked")
	public List<User> getAll(boolean enabled) {
		return getHibernateTemplate().find("from User where enabled = ?", Boolean.valueOf(enabled));
	}

	@SuppressWarnings("unchecked")
	public List<User> filter(String query, int page, int pagesize) {
		Criteria crit = getSession().createCriteria(User.class);
		// The text is wrapped in % and matched without regard to case against username, email,
		// first and last name, so "ann" finds a user whose last name is "Hanna".
		String match = "%" + query + "%";
		crit.add(Expression.or(Expression.or(Expression.ilike("username", match), Expression.ilike("email", match)),
				Expression.or(Expression.ilike("firstName", match), Expression.ilike("lastName", match))));
		if (pagesize > 0) {
			// Pages count from 1, and a page of 0 or less is read as page 1. For example, page 3
			// with size 20 starts at row 40. A pagesize of 0 or less returns every match.
			crit.setFirstResult((Math.max(page, 1) - 1) * pagesize);
			crit.setMaxResults(pagesize);
		}
		crit.addOrder(Order.asc("username"));
		return crit.list();
	}

	@SuppressWarnings("unchecked")
	public List<User> filter(Deal deal, int page, int pagesize) {
		Query query = getSession().createQuery("select distinct t.assignedTo from Task t where t.deal.id = :deal");
		query.setLong("deal", deal.getId());
		if (pagesize > 0) {
			query.setFirstResult((Math.max(page, 1) - 1) * pagesize);
			query.setMaxResults(pagesize);
		}
		return query.list();
	}

	public boolean isDuplicateOpenid(User user) {
		if (user.getOpenid() == null || user.getOpenid().length() == 0) {
			return false;
		}
		// A user not yet saved has a null id, so -1 is compared in its place; every stored row
		// with that openid then counts as a duplicate.
		Object[] values = { user.getOpenid(), user.getId() == null ? Long.valueOf(-1) : user.getId() };
		return !getHibernateTemplate().find("from User where openid = ? and id <> ?", values).isEmpty();
	}

	public boolean isMoreThanOneUser() {
		return ((Number) getHibernateTemplate().find("select count(*) from User").get(0)).longValue() > 1;
	}

	public User saveUser(User user) {
		// merge returns the persistent instance rather than the argument, and flush sends the SQL
		// now rather than at commit.
		User result = (User) getHibernateTemplate().merge(user);
		getHibernateTemplate().flush();
		return result;
	}
}
