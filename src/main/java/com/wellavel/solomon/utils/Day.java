package com.wellavel.solomon.utils;

import java.util.Date;

/**
 * Time stamps for the created and updated dates the managers set.
 */
public class Day {

	/**
	 * The current time.
	 */
	public static Date now() {
		return new Date();
	}
}
