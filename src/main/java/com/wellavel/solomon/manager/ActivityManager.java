/*
 * Service contract for Activity records: AppFuse's generic CRUD keyed by Long, plus a paged
 * listing and a log call that records an event of a given type.
 */
package com.wellavel.solomon.manager;

import com.wellavel.solomon.model.Activity;
import com.wellavel.solomon.model.User;
import com.wellavel.solomon.model.enums.ActivityType;

import java.util.List;

import org.appfuse.service.GenericManager;

public interface ActivityManager extends GenericManager<Activity, Long> {

	public List<Activity> filter (int page, int pagesize);

	public void log (ActivityType type, User user, Object object);

}
