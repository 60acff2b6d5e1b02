/*
 * Binds MEvent to the confirmation table and makes DomConfirmation records.
 * getConfirmationForPerson is a static route to the shared instance's per-person lookup.
 */
package eelk.koguja.lib.dao;

import eelk.koguja.lib.model.DomConfirmation;

import java.sql.SQLException;

public class MConfirmation extends MEvent<DomConfirmation> {

	private static final MConfirmation INSTANCE = new MConfirmation();

	private MConfirmation() {
		super("confirmation", DomConfirmation::new);
	}

	public static MConfirmation instance() {
		return INSTANCE;
	}

	public static DomConfirmation getConfirmationForPerson(Integer personId) throws SQLException {
		return INSTANCE.getForPerson(personId);
	}
}
