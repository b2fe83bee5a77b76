package com.wellavel.solomon.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Cleans user input of markup before it is stored or mailed. With stripAllTags every tag goes
 * and only the text stays (names, titles, numbers, addresses, mail text); without it, what can
 * run script goes (script, style, iframe, object, embed and similar elements with their content,
 * on* event attributes, javascript: URLs) and plain formatting such as b, i, p, br, lists and
 * a href stays (note bodies). Text that holds no markup passes through unchanged: nothing is
 * HTML-escaped.
 */
public class XssFilter {

	/**
	 * Quote-aware body of a tag: a ">" inside a quoted attribute value does not close it.
	 * Possessive, so long text after a stray "<" is scanned once, without backtracking.
	 */
	private static final String TAG_BODY = "(?:\"[^\"]*+\"|'[^']*+'|[^'\">]++)*+";

	/** Elements removed together with their content. */
	private static final String DANGEROUS = "script|style|iframe|frame|frameset|object|embed|applet|meta|link|base|xml";

	private static final Pattern DANGEROUS_ELEMENT = Pattern.compile(
			"<(" + DANGEROUS + ")\\b" + TAG_BODY + ">.*?</\\1\\s*>",
			Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

	/** An opening or closing dangerous tag left without its partner. */
	private static final Pattern DANGEROUS_TAG = Pattern.compile(
			"</?(?:" + DANGEROUS + ")\\b" + TAG_BODY + ">", Pattern.CASE_INSENSITIVE);

	private static final Pattern COMMENT = Pattern.compile("<!--.*?(?:-->|$)", Pattern.DOTALL);

	/** Declarations, CDATA sections and processing instructions. */
	private static final Pattern DECLARATION = Pattern.compile("<[!?]" + TAG_BODY + ">");

	private static final Pattern TAG = Pattern.compile(
			"<(/?)([a-zA-Z][^\\s/>]*)(" + TAG_BODY + ")>");

	/** A tag opening never closed, which the page around the text could complete. */
	private static final Pattern UNCLOSED_TAG = Pattern.compile("<(?=[/!?]?[a-zA-Z])");

	/** A whole tag (group 2 is its name) or else an opening never closed. */
	private static final Pattern TAG_OR_UNCLOSED = Pattern.compile(TAG.pattern() + "|" + UNCLOSED_TAG.pattern());

	/** Passes enough for any nesting met in practice. */
	private static final int MAX_PASSES = 20;

	private static final Pattern ATTRIBUTE = Pattern.compile(
			"([^\\s\"'<>/=]+)(?:\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s\"'<>`]+)))?");

	private static final Pattern NUMERIC_ENTITY = Pattern.compile("&#([xX]?)([0-9a-fA-F]+);?");

	private static final Pattern SCRIPT_URL = Pattern.compile(
			"^(?:javascript|vbscript|livescript|data(?!:image/(?:png|gif|jpe?g|bmp|webp)[;,])):.*",
			Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

	private static final Pattern SCRIPT_STYLE = Pattern.compile(
			"expression|javascript:|vbscript:|behavior|-moz-binding", Pattern.CASE_INSENSITIVE);

	private final boolean stripAllTags;

	/**
	 * @param stripAllTags true removes every tag, false only what can run script
	 */
	public XssFilter(boolean stripAllTags) {
		this.stripAllTags = stripAllTags;
	}

	/**
	 * The cleaned text; null stays null.
	 */
	public String filter(String value) {
		if (value == null || value.indexOf('<') < 0) {
			return value;
		}
		String previous;
		String result = value;
		int passes = 0;
		// Repeat until nothing changes, so that removing one tag cannot join the pieces of another,
		// e.g. "<scr<b></b>ipt>".
		do {
			previous = result;
			result = removeDangerous(result);
			result = stripAllTags ? stripTags(result) : cleanTags(result);
		} while (!result.equals(previous) && ++passes < MAX_PASSES);
		return stripAllTags ? dropUnclosedTag(result) : escapeUnclosedTag(result);
	}

	private String removeDangerous(String value) {
		String result = DANGEROUS_ELEMENT.matcher(value).replaceAll("");
		result = DANGEROUS_TAG.matcher(result).replaceAll("");
		result = COMMENT.matcher(result).replaceAll("");
		return DECLARATION.matcher(result).replaceAll("");
	}

	private String stripTags(String value) {
		return TAG.matcher(value).replaceAll("");
	}

	/**
	 * Keeps each tag but drops its event handlers and script URLs. A tag with nothing to drop is
	 * kept exactly as written.
	 */
	private String cleanTags(String value) {
		Matcher tag = TAG.matcher(value);
		StringBuffer out = new StringBuffer();
		while (tag.find()) {
			tag.appendReplacement(out, Matcher.quoteReplacement(cleanTag(tag)));
		}
		tag.appendTail(out);
		return out.toString();
	}

	private String cleanTag(Matcher tag) {
		boolean closing = tag.group(1).length() > 0;
		String name = tag.group(2);
		String body = tag.group(3);
		if (closing) {
			return body.trim().length() == 0 ? tag.group() : "</" + name + ">";
		}
		String trimmed = body.trim();
		boolean selfClosing = trimmed.endsWith("/");
		if (selfClosing) {
			trimmed = trimmed.substring(0, trimmed.length() - 1);
		}
		StringBuilder kept = new StringBuilder();
		boolean changed = false;
		Matcher attribute = ATTRIBUTE.matcher(trimmed);
		int end = 0;
		while (attribute.find()) {
			if (trimmed.substring(end, attribute.start()).trim().length() > 0) {
				// Text the attribute syntax does not account for is not copied.
				changed = true;
			}
			end = attribute.end();
			if (isSafeAttribute(attribute)) {
				kept.append(' ').append(attribute.group());
			} else {
				changed = true;
			}
		}
		if (trimmed.substring(end).trim().length() > 0) {
			changed = true;
		}
		if (!changed) {
			return tag.group();
		}
		return "<" + name + kept + (selfClosing ? " />" : ">");
	}

	private boolean isSafeAttribute(Matcher attribute) {
		String name = attribute.group(1).toLowerCase();
		if (name.startsWith("on") || name.equals("srcdoc") || name.equals("formaction")) {
			return false;
		}
		String value = attribute.group(2) != null ? attribute.group(2)
				: attribute.group(3) != null ? attribute.group(3) : attribute.group(4);
		if (value == null) {
			return true;
		}
		String normalized = normalize(value);
		if (SCRIPT_URL.matcher(normalized).matches()) {
			return false;
		}
		return !(name.equals("style") && SCRIPT_STYLE.matcher(normalized).find());
	}

	/**
	 * The value as a browser reads it for a URL scheme: character references decoded, control
	 * characters and whitespace removed.
	 */
	private String normalize(String value) {
		Matcher entity = NUMERIC_ENTITY.matcher(value);
		StringBuffer decoded = new StringBuffer();
		while (entity.find()) {
			String replacement;
			try {
				int code = Integer.parseInt(entity.group(2), entity.group(1).length() > 0 ? 16 : 10);
				replacement = code > 0 && code <= Character.MAX_CODE_POINT ? new String(Character.toChars(code)) : "";
			} catch (NumberFormatException e) {
				replacement = "";
			}
			entity.appendReplacement(decoded, Matcher.quoteReplacement(replacement));
		}
		entity.appendTail(decoded);
		String result = decoded.toString().replaceAll("(?i)&colon;", ":").replaceAll("(?i)&(?:tab|newline);", "");
		StringBuilder out = new StringBuilder(result.length());
		for (int i = 0; i < result.length(); i++) {
			char c = result.charAt(i);
			if (c > ' ' && c != 0x7f) {
				out.append(c);
			}
		}
		return out.toString();
	}

	/** Drops the "<" of a tag left open at the end, so the rest stays plain text. */
	private String dropUnclosedTag(String value) {
		return UNCLOSED_TAG.matcher(value).replaceAll("");
	}

	/** Writes the "<" of a tag left open as "&lt;", which shows as itself in the page. */
	private String escapeUnclosedTag(String value) {
		Matcher tag = TAG_OR_UNCLOSED.matcher(value);
		StringBuffer out = new StringBuffer();
		while (tag.find()) {
			tag.appendReplacement(out, tag.group(2) != null ? Matcher.quoteReplacement(tag.group()) : "&lt;");
		}
		tag.appendTail(out);
		return out.toString();
	}
}
