/*
 * Wraps a JFace TableViewer that takes a list as input, labels its rows through DomLabelProvider
 * and can sort them. sort reads the column texts from whichever label provider the constructor was
 * given.
 */
package eelk.koguja.app.viewer;

import java.util.List;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.widgets.Table;

/**
 * Shows a list of records in a table, one a row.
 */
public class DomTableViewer<T> {

	private final TableViewer viewer;

	public DomTableViewer(Table table, DomLabelProvider<T> labelProvider) {
		viewer = new TableViewer(table);
		viewer.setContentProvider(ArrayContentProvider.getInstance());
		viewer.setLabelProvider(labelProvider);
		// JFace runs cell editors only with a cell modifier; the editors keep their own values
		viewer.setCellModifier(new ICellModifier() {
			@Override
			public boolean canModify(Object element, String property) {
				return true;
			}

			@Override
			public Object getValue(Object element, String property) {
				return Boolean.TRUE;
			}

			@Override
			public void modify(Object element, String property, Object value) {
				// The value is ignored and only a redraw follows, so after an edit the row shows
				// its element again.
				viewer.refresh();
			}
		});
	}

	public void setSource(List<T> source) {
		viewer.setInput(source);
	}

	/**
	 * Sorts the rows by the text of a column.
	 */
	public void sort(int column) {
		// The cast holds because the constructor only installs a DomLabelProvider. The provider is
		// captured once, here.
		DomLabelProvider<?> labels = (DomLabelProvider<?>) viewer.getLabelProvider();
		viewer.setComparator(new ViewerComparator() {
			@Override
			public int compare(Viewer v, Object a, Object b) {
				// String.valueOf turns a null text into "null" rather than failing. With the base
				// provider every column gives the same text, so the column index matters only
				// where getColumnText is overridden. Example: "mets" and "Mets" compare equal.
				return String.valueOf(labels.getColumnText(a, column)).compareToIgnoreCase(String.valueOf(labels.getColumnText(b, column)));
			}
		});
	}

	@SuppressWarnings("unchecked")
	public T getSelectedObject() {
		// Returns null when nothing is selected; with several rows selected, only the first
		// counts.
		return (T) viewer.getStructuredSelection().getFirstElement();
	}

	public Viewer getViewer() {
		return viewer;
	}
}
