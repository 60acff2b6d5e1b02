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

	public DatePickerCombo(Composite parent, int style) {
		super(parent, SWT.NONE);
		GridLayout layout = new GridLayout(2, false);
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		layout.horizontalSpacing = 0;
		setLayout(layout);
		text = new Text(this, style);
		GridData gdata = new GridData(GridData.FILL_HORIZONTAL);
		GC gc = new GC(text);
		gdata.widthHint = gc.textExtent("00.00.0000  ").x;
		gc.dispose();
		text.setLayoutData(gdata);
		text.addModifyListener(e -> notifyListeners(SWT.Modify, new Event()));
		button = new Button(this, SWT.ARROW | SWT.DOWN);
		button.setLayoutData(new GridData(GridData.FILL_VERTICAL));
		button.addListener(SWT.Selection, e -> openCalendar());
	}

	private void openCalendar() {
		Shell popup = new Shell(getShell(), SWT.NO_TRIM | SWT.ON_TOP);
		popup.setLayout(new FillLayout());
		DateTime calendar = new DateTime(popup, SWT.CALENDAR);
		LocalDate date = getLocalDate();
		if (date != null) {
			calendar.setDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
		}
		calendar.addListener(SWT.Selection, e -> {
			setDate(toDate(LocalDate.of(calendar.getYear(), calendar.getMonth() + 1, calendar.getDay())));
			popup.dispose();
		});
		calendar.addListener(SWT.Traverse, e -> {
			if (e.detail == SWT.TRAVERSE_ESCAPE) {
				popup.dispose();
			}
		});
		popup.addListener(SWT.Deactivate, e -> popup.dispose());
		popup.pack();
		popup.setLocation(toDisplay(0, getSize().y));
		popup.open();
		calendar.setFocus();
	}

	/**
	 * @return the date of the text, null when it is empty or not valid
	 */
	protected LocalDate getLocalDate() {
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
