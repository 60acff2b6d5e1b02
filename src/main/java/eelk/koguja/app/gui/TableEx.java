/*
 * Wraps a Table and recomputes its column widths whenever the table is resized or the width or
 * fixed settings change. Fixed columns take their listed width, and the other columns split what
 * remains of the client width evenly.
 */
package eelk.koguja.app.gui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/**
 * Table whose columns that are not fixed share the width left by the fixed ones.
 */
public class TableEx extends Composite {

	private final Table table;
	private int[] widths = {};
	private boolean[] fixed = {};

	public TableEx(Composite parent, int style) {
		super(parent, SWT.NONE);
		setLayout(new FillLayout());
		table = new Table(this, style);
		table.addListener(SWT.Resize, e -> resizeColumns());
	}

	public Table getTable() {
		return table;
	}

	public void setLinesVisible(boolean visible) {
		table.setLinesVisible(visible);
	}

	public void setColMaxWidths(int... widths) {
		this.widths = widths;
		resizeColumns();
	}

	public void setFixedSizeColumns(boolean... fixed) {
		this.fixed = fixed;
		resizeColumns();
	}

	@Override
	public void redraw() {
		super.redraw();
		table.redraw();
	}

	private void resizeColumns() {
		TableColumn[] columns = table.getColumns();
		int rest = table.getClientArea().width;
		// A zero width means the table has no size yet; the next Resize event runs this again.
		if (rest == 0) {
			// not laid out yet
			return;
		}
		int shared = 0;
		for (int i = 0; i < columns.length; i++) {
			if (isFixed(i)) {
				rest -= width(i);
			} else {
				shared++;
			}
		}
		for (int i = 0; i < columns.length; i++) {
			// E.g. a client width of 500 with one fixed column of 100 leaves 400, so two shared
			// columns get 200 each; when nothing is left, shared columns fall back to their listed
			// width. rest / shared is reached only for a non-fixed column, so shared is never zero
			// there.
			columns[i].setWidth(isFixed(i) || rest <= 0 ? width(i) : rest / shared);
		}
	}

	private boolean isFixed(int i) {
		// Arrays shorter than the column count are allowed: missing entries mean not fixed and a
		// width of 0.
		return i < fixed.length && fixed[i];
	}

	private int width(int i) {
		return i < widths.length ? widths[i] : 0;
	}
}
