/**
 * Routes every java.util.Date property of this package's classes through DateAdapter.
 */
@XmlJavaTypeAdapter(value = DateAdapter.class, type = Date.class)
package com.wellavel.solomon.api;

import java.util.Date;

import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
