/*
 * Serializable base forcing every concrete model subclass to supply its own equals, hashCode and
 * toString.
 */
package com.wellavel.solomon.model;

import java.io.Serializable;

public abstract class BaseObject implements Serializable {

	private static final long serialVersionUID = 7308045633539213273L;

	public abstract boolean equals(Object o);

	public abstract int hashCode();

	public abstract String toString();
}
