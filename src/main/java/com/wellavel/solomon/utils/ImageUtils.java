package com.wellavel.solomon.utils;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

/**
 * Loads the default avatar images served when no Gravatar exists.
 */
public class ImageUtils {

	/**
	 * The file's bytes; IOException when it is missing or cannot be read.
	 */
	public static byte[] loadImage(File file) throws IOException {
		return FileUtils.readFileToByteArray(file);
	}
}
