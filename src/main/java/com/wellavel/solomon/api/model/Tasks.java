/*
 * Wraps a list of Task for JAXB as a tasks root with one task child per item, binding only the
 * annotated field.
 */
package com.wellavel.solomon.api.model;

import com.wellavel.solomon.model.Task;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name = "tasks")
@XmlType(name = "", propOrder = { "tasks" })
public class Tasks {
	@XmlElement(required = true, name = "task")
	protected List<Task> tasks;

	public List<Task> getTasks() {
		// Returns a new, unstored empty list when unset.
		if(this.tasks == null){
			return new ArrayList<Task>();
		}
		return tasks;
	}
	
	public String toString(){	
		// Null yields {tasks:[]} with an unquoted key.
		return tasks != null ? "{\"tasks\": " +tasks.toString()+"}" : "{tasks:[]}";
	}
	
	public void setTasks(List<Task> tasks) {
		this.tasks = tasks;
	}
}
