/*
 * Checked exception that VEdit.load declares; it carries only a message.
 */
package eelk.koguja.lib.model;

/**
 * No stored record has the id asked for.
 */
public class ObjectNotFound extends Exception {

	private static final long serialVersionUID = 1L;

	public ObjectNotFound(String message) {
		super(message);
	}
}
