/**
 * Applies DateAdapter to every Date that JAXB binds in this package.
 */
@XmlJavaTypeAdapter(value = DateAdapter.class, type = Date.class)
package com.wellavel.solomon.model;

import com.wellavel.solomon.api.DateAdapter;

import java.util.Date;

import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
