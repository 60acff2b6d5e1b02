/*
 * Base for id-and-name records. toString feeds combo items, and hashCode uses only the id, which
 * stays consistent with equals.
 */
package eelk.koguja.lib.model;

import java.util.Objects;

/**
 * Stored record with an id (-1 while new) and a display name; equal by class, id and name.
 */
public class DomObject {

	private int id = -1;
	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		// Never null, so an unnamed record shows as an empty item.
		return name == null ? "" : name;
	}

	@Override
	public boolean equals(Object obj) {
		// A DomObject and a subclass with the same id and name are not equal, because the classes
		// must match.
		return obj != null && obj.getClass() == getClass() && ((DomObject) obj).id == id && Objects.equals(((DomObject) obj).name, name);
	}

	@Override
	public int hashCode() {
		return id;
	}
}
