/*
 * Extends the date text so that a bare year or month also reads as a date, taken as the period's
 * first day; getSqlFuzzyDate gives the period's last day. setFuzzyDate turns this back into a year
 * or month after setDate has put the start date in the text.
 */
package eelk.koguja.app.gui;

import java.time.LocalDate;
import java.time.Year;
import java.time.YearMonth;
import java.util.Date;

import org.eclipse.swt.widgets.Composite;

/**
 * Date picker that also takes a year (yyyy) or a month (MM.yyyy) as an approximate date.
 */
public class FuzzyDatePickerCombo extends DatePickerCombo {

	public FuzzyDatePickerCombo(Composite parent, int style) {
		super(parent, style);
	}

	/**
	 * @return the exact date, or the start of the month or year typed
	 */
	@Override
	protected LocalDate getLocalDate() {
		LocalDate date = super.getLocalDate();
		YearMonth month = parse("MM.uuuu", YearMonth::from);
		Year year = parse("uuuu", Year::from);
		// An exact date wins, then a month, then a year: 03.2024 gives 2024-03-01 and 2024 gives
		// 2024-01-01.
		return date != null ? date : month != null ? month.atDay(1) : year != null ? year.atDay(1) : null;
	}

	/**
	 * @return the last day of the month or year typed, null for an exact or empty date
	 */
	public java.sql.Date getSqlFuzzyDate() {
		YearMonth month = parse("MM.uuuu", YearMonth::from);
		Year year = parse("uuuu", Year::from);
		// 02.2024 gives 2024-02-29 and 2024 gives 2024-12-31; an exact date matches neither
		// pattern.
		LocalDate end = month != null ? month.atEndOfMonth() : year != null ? year.atMonth(12).atEndOfMonth() : null;
		return end == null ? null : java.sql.Date.valueOf(end);
	}

	/**
	 * Shows the date set by setDate as a year or month when it starts the period that ends at end.
	 */
	public void setFuzzyDate(Date end) {
		LocalDate start = getLocalDate();
		if (end == null || start == null) {
			return;
		}
		LocalDate last = toLocalDate(end);
		// The whole-year test comes first: 01.01.2024 to 31.12.2024 shows as 2024, while
		// 01.12.2024 to 31.12.2024 fails it and shows as 12.2024.
		if (start.getDayOfYear() == 1 && last.equals(start.withDayOfYear(start.lengthOfYear()))) {
			setText(String.format("%04d", start.getYear()));
		} else if (start.getDayOfMonth() == 1 && last.equals(start.withDayOfMonth(start.lengthOfMonth()))) {
			setText(String.format("%02d.%04d", start.getMonthValue(), start.getYear()));
		}
	}
}
