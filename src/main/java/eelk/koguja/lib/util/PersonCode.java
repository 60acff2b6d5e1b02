/*
 * Checks and reads personal codes. getDate and getSex parse the digits once the format matches,
 * and isCorrect adds the check digit on top of getDate.
 */
package eelk.koguja.lib.util;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Estonian personal identification code: century-and-sex digit, YYMMDD, serial, check digit.
 */
public class PersonCode {

	private static final String FORMAT = "[1-8]\\d{10}";

	public static boolean isCorrect(String code) {
		// A non-null date already proves the format, so charAt(10) never sees a short code.
		// Example: 38001010009 gives 1 January 1980. Its first ten digits, weighted 1 to 9 and
		// then 1, sum to 31, and 31 mod 11 is 9, the last digit.
		return getDate(code) != null && checkDigit(code) == code.charAt(10) - '0';
	}

	/**
	 * @return 0 for male, 1 for female, -1 when the code has no sex
	 */
	public static int getSex(String code) {
		// Odd first digits give 0 and even ones 1; for example, 3 gives (3-1)%2 = 0. Only the
		// format is checked here, not the date.
		return code != null && code.matches(FORMAT) ? (code.charAt(0) - '1') % 2 : -1;
	}

	/**
	 * @return the birth date in the code, or null when it has none
	 */
	public static Date getDate(String code) {
		if (code == null || !code.matches(FORMAT)) {
			return null;
		}
		// Each pair of first digits shares a century counted from 1800: 3 or 4 gives 1900, 5 or 6
		// gives 2000.
		int year = 1800 + (code.charAt(0) - '1') / 2 * 100 + Integer.parseInt(code.substring(1, 3));
		Calendar cal = new GregorianCalendar(year, Integer.parseInt(code.substring(3, 5)) - 1, Integer.parseInt(code.substring(5, 7)));
		// The calendar is non-lenient, so getTime throws on a day such as 30 February and the
		// method returns null.
		cal.setLenient(false);
		try {
			return cal.getTime();
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	private static int checkDigit(String code) {
		// The weights start at 1, then at 3, each cycling through 1 to 9. A sum mod 11 of 10 moves
		// on to the next set, and 10 on both sets gives 0.
		for (int first : new int[] { 1, 3 }) {
			int sum = 0;
			for (int i = 0; i < 10; i++) {
				sum += (code.charAt(i) - '0') * ((first + i - 1) % 9 + 1);
			}
			if (sum % 11 != 10) {
				return sum % 11;
			}
		}
		return 0;
	}
}
