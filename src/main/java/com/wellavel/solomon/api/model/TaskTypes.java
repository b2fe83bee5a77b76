/*
 * Holds a list of TaskType for JAXB under a taskTypes root, one taskType child per item, with only
 * the annotated field bound.
 */
package com.wellavel.solomon.api.model;

import com.wellavel.solomon.model.TaskType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name = "taskTypes")
@XmlType(name = "", propOrder = { "taskTypes" })
public class TaskTypes {
	@XmlElement(required = true, name = "taskType")
	protected List<TaskType> taskTypes;

	public List<TaskType> getTaskTypes() {
		// An unset field yields a fresh empty list that is never stored.
		if(this.taskTypes == null){
			return new ArrayList<TaskType>();
		}
		return taskTypes;
	}	
	
	public String toString(){	
		// Non-null prints {"taskTypes": ...} through the list's toString; null prints
		// {taskTypes:[]}.
		return taskTypes != null ? "{\"taskTypes\": " +taskTypes.toString()+"}" : "{taskTypes:[]}";
	}
	
	public void setTaskTypes(List<TaskType> taskTypes) {
		this.taskTypes = taskTypes;
	}
		
}
