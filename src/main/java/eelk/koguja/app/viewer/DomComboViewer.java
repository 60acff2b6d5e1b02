/*
 * Keeps the combo's items and the source list in the same order, so a combo index is also a list
 * index. setSource fills both, and the getters map the selected index back to a record.
 */
package eelk.koguja.app.viewer;

import eelk.koguja.lib.model.DomObject;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Combo;

/**
 * Shows records in a combo by name and selects them by id.
 */
public class DomComboViewer<T extends DomObject> {

	private final Combo combo;
	private List<T> source = new ArrayList<>();

	public DomComboViewer(Combo combo) {
		this.combo = combo;
	}

	public void setSource(List<T> source) {
		this.source = source;
		// Item text is the record's toString, which for DomObject is its name or an empty string.
		combo.setItems(source.stream().map(Object::toString).toArray(String[]::new));
	}

	public void setSelectedObject(int id) {
		// Every match is selected in turn, so with duplicate ids the last one wins. With no match,
		// the selection stays as it was.
		for (int i = 0; i < source.size(); i++) {
			if (source.get(i).getId() == id) {
				combo.select(i);
			}
		}
	}

	public T getSelectedObject() {
		int index = combo.getSelectionIndex();
		return index < 0 ? null : source.get(index);
	}

	/**
	 * @return id of the selected record, -1 when none
	 */
	public int getSelectedObjectID() {
		T selected = getSelectedObject();
		return selected == null ? -1 : selected.getId();
	}
}
