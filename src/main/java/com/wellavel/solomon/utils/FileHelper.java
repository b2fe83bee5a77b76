package com.wellavel.solomon.utils;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads the script and template files served and compiled by the application.
 */
public class FileHelper {
	private static final Log log = LogFactory.getLog(FileHelper.class);

	/**
	 * The file's text read as UTF-8, or "" when the file is missing or cannot be read.
	 */
	public static String getContents(File file) {
		if (file == null || !file.isFile()) {
			return "";
		}
		try {
			return FileUtils.readFileToString(file, "UTF-8");
		} catch (IOException e) {
			log.error("Cannot read " + file + ": " + e.getMessage());
			return "";
		}
	}
}
