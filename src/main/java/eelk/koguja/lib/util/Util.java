/*
 * Static helpers for moving text between forms and records and for ordering nullable numbers.
 */
package eelk.koguja.lib.util;

public class Util {

	/**
	 * @return the text for display: null gives ""
	 */
	public static String d(String s) {
		return s == null ? "" : s;
	}

	/**
	 * @return the text for storing: trimmed, and null when empty
	 */
	public static String c(String s) {
		// Example: "  Mets " becomes "Mets", and "   " becomes null.
		return s == null || s.trim().isEmpty() ? null : s.trim();
	}

	/**
	 * Compares two Integers; null comes first.
	 */
	public static int compare(Integer a, Integer b) {
		return a == null ? (b == null ? 0 : -1) : (b == null ? 1 : a.compareTo(b));
	}
}
