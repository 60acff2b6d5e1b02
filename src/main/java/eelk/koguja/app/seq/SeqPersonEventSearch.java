/*
 * Shows a dialog listing the stored events of one kind on a given date and records the user's
 * choice: an existing event, a new one or cancellation. Subclasses supply the title, the listing
 * query and the new-event factory. setPerson and setEventDate must be called before execute, since
 * the query and the window title read them. After a completed run, getEvent and isNewEvent tell
 * the caller what was chosen.
 */
package eelk.koguja.app.seq;

import eelk.koguja.app.viewer.DomLabelProvider;
import eelk.koguja.lib.model.DomEvent;
import eelk.koguja.lib.model.DomPerson;
import eelk.koguja.lib.util.Resources;
import eelk.koguja.lib.util.Util;

import java.sql.Date;
import java.sql.SQLException;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/**
 * Lets the user take a stored event of the person's event date or start a new one.
 */
public abstract class SeqPersonEventSearch<T extends DomEvent> extends Sequence {

	/**
	 * It is one above CLIENT_ID so that the New button's return code differs from the standard
	 * JFace button ids.
	 */
	public static final int NEW_ID = IDialogConstants.CLIENT_ID + 1;
	private static final DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ofPattern("dd.MM.yyyy");

	/** Label text naming the kind of event, set by the subclass. */
	protected String title;
	private DomPerson person;
	private Date eventDate;
	private T event;
	private boolean newEvent;

	public SeqPersonEventSearch(Shell shell) {
		super(shell);
	}

	protected abstract List<T> listEvents(Date date) throws SQLException;

	protected abstract T newEvent();

	@Override
	protected SeqResult execute() throws Exception {
		// Events are listed before the dialog opens; a failed query propagates out of execute.
		EventDialog dialog = new EventDialog(listEvents(eventDate));
		int code = dialog.open();
		if (code == IDialogConstants.OK_ID) {
			event = dialog.selected;
			newEvent = false;
		} else if (code == NEW_ID) {
			event = newEvent();
			// A new event carries the searched date, so the caller gets it already dated.
			event.setEventDate(eventDate);
			newEvent = true;
		} else {
			// Cancel and closing the window both end up here; event and newEvent then keep
			// whatever an earlier run left.
			return SeqResult.SeqCancelled;
		}
		return SeqResult.SeqCompleted;
	}

	private class EventDialog extends Dialog {

		private final List<T> events;
		private TableViewer viewer;
		private T selected;

		EventDialog(List<T> events) {
			// The parent is the shell held by the enclosing Sequence.
			super(shell);
			this.events = events;
		}

		@Override
		protected void configureShell(Shell newShell) {
			super.configureShell(newShell);
			newShell.setText(title + " " + Util.d(person.getFirstName()) + " " + Util.d(person.getLastName()) + " "
					+ eventDate.toLocalDate().format(DATE_FORMAT));
		}

		@Override
		protected Control createDialogArea(Composite parent) {
			Composite area = (Composite) super.createDialogArea(parent);
			Table table = new Table(area, SWT.SINGLE | SWT.FULL_SELECTION | SWT.BORDER | SWT.V_SCROLL);
			GridData gd = new GridData(GridData.FILL_BOTH);
			gd.widthHint = 450;
			gd.heightHint = 200;
			table.setLayoutData(gd);
			table.setHeaderVisible(true);
			table.setLinesVisible(true);
			TableColumn colDate = new TableColumn(table, SWT.NONE);
			colDate.setText(Resources.getString("SeqPersonEventSearch.colDate"));
			colDate.setWidth(100);
			TableColumn colName = new TableColumn(table, SWT.NONE);
			colName.setText(Resources.getString("SeqPersonEventSearch.colName"));
			colName.setWidth(330);
			viewer = new TableViewer(table);
			viewer.setContentProvider(ArrayContentProvider.getInstance());
			viewer.setLabelProvider(new DomLabelProvider<T>() {
				@Override
				public String getColumnText(Object element, int columnIndex) {
					// Column 0 shows the event date as dd.MM.yyyy; the other column uses the label
					// provider's text.
					return columnIndex == 0 ? ((DomEvent) element).getEventDate().toLocalDate().format(DATE_FORMAT) : getText(element);
				}
			});
			viewer.setInput(events);
			// Take is enabled only while a row is selected.
			viewer.addSelectionChangedListener(e -> getButton(IDialogConstants.OK_ID).setEnabled(!e.getSelection().isEmpty()));
			// double-click (or Enter) on a row takes it
			table.addListener(SWT.DefaultSelection, e -> {
				if (getButton(IDialogConstants.OK_ID).isEnabled()) {
					buttonPressed(IDialogConstants.OK_ID);
				}
			});
			return area;
		}

		@Override
		protected void createButtonsForButtonBar(Composite parent) {
			// Take starts disabled because no row is selected yet; it is the default button.
			createButton(parent, IDialogConstants.OK_ID, Resources.getString("SeqPersonEventSearch.btnTake"), true).setEnabled(false);
			createButton(parent, NEW_ID, Resources.getString("SeqPersonEventSearch.btnNew"), false);
			createButton(parent, IDialogConstants.CANCEL_ID, Resources.getString("SeqPersonEventSearch.btnCancel"), false);
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void buttonPressed(int buttonId) {
			// The selection is read whichever button was pressed, but execute uses it only for OK.
			selected = (T) viewer.getStructuredSelection().getFirstElement();
			setReturnCode(buttonId);
			close();
		}
	}

	public void setPerson(DomPerson person) {
		this.person = person;
	}

	public void setEventDate(Date eventDate) {
		this.eventDate = eventDate;
	}

	public T getEvent() {
		return event;
	}

	public boolean isNewEvent() {
		return newEvent;
	}
}
