/*
 * Lets a JFace table show records without per-column logic: every column repeats LabelProvider's
 * text for the element, and no column has an image.
 */
package eelk.koguja.app.viewer;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Table label provider: the record's text in every column, no image.
 */
public class DomLabelProvider<T> extends LabelProvider implements ITableLabelProvider {

	@Override
	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}

	@Override
	public String getColumnText(Object element, int columnIndex) {
		return getText(element);
	}
}
