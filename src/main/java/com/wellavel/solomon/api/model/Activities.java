package com.wellavel.solomon.api.model;

import com.wellavel.solomon.model.Activity;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Listed in JsonContextResolver with "activity" as an array name, so a single activity still
 * renders as a JSON array.
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name = "activities")
@XmlType(name = "", propOrder = { "activities" })
public class Activities {
	@XmlElement(required = true, name = "activity")
	protected List<Activity> activities;

	// Never returns null. An unset field gives a fresh empty list that is not stored.
	public List<Activity> getActivities() {
		if(this.activities == null){
			return new ArrayList<Activity>();
		}
		return activities;
	}

	public void setActivities(List<Activity> activities) {
		this.activities = activities;
	}
}
