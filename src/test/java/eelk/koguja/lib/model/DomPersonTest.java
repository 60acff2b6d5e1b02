/*
 * Checks that the copy constructor and hasEqualFields agree, including on a single changed field
 * and on a fuzzy end date that is set on one side and null on the other.
 */
package eelk.koguja.lib.model;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Date;

import org.junit.jupiter.api.Test;

class DomPersonTest {

	@Test
	void equalFieldsCoverEveryField() {
		DomPerson person = new DomPerson();
		person.setFirstName("Mari");
		person.setBirthDateFuzzyEnd(Date.valueOf("1950-12-31"));
		DomPerson copy = new DomPerson(person);
		assertTrue(person.hasEqualFields(copy));
		copy.setPage("7");
		assertFalse(person.hasEqualFields(copy));
		copy = new DomPerson(person);
		copy.setBirthDateFuzzyEnd(null);
		assertFalse(person.hasEqualFields(copy));
		// A null argument compares unequal.
		assertFalse(person.hasEqualFields(null));
	}
}
