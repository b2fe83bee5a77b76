package com.wellavel.solomon.utils;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import net.logicsquad.minifier.MinificationException;
import net.logicsquad.minifier.js.JSMinifier;

/**
 * Minifies the joined page scripts with JSMin (net.logicsquad:minifier's JSMinifier): comments
 * and needless whitespace go, string and regular expression literals stay as they are.
 */
public class JSMinHelper {

	/**
	 * The minified script. Unterminated comments, strings and regular expressions throw the
	 * matching exception; IOException for any other failure.
	 */
	public String compress(String script) throws IOException, UnterminatedRegExpLiteralException,
			UnterminatedCommentException, UnterminatedStringLiteralException {
		StringWriter out = new StringWriter();
		// The minifier writes a stray U+FFFF when the script ends right after a "/"; a final line
		// break avoids it and is dropped from the output anyway.
		String input = script.endsWith("\n") ? script : script + "\n";
		try {
			new JSMinifier(new StringReader(input)).minify(out);
		} catch (MinificationException e) {
			// The minifier's own exception classes are not public: tell them apart by name.
			Throwable cause = e.getCause();
			if (cause instanceof IOException) {
				throw (IOException) cause;
			}
			String name = cause == null ? "" : cause.getClass().getSimpleName();
			if ("UnterminatedRegExpLiteralException".equals(name)) {
				throw new UnterminatedRegExpLiteralException();
			}
			if ("UnterminatedCommentException".equals(name)) {
				throw new UnterminatedCommentException();
			}
			if ("UnterminatedStringLiteralException".equals(name)) {
				throw new UnterminatedStringLiteralException();
			}
			throw new IOException(e.getMessage(), e);
		}
		return out.toString();
	}

	/** A regular expression literal runs to the end of a line or of the script. */
	public static class UnterminatedRegExpLiteralException extends Exception {
		private static final long serialVersionUID = -4618512335307917545L;

		public UnterminatedRegExpLiteralException() {
			super("Unterminated regular expression literal");
		}
	}

	/** A comment runs to the end of the script. */
	public static class UnterminatedCommentException extends Exception {
		private static final long serialVersionUID = 2263811262385329431L;

		public UnterminatedCommentException() {
			super("Unterminated comment");
		}
	}

	/** A string literal runs to the end of a line or of the script. */
	public static class UnterminatedStringLiteralException extends Exception {
		private static final long serialVersionUID = -5294870458726335416L;

		public UnterminatedStringLiteralException() {
			super("Unterminated string literal");
		}
	}
}
