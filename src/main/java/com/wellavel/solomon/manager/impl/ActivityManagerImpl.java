/*
 * Records activity entries and lists them a page at a time through ActivityDao. log builds a new
 * Activity stamped with the current time, the acting user and the type. For the four creation
 * types, it casts the object to the matching model and copies a short summary and the object's id.
 * The entry is then stored through the generic save.
 */
package com.wellavel.solomon.manager.impl;

import com.wellavel.solomon.dao.ActivityDao;
import com.wellavel.solomon.manager.ActivityManager;
import com.wellavel.solomon.model.Activity;
import com.wellavel.solomon.model.Contact;
import com.wellavel.solomon.model.Deal;
import com.wellavel.solomon.model.Note;
import com.wellavel.solomon.model.Task;
import com.wellavel.solomon.model.User;
import com.wellavel.solomon.model.enums.ActivityType;
import com.wellavel.solomon.utils.Day;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.appfuse.service.impl.GenericManagerImpl;

public class ActivityManagerImpl extends GenericManagerImpl<Activity, Long> implements ActivityManager {

	ActivityDao activityDao;

	public ActivityManagerImpl(ActivityDao activityDao) {
		super(activityDao);
		this.activityDao = activityDao;
	}

	@Override
	public List<Activity> filter (int page, int pagesize) {
		return activityDao.filter(page, pagesize);
	}

	@Override
	public void log (ActivityType type, User user, Object object) {
		Activity activity = new Activity();
		activity.setCreatedAt(Day.now());
		activity.setCreatedBy(user);
		activity.setType(type);
		// The object must match the type, or the cast throws ClassCastException; any other type is
		// saved with no summary and no reference.
		switch (type) {
			case DEAL_CREATED:
				Deal deal = (Deal) object;
				// StringUtils.abbreviate caps the summary at 255 characters. A 300-character name
				// becomes its first 252 characters plus "...", and a null name stays null.
				activity.setSummary(StringUtils.abbreviate(deal.getName(), 255));
				// The reference is read from the object as given, so log must run after the object
				// is saved, or the reference is null.
				activity.setObjectReference(deal.getId());
				break;
			case CONTACT_CREATED:
				Contact contact = (Contact) object;
				activity.setSummary(StringUtils.abbreviate(contact.generateFullName(), 255));
				activity.setObjectReference(contact.getId());
				break;
			case NOTE_CREATED:
				Note note = (Note) object;
				activity.setSummary(StringUtils.abbreviate(note.getBody(), 255));
				activity.setObjectReference(note.getId());
				break;
			case TASK_CREATED:
				Task task = (Task) object;
				activity.setSummary(StringUtils.abbreviate(task.getTitle(), 255));
				activity.setObjectReference(task.getId());
				break;
			default:
				break;
		}
		save(activity);
	}


}
