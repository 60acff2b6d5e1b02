/*
 * Both bundles load once, when the class is first used. ResourceBundle.getString throws
 * MissingResourceException for an unknown key.
 */
package eelk.koguja.lib.util;

import java.util.ResourceBundle;

/**
 * Texts of the program: labels and messages, from properties files.
 */
public class Resources {

	private static final ResourceBundle LABELS = ResourceBundle.getBundle("eelk.koguja.labels");
	private static final ResourceBundle MESSAGES = ResourceBundle.getBundle("eelk.koguja.messages");

	public static String getString(String key) {
		return LABELS.getString(key);
	}

	public static String getMsgString(String key) {
		return MESSAGES.getString(key);
	}
}
