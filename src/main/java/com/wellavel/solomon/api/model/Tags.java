package com.wellavel.solomon.api.model;

import com.wellavel.solomon.model.Tag;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Listed in JsonContextResolver with "tag" as an array name, so a single tag still renders as a
 * JSON array.
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name = "tags")
@XmlType(name = "", propOrder = { "tags" })
public class Tags {
	@XmlElement(required = true, name = "tag")
	protected List<Tag> tags;

	// Never returns null. An unset field gives a fresh empty list that is not stored.
	public List<Tag> getTags() {
		if(this.tags == null){
			return new ArrayList<Tag>();
		}
		return tags;
	}

	public void setTags(List<Tag> tags) {
		this.tags = tags;
	}
}
