/*
 * Checks PersonCode's validation and the sex and birth date it reads from a code. A valid code
 * yields 0 or 1 for sex and a calendar date; a wrong check digit, an impossible date or a short
 * code gives false or null.
 */
package eelk.koguja.lib.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

class PersonCodeTest {

	@Test
	void validCodeGivesSexAndDate() {
		assertTrue(PersonCode.isCorrect("37605030299"));
		assertEquals(0, PersonCode.getSex("37605030299"));
		// GregorianCalendar months count from zero, so month 4 is May and month 1 is February; the
		// second code gives a leap day.
		assertEquals(new GregorianCalendar(1976, 4, 3).getTime(), PersonCode.getDate("37605030299"));
		assertEquals(new GregorianCalendar(2004, 1, 29).getTime(), PersonCode.getDate("60402290000"));
	}

	@Test
	void wrongCheckDigitIsIncorrect() {
		assertFalse(PersonCode.isCorrect("37605030298"));
	}

	@Test
	void secondWeightSetGivesCheckDigit() {
		assertTrue(PersonCode.isCorrect("49001010093"));
		assertEquals(1, PersonCode.getSex("49001010093"));
	}

	@Test
	void impossibleDateOrFormatGivesNothing() {
		assertNull(PersonCode.getDate("37602300000"));
		assertFalse(PersonCode.isCorrect("37602300000"));
		// A code of ten digits gives no date.
		assertNull(PersonCode.getDate("3760503029"));
		// This code yields -1 for sex.
		assertEquals(-1, PersonCode.getSex("97605030299"));
	}
}
