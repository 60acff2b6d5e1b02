/*
 * A composite of a text field and an arrow button that opens a borderless calendar shell under the
 * field. The typed text is the only state: dates are parsed from it on demand and written into it
 * as dd.MM.uuuu. The field's modify events are re-sent from the composite so that outside
 * listeners hear edits. While the calendar is up, focus stays in the text. The calendar closes on
 * Escape, on losing activation, when focus leaves the widget, on a second button press or when a
 * day is picked.
 */
package eelk.koguja.app.gui;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.time.temporal.TemporalQuery;
import java.util.Date;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Text for a date typed as dd.MM.yyyy, with a drop-down calendar.
 */
public class DatePickerCombo extends Composite {

	private final Text text;
	private final Button button;
	private Shell popup;

	public DatePickerCombo(Composite parent, int style) {
		// The style given by the caller is used for the text, not for the composite.
		super(parent, SWT.NONE);
		GridLayout layout = new GridLayout(2, false);
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		layout.horizontalSpacing = 0;
		setLayout(layout);
		text = new Text(this, style);
		GridData gdata = new GridData(GridData.FILL_HORIZONTAL);
		GC gc = new GC(text);
		// The width hint is the width of a full sample date plus two spaces, in the text's font.
		gdata.widthHint = gc.textExtent("00.00.0000  ").x;
		gc.dispose();
		text.setLayoutData(gdata);
		// Listeners added with addModifyListener sit on the composite, so each text change is
		// re-sent from it.
		text.addModifyListener(e -> notifyListeners(SWT.Modify, new Event()));
		// the text keeps the focus while the calendar is shown, as the calendar does not pass on keys
		text.addListener(SWT.Traverse, e -> {
			if (e.detail == SWT.TRAVERSE_ESCAPE && isCalendarOpen()) {
				popup.dispose();
				// Cancelling the traversal keeps this Escape from also acting on the window, for
				// example by closing a dialog.
				e.doit = false;
			}
		});
		// closes when the focus has gone elsewhere than to the text, the button or the calendar
		text.addListener(SWT.FocusOut, e -> e.display.asyncExec(() -> {
			Control focus = e.display.getFocusControl();
			// Children of this composite (the text and the button) and controls in the calendar
			// shell keep the calendar open.
			if (isCalendarOpen() && (focus == null || focus.getParent() != this && focus.getShell() != popup)) {
				popup.dispose();
			}
		}));
		button = new Button(this, SWT.ARROW | SWT.DOWN);
		button.setLayoutData(new GridData(GridData.FILL_VERTICAL));
		button.addListener(SWT.Selection, e -> openCalendar());
	}

	private void openCalendar() {
		if (isCalendarOpen()) {
			popup.dispose();
			return;
		}
		Shell shell = new Shell(getShell(), SWT.NO_TRIM | SWT.ON_TOP);
		popup = shell;
		shell.setLayout(new FillLayout());
		DateTime calendar = new DateTime(shell, SWT.CALENDAR);
		LocalDate date = getLocalDate();
		if (date != null) {
			// A valid date in the text preselects the calendar; SWT months count from 0, hence the
			// minus one.
			calendar.setDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
		}
		// Year and month are folded into one number, e.g. March 2024 is 2024 * 12 + 2 = 24290; it
		// is a one-element array so the listener can update it.
		int[] month = { calendar.getYear() * 12 + calendar.getMonth() };
		calendar.addListener(SWT.Selection, e -> {
			// changing the month also selects; a day picked in the month shown closes
			int shown = calendar.getYear() * 12 + calendar.getMonth();
			if (shown != month[0]) {
				month[0] = shown;
			} else {
				setDate(toDate(LocalDate.of(calendar.getYear(), calendar.getMonth() + 1, calendar.getDay())));
				shell.dispose();
				text.setFocus();
			}
		});
		shell.addListener(SWT.Deactivate, e -> shell.dispose());
		shell.pack();
		// The calendar is placed at the composite's bottom-left corner in display coordinates,
		// right under the field.
		shell.setLocation(toDisplay(0, getSize().y));
		shell.setVisible(true);
		text.setFocus();
	}

	private boolean isCalendarOpen() {
		return popup != null && !popup.isDisposed();
	}

	/**
	 * @return the date of the text, null when it is empty or not valid
	 */
	protected LocalDate getLocalDate() {
		// The pattern uses uuuu because under STRICT resolving yyyy would need an era; STRICT also
		// rejects dates such as 31.02.2024 instead of adjusting them.
		return parse("dd.MM.uuuu", LocalDate::from);
	}

	/**
	 * @return the text parsed strictly with the pattern, null when it does not match
	 */
	protected <T> T parse(String pattern, TemporalQuery<T> query) {
		try {
			return DateTimeFormatter.ofPattern(pattern).withResolverStyle(ResolverStyle.STRICT).parse(text.getText().trim(), query);
		} catch (DateTimeParseException e) {
			return null;
		}
	}

	protected static Date toDate(LocalDate date) {
		// The result is midnight of that day in the system default time zone.
		return Date.from(date.atStartOfDay(ZoneId.systemDefault()).toInstant());
	}

	protected static LocalDate toLocalDate(Date date) {
		return Instant.ofEpochMilli(date.getTime()).atZone(ZoneId.systemDefault()).toLocalDate();
	}

	public Date getDate() {
		LocalDate date = getLocalDate();
		return date == null ? null : toDate(date);
	}

	public java.sql.Date getSqlDate() {
		LocalDate date = getLocalDate();
		// java.sql.Date.valueOf takes the calendar date directly, with no time zone conversion.
		return date == null ? null : java.sql.Date.valueOf(date);
	}

	public void setDate(Date date) {
		text.setText(date == null ? "" : DateTimeFormatter.ofPattern("dd.MM.uuuu").format(toLocalDate(date)));
	}

	public void setText(String value) {
		text.setText(value);
	}

	public void addModifyListener(ModifyListener listener) {
		addTypedListener(listener, SWT.Modify);
	}

	public void removeModifyListener(ModifyListener listener) {
		removeTypedListener(SWT.Modify, listener);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		text.setEnabled(enabled);
		button.setEnabled(enabled);
	}

	@Override
	public boolean setFocus() {
		return text.setFocus();
	}
}
